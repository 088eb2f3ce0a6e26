package com.syrorex.videomaker.slideshow.dragrecyclerview;

/**
 * DragListener listens to long press drag on recycler view.
 */
public interface DragListener {

    /**
     * Use this listener to provide dataset changes on drag end.(
     * i.e. the user has started dragging and has now dropped an the item at
     * new position).
     */
    void onItemMove(int fromPosition, int toPosition);
    /**
     * Use this method to get item dismiss event.
     *
     * @param position The position of item that has been swiped.
     */
    void onItemDismiss(int position);
    /**
     * Use this method to listener item drag events.
     *
     * @param fromPosition The start position of view being dragged.
     * @param toPosition   The end position of view being dragged.
     */
    void onItemMoved(int fromPosition, int toPosition);
}
