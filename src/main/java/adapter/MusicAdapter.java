/*
 * Shows audio items as rows with a title and play and stop controls, and forwards each tap to one
 * listener as a position. The adapter keeps the caller's list rather than a copy, so the caller's
 * later changes appear once the caller notifies the adapter.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import java.util.ArrayList;

import music.AudioItem;

/**
 * The slideshow's music list: each track with play and stop buttons; tapping the row selects it.
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.TrackHolder> {
    private final ArrayList<AudioItem> tracks;
    /**
     * Set through setOnItemClickListener. It must be set before any row is tapped, because the
     * click handlers call it without a null check.
     */
    private OnItemClickListener listener;

    public MusicAdapter(ArrayList<AudioItem> tracks) {
        this.tracks = tracks;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TrackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrackHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrackHolder holder, int position) {
        AudioItem track = tracks.get(position);
        holder.title.setText(track.getTitle());
        // The position is read when the tap happens, not captured at bind time, so a row that has
        // moved since binding reports where it is now.
        holder.itemView.setOnClickListener(view -> listener.onItemViewClicked(holder.getAdapterPosition()));
        holder.play.setOnClickListener(view -> listener.onItemViewClickedPlay(holder.getAdapterPosition()));
        // The stop control reports through onItemViewClickedPause.
        holder.stop.setOnClickListener(view -> listener.onItemViewClickedPause(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    static final class TrackHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final View play;
        final View stop;

        TrackHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_music_title);
            play = view.findViewById(R.id.iv_play);
            stop = view.findViewById(R.id.iv_stop);
        }
    }

    public interface OnItemClickListener {
        void onItemViewClicked(int position);

        void onItemViewClickedPlay(int position);

        void onItemViewClickedPause(int position);
    }
}
