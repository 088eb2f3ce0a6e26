package com.syrorex.videomaker.slideshow.dragrecyclerview;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f_2;

/**
 * Tracks one drag gesture. fromPosition keeps the first source position and toPosition the latest
 * target. Both go back to -1 once the drag is reported at idle.
 */
public class DragCallback extends f_2.f_3 {

    private int fromPosition = -1;
    private int toPosition = -1;

    private DragListener listener;
    private boolean swipeEnabled = true;
    private boolean longPressDragEnabled = true;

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
    public boolean q() {
        return longPressDragEnabled;
    }

    @Override
    public boolean r() {
        return swipeEnabled;
    }


    @Override
    public int k(RecyclerView recyclerView, RecyclerView.e0_2 viewHolder) {
        final int dragFlags;
        final int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // drag up, down, left and right; no swipe
            dragFlags = 15;
            swipeFlags = 0;
        } else {
            // drag up and down; swipe to start or end
            dragFlags = 3;
            swipeFlags = 48;
        }
        return f_2.f_3.t(dragFlags, swipeFlags);
    }

    @Override
    public boolean y(RecyclerView recyclerView, RecyclerView.e0_2 viewHolder, RecyclerView.e0_2 target) {
        // The move is refused when the two holders differ in v().
        if (viewHolder.v() != target.v()) {

            return false;
        }

        final int initialFromPosition = viewHolder.s();
        // Only the first step of a drag sets fromPosition. After steps 0 to 1 and then 1 to 2, the
        // report at idle is 0 to 2.
        if (fromPosition == -1) {
            fromPosition = initialFromPosition;
        }

        toPosition = target.s();

        // Each step is reported from the holder's current position, not from the drag origin.
        listener.onItemMoved(initialFromPosition, toPosition);
        return true;
    }

    @Override
    public void A(RecyclerView.e0_2 viewHolder, int actionState) {
        super.A(viewHolder, actionState);
        // idle: the drag has ended
        if (actionState == 0) {
            // A drag that never reached a target leaves toPosition at -1, so nothing is reported.
            if (fromPosition != -1 && toPosition != -1) {
                listener.onItemMove(fromPosition, toPosition);

                fromPosition = -1;
                toPosition = -1;
            }
        }
    }

    @Override
    public void B(RecyclerView.e0_2 viewHolder, int direction) {
        listener.onItemDismiss(viewHolder.s());
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.e0_2 viewHolder) {
        super.c(recyclerView, viewHolder);
        // Restores the opacity lowered by the swipe fade below, so a reused holder is not left
        // faded.
        viewHolder.f.setAlpha(1.0f);
    }

    @Override
    public void u(Canvas c, RecyclerView recyclerView, RecyclerView.e0_2 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // swipe: fade the item out as it moves
        if (actionState == 1) {
            // Opacity falls linearly with distance. A 100 px swipe on a 400 px wide row gives
            // 0.75, and a swipe as wide as the row gives 0.
            float alpha = 1.0f - Math.abs(dX) / viewHolder.f.getWidth();
            viewHolder.f.setAlpha(alpha);
            viewHolder.f.setTranslationX(dX);
        } else {
            super.u(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
