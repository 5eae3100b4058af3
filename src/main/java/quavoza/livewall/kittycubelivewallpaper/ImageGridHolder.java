/*
 * Caches one grid cell's image and selection-overlay views, stored as that cell's tag.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class ImageGridHolder {
	final ImageGridAdapter owner;
	ImageView image;
	RelativeLayout selectedOverlay;
	
	ImageGridHolder(ImageGridAdapter imageGridAdapter) {
		owner = imageGridAdapter;
	}
}
