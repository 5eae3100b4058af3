/*
 * Click handler that sends a view click to the image display activity's onBackPressed, as the back
 * key would.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.view.View;

class ImageDisplayBackListener implements View.OnClickListener{
final KittyImageDisplayActivity activity;
	
	ImageDisplayBackListener(KittyImageDisplayActivity kittyImageDisplayActivity) {
		activity = kittyImageDisplayActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
