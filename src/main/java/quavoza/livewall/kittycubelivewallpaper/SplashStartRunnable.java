/*
 * Runnable that opens KittyMainMenuActivity, then finishes the splash activity so back from the
 * menu does not return to it.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.content.Intent;

class SplashStartRunnable implements Runnable{
final KittySplashScreenActivity activity;
	
	SplashStartRunnable(KittySplashScreenActivity kittySplashScreenActivity) {
		activity = kittySplashScreenActivity;
	}
	
	@Override
	public void run()
	{
		activity.startActivity(new Intent(activity,
				KittyMainMenuActivity.class));
		activity.finish();
	}
}
