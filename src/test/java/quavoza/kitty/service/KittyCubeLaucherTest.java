/*
 * Renders wallpaper frames off-screen onto a 400x800 bitmap and checks pixels against the settings
 * the engine reads. The tests cover the background choice, cube count, size and motion, and which
 * face shows when. A last test checks that frames are scheduled only while the engine is visible.
 * Every test starts with six solid 64x64 face pictures in the cube folder.
 */
package quavoza.kitty.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavoza.livewall.kittycubelivewallpaper.Phone.near;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import quavoza.kitty.storage.AppDirectory;
import quavoza.kitty.storage.CubePictures;
import quavoza.kitty.storage.PreferenceStore;
import quavoza.livewall.kittycubelivewallpaper.Phone;
import quavoza.livewall.kittycubelivewallpaper.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KittyCubeLaucherTest {

	/**
	 * Face colours by slot: slot n holds FACES[n - 1], so the shown colour tells which face is
	 * drawn.
	 */
	static final int[] FACES = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.WHITE };
	KittyCubeLaucher service;
	PreferenceStore preferences;

	@Before
	public void pictures() throws Exception {
		service = Robolectric.setupService(KittyCubeLaucher.class);
		preferences = new PreferenceStore(service);
		new AppDirectory(service);
		for (int which = 1; which <= 6; which++) {
			write(FACES[which - 1], CubePictures.getPicturePath(which));
		}
	}

	static void write(int color, String path) throws Exception {
		Phone.writeJpeg(Phone.solid(64, 64, color), new File(path));
	}

	/** Shows the wallpaper, as the phone does, and draws its frame at the given time on a 400x800 screen. */
	Bitmap frame(long time) {
		KittyCubeLaucher.CubeEngine engine = (KittyCubeLaucher.CubeEngine) service.onCreateEngine();
		// Becoming visible makes the engine re-read the saved settings and pictures, so each call
		// picks up preferences set just before.
		engine.onVisibilityChanged(true);
		Bitmap screen = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
		engine.drawFrame(new Canvas(screen), time);
		// Hiding the engine removes the frame task it posted, so nothing carries over between
		// frames.
		engine.onVisibilityChanged(false);
		return screen;
	}

	int wallback(int id) {
		// Pixel (1, 1) of a bundled background serves as its reference colour, away from where the
		// cubes are drawn.
		return BitmapFactory.decodeResource(service.getResources(), id).getPixel(1, 1);
	}

	@Test
	public void withNothingSavedSixMediumCubesShowTheFacesInTurnOverWallback1() {
		// Width 400 gives one = 4 and side 4 * 45 = 180. Six cubes use 2 columns and 3 rows, so
		// cube 0 sits at (400*0.5/2, 800*0.5/3) = (100, 133) and cube 5 at (300, 666). The face
		// shown is time/1000 % 6, so 0 ms shows slot 1.
		Bitmap screen = frame(0);
		// Six cubes of 45 % of the width, two columns and three rows: the first is centred at (100, 133).
		assertTrue(near(wallback(R.drawable.wallback1), screen.getPixel(200, 20)));
		assertTrue(near(FACES[0], screen.getPixel(100, 133)));
		assertTrue(near(FACES[0], screen.getPixel(300, 666)));
		// Half a side is 90, so 88 past the centre is still inside the cube and 92 is already
		// background.
		assertTrue(near(FACES[0], screen.getPixel(100 + 88, 133 + 88)));
		assertTrue(near(wallback(R.drawable.wallback1), screen.getPixel(100 + 92, 133)));
		// 1000 ms selects face 1 % 6 = 1; 6000 ms wraps round to 6 % 6 = 0.
		assertTrue(near(FACES[1], frame(1000).getPixel(100, 133)));
		assertTrue(near(FACES[0], frame(6000).getPixel(100, 133)));
	}

	@Test
	public void aLargeSpinningCubeOverTheGalleryBackground() throws Exception {
		write(Color.CYAN, AppDirectory.cubeDirectory + File.separator + "imgBG.jpg");
		preferences.putString("wallpaper_bgs", "0");
		// The stored "5" gives 6 - 5 = 1 cube, and "large" gives side 4 * 50 = 200, centred at
		// (200, 400).
		preferences.putString("cube_number", "5");
		preferences.putString("cube_size", "large");
		preferences.putString("cube_rotated", "spin");
		preferences.putString("background_rotated", "yes");
		Bitmap still = frame(0);
		// One cube of half the width in the middle of the screen.
		assertTrue(near(FACES[0], still.getPixel(200 + 98, 400 + 98)));
		assertTrue(near(Color.CYAN, still.getPixel(200 + 102, 400)));
		assertTrue(near(Color.CYAN, still.getPixel(100, 133)));
		// Half a second on, the cube has turned 45 degrees and the turning background still fills the corners.
		Bitmap turned = frame(500);
		assertTrue(near(Color.CYAN, turned.getPixel(200 + 90, 400 + 90)));
		assertTrue(near(FACES[0], turned.getPixel(200 + 135, 400)));
		assertTrue(near(Color.CYAN, turned.getPixel(0, 0)));
	}

	@Test
	public void theBackgroundNumberPicksAWallbackAndAnythingElseIsWallback1() {
		// "20" resolves to the wallback20 drawable. "21" finds no such drawable and falls back to
		// wallback1. "0" with no imgBG.jpg saved also falls back, because decoding the missing
		// file yields null.
		preferences.putString("wallpaper_bgs", "20");
		assertTrue(near(wallback(R.drawable.wallback20), frame(0).getPixel(200, 20)));
		preferences.putString("wallpaper_bgs", "21");
		assertTrue(near(wallback(R.drawable.wallback1), frame(0).getPixel(200, 20)));
		preferences.putString("wallpaper_bgs", "0");
		assertTrue(near(wallback(R.drawable.wallback1), frame(0).getPixel(200, 20)));
	}

	@Test
	public void bounceMovesTheCubesAndNoneKeepsThemStill() {
		// The top of the first cube, which bounces a quarter of its side down after half a second.
		assertTrue(near(wallback(R.drawable.wallback1), frame(500).getPixel(100, 60)));
		preferences.putString("cube_rotated", "none");
		assertTrue(near(FACES[0], frame(500).getPixel(100, 60)));
		preferences.putString("cube_size", "small");
		// A small side of 4 * 42 = 168 puts the still cube's top near 133 - 84 = 49, so 133 - 86
		// is background.
		assertTrue(near(wallback(R.drawable.wallback1), frame(500).getPixel(100, 133 - 86)));
	}

	@Test
	public void framesAreDrawnWhileVisibleOnly() {
		KittyCubeLaucher.CubeEngine engine = (KittyCubeLaucher.CubeEngine) service.onCreateEngine();
		engine.onVisibilityChanged(true);
		// The first frame is drawn at once and reschedules itself 40 ms later.
		assertEquals(Duration.ofMillis(40), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()
				.minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis())));
		engine.onVisibilityChanged(false);
		// Hiding removes that pending frame, leaving no task queued on the main looper.
		assertFalse(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
	}
}
