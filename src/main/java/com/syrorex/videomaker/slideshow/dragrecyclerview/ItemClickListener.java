/*
 * Callbacks for a row's long press and its action-icon taps.
 */
package com.syrorex.videomaker.slideshow.dragrecyclerview;

import android.view.View;

public interface ItemClickListener {
    void onItemLongClick(View view, int position);

    void onItemActionClick(View view, int position, int type);
}
