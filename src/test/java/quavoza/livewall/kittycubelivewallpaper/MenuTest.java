/*
 * Drives the main menu activity under Robolectric and checks what follows each action: its
 * policy-button popup (rate or privacy), and the quit dialog opened by pressing back. The tests
 * check the intents, web page loads, toasts and saved preferences that result. Each test starts
 * from AppStartTest.startToMainMenu and reuses the helpers choose, openPrivacy and exitDialog. The
 * two privacy tests differ only in the network state set on the shadow ConnectivityManager before
 * the privacy activity is built.
 */
package quavoza.livewall.kittycubelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import quavoza.kitty.storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * Clicks the policy button and takes the popup Robolectric recorded last. It then calls the
	 * popup's click listener directly with the item of the given id and returns the listener's
	 * handled flag. The size check fails the test if the popup holds other than two entries.
	 */
	static boolean choose(KittyMainMenuActivity menu, int item) {
		menu.policyButton.performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		Menu items = popup.getMenu();
		assertEquals(2, items.size());
		return shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.findItem(item));
	}

	/**
	 * Picks the privacy entry, then builds and sets up the privacy activity from the intent the
	 * menu started, so its setup sees whatever network state the test set beforehand.
	 */
	static KittyPrivacyPolicyActivity openPrivacy() throws Exception {
		KittyMainMenuActivity menu = AppStartTest.startToMainMenu();
		assertTrue(choose(menu, R.id.privacy));
		return Robolectric.buildActivity(KittyPrivacyPolicyActivity.class, shadowOf(menu).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void rateOpensTheStorePageAndAFailureThereIsIgnored() throws Exception {
		KittyMainMenuActivity menu = AppStartTest.startToMainMenu();
		assertTrue(choose(menu, R.id.rate));
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=quavoza.livewall.kittycubelivewallpaper", market.getDataString());

		// With checkActivities(true), starting an intent that no activity resolves throws. The
		// second choice still returns true and records no intent, so the menu absorbs that
		// failure.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(choose(menu, R.id.rate));
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void privacyWithoutANetworkShowsTheBundledPage() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reporting no active network makes the activity fall back to the page bundled in assets
		// and show the connection toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		KittyPrivacyPolicyActivity privacy = openPrivacy();
		assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(privacy.webView).getLastLoadedUrl());
		assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
		assertTrue(privacy.pd.isShowing());
		// The progress dialog stays up until the page finishes, and the shadow web view never
		// finishes by itself, so the test calls onPageFinished directly.
		shadowOf(privacy.webView).getWebViewClient().onPageFinished(privacy.webView, "file:///android_asset/Privacypolicy.html");
		assertFalse(privacy.pd.isShowing());
		privacy.backButton.performClick();
		assertTrue(privacy.isFinishing());
	}

	@Test
	public void privacyWithANetworkShowsTheOnlinePage() throws Exception {
		// No network state is set here; the test relies on the connectivity shadow's default being
		// connected.
		WebView page = openPrivacy().webView;
		assertEquals("http://policy.example/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
		// No toast at all shows the connection message appears only when offline.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Presses back on the menu, checks that the quit confirmation is showing with its message
	 * text, and returns it so the caller can press a button.
	 */
	static AlertDialog exitDialog(KittyMainMenuActivity menu) {
		menu.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Are you sure you want to quit the app?",
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		return dialog;
	}

	@Test
	public void exitOkSavesTheFlagsAndFinishes() throws Exception {
		KittyMainMenuActivity menu = AppStartTest.startToMainMenu();
		AlertDialog dialog = exitDialog(menu);
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted before the preferences and
		// finishing state are read.
		shadowOf(Looper.getMainLooper()).idle();
		PreferenceStore preferences = new PreferenceStore(menu);
		// OK must store "FALSE" under splash_screen and "TRUE" under exit_app; joining them with a
		// space checks both in one assertion.
		assertEquals("FALSE TRUE", preferences.getString("splash_screen") + " " + preferences.getString("exit_app"));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void exitCancelOnlyDismisses() throws Exception {
		KittyMainMenuActivity menu = AppStartTest.startToMainMenu();
		AlertDialog dialog = exitDialog(menu);
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());
		// Cancel writes nothing under exit_app, so it reads back empty.
		assertEquals("", new PreferenceStore(menu).getString("exit_app"));
	}
}
