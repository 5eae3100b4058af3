/*
 * Drives the app from its manifest launcher through the storage permission prompt to the main
 * menu. It also covers a refused permission, backing out during the splash, and the splash dots
 * animation. startToMainMenu is reused by other test classes as the common way to reach the menu.
 */
package quavoza.livewall.kittycubelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import quavoza.kitty.storage.AppDirectory;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * The pair of storage permissions whose grant result the splash screen is sent, in this order.
	 */
	static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };

	/** Starts the launcher activity that the manifest names, as the phone's home screen does. */
	@SuppressWarnings("unchecked")
	static KittySplashScreenActivity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The launcher is looked up through the package manager rather than named, so the test
		// follows whatever activity the manifest marks as the entry point.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return (KittySplashScreenActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/** Starts the app, answers the permission prompt with yes and waits out the splash. */
	static KittyMainMenuActivity startToMainMenu() throws Exception {
		KittySplashScreenActivity splash = launch();
		// Clears any activity the splash started on creation, so getNextStartedActivity returns
		// only the one started after the grant.
		shadowOf(splash).clearNextStartedActivities();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		// Request code 201 matches the code the splash uses for its permission request, as
		// asserted in the first test.
		splash.onRequestPermissionsResult(201, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED });
		// Two seconds of main-looper time lets the splash's delayed start fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertTrue(splash.isFinishing());
		return (KittyMainMenuActivity) Robolectric.buildActivity(
				(Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
	}

	@Test
	public void startAsksForStorageThenOpensTheMainMenu() throws Exception {
		KittySplashScreenActivity splash = launch();
		// Launching alone creates the cube directory, before any permission answer arrives.
		assertTrue(new File(AppDirectory.cubeDirectory).isDirectory());
		assertEquals(201, shadowOf(splash).getLastRequestedPermission().requestCode);

		KittyMainMenuActivity menu = startToMainMenu();
		Adapter themes = menu.themeList.getAdapter();
		StringBuilder screen = new StringBuilder("Screen reached: " + menu.getClass().getSimpleName()
				+ ", theme strip:");
		for (int i = 0; i < themes.getCount(); i++) {
			screen.append(' ').append(themes.getItem(i));
		}
		// Prints the reached screen and the theme strip entries to the test output.
		System.out.println(screen);
		// The theme strip lists three entries, and the first is the file name theme1.png.
		assertEquals(3, themes.getCount());
		assertEquals("theme1.png", themes.getItem(0));
	}

	@Test
	public void refusedPermissionToastsAndFinishes() throws Exception {
		KittySplashScreenActivity splash = launch();
		// A single denied permission among the two is enough to toast and finish the splash.
		splash.onRequestPermissionsResult(201, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_DENIED });
		assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		shadowOf(splash).clearNextStartedActivities();
		// Three seconds outlasts the splash delay, so a null here shows that no start was still
		// queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void backCancelsThePendingStart() throws Exception {
		// Permissions are granted before launch, so the splash schedules its start without a
		// prompt.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		KittySplashScreenActivity splash = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Back one second in, before the delayed start, must cancel it rather than let the menu
		// open later.
		splash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void splashDotsMoveBackAndForth() throws Exception {
		KittySplashScreenActivity splash = launch();
		DotsProgressBar dots = find((ViewGroup) splash.getWindow().getDecorView());
		StringBuilder seen = new StringBuilder().append(dots.activeIndex);
		for (int i = 0; i < 11; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			seen.append(dots.activeIndex);
		}
		// One step every 300 ms walks the active dot 0 to 5 and back down, so eleven steps after 0
		// end at 1.
		assertEquals("012345432101", seen.toString());
		((ViewGroup) dots.getParent()).removeView(dots);
		// Once the view is removed from the window its index stays at 1, so the animation stops
		// when it is detached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertEquals(1, dots.activeIndex);
	}

	/**
	 * Depth-first search of the view tree that returns the first DotsProgressBar found, or null if
	 * there is none.
	 */
	static DotsProgressBar find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof DotsProgressBar) {
				return (DotsProgressBar) child;
			}
			if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
				return find((ViewGroup) child);
			}
		}
		return null;
	}
}
