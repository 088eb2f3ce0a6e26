/*
 * Lists the recorder folder's files, newest first, and keeps that list in step with changes. A
 * recording saved by RecordingService is inserted at the top, and a path passed to onFileDeleted
 * loses its row. Each row shows the name, the duration and the modified date, and a tap opens a
 * PlaybackDialog for that file. onFileDeleted posts its change to the main thread, while
 * onRecordingSaved changes the list on whichever thread calls it.
 */
package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;
import com.syrorex.videomaker.admusic.tstk.soundrecorder.RecordingService;

import java.io.File;
import java.util.ArrayList;

import app.content.FileContent;
import app.playback.PlaybackItem;
import app.progress.SettingsStore;
import app.progress.TimeFormatter;
import app.recorder.PlaybackDialog;
import utils.MediaInfo;

/**
 * The saved recordings: name, length and date of each file in the recorder's folder; a tap plays
 * the recording.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.RecordingHolder> {
    private final Context context;
    private final ArrayList<FileContent.FileItem> recordings;
    /**
     * Lets removals reported from other threads change the list and notify the RecyclerView on the
     * UI thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LinearLayoutManager layoutManager;

    public FileListAdapter(Context context, LinearLayoutManager layoutManager) {
        this.context = context;
        this.layoutManager = layoutManager;
        // The folder is read only once, here. After that, the list changes only through the two
        // callbacks.
        recordings = FileContent.listFolder(new SettingsStore(context).getRecordAudioPath());
        // Assigns a static field, so only the most recently constructed adapter receives save
        // events.
        RecordingService.onSavedListener = this::onRecordingSaved;
    }

    /** A recording just saved joins the list as its newest row, and the list scrolls to it. */
    private void onRecordingSaved(String path) {
        // Inserting at index 0 keeps the newest-first order that listFolder produced.
        recordings.add(0, new FileContent.FileItem(new File(path).getName(), path));
        notifyItemInserted(0);
        layoutManager.scrollToPosition(0);
    }

    /** A recording deleted outside the app leaves the list; called from the folder's observer. */
    public void onFileDeleted(String path) {
        main.post(() -> {
            for (int i = 0; i < recordings.size(); i++) {
                // Paths are compared exactly. The first match is removed and the loop stops, so a
                // path listed twice loses only one row. When nothing matches, nothing changes.
                if (recordings.get(i).path.equals(path)) {
                    recordings.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        });
    }

    @NonNull
    @Override
    public RecordingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordingHolder(LayoutInflater.from(context).inflate(R.layout.item_recording, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingHolder holder, int position) {
        FileContent.FileItem recording = recordings.get(position);
        holder.name.setText(recording.name);
        // The duration is read from the file on every bind, so scrolling back to a row reads the
        // file again.
        holder.length.setText(TimeFormatter.format(MediaInfo.durationMs(recording.path)));
        holder.date.setText(DateUtils.formatDateTime(context, new File(recording.path).lastModified(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        holder.itemView.setOnClickListener(view -> {
            PlaybackItem item = new PlaybackItem();
            item.setPath(recording.path);
            item.setName(recording.name);
            // The cast requires the adapter's context to be a FragmentActivity.
            new PlaybackDialog().newInstance(item).show(
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "dialog_playback");
        });
    }


    @Override
    public int getItemCount() {
        return recordings.size();
    }

    static final class RecordingHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView length;
        final TextView date;

        RecordingHolder(View view) {
            super(view);
            name = view.findViewById(R.id.file_name_text);
            length = view.findViewById(R.id.file_length_text);
            date = view.findViewById(R.id.file_date_added_text);
        }
    }
}
