/*
 * Shows the privacy policy in a WebView with JavaScript turned on. It loads the online page when
 * NetworkChecker reports a connection and the bundled asset page otherwise, showing a cancelable
 * wait dialog before either load.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

public class KittyPrivacyPolicyActivity extends Activity {
	WebView webView;
	ImageView backButton;
	ProgressDialog pd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kittyactivity_privacy_policy);
		
		pd= new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		pd.setMessage("Please wait...");
		// Back or a touch outside dismisses the dialog, so the user can close it while a page
		// loads.
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(true);
		
		backButton = (ImageView) findViewById(R.id.fback);
		webView = (WebView) findViewById(R.id.webView1);
		
		backButton.setOnClickListener(new PrivacyBackListener(this));
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PrivacyWebViewClient(KittyPrivacyPolicyActivity.this, this));
		
		
		if(NetworkChecker.getInstance(getApplicationContext()).isNetworkAvailable(getApplicationContext())){
			pd.show();
			try{
			webView.loadUrl("http://policy.example/privacy_policy.html");
		}catch(Exception e){
			// The dialog is closed here only if loadUrl itself throws; otherwise this method
			// leaves it showing.
			pd.dismiss();
		}
		}else{
          
			pd.show();
			try{
			webView.loadUrl("file:///android_asset/Privacypolicy.html");
		}catch(Exception e){
			pd.dismiss();
		}

			Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
		}

	}
}
