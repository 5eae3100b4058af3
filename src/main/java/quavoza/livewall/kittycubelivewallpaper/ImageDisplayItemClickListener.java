/*
 * Handles a tap in the image display grid by changing the layout's background. It also records the
 * position in Selection.selectedImage and refreshes the adapter so the overlay follows the tap.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

import quavoza.kitty.storage.KittyApplication;

class ImageDisplayItemClickListener implements AdapterView.OnItemClickListener{
final KittyImageDisplayActivity activity;
	
	ImageDisplayItemClickListener(KittyImageDisplayActivity kittyImageDisplayActivity) {
		activity = kittyImageDisplayActivity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		try
		{
			// Position 0 shows the shared KittyApplication.scaledBitmap instead of an asset. Every
			// other position decodes a file from the 3DPhoto assets folder.
			if (position == 0)
			{
				activity.imageLayout.setBackground(new BitmapDrawable(
						KittyApplication.scaledBitmap));
			} else
			{
				
				// assetNames is indexed by grid position, so it must line up with the adapter's
				// items.
				InputStream frameStream = activity.getAssets().open("3DPhoto/" + activity.assetNames[position]);
				activity.background = new BitmapDrawable(BitmapFactory.decodeStream(frameStream));
				frameStream.close();
						activity.imageLayout
								.setBackground(activity.background);
			}
			Selection.selectedImage = position;
			activity.adapter.notifyDataSetChanged();
		} catch (IOException ie)
		{
			// If opening the asset fails, the selection and the overlay stay as they were.
			ie.printStackTrace();
		}

	}
}
