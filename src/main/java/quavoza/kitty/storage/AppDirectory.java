/*
 * Computes a Cube folder path inside the app's private files directory, stores it in static fields
 * and creates the folder on first use.
 */
package quavoza.kitty.storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import quavoza.livewall.kittycubelivewallpaper.R;

public class AppDirectory {

	public static String appName = null;
	public static String cubeDirectory = null;

	/**
	 * Each construction overwrites the static fields, which CubePictures reads directly.
	 */
	public AppDirectory(Context mContext) {
		this.appName = mContext.getResources().getString(R.string.app_name);

		cubeDirectory = mContext.getFilesDir()
				+ File.separator
				+ appName
				+ File.separator + "Cube";

		File imgDir = new File(cubeDirectory);
		if (!imgDir.exists()) {
			imgDir.mkdirs();
			try {
				// Only a newly created folder gets a .nomedia file.
				new File(cubeDirectory + "/" + ".nomedia").createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
