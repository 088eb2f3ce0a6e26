/*
 * Row holder for the drag list. It finds the drag handle by a shared id and sends taps on the
 * delete and edit icons, plus long presses, to one shared listener. Delete is passed as type 1 and
 * edit as type 2.
 */
package com.syrorex.videomaker.slideshow.dragrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

public class DragViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Static and read in the constructor, so setHandleViewId must run before holders are created;
     * holders made earlier keep the handle they found.
     */
    public static int handleViewId;

    /**
     * Static, so setting it through any adapter replaces it for every holder; while it is null,
     * clicks do nothing.
     */
    public static ItemClickListener itemClickListener = null;


    private View handleView;

    public DragViewHolder(View itemView) {
        super(itemView);
        handleView = itemView.findViewById(handleViewId);
        itemView.findViewById(R.id.ivDelete).setOnClickListener(this);
        itemView.findViewById(R.id.ivEdit).setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public View getHandleView() {
        return handleView;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tapped view is matched by reference against a fresh lookup of each icon.
            if (v == itemView.findViewById(R.id.ivDelete)) {
                itemClickListener.onItemActionClick(v, getAdapterPosition(), 1);
            } else if (v == itemView.findViewById(R.id.ivEdit)) {
                itemClickListener.onItemActionClick(v, getAdapterPosition(), 2);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemLongClick(v, getAdapterPosition());
        }
        // Returns true even with no listener, so the long click is always consumed.
        return true;
    }
}
