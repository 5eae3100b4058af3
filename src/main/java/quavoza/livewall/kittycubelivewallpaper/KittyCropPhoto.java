/*
 * Shows the image whose Uri was left in KittyApplication.imageUri in a crop view locked to a
 * square frame. The user can rotate it in 90 degree steps and, on crop, the cropped bitmap goes
 * back through KittyApplication.scaledBitmap. The image is read sampled against the screen height
 * and copied into a mutable ARGB_8888 bitmap, and each rotation replaces the field with a new
 * bitmap. Only the crop button sets RESULT_OK before closing, so the back button and system back
 * return the default cancelled result. Every close path goes through onBackPressed, which also
 * shows an interstitial ad.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.IOException;

import quavoza.kitty.android.segmented.AdLoader;
import quavoza.kitty.storage.KittyApplication;

public class KittyCropPhoto extends Activity implements View.OnClickListener {

	CropImageView cropImageView;
	Bitmap bitmap;
	ImageButton leftButton, rightButton, backButton, cropButton;
	TextView titleText;
	int screenWidth, screenHeight;

	Uri imageUri;
	Boolean fromMain = false;

	/**
	 * Builds a new bitmap through a rotation matrix with filtering on, leaving the source
	 * unmodified; a 90 degree turn swaps the sides, so 400x300 becomes 300x400.
	 */
	public Bitmap rotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.preRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AdLoader.showInterstitial();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {


		case R.id.left:
			bitmap = rotateBitmap(bitmap, -90);
			cropImageView.setImageBitmap(bitmap);
			break;
		case R.id.right:
			bitmap = rotateBitmap(bitmap, 90);
			cropImageView.setImageBitmap(bitmap);
			break;
		case R.id.crop:
			// setResult must come before onBackPressed, whose super call finishes the activity, so
			// the caller sees RESULT_OK only on this path.
			KittyApplication.scaledBitmap = cropImageView.getCroppedImage();
			setResult(RESULT_OK);
			onBackPressed();
			break;
		case R.id.back:
			onBackPressed();
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	

		setContentView(R.layout.kittyactivity_crop_photo);
		
		AdLoader.loadInterstitial(this);

		titleText = (TextView) findViewById(R.id.text);
		backButton = (ImageButton) findViewById(R.id.back);
		cropButton = (ImageButton) findViewById(R.id.crop);
		rightButton = (ImageButton) findViewById(R.id.right);
		leftButton = (ImageButton) findViewById(R.id.left);
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setFixedAspectRatio(true);
		// With the fixed ratio switched on, 10:10 keeps the crop rectangle square.
		cropImageView.setAspectRatio(10, 10);

		DisplayMetrics displaymetrics = getApplicationContext().getResources()
				.getDisplayMetrics();
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		fromMain = getIntent().getBooleanExtra("isFromMain", false);

		// When no Uri is present, the bitmap stays null and the crop view is given null below.
		if (KittyApplication.imageUri != null) {
			imageUri = KittyApplication.imageUri;

			try {
				bitmap = BitmapHelper.readSampledBitmap(
						getApplicationContext(), imageUri, screenHeight);

				// Mutable ARGB_8888 copy.
				bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.picture_not_read, Toast.LENGTH_SHORT).show();
				// finish() does not stop onCreate, so the remaining setup still runs with the
				// bitmap left null.
				finish();
			}
		}

		cropImageView.setImageBitmap(bitmap);

		cropButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		backButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
