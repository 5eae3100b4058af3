/*
 * Reports whether the device has a usable network connection, through one shared instance created
 * when the class loads.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {

	static Context appContext;
	ConnectivityManager connectivityManager;
	/**
	 * Shared across callers: on an exception isNetworkAvailable returns this last stored result,
	 * which is false until a check succeeds.
	 */
	boolean connected = false;
	private static NetworkChecker instance = new NetworkChecker();

	public static NetworkChecker getInstance(Context context) {
		appContext = context;
		return instance;
	}

	public boolean isNetworkAvailable(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

			// True only when an active network exists and reports itself both available and
			// connected.
			connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
			return connected;

		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: "+ e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;
	}
}
