/*
 * Tests the settings screen and the preview button, both reached from the main menu. openSettings
 * clicks the settings button and builds the activity from the intent it started; checked turns
 * radio states into text. The tests check that each radio click writes its preference at once,
 * that reopening restores the choices, and that cube numbers are stored counting down. They also
 * check that preview starts the live wallpaper chooser for this app's wallpaper service and
 * records only an OK result.
 */
package quavoza.livewall.kittycubelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.service.wallpaper.WallpaperService;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import quavoza.kitty.service.KittyCubeLaucher;
import quavoza.kitty.storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class SettingAndPreviewTest {

	/**
	 * Each call builds a fresh activity from the next started intent, so a second call reads the
	 * values the first one saved.
	 */
	static KittySettingActivity openSettings(KittyMainMenuActivity menu) {
		menu.settingButton.performClick();
		return Robolectric.buildActivity(KittySettingActivity.class, shadowOf(menu).getNextStartedActivity()).setup()
				.get();
	}

	/**
	 * Appends the text of each checked button, followed by a space, in argument order. For
	 * example, with Medium and Bounce checked among the arguments, it returns "Medium Bounce ".
	 */
	static String checked(RadioButton... buttons) {
		StringBuilder names = new StringBuilder();
		for (RadioButton button : buttons) {
			if (button.isChecked()) {
				names.append(button.getText()).append(' ');
			}
		}
		return names.toString();
	}

	@Test
	public void settingsAreSavedOnClickAndShownOnReopening() throws Exception {
		KittyMainMenuActivity menu = AppStartTest.startToMainMenu();
		KittySettingActivity settings = openSettings(menu);
		// On a fresh start the listed buttons show medium size, bounce, no background and cube 6
		// as the checked ones.
		assertEquals("Medium Bounce No 6 ", checked(settings.smallRadio, settings.mediumRadio, settings.largeRadio,
				settings.noneRadio, settings.spinRadio, settings.bounceRadio, settings.backgroundYesRadio,
				settings.backgroundNoRadio, settings.cube6Radio, settings.cube1Radio));

		settings.largeRadio.performClick();
		settings.spinRadio.performClick();
		settings.cube2Radio.performClick();
		settings.backgroundYesRadio.performClick();
		// Preferences are read straight after the clicks with no save step, so each click must
		// store its value.
		PreferenceStore preferences = new PreferenceStore(settings);
		// Cube 2 is stored as "4", following the reversed numbering checked in
		// cubeNumbersAreStoredInReverse.
		assertEquals("large spin 4 yes", preferences.getString("cube_size") + " " + preferences.getString("cube_rotated")
				+ " " + preferences.getString("cube_number") + " " + preferences.getString("background_rotated"));
		Phone.tapNavigation(settings.toolbar);
		assertTrue(settings.isFinishing());

		KittySettingActivity reopened = openSettings(menu);
		// This list includes cube2Radio, so the restored cube choice shows up as "2".
		assertEquals("Large Spin Yes 2 ", checked(reopened.smallRadio, reopened.mediumRadio, reopened.largeRadio,
				reopened.noneRadio, reopened.spinRadio, reopened.bounceRadio, reopened.backgroundYesRadio,
				reopened.backgroundNoRadio, reopened.cube1Radio, reopened.cube2Radio, reopened.cube6Radio));
		reopened.onBackPressed();
		assertTrue(reopened.isFinishing());
	}

	@Test
	public void cubeNumbersAreStoredInReverse() throws Exception {
		KittySettingActivity settings = openSettings(AppStartTest.startToMainMenu());
		RadioButton[] cubes = { settings.cube1Radio, settings.cube2Radio, settings.cube3Radio, settings.cube4Radio,
				settings.cube5Radio, settings.cube6Radio };
		StringBuilder stored = new StringBuilder();
		for (RadioButton cube : cubes) {
			cube.performClick();
			stored.append(new PreferenceStore(settings).getString("cube_number"));
		}
		// Cubes 1 to 6 store 5 down to 0, that is, six minus the cube number; each value is read
		// right after its own click.
		assertEquals("543210", stored.toString());
	}

	@Test
	public void previewOpensTheLiveWallpaperPickerForThisWallpaper() throws Exception {
		KittyMainMenuActivity menu = AppStartTest.startToMainMenu();
		menu.previewButton.performClick();
		IntentForResult picker = shadowOf(menu).getNextStartedActivityForResult();
		// The chooser is started for a result with request code 1; receiveResult below replays
		// results against this recorded intent.
		assertEquals(1, picker.requestCode);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
		ComponentName wallpaper = picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(new ComponentName(menu, KittyCubeLaucher.class), wallpaper);
		// The wallpaper service must require BIND_WALLPAPER and be the first service in this
		// package found for the wallpaper service action.
		assertEquals(Manifest.permission.BIND_WALLPAPER,
				menu.getPackageManager().getServiceInfo(wallpaper, PackageManager.GET_META_DATA).permission);
		assertEquals(wallpaper.getClassName(), menu.getPackageManager()
				.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(menu.getPackageName()), 0)
				.get(0).serviceInfo.name);

		// A cancelled result leaves changeinsidephoto empty; only RESULT_OK stores "true".
		shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertEquals("", menu.preferences.getString("changeinsidephoto"));
		shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, null);
		assertEquals("true", menu.preferences.getString("changeinsidephoto"));
	}
}
