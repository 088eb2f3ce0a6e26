/*
 * Lists every PhotoFilter constant as a tappable text row and reports the tapped one to the
 * EditorListener. Rows are inflated from item_editor_option, whose root must be a TextView because
 * onCreateViewHolder casts it to one.
 */
package filters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * The row of photo filters, by name; a tap chooses the filter.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    private final EditorListener listener;

    public FilterAdapter(EditorListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor_option, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        // Each position maps to the filter at that index in the enum's declaration order.
        PhotoFilter filter = PhotoFilter.values()[position];
        // Underscores become spaces for display, so a name like AUTO_FIX reads "AUTO FIX".
        holder.label.setText(filter.name().replace('_', ' '));
        // The lambda captures this row's filter, so a recycled holder gets a new listener on each
        // bind.
        holder.label.setOnClickListener(view -> listener.onFilterSelected(filter));
    }

    @Override
    public int getItemCount() {
        // This count must match the indexing in onBindViewHolder, so positions run from 0 to
        // values().length - 1.
        return PhotoFilter.values().length;
    }

    static final class FilterHolder extends RecyclerView.ViewHolder {
        final TextView label;

        FilterHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
