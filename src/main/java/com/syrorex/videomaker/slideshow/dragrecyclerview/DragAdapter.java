package com.syrorex.videomaker.slideshow.dragrecyclerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.MyApplication;

import java.util.ArrayList;

import model.ImageItem;

/**
 * Rows come from three lists held by the application object. They are kept index-aligned, so every
 * move and removal is applied to all three at the same position before the listener hears of it.
 */
public abstract class DragAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        DragAdapterSetup, DragListener {

    private DragListener listener;
    private DragRecyclerView recyclerView;

    private boolean dragEnabled = true;

    final private Context context;

    public DragAdapter(Context context) {
        this.context = context;
    }

    private MyApplication app = MyApplication.getInstance();

    public Context getContext() {
        return context;
    }

    /**
     * Get the items shown by the adapter
     */
    public ArrayList<ImageItem> getPrimaryItems() {
        return app.getPrimaryItems();
    }

    public ArrayList<ImageItem> getSecondaryItems() {
        return app.getSecondaryItems();
    }

    public ArrayList<ImageItem> getTertiaryItems() {
        return app.getTertiaryItems();
    }

    /**
     * Set if item can be dragged or not
     */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        // This and setLongPressDragEnabled need attachRecyclerView to have run first, because
        // recyclerView is null until then.
        recyclerView.getTouchHelperCallback().setSwipeEnabled(enabled);
    }

    /**
     * Set a listener for item click
     */
    public void setItemClickListener(ItemClickListener listener) {
        // The click listener and handle id are static on DragViewHolder, so they are shared by
        // every adapter using it.
        DragViewHolder.itemClickListener = listener;
    }

    /**
     * Add a drag listener for listen drag events
     */
    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }

    /**
     * Enable or disable LongPress drag for items. When drag is disabled views can be dragged by default handle(if exists).
     */
    public void setLongPressDragEnabled(boolean enabled) {
        recyclerView.getTouchHelperCallback().setLongPressDragEnabled(enabled);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        ArrayList<ImageItem> primaryItems = getPrimaryItems();
        ArrayList<ImageItem> secondaryItems = getSecondaryItems();
        ArrayList<ImageItem> tertiaryItems = getTertiaryItems();
        // This runs once at drag end with the first and final positions. For example, moving 0 to
        // 2 removes index 0 and then inserts at 2, so the item ends up last in a three-item list.
        // Every list must hold more than max(from, to) items or this throws.
        primaryItems.add(toPosition, primaryItems.remove(fromPosition));
        secondaryItems.add(toPosition, secondaryItems.remove(fromPosition));
        tertiaryItems.add(toPosition, tertiaryItems.remove(fromPosition));
        if (listener != null) {
            listener.onItemMove(fromPosition, toPosition);
        }
    }

    @Override
    public void attachRecyclerView(DragRecyclerView dragRecyclerView) {
        recyclerView = dragRecyclerView;
    }

    @Override
    public void onItemDismiss(int position) {
        // The same index is removed from all three lists, so getItemCount(), which is the primary
        // list's size, drops in step.
        app.getPrimaryItems().remove(position);
        app.getSecondaryItems().remove(position);
        app.getTertiaryItems().remove(position);
        notifyItemRemoved(position);
        if (listener != null) {
            listener.onItemDismiss(position);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (listener != null) {
            listener.onItemMoved(fromPosition, toPosition);
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void setHandleViewId(int handleViewId) {
        DragViewHolder.handleViewId = handleViewId;
    }

    @Override
    public int getItemCount() {
        return app.getPrimaryItems().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DragViewHolder holder = (DragViewHolder) viewHolder;
        View handleView = holder.getHandleView();
        // A handle listener is only ever set, never cleared; it checks the flag at each touch, so
        // a holder bound before drag was disabled no longer drags.
        if (handleView != null && dragEnabled) {
            handleView.setOnTouchListener((v, event) -> startDragOnTouch(holder, v, event));
        }
    }

    private boolean startDragOnTouch(DragViewHolder holder, View v, MotionEvent event) {
        // Only ACTION_DOWN triggers the helper call. Returning false leaves the touch unconsumed.
        if (dragEnabled && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            recyclerView.getItemTouchHelper().startDrag(holder);
        }
        return false;
    }


}
