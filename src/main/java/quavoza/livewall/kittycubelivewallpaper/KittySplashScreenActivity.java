/*
 * Splash screen that makes sure storage read and write permissions are granted, then posts a
 * SplashStartRunnable to run after 2000 ms. When permission is missing on Android 6 or later, it
 * asks for both and lets onRequestPermissionsResult start the delay, or finishes if either is
 * refused. Pressing back cancels a pending start.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import quavoza.kitty.storage.AppDirectory;

public class KittySplashScreenActivity extends Activity {
	
    Context context;
    Handler handler;
    Runnable delayedStart;
    
    public void startAfterDelay(){
    	handler.postDelayed(delayedStart, 2000);
    }
    
    /**
     * Below Android 6 this returns true without asking; on 6 and later it returns false after
     * issuing the request under code 201.
     */
    boolean checkStoragePermissions() {
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean permissionState = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    201
            );
            permissionState = false;
        }
        return permissionState;
    }
	
	@Override
	public void onBackPressed() {
		try{
			// Removing the posted runnable keeps it from firing after the splash has finished.
			handler.removeCallbacks(delayedStart);
		}catch(Exception e){
			
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kittysplash_act);

		// AppDirectory is constructed with the application context before anything else, and the
		// instance is not kept.
		new AppDirectory(getApplicationContext());
		context = this;
		handler = new Handler();
		delayedStart = new SplashStartRunnable(this);

		if (checkStoragePermissions()) {
			startAfterDelay();
		}
	}
	
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 201:
				// Indices 0 and 1 follow the request order in checkStoragePermissions: write, then
				// read.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					startAfterDelay();
					
				} else {
					Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	
}
