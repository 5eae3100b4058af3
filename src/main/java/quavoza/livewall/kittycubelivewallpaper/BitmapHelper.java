/*
 * Decodes an image from a content URI in two passes. The first pass reads only its size, and the
 * second decodes it with a power-of-two sample size. That size is the largest for which the longer
 * side stays at or above maxSide.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a picked image through the ContentResolver, sampled down by powers of two while its longer
 * side stays at least maxSide.
 */
public class BitmapHelper {

	public static Bitmap readSampledBitmap(Context context, Uri uri, int maxSide) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The stream is opened a second time below because the bounds-only decode has already
		// consumed this one.
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		int longerSide = Math.max(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// Each doubling is kept only if the halved side still reaches maxSide. For example, longer
		// side 1200 with maxSide 800: 1200/2 = 600 < 800, so the sample size stays 1. With maxSide
		// 600: 1200/2 = 600 passes, then 1200/4 = 300 fails, so the sample size is 2.
		while (longerSide / (options.inSampleSize * 2) >= maxSide) {
			options.inSampleSize *= 2;
		}

		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		// A stream that BitmapFactory cannot decode yields null, which is turned into an
		// IOException so callers handle it like a read failure.
		if (bitmap == null) {
			throw new IOException("Not an image: " + uri);
		}
		return bitmap;
	}
}
