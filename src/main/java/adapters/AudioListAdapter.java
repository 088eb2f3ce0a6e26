/*
 * Lists audio tracks with name, artist and a formatted duration. A tap hands the whole AudioModel
 * to a ResultListener. The list is the caller's own, so the caller's later edits show once the
 * caller notifies the adapter.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import java.util.List;

import app.listeners.ResultListener;
import app.progress.TimeFormatter;
import model.AudioModel;

/**
 * The music tracks to mix: name, artist and length; a tap hands the track to the result listener.
 */
public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.TrackHolder> {
    private final Context context;
    private final List<AudioModel> tracks;
    /**
     * Must be set before any row is tapped, because the click handlers call it without a check.
     */
    private ResultListener resultListener;

    public AudioListAdapter(Context context, List<AudioModel> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @NonNull
    @Override
    public TrackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrackHolder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrackHolder holder, int position) {
        AudioModel track = tracks.get(position);
        holder.name.setText(track.getName());
        holder.artist.setText(track.getArtist());
        // The display format of the duration is decided by TimeFormatter.format, not here.
        holder.duration.setText(TimeFormatter.format(track.getDuration()));
        // The listener receives the AudioModel captured at bind time, not a position, so it can
        // use the track without looking anything up in the list.
        holder.itemView.setOnClickListener(view -> resultListener.onResult(track));
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    static final class TrackHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView artist;
        final TextView duration;

        TrackHolder(View view) {
            super(view);
            name = view.findViewById(R.id.song_name);
            artist = view.findViewById(R.id.artist_name);
            duration = view.findViewById(R.id.txt_duration);
        }
    }
}
