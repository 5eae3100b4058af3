/*
 * WebView client for the privacy screen. It closes the activity's progress dialog once a page
 * finishes, and shows load errors as a short toast on the context passed in.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {
		final KittyPrivacyPolicyActivity activity;
		private final Activity context;
		
		PrivacyWebViewClient(KittyPrivacyPolicyActivity kittyPrivacyPolicyActivity,Activity activity){
			this.activity = kittyPrivacyPolicyActivity;
			this.context = activity;
		}
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			// pd must already be created before loading starts, or this dereference fails.
			activity.pd.dismiss();
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl)
		{
			// The error path does not dismiss the loading dialog.
			Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
		}

	}
