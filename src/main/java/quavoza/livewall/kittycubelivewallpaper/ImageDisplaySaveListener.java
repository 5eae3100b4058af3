package quavoza.livewall.kittycubelivewallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import quavoza.kitty.storage.KittyApplication;

/**
 * Captures frame as a bitmap, hands it back through KittyApplication.scaledBitmap and closes
 * with RESULT_OK.
 */
class ImageDisplaySaveListener implements View.OnClickListener{
final KittyImageDisplayActivity activity;
	
	ImageDisplaySaveListener(KittyImageDisplayActivity kittyImageDisplayActivity) {
		activity = kittyImageDisplayActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.frame.setDrawingCacheEnabled(true);

		// Refresh the drawable state (state.selected) in order to get the
		// latest drawingCache
		
		activity.frame.refreshDrawableState();

		// Important to set the cache build
		
		activity.frame.buildDrawingCache();

		Bitmap captureBmp = Bitmap.createBitmap(activity.frame.getWidth(),
				activity.frame.getHeight(), Bitmap.Config.RGB_565);

		// We need to get drawing cache after calling buildDrawingCache
		
		captureBmp = Bitmap.createBitmap(activity.frame.getDrawingCache());

		// Now we can destroy drawing cache

		activity.frame.setDrawingCacheEnabled(false);
		
		// The result travels through a static field, not the result intent.
		KittyApplication.scaledBitmap = captureBmp;
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
