/*
 * Main menu of the live wallpaper app. On creation it lists the Theme asset folder into a
 * horizontal theme strip, writes default pictures for six cube faces and asks for storage
 * permission. It then routes button clicks to the cube image, background and settings screens, a
 * gallery pick, the live wallpaper preview and a policy popup. Gallery picks chain through request
 * codes: 1004 returns the picked image, which is sent to the crop screen under 200, whose result
 * starts a SaveBackgroundTask.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import quavoza.kitty.service.KittyCubeLaucher;
import quavoza.kitty.storage.CubePictures;
import quavoza.kitty.storage.KittyApplication;
import quavoza.kitty.storage.PreferenceStore;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class KittyMainMenuActivity extends Activity implements OnClickListener {
	ImageButton backgroundButton, previewButton, galleryButton,
			settingButton, policyButton, cubeImageButton;
	PreferenceStore preferences;
	HorizontalListView themeList;
	CubeGridAdapter themeAdapter;
	/**
	 * Holds the image copied from KittyApplication.scaledBitmap when request 200 returns, just
	 * before the save task runs.
	 */
	Bitmap bitmap;
	String[] themeNames;
	Boolean enabled;
	private int selectedId;

	private String[] listAssets(String assetPath) throws IOException {
		AssetManager mgr = this.getAssets();
		return mgr.list(assetPath);
	}

	/**
	 * Creates the cube directory, stores a default picture for faces 1 through 6 and resets
	 * enabled. On Android 6 and later it also requests storage permissions when writing is not yet
	 * granted. It also creates the preferences field that onActivityResult later uses.
	 */
	private void prepareCubeImages() {

		KittyApplication.createCubeDirectory();
		preferences = new PreferenceStore(KittyMainMenuActivity.this);

		for (int j = 1; j <= 6; j++) {

			try {
				// Each of the six passes reopens the same theme1.png asset and decodes it into the
				// shared KittyApplication.baseBitmap before saveDefaultPicture is called for face
				// j. A failure for one face is swallowed and the loop continues with the next.
				InputStream theme = getAssets().open("CubImage/theme1.png");
				KittyApplication.baseBitmap = BitmapFactory.decodeStream(theme);
				theme.close();
				CubePictures.saveDefaultPicture(j, KittyMainMenuActivity.this);
			} catch (Exception e) {

			}
		}
		enabled = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// Only write permission is checked; when it is missing, write and read are requested
			// in two calls under codes 1 and 2.
			if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						1);
				requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 2);
			}
		}
	}

	/**
	 * Builds the quit confirmation in the orange dialog style; its buttons go to
	 * MainMenuExitListener and MainMenuDismissListener.
	 */
	private void showExitDialog() {
		android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(KittyMainMenuActivity.this, R.style.app_dialog_orange);
		dialogBuilder.setTitle(R.string.exit);
		dialogBuilder.setMessage(R.string.are_sure_you_want_to_quit_app_);
		dialogBuilder.setPositiveButton(R.string.ok, new MainMenuExitListener(this));
		dialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new MainMenuDismissListener(this));
		dialogBuilder.create().show();
	}
	private void showPolicyMenu() {
		PopupMenu policyMenu = new PopupMenu(this, KittyMainMenuActivity.this.policyButton);
		policyMenu.getMenuInflater().inflate(R.menu.popupmenu, policyMenu.getMenu());
		policyMenu.setOnMenuItemClickListener(new MainMenuPopupListener(this));
		policyMenu.show();

	}

	private void openCubeImage() {
		Intent intent = new Intent(KittyMainMenuActivity.this, KittyCubeImageActivity.class);
		startActivity(intent);
	}

	private void openSettings() {
		Intent intent = new Intent(KittyMainMenuActivity.this, KittySettingActivity.class);
		startActivity(intent);

	}

	private void openBackground() {
		Intent intent = new Intent(KittyMainMenuActivity.this,KittyBackGroundActivity.class);
		startActivity(intent);
	}

	/**
	 * Looks up the six buttons and the theme strip, and fills the strip with a CubeGridAdapter
	 * over themeNames. themeNames must already be set, which is why onCreate lists the assets
	 * before calling this.
	 */
	public void bindViews() {
		cubeImageButton    = ((ImageButton) findViewById(R.id.btnCubeImage));
		backgroundButton   = ((ImageButton) findViewById(R.id.btnbackgroundimage));
		galleryButton      = ((ImageButton) findViewById(R.id.btnbackgroundgalleryimage));
		previewButton      = ((ImageButton) findViewById(R.id.btnPreview));
		settingButton      = ((ImageButton) findViewById(R.id.btnSetting));
		policyButton       = ((ImageButton) findViewById(R.id.tvPolicy));
		themeList = ((HorizontalListView) findViewById(R.id.horizontalListView));
		themeAdapter = new CubeGridAdapter(getApplicationContext(),
				new ArrayList<String>(Arrays.asList(themeNames)), "Theme");
		themeList.setAdapter(themeAdapter);
		themeList.setOnItemClickListener(new MainMenuCubeClickListener(this));

	}
	
	/**
	 * All six buttons share this activity's onClick, which dispatches on the view id.
	 */
	public void setClickListeners() {
		cubeImageButton.setOnClickListener(this);
		backgroundButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		previewButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		policyButton.setOnClickListener(this);
	}
	
	public void resetBackground(){
		PreferenceStore preferences = new PreferenceStore(KittyMainMenuActivity.this);
		preferences.putString("wallpaper_bgs","0");
		Toast.makeText(KittyMainMenuActivity.this, R.string.background_change_successfully, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// Code 1 is used by the live wallpaper preview launches in onClick; a return that is
			// not cancelled is recorded as changeinsidephoto = true.
			case 1:
				preferences.putString("changeinsidephoto","true");
				break;
			// Code 200 comes back from the crop screen launched in the 1004 branch. The bitmap is
			// read from KittyApplication.scaledBitmap and saved by a SaveBackgroundTask.
			case 200:
				bitmap = KittyApplication.scaledBitmap;
				SaveBackgroundTask saveBackgroundTask = new SaveBackgroundTask(KittyMainMenuActivity.this);
				saveBackgroundTask.execute(new Void[0]);
				break;
			// Code 1004 comes back from the gallery pick; any failure in this branch, including a
			// null intent or cursor, ends it with a toast.
			case 1004:

				try {
					Uri selectedImageUri = data.getData();
					if (selectedImageUri != null) {
						String[] projection = { MediaStore.Images.Media.DATA };

						Cursor cursor = getContentResolver().query(selectedImageUri, projection, null, null,
										null);
						cursor.moveToFirst();
						cursor.close();
						
						// The picked uri reaches the crop screen through the shared
						// KittyApplication.imageUri rather than the intent. The extras mark the
						// request as a main menu gallery pick, and its result returns under code
						// 200.
						KittyApplication.imageUri = selectedImageUri;
						
						Intent intent = new Intent(KittyMainMenuActivity.this, KittyCropPhoto.class);
						
						intent.putExtra("isFromMain", true);
						intent.putExtra("camera", "gallery");
						startActivityForResult(intent, 200);


					}
				} catch (java.lang.Exception e) {
					Toast.makeText(this, R.string.picture_not_read, Toast.LENGTH_SHORT).show();
				}
				break;

			}

		}
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvPolicy:
			showPolicyMenu();
			break;
		case R.id.btnCubeImage:
			selectedId = R.id.btnCubeImage;
			openCubeImage();
			break;
		case R.id.btnbackgroundgalleryimage:
			// Opens the system picker for an image from external media storage; the choice comes
			// back to onActivityResult under 1004.
			Intent i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(i, 1004);
			break;
		case R.id.btnbackgroundimage:
			selectedId = 101;
			openBackground();
			break;
		case R.id.btnSetting:
			selectedId = R.id.btnSetting;
			openSettings();
			break;
		case R.id.btnPreview:
			// Tries three ways to show the wallpaper, each only if the one before throws
			// ActivityNotFoundException: first a preview preset to this app's KittyCubeLaucher,
			// then the generic live wallpaper chooser, then an activity matching a custom action
			// string. If all three fail, nothing is shown. The first two return under request code
			// 1.
			try {
				ComponentName cn = new ComponentName(
						KittyMainMenuActivity.this, KittyCubeLaucher.class);
				Intent component = new Intent(
						WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				component.putExtra(
						WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cn);
				startActivityForResult(component, 1);
			} catch (ActivityNotFoundException e1) {
				try {
					Intent component = new Intent(
							WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					
					startActivityForResult(component, 1);
				} catch (ActivityNotFoundException e) {
					try {
						final Intent intent = new Intent();
						intent.setAction("com.example.mydemo.Wallpaper_Activity");
						startActivity(intent);
					} catch (ActivityNotFoundException ex) {
					}
				}
			}
			break;
		}

		

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kittyactivity_main_menu);
		
		try {

			// Must precede bindViews, which wraps themeNames in a list for the theme adapter.
			themeNames = this.listAssets("Theme");

		} catch (IOException ex) {
			ex.printStackTrace();
		}

		bindViews();
		prepareCubeImages();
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

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Permission results for codes 1 and 2 are only passed to the superclass; nothing here
		// reacts to a denial.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}


}
