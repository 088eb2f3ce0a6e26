/*
 * Links an adapter to its drag list and sets the handle view id.
 */
package com.syrorex.videomaker.slideshow.dragrecyclerview;

public interface DragAdapterSetup {
    void attachRecyclerView(DragRecyclerView dragRecyclerView);

    void setHandleViewId(int handleViewId);
}
