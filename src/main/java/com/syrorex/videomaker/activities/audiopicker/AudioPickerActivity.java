/*
 * Shows the device's MP3 files in a list and passes the chosen song on in one of two ways,
 * depending on getCallingActivity. When started for a result, it returns the choice to the caller
 * and finishes. When started plainly, it opens SelectSectionActivity with the song's name, path
 * and duration. onCreate builds the list through loadMp3Files only if storage read permission is
 * already granted, then attaches MusicAdapter through setupRecyclerView. A system chooser offers
 * songs from other apps under request code 123, and onActivityResult routes its result the same
 * two ways.
 */
package com.syrorex.videomaker.activities.audiopicker;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;
import app.binding.AudioPickerActivityBinding;
import app.music.AudioFile;
import app.music.MusicAdapter;
import com.syrorex.videomaker.R;
import com.syrorex.videomaker.activities.audiopicker.mymp3cutter.SelectSectionActivity;
import utils.MediaInfo;
import utils.PathUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Lists MP3 files from the device's shared audio collection and returns the chosen one to the
 * caller in a "path" extra with RESULT_OK; OnNone returns RESULT_CANCELED with no path.
 */
public final class AudioPickerActivity extends AppCompatActivity {
    /**
     * Set once in onCreate from the inflated layout; every view access goes through getBinding, so
     * nothing may touch it before onCreate runs.
     */
    public AudioPickerActivityBinding binding;
    /**
     * Stays null until loadMp3Files runs, which happens only with the permission granted; the
     * adapter is given this list object.
     */
    private ArrayList<AudioFile> songs;

    private static final void onBackClicked(AudioPickerActivity activity, View view) {
        activity.onBackPressed();
    }

    private final void setupRecyclerView() {
        getBinding().recyclerMyMusic.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView = getBinding().recyclerMyMusic;
        MusicAdapter.OnMusicClickListener onMusicClickListener = new MusicAdapter.OnMusicClickListener() {
            @Override
            public void onMusicClicked(AudioFile musicModel) {
                // Opened as the trim audio tool, the song goes on to the cutter.
                if (getCallingActivity() == null) {
                    openCutter(musicModel.getData());
                    return;
                }
                // Only a caller that used startActivityForResult gets here; it receives the song's
                // file path string under "path".
                Intent intent = new Intent();
                intent.putExtra("path", musicModel.getData());
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        recyclerView.setAdapter(new MusicAdapter(this, songs, onMusicClickListener));
    }

    private void openCutter(String path) {
        // The extra keys come from string resources, the same ones SelectSectionActivity reads
        // back; the plain file path goes in the song-uri slot, and the name is the path's last
        // segment.
        startActivity(new Intent(this, SelectSectionActivity.class)
                .putExtra(getString(R.string.music_file_name), new File(path).getName())
                .putExtra(getString(R.string.selected_song_uri), path)
                .putExtra(getString(R.string.duration), MediaInfo.durationMs(path)));
    }

    public final ArrayList<AudioFile> loadMp3Files() {
        ArrayList<AudioFile> files = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Log.i("MyMusicFragment", "GetAllMediaMp3Files()  " + uri);
        // Asks MediaStore for the title, artist, duration, file path and id of every audio row
        // with a positive duration and MIME type audio/mpeg, ordered by the provider's title sort
        // key.
        Cursor cursor = contentResolver.query(uri, new String[]{"title", "artist", "duration", "_data", "_id"}, "duration>0 AND mime_type='audio/mpeg'", null, "title_key ASC");
        // A null cursor, zero rows or a failed move to the first row each yield the empty list,
        // never null, and the cursor is closed when there is one.
        if (cursor == null || cursor.getCount() <= 0 || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            Log.i("MyMusicFragment", "Cursor is null");
            return files;
        }
        int titleColumn = cursor.getColumnIndex("title");
        int artistColumn = cursor.getColumnIndex("artist");
        int durationColumn = cursor.getColumnIndex("duration");
        int dataColumn = cursor.getColumnIndex("_data");
        do {
            String path = cursor.getString(dataColumn);
            // Rows whose stored path is null, empty or no longer on disk are dropped, so the list
            // holds only files that exist by path.
            if (path != null && path.length() > 0 && new File(path).exists()) {
                AudioFile audioFile = new AudioFile();
                audioFile.setTitle(cursor.getString(titleColumn));
                // The artist column is stored through setAlbumName.
                audioFile.setAlbumName(cursor.getString(artistColumn));
                audioFile.setData(cursor.getString(dataColumn));
                // Duration is stored already formatted, e.g. 65000 ms becomes "01:05".
                audioFile.setDuration(formatDuration(cursor.getLong(durationColumn)));
                audioFile.setId(cursor.getLong(cursor.getColumnIndex("_id")));
                files.add(audioFile);
            }
        } while (cursor.moveToNext());
        Log.i("MyMusicFragment", "-----------" + files);
        cursor.close();
        return files;
    }

    public final AudioPickerActivityBinding getBinding() {
        return this.binding;
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds, dropping leftover milliseconds,
     * and pads each to two digits, adding an hours part only when it is nonzero: 3725000 ms is
     * 3725 s, so 1 h, 2 min, 5 s and "01:02:05", while 59999 ms gives "00:59".
     */
    public final String formatDuration(long millis) {
        String text;
        try {
            long totalSeconds = millis / 1000;
            long hours = totalSeconds / 3600;
            long minutes = (totalSeconds / 60) % 60;
            long seconds = totalSeconds % 60;
            DecimalFormat decimalFormat = new DecimalFormat("00");
            StringBuilder builder = new StringBuilder();
            if (hours > 0L) {
                builder.append(decimalFormat.format(hours));
                builder.append(":");
            }
            builder.append(decimalFormat.format(minutes));
            builder.append(":");
            builder.append(decimalFormat.format(seconds));
            text = builder.toString();
        } catch (NumberFormatException e) {
            Log.i("ObMediaUtils", "ERROR");
            text = null;
        }
        return text;
    }

    public final void setBinding(AudioPickerActivityBinding binding) {
        this.binding = binding;
    }

    public final void OnMusicFromGallery(View view) {
        // setAction replaces ACTION_PICK, so the chooser lists apps that answer a GET_CONTENT
        // request for any audio type; 123 is the code onActivityResult matches.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "pick Audio"), 123);
    }

    public final void OnNone(View view) {
        // The caller sees RESULT_CANCELED and an intent with no "path" extra.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        super.onActivityReenter(resultCode, intent);
        // Other request codes and a cancelled chooser are ignored, and the picker stays open.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            // Opened as the trim audio tool, the picked song goes on to the cutter too.
            if (getCallingActivity() == null) {
                // PathUtils turns the returned content Uri into a file path, since the cutter
                // opens the song as a file.
                openCutter(PathUtils.getPath(this, intent.getData()));
                return;
            }
            Intent resultIntent = new Intent();
            // Unlike a list click, this extra holds the returned Uri itself, not a path string.
            resultIntent.putExtra("path", intent.getData());
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBinding(AudioPickerActivityBinding.inflate(getLayoutInflater()));
        setContentView(getBinding().getRoot());
        getBinding().toolbar.setTitle("Pick Audio");
        getBinding().toolbar.setNavigationOnClickListener(view -> onBackClicked(this, view));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Without the permission, songs stays unset and no adapter is attached, so the list stays
        // empty.
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            this.songs = loadMp3Files();
            if (songs != null) {
                setupRecyclerView();
            }
        }
        // Both ad calls run on every create, whether or not the song list was loaded.
        AdManager.Companion.obtain(this).loadBanner(this, getBinding().adContainer);
        AdManager.Companion.obtain(this).showInterstitial();
    }
}
