package quavoza.kitty.android.segmented;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests the banner and interstitial ads of the screens; the interstitial shows only once loaded.
 */
public class AdLoader {

	/**
	 * Only the latest interstitial is kept; each call to loadInterstitial replaces it, even if the
	 * old one was still loading.
	 */
	private static InterstitialAd interstitialAd;

	public static void loadBanner(AdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void loadInterstitial(Context context) {
		interstitialAd = new InterstitialAd(context);
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public static void showInterstitial() {
		// Null before loadInterstitial has run. If the ad has not loaded yet, the call shows
		// nothing and is not retried.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
