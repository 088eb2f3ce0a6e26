/*
 * Shows audio files as rows of a RecyclerView. Each row is inflated from one layout and filled, by
 * its position, with a file's title, album name and duration. A tapped row hands that file to the
 * listener passed to the constructor. The adapter keeps the caller's list itself, so later changes
 * to it show only after the adapter is notified.
 */
package app.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import java.util.ArrayList;

public final class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {

    private final Context context;
    private final ArrayList<AudioFile> audioFiles;
    private final OnMusicClickListener musicClickListener;

    public MusicAdapter(Context context, ArrayList<AudioFile> audioFiles, OnMusicClickListener musicClickListener) {
        this.context = context;
        this.audioFiles = audioFiles;
        this.musicClickListener = musicClickListener;
    }

    public final OnMusicClickListener getListener(){
        return musicClickListener;
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        // Position is in range because getItemCount reports the size of this same list.
        holder.bind(this.audioFiles.get(position));
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to parent here, since RecyclerView adds the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_music, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.audioFiles.size();
    }

    public interface OnMusicClickListener {
        void onMusicClicked(AudioFile audioFile);
    }


    public final class MusicViewHolder extends RecyclerView.ViewHolder {
        private final TextView songNameView;
        private final TextView artistNameView;
        private final TextView durationView;

        public MusicViewHolder(View view) {
            super(view);

            this.songNameView = view.findViewById(R.id.song_name);
            this.artistNameView = view.findViewById(R.id.artist_name);
            this.durationView = view.findViewById(R.id.txt_duration);
        }

        private static final void onItemClick(MusicAdapter musicAdapter, AudioFile audioFile, View view) {
            OnMusicClickListener listener = musicAdapter.getListener();
            listener.onMusicClicked(audioFile);
        }

        public final void bind(AudioFile audioFile){
            this.songNameView.setText(audioFile.getTitle());
            // The album name fills the view named for the artist.
            this.artistNameView.setText(audioFile.getAlbumName());
            this.durationView.setText(audioFile.getDuration());

            // The listener is set on every bind, so a recycled row reports the file it now shows
            // rather than the one it showed before.
            this.itemView.setOnClickListener(view -> onItemClick(MusicAdapter.this, audioFile, view));
        }
    }
}
