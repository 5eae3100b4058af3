/*
 * Tests the two ways of choosing the wallpaper background from the main menu. One is picking a
 * bundled picture from the background screen, which is saved as its one-based number. The other is
 * picking a gallery picture, which is cropped and written to imgBG.jpg with the preference set to
 * "0". They also check that cancelling either step writes nothing.
 */
package quavoza.livewall.kittycubelivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavoza.livewall.kittycubelivewallpaper.Phone.near;
import static quavoza.livewall.kittycubelivewallpaper.Phone.solid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import quavoza.kitty.storage.AppDirectory;
import quavoza.kitty.storage.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {

	/**
	 * The gallery background file, the same path the wallpaper engine decodes when the preference
	 * is "0".
	 */
	static File backgroundFile() {
		return new File(AppDirectory.cubeDirectory, "imgBG.jpg");
	}

	@Test
	public void aBackgroundFromTheListIsShownHighlightedAndSaved() throws Exception {
		KittyMainMenuActivity menu = AppStartTest.startToMainMenu();
		menu.backgroundButton.performClick();
		KittyBackGroundActivity screen = Robolectric.buildActivity(KittyBackGroundActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		assertTrue(screen.findViewById(R.id.adView) instanceof AdView);
		// The background screen offers twenty bundled pictures.
		assertEquals(20, screen.gallery.getAdapter().getCount());

		// Position 4 is the fifth picture, so the switcher must show wallback5, one higher than
		// the position.
		screen.gallery.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap shown = ((BitmapDrawable) screen.switcher.getDrawable()).getBitmap();
		Bitmap wallback5 = BitmapFactory.decodeResource(screen.getResources(), R.drawable.wallback5);
		assertEquals(wallback5.getPixel(1, 1), shown.getPixel(1, 1));
		assertTrue(screen.gallery.getChildCount() > 1);
		for (int i = 0; i < screen.gallery.getChildCount(); i++) {
			ImageView item = (ImageView) screen.gallery.getChildAt(i).findViewById(R.id.imgGalleryItem);
			int position = screen.gallery.getFirstVisiblePosition() + i;
			// Items without a background count as colour 0, so only the selected position may
			// carry the AliceBlue highlight.
			int highlight = item.getBackground() == null ? 0 : ((ColorDrawable) item.getBackground()).getColor();
			assertEquals(position == 4 ? screen.getResources().getColor(R.color.AliceBlue) : 0, highlight);
		}
		// The view built for position 0 is passed back as the recycled view for position 1. It
		// must then show wallback2, not keep the first picture.
		View reused = screen.gallery.getAdapter().getView(1, screen.gallery.getAdapter().getView(0, null, null), null);
		Drawable second = ((ImageView) reused.findViewById(R.id.imgGalleryItem)).getDrawable();
		assertEquals(BitmapFactory.decodeResource(screen.getResources(), R.drawable.wallback2).getPixel(1, 1),
				((BitmapDrawable) second).getBitmap().getPixel(1, 1));

		screen.findViewById(R.id.btnBackground).performClick();
		// Saving stores the selected position plus one, "5", as the background number the
		// wallpaper reads.
		assertEquals("5", new PreferenceStore(screen).getString("wallpaper_bgs"));
		assertEquals("Background change successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(KittyMainMenuActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aGalleryPictureIsCroppedAndSavedAsTheBackground() throws Exception {
		KittyMainMenuActivity menu = AppStartTest.startToMainMenu();
		menu.galleryButton.performClick();
		IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
		// The gallery pick uses request code 1004 and points at the external images collection.
		assertEquals(1004, pick.requestCode);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Phone.galleryPicture(solid(900, 700, Color.CYAN))));
		IntentForResult crop = shadowOf(menu).getNextStartedActivityForResult();
		// The menu follows a picked picture with a crop request under code 200.
		assertEquals(200, crop.requestCode);
		KittyCropPhoto cropper = Robolectric.buildActivity(KittyCropPhoto.class, crop.intent).setup().get();
		cropper.cropButton.performClick();

		shadowOf(menu).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);
		// Polls until the preference reads "0", which marks the gallery picture as the chosen
		// background.
		Phone.waitFor(() -> "0".equals(new PreferenceStore(menu).getString("wallpaper_bgs")));
		Bitmap saved = BitmapFactory.decodeFile(backgroundFile().getPath());
		// The 900x700 picture is stored with its longer side at 512.
		assertEquals(512, Math.max(saved.getWidth(), saved.getHeight()));
		assertTrue(near(Color.CYAN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
		assertEquals("Background change successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCancelledPickOrCropWritesNothing() throws Exception {
		KittyMainMenuActivity menu = AppStartTest.startToMainMenu();
		menu.galleryButton.performClick();
		IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
		shadowOf(menu).clearNextStartedActivities();
		shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		// A cancelled result under the crop code 200 is delivered too, since the menu must ignore
		// both cancellations.
		menu.onActivityResult(200, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(backgroundFile().exists());
		// An empty string is what the preference store returns for a key never saved.
		assertEquals("", new PreferenceStore(menu).getString("wallpaper_bgs"));
	}
}
