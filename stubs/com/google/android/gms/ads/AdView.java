// Stand-in for the Google Mobile Ads banner view, which is not served here. It is an ad service,
// not rebuilt: the view stays empty and never fills an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the request: no ad loads and no AdListener is called.
	 */
	public void loadAd(AdRequest request) {
	}
}
