/*
 * Holds app-wide bitmaps and an image Uri in static fields shared across classes, reads raw
 * resources into text and ensures the cube folder exists.
 */
package quavoza.kitty.storage;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This Class store the bitmap and provide general application support.
 */

public class KittyApplication extends Application {

	public static Bitmap baseBitmap, scaledBitmap;
	public static Uri imageUri = null;

	/**
	 * Appends '\n' after every line, so a resource with the lines a and b yields "a\nb\n". The
	 * reader is closed only when the end of the stream is reached.
	 */
	public static String readRawResource(Context context, int resId) {

		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(context.getResources()
						.openRawResource(resId)));
		StringBuilder text = new StringBuilder();
		// a failed read is reported and reading goes on
		while (true) {
			try {
				String line = bufferedReader.readLine();
				if (line == null) {
					bufferedReader.close();
					return text.toString();
				}
				text.append(line);
				text.append('\n');
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Uses the path AppDirectory set. It does nothing when the folder already exists.
	 */
	public static void createCubeDirectory() {
		File mypath;
		mypath = new File(AppDirectory.cubeDirectory);
		if (!mypath.exists()) {
			mypath.mkdirs();
		}
	}
	
}
