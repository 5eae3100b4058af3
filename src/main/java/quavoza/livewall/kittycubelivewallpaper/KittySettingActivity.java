/*
 * Settings screen where each group of radio buttons stands for one preference string:
 * background_rotated yes/no, cube_rotated none/spin/bounce, cube_size small/medium/large, and
 * cube_number. A click writes its value straight to the PreferenceStore. On creation the views are
 * bound, the stored values are checked into the radios, the listeners are attached, and a banner
 * and an interstitial ad are loaded. The interstitial is shown when back is pressed.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdView;

import quavoza.kitty.android.segmented.AdLoader;
import quavoza.kitty.storage.PreferenceStore;

public class KittySettingActivity extends Activity implements OnClickListener {
	RadioButton smallRadio, mediumRadio, largeRadio, spinRadio, bounceRadio,
			noneRadio, backgroundYesRadio, backgroundNoRadio, cube1Radio,
			cube2Radio, cube3Radio, cube4Radio, cube5Radio, cube6Radio;

	/**
	 * loadSettings calls equals on each of these, so the store must return non-null values for all
	 * four keys.
	 */
	String backgroundRotated, cubeRotated, cubeNumber;
	String cubeSize;
	PreferenceStore preferences;
	Toolbar toolbar;

	public void bindViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar_setting);
		smallRadio = (RadioButton) findViewById(R.id.rbtnsmall);
		
		mediumRadio = (RadioButton) findViewById(R.id.rbtnmedium);
		largeRadio = (RadioButton) findViewById(R.id.rbtnlarge);
		noneRadio = (RadioButton) findViewById(R.id.rbtnnone);
		spinRadio = (RadioButton) findViewById(R.id.rbtnspin);
		bounceRadio = (RadioButton) findViewById(R.id.rbtnbounce);
		backgroundYesRadio = (RadioButton) findViewById(R.id.rbtnyes);
		backgroundNoRadio = (RadioButton) findViewById(R.id.rbtnno);
		cube1Radio = (RadioButton) findViewById(R.id.cubeno1);
		cube2Radio = (RadioButton) findViewById(R.id.cubeno2);
		cube3Radio = (RadioButton) findViewById(R.id.cubeno3);
		cube4Radio = (RadioButton) findViewById(R.id.cubeno4);
		cube5Radio = (RadioButton) findViewById(R.id.cubeno5);
		cube6Radio = (RadioButton) findViewById(R.id.cubeno6);
	}
	
	/**
	 * Computes a cube width as a percentage of screen width: 42 for S, 45 for M, 50 for L.
	 * widthPixels / 100 is integer division before the float conversion. A 1080 px screen gives
	 * one = 10, so M gives 450, and a 1079 px screen also gives 10. Any other size string leaves
	 * width at 0.
	 */
	public void applyCubeSize(String size) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float one = dm.widthPixels / 100;
		int width = 0;
		if (size.equals("S")) {
			width = (int) one * 42;
		}
		if (size.equals("M")) {
			width = (int) one * 45;
		}
		if (size.equals("L")) {
			width = (int) one * 50;
		}
	}
	/**
	 * Must run after bindViews. It creates preferences, styles the toolbar and checks one radio
	 * per group from the stored strings, falling back to No, bounce, medium and cube1 for
	 * unrecognised values.
	 */
	public void loadSettings(){
		preferences = new PreferenceStore(KittySettingActivity.this);
		
		toolbar.setTitle("Setting");
		toolbar.setTitleTextColor(getResources().getColor(R.color.white));
		toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
		
		backgroundRotated = preferences.getString("background_rotated");
		cubeRotated = preferences.getString("cube_rotated");
		// Only cube_number is read with getDefaultedString; the other three keys use getString.
		cubeNumber = preferences.getDefaultedString("cube_number");
		cubeSize = preferences.getString("cube_size");
		
		if (backgroundRotated.equals("yes")) {
			backgroundYesRadio.setChecked(true);
		} else if (backgroundRotated.equals("no")) {
			backgroundNoRadio.setChecked(true);
		} else {
			backgroundNoRadio.setChecked(true);
		}
		if (cubeRotated.equals("none")) {
			noneRadio.setChecked(true);
		} else if (cubeRotated.equals("bounce")) {
			bounceRadio.setChecked(true);
		} else if (cubeRotated.equals("spin")) {
			spinRadio.setChecked(true);
		} else {
			bounceRadio.setChecked(true);
		}
		if(cubeSize.equals("small")){
			smallRadio.setChecked(true);
			applyCubeSize("S");
		}else if(cubeSize.equals("large")){
			largeRadio.setChecked(true);
			applyCubeSize("L");
		}else{
			mediumRadio.setChecked(true);
			applyCubeSize("M");
		}
		// cube_number is stored reversed against the radio names: radio cubeN writes 6 minus N. So
		// "0" checks cube6 and "4" checks cube2, while "5" or any unknown value checks cube1.
		if(cubeNumber.equals("0")){
			cube6Radio.setChecked(true);
		}else if(cubeNumber.equals("1")){
			cube5Radio.setChecked(true);
		}else if(cubeNumber.equals("2")){
			cube4Radio.setChecked(true);
		}else if(cubeNumber.equals("3")){
			cube3Radio.setChecked(true);
		}else if(cubeNumber.equals("4")){
			cube2Radio.setChecked(true);
		}else{
			cube1Radio.setChecked(true);
		}
	
	}
	
	/**
	 * Every radio shares this activity's onClick; the toolbar's back arrow goes to
	 * SettingBackListener.
	 */
	public void setClickListeners(){
		backgroundYesRadio.setOnClickListener(this);
		backgroundNoRadio.setOnClickListener(this);
		noneRadio.setOnClickListener(this);
		spinRadio.setOnClickListener(this);
		bounceRadio.setOnClickListener(this);
		smallRadio.setOnClickListener(this);
		mediumRadio.setOnClickListener(this);
		largeRadio.setOnClickListener(this);
		cube1Radio.setOnClickListener(this);
		cube2Radio.setOnClickListener(this);
		cube3Radio.setOnClickListener(this);
		cube4Radio.setOnClickListener(this);
		cube5Radio.setOnClickListener(this);
		cube6Radio.setOnClickListener(this);
		toolbar.setNavigationOnClickListener( new SettingBackListener(this));

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the screen first, then the interstitial loaded in onCreate
		// is shown.
		AdLoader.showInterstitial();

	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}
	@Override
	public void onClick(View v) {
		// Each click saves its value at once, with no separate save step; the size cases also
		// rerun applyCubeSize with the matching letter.
		switch(v.getId()){
		case R.id.rbtnsmall:
			preferences.putString("cube_size", "small");
			applyCubeSize("S");
			break;
		case R.id.rbtnmedium:
			preferences.putString("cube_size", "medium");
			applyCubeSize("M");
			break;
			
		case R.id.rbtnlarge:
			preferences.putString("cube_size", "large");
			applyCubeSize("L");
			break;
		case R.id.rbtnnone:
			preferences.putString("cube_rotated", "none");
			
			break;
		case R.id.rbtnspin:
			preferences.putString("cube_rotated", "spin");
			
			break;
		case R.id.rbtnbounce:
			preferences.putString("cube_rotated", "bounce");
			
			break;
		case R.id.cubeno1:
			preferences.putString("cube_number", "5");
			break;
		case R.id.cubeno2:
			preferences.putString("cube_number", "4");
			break;
		case R.id.cubeno3:
			preferences.putString("cube_number", "3");
			break;
		case R.id.cubeno4:
			preferences.putString("cube_number", "2");
			break;
		case R.id.cubeno5:
			preferences.putString("cube_number", "1");
			break;
		case R.id.cubeno6:
			preferences.putString("cube_number", "0");
			break;
		case R.id.rbtnyes:
			preferences.putString("background_rotated", "yes");
			break;
		case R.id.rbtnno:
			preferences.putString("background_rotated", "no");
			break;

		}
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kittyactivity_setting);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// Order matters: loadSettings needs the bound radios and creates preferences. Listeners
		// are attached only afterwards, so onClick never runs with preferences unset, and checking
		// radios during load does not pass through onClick.
		bindViews();
		loadSettings(); 
		setClickListeners();		 
		AdLoader.loadBanner(mAdView);
		AdLoader.loadInterstitial(KittySettingActivity.this);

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
