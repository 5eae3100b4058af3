package quavoza.livewall.kittycubelivewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

class MainMenuPopupListener implements PopupMenu.OnMenuItemClickListener {
final KittyMainMenuActivity activity;
	
	MainMenuPopupListener(KittyMainMenuActivity kittyMainMenuActivity) {
		activity = kittyMainMenuActivity;
	}	

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId())
		{
		case R.id.rate:
			// Any exception from starting the market link is swallowed, for example when no app
			// handles that scheme. The item still counts as handled.
			try
			{
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + activity.getPackageName()));
				activity.startActivity(marketIntent);
			} catch (Exception e)
			{
			}
			return true;
		case R.id.privacy:
			Intent privacy = new Intent(activity.getApplicationContext(),
					KittyPrivacyPolicyActivity.class);
			activity.startActivity(privacy);
			return true;
		default:
			// Returning false lets other handlers process unknown items.
			return false;
		}
	}
}
