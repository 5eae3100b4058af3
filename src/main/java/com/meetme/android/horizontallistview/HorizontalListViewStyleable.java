package com.meetme.android.horizontallistview;

/**
 * Attribute index table for HorizontalListView: each constant is a position in the array below, so
 * an index and its slot must change together.
 */
public final class HorizontalListViewStyleable {
  /**
   * <p>This symbol is the offset where the {@link android.R.attr#fadingEdgeLength}
   * attribute's value can be found in the {@link #HorizontalListView} array.
   * @attr name android:fadingEdgeLength
   */
  public static final int HorizontalListView_android_fadingEdgeLength = 0;
  /**
   * <p>This symbol is the offset where the {@link android.R.attr#divider}
   * attribute's value can be found in the {@link #HorizontalListView} array.
   * @attr name android:divider
   */
  public static final int HorizontalListView_android_divider = 1;
  /**
   * <p>This symbol is the offset where the {@link android.R.attr#requiresFadingEdge}
   * attribute's value can be found in the {@link #HorizontalListView} array.
   * @attr name android:requiresFadingEdge
   */
  public static final int HorizontalListView_android_requiresFadingEdge = 2;
  /**
   * <p>This symbol is the offset where the dividerWidth
   * attribute's value can be found in the {@link #HorizontalListView} array.
   */
  public static final int HorizontalListView_dividerWidth = 3;
  /**
   * Attributes that can be used with a HorizontalListView.
   * <p>Includes the following attributes:</p>
   * <table class="jd-sumtable">
   * <tr><th colspan="2">Attributes</th></tr>
   * <tr><td><code>{@link #HorizontalListView_android_fadingEdgeLength com.meetme.android.horizontallistview:android_fadingEdgeLength}</code></td><td></td></tr>
   * <tr><td><code>{@link #HorizontalListView_android_divider com.meetme.android.horizontallistview:android_divider}</code></td><td></td></tr>
   * <tr><td><code>{@link #HorizontalListView_android_requiresFadingEdge com.meetme.android.horizontallistview:android_requiresFadingEdge}</code></td><td></td></tr>
   * <tr><td><code>{@link #HorizontalListView_dividerWidth com.meetme.android.horizontallistview:dividerWidth}</code></td><td></td></tr>
   * </table>
   * @see #HorizontalListView_android_fadingEdgeLength
   * @see #HorizontalListView_android_divider
   * @see #HorizontalListView_android_requiresFadingEdge
   * @see #HorizontalListView_dividerWidth
   */
  public static final int[] HorizontalListView = {
    0x010100e0, 0x01010129, 0x010103a5, 0x7f0100d0
  };
};
