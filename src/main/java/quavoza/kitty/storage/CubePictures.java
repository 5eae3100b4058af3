/*
 * Maps face numbers 1 to 6 to the JPEG files mypic1.jpg to mypic6.jpg in
 * AppDirectory.cubeDirectory, and scales and writes bitmaps into them. saveDefaultPicture writes a
 * scaled copy of KittyApplication.baseBitmap only where a face file is missing, while savePicture
 * overwrites whatever is there. Every path is built from the static cubeDirectory, which
 * AppDirectory's constructor sets, so that must run before any of these calls.
 */
package quavoza.kitty.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Utility class to perform all operation related to pictures.
 */

public class CubePictures {

	/**
	 * Fits the longer side to newWidth and scales the other side by the aspect ratio, truncating
	 * to int. For example, 800x400 with newWidth 512 gives a ratio of 2.0 and so 512x256, while
	 * 400x800 gives 0.5 and so 256x512. A square image takes the else branch and comes out
	 * newWidth by newWidth.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidth) {

		// get the original width and height
		int width = bitmapToScale.getWidth();
		int height = bitmapToScale.getHeight();
		float aspRatio = (float) width / (float) height;
		if (aspRatio > 1) {
			height = (int) (newWidth / aspRatio);
			width = newWidth;
		} else {
			width = (int) (newWidth * aspRatio);
			height = newWidth;
		}
		return Bitmap.createScaledBitmap(bitmapToScale, width, height, true);
	}

	/**
	 * Returns an empty string for any value outside 1 to 6. The directory part is read at call
	 * time, so it follows the latest AppDirectory construction.
	 */
	public static String getPicturePath(int which) {
		String facePicPath = "";
		if (which == 1) {
			facePicPath = AppDirectory.cubeDirectory + File.separator
					+ "mypic1.jpg";
		} else if (which == 2) {
			facePicPath = AppDirectory.cubeDirectory + File.separator
					+ "mypic2.jpg";
		} else if (which == 3) {
			facePicPath = AppDirectory.cubeDirectory + File.separator
					+ "mypic3.jpg";
		} else if (which == 4) {
			facePicPath = AppDirectory.cubeDirectory + File.separator
					+ "mypic4.jpg";
		} else if (which == 5) {
			facePicPath = AppDirectory.cubeDirectory + File.separator
					+ "mypic5.jpg";
		} else if (which == 6) {
			facePicPath = AppDirectory.cubeDirectory + File.separator
					+ "mypic6.jpg";
		}

		return facePicPath;
	}

	public static boolean saveDefaultPicture(int which, Context mContext) {

		// The base bitmap is scaled before which is checked, so even an out-of-range value or an
		// existing file costs one scaled copy, which is recycled at the end.
		Bitmap bitmap = scaleBitmap(KittyApplication.baseBitmap, 512);

		String selPath = "";

		if (which == 1) {
			selPath = AppDirectory.cubeDirectory + File.separator + "mypic1.jpg";
			File f = new File(selPath);
			// An existing face file is kept, so a picture saved earlier is not replaced by the
			// default.
			if (!f.exists()) {
				try {
					FileOutputStream fos = new FileOutputStream(selPath);
					// Writes at JPEG quality 70. If compress reports failure, the partial file is
					// deleted so that a later call sees no file and writes the default again.
					boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
					fos.flush();
					fos.close();
					if (!written) {
						f.delete();
					}
				} catch (Exception e) {
				}
			}
		} else if (which == 2) {
			selPath = AppDirectory.cubeDirectory + File.separator + "mypic2.jpg";
			File f = new File(selPath);
			if (!f.exists()) {
				try {
					FileOutputStream fos = new FileOutputStream(selPath);
					boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
					fos.flush();
					fos.close();
					if (!written) {
						f.delete();
					}
				} catch (Exception e) {
				}
			}
		} else if (which == 3) {
			selPath = AppDirectory.cubeDirectory + File.separator + "mypic3.jpg";
			File f = new File(selPath);
			if (!f.exists()) {
				try {
					FileOutputStream fos = new FileOutputStream(selPath);
					boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
					fos.flush();
					fos.close();
					if (!written) {
						f.delete();
					}
				} catch (Exception e) {
				}
			}
		} else if (which == 4) {
			selPath = AppDirectory.cubeDirectory + File.separator + "mypic4.jpg";
			File f = new File(selPath);
			if (!f.exists()) {
				try {
					FileOutputStream fos = new FileOutputStream(selPath);
					boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
					fos.flush();
					fos.close();
					if (!written) {
						f.delete();
					}
				} catch (Exception e) {
				}
			}
		} else if (which == 5) {
			selPath = AppDirectory.cubeDirectory + File.separator + "mypic5.jpg";
			File f = new File(selPath);
			if (!f.exists()) {
				try {
					FileOutputStream fos = new FileOutputStream(selPath);
					boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
					fos.flush();
					fos.close();
					if (!written) {
						f.delete();
					}
				} catch (Exception e) {
				}
			}
		} else if (which == 6) {
			selPath = AppDirectory.cubeDirectory + File.separator + "mypic6.jpg";
			File f = new File(selPath);
			if (!f.exists()) {
				try {
					FileOutputStream fos = new FileOutputStream(selPath);
					boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
					fos.flush();
					fos.close();
					if (!written) {
						f.delete();
					}
				} catch (Exception e) {
				}
			}
		}

		bitmap.recycle();
		return false;
	}
	
	/**
	 * Overwrites the face file and returns the result of compress. For a value outside 1 to 6, f
	 * stays null, so the log call throws a NullPointerException, which the catch takes, and false
	 * is returned.
	 */
	public static boolean savePicture(int which, Bitmap bitmap) {
		
		File f = null;
		if (which == 1) {
			f = new File(AppDirectory.cubeDirectory, "mypic1.jpg");
		} else if (which == 2) {
			f = new File(AppDirectory.cubeDirectory, "mypic2.jpg");
		} else if (which == 3) {
			f = new File(AppDirectory.cubeDirectory, "mypic3.jpg");
		} else if (which == 4) {
			f = new File(AppDirectory.cubeDirectory, "mypic4.jpg");
		} else if (which == 5) {
			f = new File(AppDirectory.cubeDirectory, "mypic5.jpg");
		} else if (which == 6) {
			f = new File(AppDirectory.cubeDirectory, "mypic6.jpg");
		}
		
		boolean written = false;
		try {
			Log.i("File ", f.getAbsolutePath() + "");
			FileOutputStream fout = new FileOutputStream(f);
			written = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The caller's bitmap is recycled whether or not the write succeeded, so it must not be
		// drawn or reused after this call.
		bitmap.recycle();
		return written;
	}
}
