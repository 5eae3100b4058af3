/*
 * Click handler that sends a view click to the privacy activity's onBackPressed.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.view.View;

class PrivacyBackListener implements View.OnClickListener{
	final KittyPrivacyPolicyActivity activity;
	
	PrivacyBackListener(KittyPrivacyPolicyActivity kittyPrivacyPolicyActivity) {
		activity = kittyPrivacyPolicyActivity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.onBackPressed();
	}
}
