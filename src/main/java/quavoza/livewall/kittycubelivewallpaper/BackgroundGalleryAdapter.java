/*
 * Feeds the background picker's list with one image row per drawable id in the activity's
 * backgroundIds array. It reuses inflated rows through a GalleryItemHolder kept in the view tag,
 * and marks the row whose index equals the activity's selectedPosition.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class BackgroundGalleryAdapter extends BaseAdapter {
	
	final KittyBackGroundActivity activity;
	
	
	public BackgroundGalleryAdapter(KittyBackGroundActivity  kittybackgroundactivity, Context context) {
		activity=kittybackgroundactivity;
	
	}
	
	@Override
	public int getCount() {
		return activity.backgroundIds.length;
	}

	@Override
	public Object getItem(int i) {
		return activity.backgroundIds[i];
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int i, View view, ViewGroup viewgroup) {
		GalleryItemHolder holder;
		
		// A null view means there is no row to recycle, so one is inflated and its image view is
		// cached in the tag.
		if (view == null) {
			holder = new GalleryItemHolder();
			view = activity.getLayoutInflater().inflate(R.layout.gallery_item, null);
			holder.imageView = (ImageView) view .findViewById(R.id.imgGalleryItem);
			view.setTag(holder);
		} else {
			holder = (GalleryItemHolder) view.getTag();
		}
		holder.imageView.setImageResource(activity.backgroundIds[i]);
		if (activity.selectedPosition == i) {
			holder.imageView.setBackgroundColor(activity.getResources().getColor(R.color.AliceBlue));
		} else {
			holder.imageView .setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}
	


}
