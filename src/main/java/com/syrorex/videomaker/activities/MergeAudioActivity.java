/*
 * Lets the user build an ordered list of audio files, preview any one of them in a dialog player,
 * and join them all into one MP3 with FFmpeg's concat demuxer. Each pick from the system chooser
 * comes back through onActivityResult, is appended to selectedFiles and pushed to the nested
 * AudioAdapter. The adapter's rows report taps and removals through a static listener that
 * onCreate registers and onDestroy clears. OnMergeAudio writes a list file, runs FFmpeg
 * asynchronously and updates a progress dialog from statistics callbacks; on success it opens the
 * share screen with the output path.
 */
package com.syrorex.videomaker.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.snackbar.Snackbar;
import com.syrorex.videomaker.R;
import com.syrorex.videomaker.adutils.AppOpenManager;

import ads.AdManager;

import app.binding.MergeAudioBinding;

import app.listeners.ItemClickListener;

import utils.PathUtils;
import app.progress.ProgressDialogHolder;
import app.progress.SettingsStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import kotlin.UninitializedPropertyAccessException;

/**
 * Serves as the row listener for AudioAdapter and as the event listener of the preview player, so
 * playback errors in the dialog arrive at onPlayerError here.
 */
public final class MergeAudioActivity extends AppCompatActivity implements ItemClickListener, Player.EventListener {
    public MergeAudioBinding binding;
    /**
     * The same field is used when launching the chooser and when matching its result, so the
     * request and the check always agree.
     */
    private int requestCode;
    public String audioPath;
    public String outputPath;
    public AudioAdapter adapter;
    /**
     * Holds the selection in pick order, which is both the on-screen order and the order of the
     * merged audio; the adapter is given this same list object.
     */
    private ArrayList<File> selectedFiles = new ArrayList<>();

    public final void AddMusic(View view) {
        pickAudio();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onItemClick(int position) {
        // Holder so the dismiss listener can reach the player created after it is registered
        final SimpleExoPlayer[] exoPlayer = new SimpleExoPlayer[1];
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.player_layout, null, false);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Releasing the player on dismiss ties its lifetime to the dialog, so each preview frees
        // its player when closed.
        dialog.setOnDismissListener(dialogInterface -> {
            exoPlayer[0].stop();
            exoPlayer[0].release();
            dialogInterface.dismiss();
        });
        dialog.show();
        DefaultTrackSelector defaultTrackSelector = new DefaultTrackSelector();
        DefaultLoadControl defaultLoadControl = new DefaultLoadControl();
        exoPlayer[0] = ExoPlayerFactory.newSimpleInstance(
                this,
                new DefaultRenderersFactory(this),
                defaultTrackSelector,
                defaultLoadControl
        );
        SimpleExoPlayerView simpleExoPlayerView = view.findViewById(R.id.audioconvert_player_view);
        TextView title = view.findViewById(R.id.txt_title_dialog);
        // Shows the name up to its first dot: "my.song.mp3" splits into "my", "song" and "mp3", so
        // "my" is shown; a name with no dot is shown whole.
        title.setText(selectedFiles.get(position).getName().split(Pattern.quote("."), -1)[0]);
        simpleExoPlayerView.setUseController(true);
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setPlayer(exoPlayer[0]);
        exoPlayer[0].setPlayWhenReady(true);
        // Registering the activity routes this player's failures to onPlayerError.
        exoPlayer[0].addListener(this);
        // The absolute path is parsed as a scheme-less Uri, which DefaultDataSourceFactory reads
        // as a local file; the string argument is the user agent it would send for network loads.
        exoPlayer[0].prepare(
                new ExtractorMediaSource.Factory(
                        new DefaultDataSourceFactory(this, "Audiopicker")
                )
                        .createMediaSource(Uri.parse(selectedFiles.get(position).getAbsolutePath()))
        );
    }

    /**
     * Needs at least two selected files; with fewer it shows an alert and returns before
     * outputPath is set or FFmpeg runs.
     */
    public final void OnMergeAudio(View view) throws IOException {
        if (selectedFiles.size() < 2) {
            new AlertDialog.Builder(this)
                    .setTitle("Alert").setMessage("Select 2 or more Audios!!!")
                    .setPositiveButton("Okay",
                            (dialogInterface, which) -> dialogInterface.dismiss()).show();
            return;
        }
        // The storage path from SettingsStore serves twice: its last segment becomes the title
        // tag, and the path with ".mp3" appended becomes the output; a path ending in "/clip"
        // gives the title "clip" and the output ".../clip.mp3".
        String fileName = new File(new SettingsStore(this).getStoragePath()).getName();
        outputPath = new SettingsStore(this).getStoragePath() + ".mp3";
        // "-safe 0" lets the list hold absolute paths and "-c copy" copies the streams rather than
        // re-encoding them. writeConcatList runs while this array is built, so an IOException
        // leaves the method before the progress dialog or FFmpeg starts.
        String[] command = {
                "-f",
                "concat",
                "-safe",
                "0",
                "-i",
                writeConcatList(),
                "-c",
                "copy",
                "-metadata",
                "album=" + getString(R.string.app_name),
                "-metadata",
                "title=" + fileName,
                outputPath
        };
        ProgressDialogHolder.COMPANION.show(this, "Merging Audios!!!", "Progress");
        // Runs when FFmpeg finishes, and first detaches the statistics callback so that no further
        // progress updates arrive.
        FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            Config.enableStatisticsCallback(null);
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                Toast.makeText(MergeAudioActivity.this, "Done", Toast.LENGTH_SHORT).show();
                // The share screen is given the single output path and an item count of 1; then
                // the dialog is dismissed and this screen finishes.
                Intent intent = new Intent(MergeAudioActivity.this, AudioVideoShareActivity.class);
                intent.putExtra(AudioVideoShareActivity.Companion.getItemPath1Key(), outputPath);
                intent.putExtra(AudioVideoShareActivity.Companion.getTotalItemsKey(), 1);
                startActivity(intent);
                ProgressDialogHolder.COMPANION.dismissDialog();
                finish();
            } else {
                // Any other code shows the snackbar and closes the dialog. A cancelled run also
                // shows a toast first.
                if (returnCode == Config.RETURN_CODE_CANCEL) {
                    Toast.makeText(MergeAudioActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
                Snackbar.make(
                        MergeAudioActivity.this,
                        binding.cardLayout,
                        "Select a valid Format audio",
                        Snackbar.LENGTH_SHORT
                ).show();
                ProgressDialogHolder.COMPANION.dismissDialog();
            }
        });
        // Statistics are reset and the callback attached after the async start; each update is
        // posted to the UI thread because it changes the dialog's message.
        Config.resetStatistics();
        Config.enableStatisticsCallback(statistics ->
                runOnUiThread(() ->
                        ProgressDialogHolder.COMPANION.setMessage("Progress..." + ProgressDialogHolder.COMPANION.calculatePercent(
                                statistics.getTime(), 10f
                        ) + "%")));
    }

    // Writes the list file read by ffmpeg's concat demuxer
    private String writeConcatList() throws IOException {
        // Builds one line per file in selection order, e.g. "file '/sdcard/a.mp3'", with each
        // quote in a path written as the demuxer reads it.
        String list = "";
        for (File file : selectedFiles) {
            // Replacing ' with '\'' closes the quote, adds an escaped quote and reopens it, so
            // "/x/it's.mp3" becomes file '/x/it'\''s.mp3'.
            list += "file '" + file.getAbsolutePath().replace("'", "'\\''") + "'\n";
        }
        // Each merge reuses one fixed list file in the app's private files directory and replaces
        // any earlier copy.
        File fileToWrite = new File(getFilesDir(), "temp_audio.txt");
        if (fileToWrite.exists()) {
            fileToWrite.delete();
        }
        FileWriter fileWriter = new FileWriter(fileToWrite);
        fileWriter.append(list);
        fileWriter.flush();
        fileWriter.close();
        // The returned path is the value OnMergeAudio passes to -i.
        return fileToWrite.getAbsolutePath();
    }

    private void pickAudio() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Audio"), requestCode);
        AppOpenManager.Companion.setPickFromIntent(this, true);
    }

    /**
     * These getters throw UninitializedPropertyAccessException while their field is null, e.g.
     * getOutputPath before any merge has started.
     */
    public final AudioAdapter getAdapter() {
        if (adapter == null) {
            throw new UninitializedPropertyAccessException("adapter");
        }
        return adapter;
    }

    public final String getAudioPath() {
        if (audioPath == null) {
            throw new UninitializedPropertyAccessException("audioPath");
        }
        return audioPath;
    }

    public final MergeAudioBinding getBinding() {
        if (binding == null) {
            throw new UninitializedPropertyAccessException("binding");
        }
        return binding;
    }

    public final String getOutputPath() {
        if (outputPath == null) {
            throw new UninitializedPropertyAccessException("outputPath");
        }
        return outputPath;
    }

    public final void setAdapter(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public final void setBinding(MergeAudioBinding binding) {
        this.binding = binding;
    }

    public final void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        if (request == requestCode && RESULT_OK == resultCode) {
            // Resolves the chosen content Uri to a file path, so it can be wrapped in a File for
            // both preview and the concat list.
            audioPath = String.valueOf(PathUtils.getPath(this, data.getData()));
            selectedFiles.add(new File(audioPath));
            // Passing the same list again and notifying redraws every row, so the new pick shows
            // at the end.
            adapter.updateFiles(selectedFiles);
        }
    }

    /**
     * Called for failures of the preview dialog's player, because onItemClick registers this
     * activity as its listener.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Snackbar.make(
                this,
                binding.contentLayout,
                "Select Supportable format!!!",
                Snackbar.LENGTH_SHORT
        ).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MergeAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Merge Audio");
        // The adapter is given the empty selection before it is attached, because getItemCount
        // reads files and throws while they are null.
        adapter = new AudioAdapter(this);
        // Fills the adapter's static listener slot, which is shared by every AudioAdapter
        // instance.
        adapter.setOnItemClickListener(this);
        adapter.updateFiles(selectedFiles);
        binding.musicRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.musicRecycler.setAdapter(adapter);
        AdManager.Companion.obtain(this).loadBanner(this, binding.adContainer);
        AdManager.Companion.obtain(this).showInterstitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared listener lets go of this screen, unless a newer one has taken its place.
        if (AudioAdapter.onItemClickListener == this) {
            AudioAdapter.Companion.setOnItemClickListener(null);
        }
    }

    @Override
    public void onItemRemove(int position) {
        // The position is the tapped row's adapter position; later items shift down one place and
        // the full refresh renumbers the rows.
        selectedFiles.remove(position);
        adapter.updateFiles(selectedFiles);
    }

    /**
     * Shows the selected files by name. Taps and remove clicks go through the static listener
     * rather than one held by each instance, so they reach whichever activity registered it last.
     */
    public static final class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {
        public static ItemClickListener onItemClickListener;
        public static final Companion Companion = new Companion();
        public ArrayList<File> files;

        public AudioAdapter(Context context) {
            super();
        }

        public final ArrayList<File> getFiles() {
            if (files == null) {
                throw new UninitializedPropertyAccessException("files");
            }
            return files;
        }

        @Override
        public void onBindViewHolder(AudioViewHolder viewHolder, int position) {
            // Uses the same first-dot trimming as the preview title.
            viewHolder.getSongName().setText(getFiles().get(position).getName().split(Pattern.quote("."), -1)[0]);
        }

        @Override
        public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_merge_audio_layout, parent, false);
            return new AudioViewHolder(view);
        }

        public final void setFiles(ArrayList<File> files) {
            this.files = files;
        }

        /**
         * Keeps a reference to the caller's list, not a copy, then redraws all rows.
         */
        public final void updateFiles(ArrayList<File> files) {
            setFiles(files);
            notifyDataSetChanged();
        }

        public final void setOnItemClickListener(ItemClickListener listener) {
            Companion.setOnItemClickListener(listener);
        }

        @Override
        public int getItemCount() {
            return getFiles().size();
        }

        public static final class Companion {
            private Companion() {
            }

            /**
             * Throws while no listener is registered, e.g. after onDestroy has cleared it.
             */
            public final ItemClickListener getOnItemClickListener() {
                if (AudioAdapter.onItemClickListener == null) {
                    throw new UninitializedPropertyAccessException("onItemClickListener");
                }
                return AudioAdapter.onItemClickListener;
            }

            public final void setOnItemClickListener(ItemClickListener onItemClickListener) {
                AudioAdapter.onItemClickListener = onItemClickListener;
            }
        }

        public static final class AudioViewHolder extends RecyclerView.ViewHolder {
            private TextView songName;
            private ImageView removeButton;

            public AudioViewHolder(View itemView) {
                super(itemView);
                songName = itemView.findViewById(R.id.txt_song_name);
                TextView artist = itemView.findViewById(R.id.txt_song_artist);
                ImageView icon = itemView.findViewById(R.id.icon);
                removeButton = itemView.findViewById(R.id.btn_remove_audio);
                ImageView shuffleButton = itemView.findViewById(R.id.btn_shuffle_audio);
                // The listener and position are read at click time, so the current registration is
                // used and earlier removals are taken into account.
                itemView.setOnClickListener(v ->
                        AudioAdapter.Companion.getOnItemClickListener().onItemClick(getAdapterPosition()));
                removeButton.setOnClickListener(v ->
                        AudioAdapter.Companion.getOnItemClickListener().onItemRemove(
                                getAdapterPosition()
                        ));
            }

            public final TextView getSongName() {
                return songName;
            }
        }
    }
}
