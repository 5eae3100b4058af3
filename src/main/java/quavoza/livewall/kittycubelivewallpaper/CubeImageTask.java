/*
 * Regenerates one cube face picture. Before the work it shows a non-cancelable wait dialog and
 * deletes the existing file for the activity's selectedCube. The background step saves a scaled
 * copy of KittyApplication.scaledBitmap for that face, and afterwards the activity restarts to
 * show it.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

import quavoza.kitty.storage.AppDirectory;
import quavoza.kitty.storage.CubePictures;
import quavoza.kitty.storage.KittyApplication;

class CubeImageTask extends AsyncTask<Void, Void, Void> {
	final KittyCubeImageActivity cubeActivity;
	ProgressDialog progressDialog;

	CubeImageTask(KittyCubeImageActivity activity) {
		this.cubeActivity = activity;
	}

	protected Void generateCubeImage(Void... params) {
		// Runs off the UI thread; the cube directory is created before saving so the target folder
		// exists.
		KittyApplication.createCubeDirectory();
		CubePictures.savePicture(cubeActivity.selectedCube, CubePictures.scaleBitmap(KittyApplication.scaledBitmap, 512));
		
		return null;
	}

	protected void finishGeneration(Void result) {
		super.onPostExecute(result);
		this.progressDialog.dismiss();
		// Finishing and then restarting with the same intent, both with zero transitions, reloads
		// the screen without a visible animation.
		this.cubeActivity.finish();
		this.cubeActivity.overridePendingTransition(0, 0);
		this.cubeActivity.startActivity(this.cubeActivity.getIntent());
		this.cubeActivity.overridePendingTransition(0, 0);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return generateCubeImage(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishGeneration(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.progressDialog =new ProgressDialog(this.cubeActivity);
		this.progressDialog.setMessage(this.cubeActivity.getResources().getString(R.string.please_wait_));
		this.progressDialog.setCancelable(false);
		this.progressDialog.show();
		// For selectedCube 3 this is mypic3.jpg in the cube directory.
		File faceFile = new File(
				AppDirectory.cubeDirectory + File.separator + "mypic"
						+ this.cubeActivity.selectedCube + ".jpg");
		if (faceFile.exists()) {
			faceFile.delete();
		}
		
	}

}
