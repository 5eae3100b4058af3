/*
 * Caches a gallery row's image view so recycled rows skip the lookup.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.widget.ImageView;

class GalleryItemHolder {

	public ImageView imageView;

	GalleryItemHolder() {
		super();
	}

}
