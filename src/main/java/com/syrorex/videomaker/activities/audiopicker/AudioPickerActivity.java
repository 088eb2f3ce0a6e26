package com.syrorex.videomaker.activities.audiopicker;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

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
 * caller in a "path" extra with RESULT_OK (-1); OnNone returns RESULT_CANCELED (0) with no path.
 */
public final class AudioPickerActivity extends androidx.appcompat.app.AppCompatActivity {
    public AudioPickerActivityBinding binding;
    private ArrayList<AudioFile> songs;

    private static final void onBackClicked(AudioPickerActivity activity, View view) {
        activity.onBackPressed();
    }

    private final void setupRecyclerView() {
        getBinding().recyclerMyMusic.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView = getBinding().recyclerMyMusic;
        ArrayList<AudioFile> arrayList = this.songs;
        MusicAdapter.OnMusicClickListener onMusicClickListener = new MusicAdapter.OnMusicClickListener() {
            @Override
            public void onMusicClicked(AudioFile musicModel) {
                // Opened as the trim audio tool, the song goes on to the cutter.
                if (getCallingActivity() == null) {
                    openCutter(musicModel.getData());
                    return;
                }
                Intent intent = new Intent();
                // Here "path" is a String file path, unlike the gallery branch in
                // onActivityResult, which stores a Uri under the same key.
                intent.putExtra("path", musicModel.getData());
                AudioPickerActivity.this.setResult(-1, intent);
                AudioPickerActivity.this.finish();
            }
        };
        recyclerView.setAdapter(new MusicAdapter(this, arrayList, onMusicClickListener));
    }

    private void openCutter(String path) {
        startActivity(new Intent(this, SelectSectionActivity.class)
                .putExtra(getString(R.string.music_file_name), new File(path).getName())
                .putExtra(getString(R.string.selected_song_uri), path)
                .putExtra(getString(R.string.duration), MediaInfo.durationMs(path)));
    }

    public final ArrayList<AudioFile> loadMp3Files() {
        ArrayList<AudioFile> arrayList = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Log.i("MyMusicFragment", "GetAllMediaMp3Files()  " + uri);
        // Only MPEG audio with a positive duration is listed, sorted by title_key ascending.
        Cursor query = contentResolver.query(uri, new String[]{"title", "artist", "duration", "_data", "_id"}, "duration>0 AND mime_type='audio/mpeg'", null, "title_key ASC");
        // A null, empty or unpositionable cursor yields an empty list, never null, and the cursor
        // is closed on both exits.
        if (query == null || query.getCount() <= 0 || !query.moveToFirst()) {
            if (query != null) {
                query.close();
            }
            Log.i("MyMusicFragment", "Cursor is null");
            return arrayList;
        }
        int columnIndex = query.getColumnIndex("title");
        int columnIndex2 = query.getColumnIndex("artist");
        int columnIndex3 = query.getColumnIndex("duration");
        int columnIndex4 = query.getColumnIndex("_data");
        do {
            String string = query.getString(columnIndex4);
            // Rows whose file path is null, empty or missing on disk are skipped, so the list can
            // be shorter than the cursor.
            if (string != null && string.length() > 0 && new File(string).exists()) {
                AudioFile audioFile = new AudioFile();
                audioFile.setTitle(query.getString(columnIndex));
                audioFile.setAlbumName(query.getString(columnIndex2));
                audioFile.setData(query.getString(columnIndex4));
                audioFile.setDuration(formatDuration(query.getLong(columnIndex3)));
                audioFile.setId(query.getLong(query.getColumnIndex("_id")));
                arrayList.add(audioFile);
            }
        } while (query.moveToNext());
        Log.i("MyMusicFragment", "-----------" + arrayList);
        query.close();
        return arrayList;
    }

    public final AudioPickerActivityBinding getBinding() {
        return this.binding;
    }

    /**
     * Example: 3725000 ms gives 3725 s, shown as "01:02:05". Hours are omitted when zero, so 65000
     * ms gives "01:05". Minutes wrap at 60 because hours are shown separately.
     */
    public final String formatDuration(long j) {
        String str;
        try {
            long totalSeconds = j / ((long) 1000);
            long hours = totalSeconds / 3600;
            long minutes = (totalSeconds / 60) % ((long) 60);
            long seconds = totalSeconds % ((long) 60);
            DecimalFormat decimalFormat = new DecimalFormat("00");
            StringBuilder sb = new StringBuilder();
            if (hours > 0L) {
                sb.append(decimalFormat.format(hours));
                sb.append(":");
            }
            sb.append(decimalFormat.format(minutes));
            sb.append(":");
            sb.append(decimalFormat.format(seconds));
            str = sb.toString();
        } catch (NumberFormatException unused) {
            Log.i("ObMediaUtils", "ERROR");
            str = null;
        }
        return str;
    }

    public final void setBinding(AudioPickerActivityBinding audioPickerActivityBinding) {
        this.binding = audioPickerActivityBinding;
    }

    public final void OnMusicFromGallery(View view) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("audio/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        // Request code 123 must match the check in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "pick Audio"), 123);
    }

    public final void OnNone(View view) {
        setResult(0, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        super.onActivityReenter(resultCode, intent);
        if (requestCode == 123 && resultCode == -1) {
            // Opened as the trim audio tool, the picked song goes on to the cutter too.
            if (getCallingActivity() == null) {
                openCutter(PathUtils.getPath(this, intent.getData()));
                return;
            }
            Intent resultIntent = new Intent();
            // getData() is a Uri, so this "path" extra is a Parcelable rather than a String.
            // Callers reading "path" must handle both types.
            resultIntent.putExtra("path", intent.getData());
            setResult(-1, resultIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AudioPickerActivityBinding inflate = AudioPickerActivityBinding.inflate(getLayoutInflater());
        setBinding(inflate);
        setContentView(getBinding().getRoot());
        getBinding().toolbar.setTitle("Pick Audio");
        getBinding().toolbar.setNavigationOnClickListener(view -> onBackClicked(this, view));
        // 1024 is FLAG_FULLSCREEN and 2 is SYSTEM_UI_FLAG_HIDE_NAVIGATION.
        getWindow().setFlags(1024, 1024);
        getWindow().getDecorView().setSystemUiVisibility(2);
        // 0 is PERMISSION_GRANTED. Without it, songs stays unset and no adapter is attached, so
        // the list stays empty.
        if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
            ArrayList<AudioFile> loadMp3Files = loadMp3Files();
            this.songs = loadMp3Files;
            if (loadMp3Files != null) {
                setupRecyclerView();
            }
        }
        AdManager.Companion companion = AdManager.Companion;
        companion.obtain(this).loadBanner(this, getBinding().adContainer);
        companion.obtain(this).showInterstitial();
    }
}
