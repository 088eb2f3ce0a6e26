/*
 * Shows one text row per editor tool and hands the tapped tool to the listener given at
 * construction. A row's position is the index into both the label table and ToolType.values(), so
 * the two must keep the same order.
 */
package tools;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

/**
 * The row of editor tools; a tap selects the tool.
 */
public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ToolHolder> {
    /**
     * Kept in the order of the ToolType constants: position 2 shows the eraser label, and a tap
     * there reports ToolType.ERASER.
     */
    private static final int[] LABELS = {R.string.tool_brush, R.string.tool_text, R.string.tool_eraser,
            R.string.tool_filter, R.string.tool_emoji, R.string.tool_sticker};
    private final OnToolSelectedListener listener;

    public ToolsAdapter(OnToolSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ToolHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cast requires the item layout's root view to be a TextView.
        return new ToolHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolHolder holder, int position) {
        holder.label.setText(LABELS[position]);
        // A new click listener is set on every bind, so a recycled row reports the tool of the
        // position it was last bound to.
        holder.label.setOnClickListener(view -> listener.onToolSelected(ToolType.values()[position]));
    }

    @Override
    public int getItemCount() {
        // The label table sets the row count; a ToolType constant past its end gets no row.
        return LABELS.length;
    }

    static final class ToolHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ToolHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    public interface OnToolSelectedListener {
        void onToolSelected(ToolType toolType);
    }
}
