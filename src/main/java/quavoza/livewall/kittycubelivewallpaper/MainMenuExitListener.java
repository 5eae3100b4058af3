/*
 * Exit confirmation handler that stores "FALSE" under splash_screen and "TRUE" under exit_app in
 * the activity's preferences. It then closes the dialog and finishes the activity.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

class MainMenuExitListener implements DialogInterface.OnClickListener{
	final KittyMainMenuActivity activity;
	
	MainMenuExitListener(KittyMainMenuActivity kittyMainMenuActivity) {
		activity = kittyMainMenuActivity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.preferences.putString("splash_screen", "FALSE");
		activity.preferences.putString("exit_app", "TRUE");
		dialog.dismiss();
		activity.finish();
	}
}
