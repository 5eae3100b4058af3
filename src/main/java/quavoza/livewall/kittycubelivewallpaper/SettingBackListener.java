/*
 * Click handler that sends a view click to the settings activity's onBackPressed.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.view.View;

class SettingBackListener implements View.OnClickListener{
final KittySettingActivity activity;
	
	SettingBackListener(KittySettingActivity kittySettingActivity) {
		activity = kittySettingActivity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
