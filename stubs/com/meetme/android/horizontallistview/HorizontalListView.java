// Stand-in for the HorizontalListView library, which is not served here: a horizontal strip of
// adapter items with item clicks, which the framework's Gallery already is.
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Gallery snaps the selected item to the centre; the library's list scrolls freely.
 */
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
