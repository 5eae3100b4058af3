// Stand-in for the Google Mobile Ads interstitial, which is not served here. It is an ad service,
// not rebuilt: no ad ever loads, so nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Always false here, unlike the real ad once it has loaded.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
