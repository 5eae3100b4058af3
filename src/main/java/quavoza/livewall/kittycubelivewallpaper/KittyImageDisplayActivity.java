/*
 * Shows the cropped bitmap from KittyApplication.scaledBitmap inside a square frame over a
 * background taken from the 3DPhoto assets, with a horizontal list of every file in that asset
 * folder. One finger drags the image. A second finger placed more than 10 pixels away pinch-scales
 * it about the fingers' midpoint and rotates it about the view's centre. Each gesture step
 * rebuilds matrix from savedMatrix, the snapshot taken when the current finger went down, so moves
 * apply the total change since that point instead of piling up. Back, next and list-item clicks go
 * to separate listener objects that receive this activity.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meetme.android.horizontallistview.HorizontalListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import quavoza.kitty.storage.KittyApplication;

public class KittyImageDisplayActivity extends Activity implements
		View.OnTouchListener {

	ImageView image;
	RelativeLayout imageLayout;
	ImageButton backButton;
	TextView titleText;
	ImageButton nextButton;
	String[] assetNames;
	FrameLayout frame;
	float[] pointerCoords = null;
	float startAngle = 0;
	float currentAngle = 0.0f;
	HorizontalListView listView;
	Drawable background;
	ImageGridAdapter adapter;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private float savedX = 0;
	private float savedY = 0;
	private String className = getClass().getSimpleName();

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int mode = NONE;
	private PointF lastPoint = new PointF();
	private PointF midPoint = new PointF();
	float initialDistance = 1f;

	float rotationDegrees;

	boolean visible = true;

	public static int sharedCounter = 0;
	
	int screenWidth, screenHeight;

	public KittyImageDisplayActivity() {
		pointerCoords = null;
		rotationDegrees = 0.0f;
		currentAngle = 0.0f;
		matrix = new Matrix();
		savedMatrix = new Matrix();
		mode = NONE;
		lastPoint = new PointF();
		midPoint = new PointF();
		initialDistance = 1f;
	}

	/**
	 * Angle in degrees, from -180 to 180, of the line from the second pointer to the first; the
	 * rotation applied during a gesture is the difference from the angle recorded at
	 * ACTION_POINTER_DOWN.
	 */
	private float getRotationAngle(MotionEvent event) {

		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * Writes into the given point instead of returning a new one, so the midPoint field is reused
	 * across gestures.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private String[] listAssets(String folder) throws IOException {
		AssetManager manager = getAssets();
		return manager.list(folder);
	}

	// Determine the space between the first two fingers
	private float getSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Scales so the longer side becomes maxSize and keeps the ratio: 1400x1000 gives ratio 1.4 and
	 * becomes 700x500, and 500x1000 becomes 350x700. A square goes through the else branch to
	 * 700x700, and smaller images are scaled up the same way.
	 */
	public Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
		int outWidth;
		int outHeight;
		float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
		if (ratio > 1.0f) {
			outWidth = maxSize;
			outHeight = (int) (maxSize / ratio);
		} else {
			outHeight = maxSize;
			outWidth = (int) (ratio * maxSize);
		}

		return Bitmap.createScaledBitmap(bitmap, outWidth,
				outHeight, true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		
		setContentView(R.layout.kittyactivity_image_display);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		try {
			assetNames = listAssets("3DPhoto");
		} catch (IOException e1) {

			e1.printStackTrace();
		}

		image = (ImageView) findViewById(R.id.img);
		imageLayout = (RelativeLayout) findViewById(R.id.img1);
		backButton = (ImageButton) findViewById(R.id.back);
		nextButton = (ImageButton) findViewById(R.id.next);
		titleText = (TextView) findViewById(R.id.text);
		frame = (FrameLayout) findViewById(R.id.frame);
		listView = (HorizontalListView) findViewById(R.id.horizontalListView);
		// KittyCropPhoto's crop button stored this bitmap before this activity was started.
		image.setImageBitmap(resizeBitmap(KittyApplication.scaledBitmap, 700));
		 
		


		backButton.setOnClickListener(new ImageDisplayBackListener(this));
		nextButton.setOnClickListener(new ImageDisplaySaveListener(this));


		try {
			InputStream frameStream = getAssets().open("3DPhoto/my3d_1_1.png");
			// If the asset cannot be opened, background stays null and the layout gets no
			// background.
			background = new BitmapDrawable(BitmapFactory.decodeStream(frameStream));
			frameStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The frame is a square with the screen's width on each side, centred in its parent.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth);

		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		frame.setLayoutParams(lp);

		imageLayout.setBackground(background);

		adapter = new ImageGridAdapter(getApplicationContext(), new ArrayList<String>(
				Arrays.asList(assetNames)), "3DPhoto");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ImageDisplayItemClickListener(this));

		image.setOnTouchListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		ImageView view = (ImageView) v;
		// Masking drops the pointer index bits so second-finger down and up events match their
		// cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			savedMatrix.set(matrix);
			lastPoint.set(event.getX(), event.getY());
			mode = DRAG;
			pointerCoords = null;

			break;
		}

		case MotionEvent.ACTION_POINTER_DOWN: {
			initialDistance = getSpacing(event);
			// Below 10 pixels of spacing the mode stays DRAG, so the second finger neither scales
			// nor rotates the image.
			if (initialDistance > 10f) {
				savedMatrix.set(matrix);
				midPoint(midPoint, event);
				mode = ZOOM;
			}
			// pointerCoords acts only as a flag here: when it is non-null, rotation is enabled in
			// ACTION_MOVE, and ACTION_DOWN and both up events clear it.
			pointerCoords = new float[4];
			pointerCoords[0] = event.getX(0);
			pointerCoords[1] = event.getX(1);
			pointerCoords[2] = event.getY(0);
			pointerCoords[3] = event.getY(1);
			startAngle = getRotationAngle(event);
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: {
			// Lifting either finger ends the gesture, so the remaining finger does nothing until a
			// fresh ACTION_DOWN.
			mode = NONE;
			pointerCoords = null;

			break;

		}
		case MotionEvent.ACTION_MOVE: {
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				// The offset is measured from the ACTION_DOWN point: a press at (100, 100) moved
				// to (130, 90) translates the saved matrix by (30, -10).
				matrix.postTranslate(event.getX() - lastPoint.x, event.getY()
						- lastPoint.y);
			} else if (mode == ZOOM && event.getPointerCount() == 2) {

				float newDistance = getSpacing(event);
				matrix.set(savedMatrix);
				if (newDistance > 10f) {
					// Scale is relative to the spacing when the second finger went down, so 100
					// pixels growing to 150 gives 1.5, applied about the stored midpoint.
					float scale = (newDistance / initialDistance);
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}

				if (pointerCoords != null) {
					currentAngle = getRotationAngle(event);
					float rotation = currentAngle - startAngle;
					// Rotation pivots on the view's centre, not the finger midpoint, using integer
					// halves of the measured size.
					matrix.postRotate(rotation, view.getMeasuredWidth() / 2,
							view.getMeasuredHeight() / 2);

				}

			}
			break;

		}
		default:
			break;
		}

		// Applied after every event, including ones that changed nothing; the matrix affects
		// drawing only when the view's scale type is MATRIX.
		view.setImageMatrix(matrix);
		// Returning true consumes ACTION_DOWN, which keeps the later move and up events of the
		// gesture coming to this listener.
		return true;

	}

}
