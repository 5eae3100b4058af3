/*
 * An AsyncTask: onPreExecute shows a non-cancelable dialog on the UI thread, doInBackground does
 * the file work off it, and onPostExecute closes the dialog and reports. The outcome reaches
 * onPostExecute through the saved field, not the Void result. A media scan of the written path is
 * then requested with a BackgroundScanListener.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import quavoza.kitty.storage.AppDirectory;
import quavoza.kitty.storage.CubePictures;
import quavoza.kitty.storage.KittyApplication;

/**
 * Writes the chosen background to imgBG.jpg in the cube directory behind a modal progress dialog,
 * then resets the background if the file was written.
 */
class SaveBackgroundTask extends AsyncTask<Void, Void, Void>{
	final KittyMainMenuActivity activity;
	ProgressDialog dialog;
	/**
	 * Starts false and is set from compress, so any failure path reports "not saved".
	 */
	boolean saved;
	
	SaveBackgroundTask(KittyMainMenuActivity kittyMainMenuActivity){
		activity = kittyMainMenuActivity;
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getResources().getString(
				R.string.please_wait_));
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		// Ensures the directory exists before the old file is removed and the new one opened.
		KittyApplication.createCubeDirectory();
		File delBackground = new File(AppDirectory.cubeDirectory
				+ File.separator + "imgBG.jpg");
		if (delBackground.exists())
		{
			delBackground.delete();
		}
		// activity.bitmap is read from the background thread, so it must not change while the task
		// runs.
		Bitmap save = CubePictures.scaleBitmap(activity.bitmap,
				512);
		FileOutputStream saveout = null;
		try
		{
			saveout = new FileOutputStream(
					new File(AppDirectory.cubeDirectory
							+ File.separator + "imgBG.jpg"));
			// compress returns false when it cannot encode. 70 is the JPEG quality on the 0 to 100
			// scale.
			saved = save.compress(Bitmap.CompressFormat.JPEG, 70, saveout);
			saveout.flush();
			saveout.close();
		} catch (Exception e)
		{
			saved = false;
			e.printStackTrace();
			try
			{
				if (saveout != null)
				{
					saveout.close();
				}
			} catch (Exception closeException)
			{
			}
		}
		// The scaled copy is recycled here and must not be used afterwards.
		save.recycle();
		// The scan is requested whether or not the write succeeded.
		MediaScannerConnection
				.scanFile(
						activity,
						new String[]
						{
								AppDirectory.cubeDirectory
										+ File.separator + "imgBG.jpg"
						},
						null,
						new BackgroundScanListener(this));
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		dialog.dismiss();
		// Only a successful write resets the background. Otherwise the user sees a short toast.
		if (saved)
		{
			activity.resetBackground();
		} else
		{
			Toast.makeText(activity, R.string.background_not_saved, Toast.LENGTH_SHORT).show();
		}
	}
}
