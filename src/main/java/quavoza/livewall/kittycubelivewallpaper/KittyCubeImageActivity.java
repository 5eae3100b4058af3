/*
 * Shows the six cube faces, each loaded from CubePictures.getPicturePath(1..6), and turns a tap on
 * any face into a chain of activities. A tap on the face's layout, image or label records the face
 * number in selectedCube and opens the system image picker. onActivityResult then walks request
 * codes 1001, 100 and 200: the picked Uri goes into KittyApplication.imageUri for KittyCropPhoto,
 * a finished crop opens KittyImageDisplayActivity, and a finished display runs CubeImageTask. A
 * cancelled result at any step ends the chain, and the shared KittyApplication fields carry the
 * image between the activities.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import quavoza.kitty.android.segmented.AdLoader;
import quavoza.kitty.storage.CubePictures;
import quavoza.kitty.storage.KittyApplication;
import quavoza.kitty.storage.PreferenceStore;

public class KittyCubeImageActivity extends Activity implements View.OnClickListener {

	ImageView cubeImage1;
	ImageView cubeImage2;
	ImageView cubeImage3;
	ImageView cubeImage4;
	ImageView cubeImage5;
	ImageView cubeImage6;
	TextView label1;
	TextView label2;
	TextView label3;
	TextView label4;
	TextView label5;
	TextView label6;
	RelativeLayout cubeLayout1;
	RelativeLayout cubeLayout2;
	RelativeLayout cubeLayout3;
	RelativeLayout cubeLayout4;
	RelativeLayout cubeLayout5;
	RelativeLayout cubeLayout6;
	Point screenSize;

	PreferenceStore preferences;
	Toolbar toolbar;

	/**
	 * Face number, 1 to 6, last tapped; nothing in this class reads it, so it keeps its value
	 * while the pick, crop and display steps run.
	 */
	int selectedCube = 1;

	private void setupToolbarAndCubes() {
		preferences = new PreferenceStore(this);
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setTitle(R.string.cube_image);
		toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
		toolbar.setNavigationOnClickListener(new BackToMenuListener(this));

		// Faces are numbered from 1, matching the values selectedCube takes in onClick.
		loadImage(CubePictures.getPicturePath(1), cubeImage1);
		loadImage(CubePictures.getPicturePath(2), cubeImage2);
		loadImage(CubePictures.getPicturePath(3), cubeImage3);
		loadImage(CubePictures.getPicturePath(4), cubeImage4);
		loadImage(CubePictures.getPicturePath(5), cubeImage5);
		loadImage(CubePictures.getPicturePath(6), cubeImage6);

	}

	/**
	 * All eighteen views share this activity as their listener, so onClick tells them apart by id.
	 */
	private void setClickListeners() {

		label1.setOnClickListener(this);
		label2.setOnClickListener(this);
		label4.setOnClickListener(this);
		label3.setOnClickListener(this);
		label5.setOnClickListener(this);
		label6.setOnClickListener(this);

		cubeImage1.setOnClickListener(this);
		cubeImage2.setOnClickListener(this);
		cubeImage3.setOnClickListener(this);
		cubeImage4.setOnClickListener(this);
		cubeImage5.setOnClickListener(this);
		cubeImage6.setOnClickListener(this);

		cubeLayout1.setOnClickListener(this);
		cubeLayout2.setOnClickListener(this);
		cubeLayout3.setOnClickListener(this);
		cubeLayout4.setOnClickListener(this);
		cubeLayout5.setOnClickListener(this);
		cubeLayout6.setOnClickListener(this);

	}

	private void bindViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar_cube_image);

		cubeImage1 = (ImageView) findViewById(R.id.ivcube1);
		cubeImage2 = (ImageView) findViewById(R.id.ivcube2);
		cubeImage3 = (ImageView) findViewById(R.id.ivcube3);
		cubeImage4 = (ImageView) findViewById(R.id.ivcube4);
		cubeImage5 = (ImageView) findViewById(R.id.ivcube5);
		cubeImage6 = (ImageView) findViewById(R.id.ivcube6);

		label1 = (TextView) findViewById(R.id.tvcube1);
		label2 = (TextView) findViewById(R.id.tvcube2);
		label3 = (TextView) findViewById(R.id.tvcube3);
		label4 = (TextView) findViewById(R.id.tvcube4);
		label5 = (TextView) findViewById(R.id.tvcube5);
		label6 = (TextView) findViewById(R.id.tvcube6);

		cubeLayout1 = (RelativeLayout) findViewById(R.id.rlcube1);
		cubeLayout2 = (RelativeLayout) findViewById(R.id.rlcube2);
		cubeLayout3 = (RelativeLayout) findViewById(R.id.rlcube3);
		cubeLayout4 = (RelativeLayout) findViewById(R.id.rlcube4);
		cubeLayout5 = (RelativeLayout) findViewById(R.id.rlcube5);
		cubeLayout6 = (RelativeLayout) findViewById(R.id.rlcube6);

	}

	/**
	 * Display.getSize is missing on older platforms; the NoSuchMethodError catch falls back to the
	 * older getWidth and getHeight calls, and the lint suppression covers the newer call.
	 */
	@SuppressLint("NewApi")
	private Point getScreenSize() {

		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		Point size = new Point();
		try {
			d.getSize(size);
		} catch (NoSuchMethodError ignore) {
			size.x = d.getWidth();
			size.y = d.getHeight();
		}
		return size;

	}

	public void pickImage() {
		Intent galleryIntent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 1001 routes the picker's result to the first case in onActivityResult.
		startActivityForResult(galleryIntent, 1001);
	}

	/**
	 * Disk and memory caching are both off and the signature is the current time in milliseconds,
	 * so every call fetches the file again instead of reusing a cached image. A picture replaced
	 * at the same path therefore shows its new content, and the loading drawable shows until the
	 * load completes.
	 */
	public void loadImage(String displayImageUrl, ImageView displayImageView) {
		
		
		Glide.with(this)
				.load(displayImageUrl)
				.placeholder(R.drawable.loading)
				.dontAnimate()
				.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
				.skipMemoryCache(true)
				.signature(new com.bumptech.glide.signature.StringSignature(String
						.valueOf(System.currentTimeMillis())))
				.into(displayImageView);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any result other than RESULT_CANCELED continues; KittyCropPhoto returns RESULT_OK only
		// from its crop button, so backing out of the crop screen stops the chain here.
		if (resultCode != RESULT_CANCELED) {

			switch (requestCode) {
			case 1001:

				try {
					// A null data intent throws here and is caught below, ending in the same toast
					// as an unreadable Uri.
					Uri imageUri = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					// The cursor only confirms the URI can be queried; a null cursor or URI throws
					// and the chain stops with a toast.
					Cursor cursor = getContentResolver().query(imageUri,
							filePathColumn, null, null, null);
					cursor.moveToFirst();
					cursor.close();
					
					// The Uri travels through the shared KittyApplication field rather than the
					// intent; KittyCropPhoto reads it from there in its onCreate.
					KittyApplication.imageUri = imageUri;
					
					Intent i = new Intent(this, KittyCropPhoto.class);
					i.putExtra("isFromMain", true);
					i.putExtra("camera", "gallery");
					startActivityForResult(i, 100);
				} catch (Exception e) {
					Toast.makeText(this, R.string.picture_not_read, Toast.LENGTH_SHORT).show();
				}
				break;
			case 100:

				// By this point KittyCropPhoto has put the cropped bitmap in
				// KittyApplication.scaledBitmap, which the display activity reads in its onCreate.
				Intent intent = new Intent(getApplicationContext(),
						KittyImageDisplayActivity.class);
				startActivityForResult(intent, 200);
				break;

			case 200:
				// Last step of the chain, reached when the display activity returns a result other
				// than cancelled.
				CubeImageTask task = new CubeImageTask(this);
				task.execute();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlcube1:
			selectedCube = 1;
			break;

		case R.id.ivcube1:
			selectedCube = 1;

			break;
		case R.id.tvcube1:
			selectedCube = 1;

			break;
		case R.id.rlcube2:
			selectedCube = 2;

			break;
		case R.id.ivcube2:
			selectedCube = 2;

			break;
		case R.id.tvcube2:
			selectedCube = 2;

			break;
		case R.id.rlcube3:
			selectedCube = 3;

			break;
		case R.id.ivcube3:
			selectedCube = 3;

			break;
		case R.id.tvcube3:
			selectedCube = 3;

			break;
		case R.id.rlcube4:
			selectedCube = 4;

			break;
		case R.id.ivcube4:
			selectedCube = 4;

			break;
		case R.id.tvcube4:
			selectedCube = 4;

			break;
		case R.id.rlcube5:
			selectedCube = 5;

			break;
		case R.id.ivcube5:
			selectedCube = 5;

			break;
		case R.id.tvcube5:
			selectedCube = 5;

			break;
		case R.id.rlcube6:
			selectedCube = 6;

			break;
		case R.id.ivcube6:
			selectedCube = 6;

			break;
		case R.id.tvcube6:
			selectedCube = 6;

			break;
		default:
			break;
		}
		// Runs after the switch for every click, including ids that match no case, in which case
		// selectedCube keeps its previous value.
		pickImage();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kittyactivity_cube_image1);

		AdView adView = (AdView) findViewById(R.id.adView);
		AdLoader.loadBanner(adView);

		screenSize = getScreenSize();

		// Views must be bound before setupToolbarAndCubes and setClickListeners, which use the
		// fields without null checks.
		bindViews();
		setupToolbarAndCubes();
		setClickListeners();
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {

		return super.onCreateView(parent, name, context, attrs);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {

		return super.onCreateView(name, context, attrs);
	}
}
