/*
 * Dialog button handler that closes the dialog, whichever button was clicked.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.content.DialogInterface;

class MainMenuDismissListener implements DialogInterface.OnClickListener{
final KittyMainMenuActivity activity;
	
	MainMenuDismissListener(KittyMainMenuActivity kittyMainMenuActivity) {
		activity = kittyMainMenuActivity;
	}	

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
