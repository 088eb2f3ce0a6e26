package com.syrorex.videomaker.slideshow.dragrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

/**
 * A RecyclerView whose rows can be dragged to a new place, by their handle (R.id.ivHandle) or by a
 * long press, and swiped away; changes go to its DragAdapter.
 */
public class DragRecyclerView extends RecyclerView {
    private DragCallback touchHelperCallback;
    private ItemTouchHelper itemTouchHelper;

    public DragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        DragAdapter dragAdapter = (DragAdapter) adapter;
        touchHelperCallback = new DragCallback(dragAdapter);
        itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
        itemTouchHelper.attachToRecyclerView(this);
        dragAdapter.attachRecyclerView(this);
        dragAdapter.setHandleViewId(R.id.ivHandle);
    }

    public DragCallback getTouchHelperCallback() {
        return touchHelperCallback;
    }

    public ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }
}
