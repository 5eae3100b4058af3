/*
 * Helpers shared by the tests: a loop that pumps the main looper until a condition holds, a tap on
 * the toolbar's navigation arrow, solid-colour bitmaps saved as JPEG with a tolerant colour
 * comparison, and a content provider posing as the media store. galleryPicture writes the picture
 * to picked.jpg in the cache directory and registers MediaProvider under the media authority. The
 * provider's query and openFile both read that same file, so the returned Uri always resolves to
 * the latest picture written.
 */
package quavoza.livewall.kittycubelivewallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the phone does around the app in the tests: its media provider, and waiting for work. */
public class Phone {

	/** Runs the main looper until done holds, while background threads (loaders, tasks) work. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds, each sleeping 20 ms, about ten seconds plus idling. Each round idles
		// the looper so results posted from background threads get delivered.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The condition is checked once more, so success on the last round passes and anything
		// else fails with "timed out".
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Taps the toolbar's navigation arrow. */
	static void tapNavigation(Toolbar toolbar) {
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			// Every ImageButton child is clicked, not just the first, so any other image button in
			// the toolbar would be tapped as well.
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
	}

	public static Bitmap solid(int width, int height, int color) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	public static void writeJpeg(Bitmap bitmap, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		// Quality 95 still shifts colours slightly, which is why comparisons go through near.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
	}

	/** True when two colours differ by little, as JPEG leaves them. */
	public static boolean near(int expected, int actual) {
		// Each of red, green and blue may differ by at most 15, and alpha is ignored. For example,
		// red 200 against 214 passes, but against 216 (a difference of 16) it fails.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 16
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 16
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 16;
	}

	static int centre(File file) {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		// The centre comes from integer division: a 101 by 51 picture is sampled at (50, 25).
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Puts a picture in the phone's gallery and returns the Uri that its picker hands back. */
	static Uri galleryPicture(Bitmap picture) throws IOException {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
		writeJpeg(picture, file);
		// Registers the provider under the authority "media", the one named in the Uri returned
		// below; the file must already be written when the provider is read.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		// The provider ignores the Uri's path, so any Uri under this authority yields the same
		// file.
		return Uri.parse("content://media/external/images/media/1");
	}

	public static class MediaProvider extends ContentProvider {
		File picture() {
			return new File(getContext().getCacheDir(), "picked.jpg");
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A single row with a _data column holding the file path, returned whatever the
			// projection, selection or order.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { picture().getPath() });
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// The file is always opened read-only; the requested mode is ignored.
			return ParcelFileDescriptor.open(picture(), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * Writes are not supported: insert gives null, and delete and update report zero rows
		 * changed.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
