/*
 * Tests the cube face pictures and the screens that change them. It covers default faces on first
 * start, applying a theme from the main menu strip, and replacing one face. Replacing a face runs
 * pick, crop (code 100), frame (code 200) and save, then a cancelled step at each point. It also
 * covers the crop screen's rotation and failure path, the touch gestures on the frame screen, and
 * the CubePictures path, save and scale helpers. Face files are checked by their centre colour.
 */
package quavoza.livewall.kittycubelivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavoza.livewall.kittycubelivewallpaper.Phone.centre;
import static quavoza.livewall.kittycubelivewallpaper.Phone.near;
import static quavoza.livewall.kittycubelivewallpaper.Phone.solid;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import quavoza.kitty.storage.AppDirectory;
import quavoza.kitty.storage.CubePictures;
import quavoza.kitty.storage.KittyApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CubeTest {

	/**
	 * Reference colours taken from the bundled artwork: the centre of theme 1 faces, the centre of
	 * theme 3 faces, and the border drawn by the first frame.
	 */
	static final int THEME1 = 0xFFD32F2F, THEME3 = 0xFF1976D2, FRAME = 0xFFFF8F00;
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void cubeFolder() {
		new AppDirectory(app);
		// Each test starts with the cube folder in place and storage already granted, so no
		// permission prompt interrupts.
		shadowOf(app).grantPermissions(AppStartTest.STORAGE);
	}

	static File face(int which) {
		return new File(CubePictures.getPicturePath(which));
	}

	/**
	 * Accepts the plain or Glide bitmap drawable an image view may hold. It compares that bitmap's
	 * centre pixel and is false when the view holds neither.
	 */
	static boolean shows(ImageView view, int color) {
		Drawable drawable = view.getDrawable();
		Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap()
				: drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap() : null;
		return bitmap != null && near(color, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
	}

	@Test
	public void firstStartWritesTheDefaultFacesAndKeepsExistingOnes() throws Exception {
		// A face already on disk before first start must survive it, while the five missing slots
		// get the theme 1 default.
		Phone.writeJpeg(solid(64, 64, Color.MAGENTA), face(3));
		AppStartTest.startToMainMenu();
		for (int which : new int[] { 1, 2, 4, 5, 6 }) {
			assertTrue(near(THEME1, centre(face(which))));
		}
		assertTrue(near(Color.MAGENTA, centre(face(3))));
	}

	@Test
	public void themeTapWritesTheSixFacesAndHighlightsIt() throws Exception {
		HorizontalListView strip = AppStartTest.startToMainMenu().themeList;
		// Waits until all three strip items exist and the third shows its theme picture, so the
		// tap lands on a filled item.
		Phone.waitFor(() -> strip.getChildCount() == 3 && shows(holder(strip, 2).image, THEME3));

		// Tapping position 2, the third theme, must rewrite all six faces with that theme and
		// confirm with a toast.
		strip.performItemClick(strip.getChildAt(2), 2, 2);
		assertEquals("Cube Successfully Set", ShadowToast.getTextOfLatestToast());
		for (int which = 1; which <= 6; which++) {
			assertTrue(near(THEME3, centre(face(which))));
		}
		shadowOf(Looper.getMainLooper()).idle();
		for (int position = 0; position < 3; position++) {
			// After the main looper runs, only the tapped item shows its selection overlay; the
			// others are gone.
			assertEquals(position == 2 ? View.VISIBLE : View.GONE, holder(strip, position).selectedOverlay.getVisibility());
		}
	}

	/** Starts the cube faces screen over six faces of one colour and waits until they show. */
	static KittyCubeImageActivity cubeScreen(int color) throws Exception {
		// Writes six faces of one colour first, so the screen's images have a known colour to wait
		// for.
		for (int which = 1; which <= 6; which++) {
			Phone.writeJpeg(solid(64, 64, color), face(which));
		}
		KittyCubeImageActivity cube = Robolectric.buildActivity(KittyCubeImageActivity.class).setup().get();
		Phone.waitFor(() -> shows(cube.cubeImage6, color));
		return cube;
	}

	@Test
	public void aPickedPictureIsCroppedFramedAndSavedAsTheTappedFace() throws Exception {
		KittyCubeImageActivity cube = cubeScreen(THEME1);
		assertEquals("Cube Image", cube.toolbar.getTitle());
		// The second face's layout is tapped, so the picture must end up in slot 2 only.
		cube.cubeLayout2.performClick();
		IntentForResult pick = shadowOf(cube).getNextStartedActivityForResult();
		// The face pick uses request code 1001 with ACTION_PICK.
		assertEquals(1001, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		shadowOf(cube).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Phone.galleryPicture(solid(1200, 1000, Color.GREEN))));
		IntentForResult crop = shadowOf(cube).getNextStartedActivityForResult();
		assertEquals(100, crop.requestCode);
		KittyCropPhoto cropper = Robolectric.buildActivity(KittyCropPhoto.class, crop.intent).setup().get();
		// Sampled down by two: the longer side stays at least the screen's height.
		assertEquals(600, cropper.bitmap.getWidth());
		cropper.cropButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
		// The cropped result left in KittyApplication.scaledBitmap is square.
		assertEquals(KittyApplication.scaledBitmap.getWidth(), KittyApplication.scaledBitmap.getHeight());

		shadowOf(cube).receiveResult(crop.intent, Activity.RESULT_OK, null);
		IntentForResult frame = shadowOf(cube).getNextStartedActivityForResult();
		assertEquals(200, frame.requestCode);
		KittyImageDisplayActivity display = Robolectric.buildActivity(KittyImageDisplayActivity.class, frame.intent)
				.setup().get();
		// The frame screen lists three frames, and the first is named my3d_1_1.png.
		assertEquals(3, display.listView.getAdapter().getCount());
		assertEquals("my3d_1_1.png", display.listView.getAdapter().getItem(0));
		display.nextButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(display).getResultCode());

		shadowOf(cube).receiveResult(frame.intent, Activity.RESULT_OK, null);
		// Accepting the frame saves the face and then finishes the cube screen, so the test polls
		// for that.
		Phone.waitFor(cube::isFinishing);
		Bitmap saved = BitmapFactory.decodeFile(face(2).getPath());
		// The saved face is 512 wide. It has the picked green at its centre and the frame colour 8
		// px in from the left edge.
		assertEquals(512, saved.getWidth());
		assertTrue(near(Color.GREEN, saved.getPixel(256, 256)));
		assertTrue(near(FRAME, saved.getPixel(8, 256)));
		// Slot 1 keeps its theme 1 picture, so only the tapped slot is replaced.
		assertTrue(near(THEME1, centre(face(1))));

		KittyCubeImageActivity reopened = Robolectric.buildActivity(KittyCubeImageActivity.class,
				shadowOf(cube).getNextStartedActivity()).setup().get();
		Phone.waitFor(() -> shows(reopened.cubeImage2, Color.GREEN));
	}

	@Test
	public void aCancelledPickCropOrFrameChangesNoFile() throws Exception {
		KittyCubeImageActivity cube = cubeScreen(THEME1);
		cube.label4.performClick();
		IntentForResult pick = shadowOf(cube).getNextStartedActivityForResult();
		shadowOf(cube).clearNextStartedActivities();
		shadowOf(cube).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		// Cancelled results under the crop code 100 and the frame code 200 are delivered directly.
		// None of them may start a screen, finish the cube screen or touch a face file.
		cube.onActivityResult(100, Activity.RESULT_CANCELED, null);
		cube.onActivityResult(200, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(cube).getNextStartedActivity());
		assertFalse(cube.isFinishing());
		for (int which = 1; which <= 6; which++) {
			assertTrue(near(THEME1, centre(face(which))));
		}
		// The toolbar's navigation button leads back to the main menu.
		Phone.tapNavigation(cube.toolbar);
		assertEquals(KittyMainMenuActivity.class.getName(),
				shadowOf(cube).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cropScreenTurnsThePictureAQuarterEachWayAndBackLeavesWithoutResult() throws Exception {
		// A 40x20 picture with a red left half and a blue right half, so the colour at the top
		// after a turn shows its direction.
		Bitmap picture = solid(40, 20, Color.RED);
		for (int x = 20; x < 40; x++) {
			for (int y = 0; y < 20; y++) {
				picture.setPixel(x, y, Color.BLUE);
			}
		}
		KittyApplication.imageUri = Phone.galleryPicture(picture);
		KittyCropPhoto cropper = Robolectric.buildActivity(KittyCropPhoto.class).setup().get();
		// One right turn makes the picture 20 wide and 40 tall with the red half on top.
		cropper.rightButton.performClick();
		assertEquals(20, cropper.bitmap.getWidth());
		assertTrue(near(Color.RED, cropper.bitmap.getPixel(10, 4)));
		cropper.leftButton.performClick();
		// Two left turns after one right leave a net quarter turn left from the original, which
		// puts blue on top and red at the bottom.
		cropper.leftButton.performClick();
		assertTrue(near(Color.BLUE, cropper.bitmap.getPixel(10, 4)));
		assertTrue(near(Color.RED, cropper.bitmap.getPixel(10, 35)));

		cropper.backButton.performClick();
		assertTrue(cropper.isFinishing());
		// Leaving with back gives RESULT_CANCELED, so the caller ignores it.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
	}

	@Test
	public void cropScreenLeavesWithAToastWhenThePictureCannotBeRead() throws Exception {
		// The URI points at a cache file that is never written, so the crop screen cannot read it.
		KittyApplication.imageUri = Uri.fromFile(new File(app.getCacheDir(), "gone.jpg"));
		KittyCropPhoto cropper = Robolectric.buildActivity(KittyCropPhoto.class).setup().get();
		assertEquals("This picture can't be read", ShadowToast.getTextOfLatestToast());
		assertTrue(cropper.isFinishing());
	}

	@Test
	public void oneFingerDragsThePictureAndTwoScaleAndTurnIt() throws Exception {
		KittyApplication.scaledBitmap = solid(100, 100, Color.GREEN);
		KittyImageDisplayActivity display = Robolectric.buildActivity(KittyImageDisplayActivity.class).setup().get();
		display.image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		display.image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 40));
		display.image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 40));
		Matrix expected = new Matrix();
		// Dragging one finger from (10, 10) to (60, 40) translates the image by (50, 30) and
		// nothing else.
		expected.postTranslate(50, 30);
		assertMatrix(expected, display.image.getImageMatrix());

		display.image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		display.image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		display.image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
		// Twice as far apart about their first midpoint, and turned from 180 to -90 degrees.
		expected.postScale(2, 2, 150, 100);
		expected.postRotate(-270, display.image.getMeasuredWidth() / 2, display.image.getMeasuredHeight() / 2);
		assertMatrix(expected, display.image.getImageMatrix());
	}

	/**
	 * Builds a MotionEvent from x, y pairs, one pointer per pair with ids 0, 1 and so on, all at
	 * time zero.
	 */
	static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Compares the nine matrix values within 0.01, since float rotations do not land exactly.
	 */
	static void assertMatrix(Matrix expected, Matrix actual) {
		float[] want = new float[9], got = new float[9];
		expected.getValues(want);
		actual.getValues(got);
		assertArrayEquals(want, got, 0.01f);
	}

	@Test
	public void facePathsCoverSlotsOneToSixOnly() {
		for (int which = 1; which <= 6; which++) {
			// Slots 1 to 6 map to mypic1.jpg to mypic6.jpg in the cube folder.
			assertEquals(new File(AppDirectory.cubeDirectory, "mypic" + which + ".jpg").getPath(),
					CubePictures.getPicturePath(which));
		}
		// Slots outside 1 to 6 give an empty path, and saving to them reports failure.
		assertEquals("", CubePictures.getPicturePath(0));
		assertEquals("", CubePictures.getPicturePath(7));
		assertFalse(CubePictures.savePicture(7, solid(8, 8, Color.RED)));
	}

	@Test
	public void defaultFacesKeepAnExistingFileAndSavedFacesOverwriteIt() {
		KittyApplication.baseBitmap = solid(64, 64, Color.RED);
		CubePictures.saveDefaultPicture(1, app);
		KittyApplication.baseBitmap = solid(64, 64, Color.BLUE);
		// The second default save finds the file from the first one and leaves it, so slot 1 stays
		// red.
		CubePictures.saveDefaultPicture(1, app);
		assertTrue(near(Color.RED, centre(face(1))));
		// savePicture replaces the existing file and reports success.
		assertTrue(CubePictures.savePicture(1, solid(64, 64, Color.BLUE)));
		assertTrue(near(Color.BLUE, centre(face(1))));
	}

	@Test
	public void scaleBitmapFitsTheLongerSide() {
		// The longer side is brought to 256 and the other side keeps the aspect ratio. A 300x300
		// picture is scaled down to 256x256 as well.
		Bitmap wide = CubePictures.scaleBitmap(solid(1024, 512, Color.RED), 256);
		Bitmap tall = CubePictures.scaleBitmap(solid(512, 1024, Color.RED), 256);
		Bitmap square = CubePictures.scaleBitmap(solid(300, 300, Color.RED), 256);
		assertEquals("256x128 128x256 256x256", wide.getWidth() + "x" + wide.getHeight() + " " + tall.getWidth()
				+ "x" + tall.getHeight() + " " + square.getWidth() + "x" + square.getHeight());
	}

	static CubeGridHolder holder(HorizontalListView strip, int position) {
		// The child index is offset by the first visible position, and each child's tag holds its
		// CubeGridHolder.
		return (CubeGridHolder) strip.getChildAt(position - strip.getFirstVisiblePosition()).getTag();
	}
}
