package quavoza.livewall.kittycubelivewallpaper;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

/**
 * Saves exit flags, then closes the dialog and the activity.
 */
class MainMenuExitListener implements DialogInterface.OnClickListener{
	final KittyMainMenuActivity activity;
	
	MainMenuExitListener(KittyMainMenuActivity kittyMainMenuActivity) {
		activity = kittyMainMenuActivity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Values are stored as the strings "TRUE" and "FALSE".
		activity.preferences.putString("splash_screen", "FALSE");
		activity.preferences.putString("exit_app", "TRUE");
		arg0.dismiss();
		activity.finish();
	}
}
