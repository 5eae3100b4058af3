/*
 * Caches the image and selection-overlay views of one grid cell, stored as the cell's tag.
 */
package quavoza.livewall.kittycubelivewallpaper;

import android.widget.ImageView;
import android.widget.RelativeLayout;

class CubeGridHolder {
	final CubeGridAdapter owner;
	ImageView image;
	RelativeLayout selectedOverlay;

	CubeGridHolder(CubeGridAdapter cubeGridAdapter) {
		owner = cubeGridAdapter;
	}
}
