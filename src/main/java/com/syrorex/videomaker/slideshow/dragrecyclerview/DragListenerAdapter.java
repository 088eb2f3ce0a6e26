/*
 * Empty DragListener, so a caller can override only the events it needs.
 */
package com.syrorex.videomaker.slideshow.dragrecyclerview;

public class DragListenerAdapter implements DragListener {

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
    }
}
