/*
 * Lets the user browse twenty background drawables in a Gallery, previews the selected one in an
 * ImageView, and on the button click stores the choice and opens the main menu. onCreate binds
 * views first, then creates the adapter and the PreferenceStore, then sets listeners, so both
 * exist before any selection or click arrives. selectedPosition carries the current item from
 * onItemSelected to onClick.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import quavoza.kitty.android.segmented.AdLoader;
import quavoza.kitty.storage.PreferenceStore;

public class KittyBackGroundActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	Gallery gallery;
	BackgroundGalleryAdapter adapter;
	ImageView switcher;
	PreferenceStore preferenceStore;
	int selectedPosition;
	/**
	 * Indexed by the gallery position in onItemSelected, so an adapter position past 19 would fall
	 * outside this array.
	 */
	int[] backgroundIds = { R.drawable.wallback1, R.drawable.wallback2,
			R.drawable.wallback3, R.drawable.wallback4, R.drawable.wallback5,
			R.drawable.wallback6, R.drawable.wallback7, R.drawable.wallback8,
			R.drawable.wallback9, R.drawable.wallback10, R.drawable.wallback11,
			R.drawable.wallback12, R.drawable.wallback13, R.drawable.wallback14,
			R.drawable.wallback15, R.drawable.wallback16, R.drawable.wallback17,
			R.drawable.wallback18, R.drawable.wallback19, R.drawable.wallback20 };
	private int pendingCode;

	

	private void openMainMenu() {
		Intent intent = new Intent(this, KittyMainMenuActivity.class);
		// If a main menu instance already exists in the task, CLEAR_TOP removes the activities
		// above it, so this screen closes instead of staying stacked underneath.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
		         Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void bindViews() {
		gallery = (Gallery) findViewById(R.id.gallery);
		switcher = (ImageView) findViewById(R.id.switcher);
	}

	public void saveBackground(String background) {

		preferenceStore.putString("wallpaper_bgs", background);
		Toast.makeText(getApplicationContext(),
				R.string.background_change_successfully, Toast.LENGTH_SHORT)
				.show();
		pendingCode = 101;
		openMainMenu();
	}

	public void setupGallery() {
		adapter = new BackgroundGalleryAdapter(this, this);
		gallery.setAdapter(adapter);
		preferenceStore = new PreferenceStore(this);
	}

	public void setListeners() {
		gallery.setOnItemSelectedListener(this);
		// Starts on the first item, and selectedPosition also defaults to 0, so a click before any
		// other selection saves the first background.
		gallery.setSelection(0);
		findViewById(R.id.btnBackground).setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {

		// The stored value is 1-based: the first gallery item, position 0, is saved as "1".
		saveBackground(String.valueOf((selectedPosition + 1)));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);

		AdView adView = (AdView) findViewById(R.id.adView);
		AdLoader.loadBanner(adView);

		bindViews();
		setupGallery();
		setListeners();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Reads the gallery's own selection instead of the position argument, then swaps the
		// preview image and refreshes the adapter.
		selectedPosition = gallery.getSelectedItemPosition();
		switcher.setImageResource(backgroundIds[selectedPosition]);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
