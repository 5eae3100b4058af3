package quavoza.kitty.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import quavoza.kitty.storage.AppDirectory;
import quavoza.kitty.storage.CubePictures;
import quavoza.kitty.storage.PreferenceStore;
import quavoza.livewall.kittycubelivewallpaper.R;

/**
 * The photo-cube live wallpaper: the chosen background with cubes that show the six face pictures
 * in turn. The 3D renderer such a wallpaper would use is not rebuilt: each cube is drawn as a
 * square on a plain 2D Canvas.
 */
public class KittyCubeLaucher extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new CubeEngine();
	}

	/**
	 * Draws by posting itself on the handler every FRAME_DELAY ms, and only while the wallpaper is
	 * visible.
	 */
	public class CubeEngine extends Engine implements Runnable {

		/**
		 * 40 ms per frame is 25 frames a second.
		 */
		private static final long FRAME_DELAY = 40;
		/**
		 * Uses the looper of the thread that creates the engine, so every frame runs on that
		 * thread.
		 */
		private final Handler handler = new Handler();
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final List<Bitmap> faces = new ArrayList<Bitmap>();
		/**
		 * Reused for every rectangle drawn, so a frame allocates no new objects.
		 */
		private final RectF area = new RectF();
		private Bitmap background;
		private boolean backgroundRotated;
		private String cubeRotated;
		private String cubeSize;
		private int cubeCount;
		private long startTime;
		private boolean visible;

		/**
		 * Reads again what the app saved: the settings and the pictures in the cube folder.
		 */
		void loadSettings() {
			// The instance is not kept; it is built before AppDirectory.cubeDirectory is read
			// below.
			new AppDirectory(KittyCubeLaucher.this);
			PreferenceStore preferences = new PreferenceStore(KittyCubeLaucher.this);

			String wallpaper = preferences.getString("wallpaper_bgs");
			background = null;
			// "0" means the picture saved from the gallery; any other value is the number of a
			// wallbackN drawable.
			if (wallpaper.equals("0")) {
				background = BitmapFactory.decodeFile(AppDirectory.cubeDirectory + File.separator + "imgBG.jpg");
			} else {
				int id = getResources().getIdentifier("wallback" + wallpaper, "drawable", getPackageName());
				// getIdentifier returns 0 when no drawable has that name, as with wallback21;
				// wallback1 is used instead.
				if (id != 0) {
					background = BitmapFactory.decodeResource(getResources(), id);
				}
			}
			// This also covers a missing or unreadable imgBG.jpg, because decodeFile returns null
			// for such a file.
			if (background == null) {
				background = BitmapFactory.decodeResource(getResources(), R.drawable.wallback1);
			}

			backgroundRotated = preferences.getString("background_rotated").equals("yes");
			cubeRotated = preferences.getString("cube_rotated");
			cubeSize = preferences.getString("cube_size");
			// The settings screen stores "5" to "0" for one to six cubes.
			cubeCount = 6 - Integer.parseInt(preferences.getDefaultedString("cube_number"));

			// Faces not found on disk are skipped, so the list can hold fewer than six and
			// drawFrame cycles through only the faces present.
			faces.clear();
			for (int which = 1; which <= 6; which++) {
				Bitmap face = BitmapFactory.decodeFile(CubePictures.getPicturePath(which));
				if (face != null) {
					faces.add(face);
				}
			}
		}

		/**
		 * Draws the frame that is time milliseconds into the animation.
		 */
		void drawFrame(Canvas canvas, long time) {
			int width = canvas.getWidth();
			int height = canvas.getHeight();

			// save and restore keep the background's rotation from turning the cubes.
			canvas.save();
			area.set(0, 0, width, height);
			if (backgroundRotated) {
				// One turn a minute; the picture covers the diagonal so no corner shows.
				canvas.rotate(time * 6 / 1000f, width / 2f, height / 2f);
				// For example, 400x800 gives a diagonal of about 894, so the area grows by about
				// 247 at each side and 47 at top and bottom.
				float diagonal = (float) Math.hypot(width, height);
				area.inset((width - diagonal) / 2, (height - diagonal) / 2);
			}
			// A null source rectangle stretches the whole bitmap over area.
			canvas.drawBitmap(background, null, area, paint);
			canvas.restore();

			// With no face pictures, only the background is drawn.
			if (faces.isEmpty()) {
				return;
			}
			// One face per second, wrapping round: with six faces, time 6000 shows the first face
			// again.
			Bitmap face = faces.get((int) (time / 1000 % faces.size()));
			// As the settings screen reckons it: the width in 1% steps, times 42, 45 or 50.
			int one = width / 100;
			// For example, width 400 gives one = 4 and a medium side of 180; the integer division
			// drops the remainder of width / 100.
			int side = one * (cubeSize.equals("small") ? 42 : cubeSize.equals("large") ? 50 : 45);
			// A single cube sits alone in the middle; two or more cubes fill two columns.
			int columns = cubeCount == 1 ? 1 : 2;
			// Rounded up, so five cubes take three rows with the last row half empty.
			int rows = (cubeCount + columns - 1) / columns;
			for (int i = 0; i < cubeCount; i++) {
				// These are the centres of equal cells: on 400x800 with six cubes, the first is at
				// (100, 133).
				float centerX = width * (i % columns + 0.5f) / columns;
				float centerY = height * (i / columns + 0.5f) / rows;
				canvas.save();
				if (cubeRotated.equals("spin")) {
					// A quarter turn per second, about the cube's own centre.
					canvas.rotate(time * 90 / 1000f, centerX, centerY);
				} else if (!cubeRotated.equals("none")) {
					// Any value other than "spin" or "none" bobs the cube by up to a quarter of
					// its side, one full swing every two seconds.
					centerY += (float) Math.sin(time * Math.PI / 1000) * side / 4;
				}
				// Set after any bounce shift, so the square follows the moved centre.
				area.set(centerX - side / 2f, centerY - side / 2f, centerX + side / 2f, centerY + side / 2f);
				canvas.drawBitmap(face, null, area, paint);
				canvas.restore();
			}
		}

		@Override
		public void run() {
			SurfaceHolder holder = getSurfaceHolder();
			// lockCanvas can return null while the surface is not ready; that frame is skipped,
			// but the next one is still posted.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				try {
					drawFrame(canvas, System.currentTimeMillis() - startTime);
				} finally {
					// In a finally block, so the canvas is posted and unlocked even if drawing
					// throws.
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// Removed first, so calling run from onVisibilityChanged never leaves two frame loops
			// queued.
			handler.removeCallbacks(this);
			if (visible) {
				// Posted only while visible, so becoming hidden ends the loop.
				handler.postDelayed(this, FRAME_DELAY);
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				// Settings are read again each time the wallpaper comes into view, so changes made
				// in the app show up then.
				loadSettings();
				// The animation restarts at time 0 each time the wallpaper is shown.
				startTime = System.currentTimeMillis();
				run();
			} else {
				handler.removeCallbacks(this);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Stops the frame loop once the surface is gone.
			onVisibilityChanged(false);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			onVisibilityChanged(false);
		}
	}
}
