/*
 * Drives ItemTouchHelper for a list whose rows can be dragged and swiped. Each step of a drag goes
 * to the listener's onItemMoved so the view can follow it. When the gesture ends, onItemMove is
 * sent once with the position the item started from and its last target, so the listener can
 * commit the move to its data. A swipe goes to onItemDismiss. fromPosition and toPosition carry a
 * drag's state from onMove to onSelectedChanged and are reset to -1 once the end is reported.
 */
package com.syrorex.videomaker.slideshow.dragrecyclerview;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class DragCallback extends ItemTouchHelper.Callback {

    /**
     * -1 means no drag is under way; it is set on a drag's first onMove and kept until the drag
     * ends, so it is the item's starting position.
     */
    private int fromPosition = -1;
    /**
     * Target of the latest onMove, or -1 if none has happened since the last reset.
     */
    private int toPosition = -1;

    private DragListener listener;
    private boolean swipeEnabled = true;
    private boolean longPressDragEnabled = true;

    /**
     * The listener is called with no null check in onMove, onSelectedChanged and onSwiped, so a
     * non-null one is required.
     */
    DragCallback(DragListener listener) {
        this.listener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;
        // With a grid the swipe flags are 0, so rows cannot be swiped there whatever swipeEnabled
        // says.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // drag up, down, left and right; no swipe
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            // drag up and down; swipe to start or end
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The move is refused when the two holders differ in view type.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {

            return false;
        }

        // After earlier steps the holder already sits at the previous target, so onItemMoved gets
        // one step at a time while fromPosition keeps the first. Example: dragging from 2 over 3
        // and then 4 gives onItemMoved(2,3), then onItemMoved(3,4), and at the end
        // onItemMove(2,4).
        final int initialFromPosition = viewHolder.getAdapterPosition();
        if (fromPosition == -1) {
            fromPosition = initialFromPosition;
        }

        toPosition = target.getAdapterPosition();

        listener.onItemMoved(initialFromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // the drag has ended
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Both must be set; a selection that ends without any onMove, or a swipe, leaves
            // toPosition at -1 and sends nothing.
            if (fromPosition != -1 && toPosition != -1) {
                listener.onItemMove(fromPosition, toPosition);

                // Reset so the next drag records its own starting position.
                fromPosition = -1;
                toPosition = -1;
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Passes the swiped holder's position; DragAdapter removes that index from all three of
        // its lists.
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Swipe drawing lowers the alpha in onChildDraw, so it is set back to full here once the
        // interaction is over.
        viewHolder.itemView.setAlpha(1.0f);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // fade the item out as it moves
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls in a straight line with distance: on a 400 px wide row, dX = -100 gives
            // 1 - 100/400 = 0.75, and at the full width it reaches 0.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            // Drags use the default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
