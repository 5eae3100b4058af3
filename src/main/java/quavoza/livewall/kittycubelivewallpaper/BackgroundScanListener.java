/*
 * Media-scanner completion callback given to the scan that SaveBackgroundTask starts after writing
 * its file; it holds that task.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.media.MediaScannerConnection;
import android.net.Uri;

class BackgroundScanListener implements MediaScannerConnection.OnScanCompletedListener{
	final SaveBackgroundTask task;
	
	BackgroundScanListener(SaveBackgroundTask saveBackgroundTask) {
		task = saveBackgroundTask;
	}
	
		@Override
		public void onScanCompleted(String path, Uri uri)
		{

		}
}
