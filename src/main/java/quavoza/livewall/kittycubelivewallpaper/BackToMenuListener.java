/*
 * Click handler that takes the user from the cube image screen back to the main menu by starting
 * the menu in a fresh task.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BackToMenuListener implements OnClickListener {
	final KittyCubeImageActivity activity;

	BackToMenuListener( KittyCubeImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		 Intent intent = new Intent(activity,KittyMainMenuActivity.class);
		   // Clears the current task first, so the menu becomes its only activity and back cannot
		   // return to the cube screen.
		   intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK
		                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
		                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		   activity.startActivity(intent);
	}
}
