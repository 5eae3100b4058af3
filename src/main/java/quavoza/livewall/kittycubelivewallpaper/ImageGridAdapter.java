/*
 * Feeds a grid with thumbnails of asset images named by items under one assets folder, loaded
 * through the shared Universal Image Loader. The constructor configures that loader, and getView
 * inflates or reuses a cell. It shows the selection overlay only where the position equals
 * Selection.selectedImage, then has the loader fill the image. ImageDisplayItemClickListener
 * updates that index and calls notifyDataSetChanged to move the overlay.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter
{

	Context context;

	ArrayList<String> items;

	String folder;

	LayoutInflater inflater;

	/**
	 * The list is kept by reference. initImageLoader runs before the inflater is fetched.
	 */
	public ImageGridAdapter(Context context, ArrayList<String> items,
			String folder)
	{
		super();
		this.context = context;
		this.items = items;
		this.folder = folder;
		initImageLoader(context);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Static, so it needs no adapter instance. The loader's default display options are set to
	 * null, so displayImage below uses no explicit options.
	 */
	public static void initImageLoader(Context context)
	{

		// Display options (stub, empty and failure icons, RGB_565, stretched
		// scaling); the built result is not kept
		new DisplayImageOptions.Builder()

		.cacheInMemory(true)

		.cacheOnDisk(true)

		.showImageOnLoading(android.R.drawable.stat_sys_download)

		.showImageForEmptyUri(android.R.drawable.ic_dialog_alert)

		.showImageOnFail(android.R.drawable.stat_notify_error)

		.considerExifParams(true)

		.bitmapConfig(Bitmap.Config.RGB_565)

		.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)

		.build();

		// Configures the shared image loader with LIFO task order
		ImageLoader.getInstance().init(new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
				context)

		.threadPriority(3)

		.denyCacheImageMultipleSizesInMemory()

		.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())

		.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)

		.defaultDisplayImageOptions(null)

		.build());
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Only a freshly inflated view fills holder. Later code reads the holder through getTag so
		// recycled cells work too.
		ImageGridHolder holder = null;
		
		if (convertView == null)
		{
			holder = new ImageGridHolder(this);
			convertView = inflater.inflate(R.layout.gridlistitem, null);
			holder.image = (ImageView) convertView.findViewById(R.id.grid_item);
			holder.selectedOverlay = (RelativeLayout) convertView
					.findViewById(R.id.selected);
			convertView.setTag(holder);
		}
		
		// The overlay is reset on each call because a recycled cell may carry another position's
		// state. Selection.selectedImage starts at 1, so the second cell is marked at first.
		if (Selection.selectedImage == position)
		{
			((ImageGridHolder) convertView.getTag()).selectedOverlay
					.setVisibility(View.VISIBLE);
		} else
		{
			((ImageGridHolder) convertView.getTag()).selectedOverlay
					.setVisibility(View.GONE);
		}
		
		ImageLoader.getInstance().displayImage(
				"assets://" + folder + "/" + items.get(position),
				((ImageGridHolder) convertView.getTag()).image);

		return convertView;
	}

}
