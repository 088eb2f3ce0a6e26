/*
 * An Android activity that lets the user pick background music for the slideshow, either from a
 * remote catalogue or from a file chosen in the system content picker. Setup fetches the catalogue
 * with Volley when a network is present, and otherwise lists tracks already saved in the music
 * folder. Tapping a row selects it: the track is copied to temp.mp3 in AppStorage.tempDir,
 * AppState.audioFile points there, the trim, fade, loop, cut and mix flags and the music range are
 * reset, and the activity finishes. Catalogue tracks not yet saved go through AudioDownloader
 * first, which uses pendingIndex and selectAfterDownload to resume the tap as a selection or a
 * preview. Previews share one MediaPlayer, and playingIndex and pausedIndex drive the play and
 * stop icons of the rows.
 */
package com.syrorex.videomaker.slideshow.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import adapter.MusicAdapter;

import ads.AdManager;

import music.AudioItem;
import music.MusicConstants;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.PathUtils;

import common.AppState;

import storage.AppStorage;

public class PickupAudioFile extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Static so onClick can match the clicked view against it by identity; assigned in setupViews.
     */
    public static ImageView backButton;
    /**
     * Set once, from the list's height after its first global layout pass.
     */
    public static int listHeight;
    /**
     * Backing list handed to the adapter; adapter positions index straight into it, and it is
     * filled by parseMusicList or showSavedMusic.
     */
    ArrayList<AudioItem> audioItems;
    private final MyApplication app = MyApplication.getInstance();
    private RecyclerView recyclerView;
    private LinearLayout customMusicLayout;
    private GridLayoutManager layoutManager;
    private MediaPlayer mediaPlayer;
    /**
     * Row whose download is in flight, read by AudioDownloader.onPostExecute; -1 means none, and
     * it is reset only after a successful download is dispatched.
     */
    int pendingIndex = -1;
    private ProgressDialog progressDialog;
    /**
     * Row the current player was created for; starting at -1 makes the first play on any row build
     * a fresh player.
     */
    private int playingIndex = -1;
    /**
     * Row last paused by the user or toggled on a second play tap.
     */
    private int pausedIndex = -1;
    /**
     * True when the download came from a row tap (select when done), false when it came from the
     * play button (preview when done).
     */
    private boolean selectAfterDownload = false;

    /**
     * Only ever set to true here, and only when a running preview is paused from a row.
     */
    public static Boolean pausedByUser;
    public static Boolean resumeFlag = true;


    /**
     * Callbacks from MusicAdapter rows; onPostExecute also calls the first two again once a
     * download completes.
     */
    private final MusicAdapter.OnItemClickListener itemListener = new MusicAdapter.OnItemClickListener() {
        @Override
        public void onItemViewClicked(int position) {

            // A saved track is selected at once; any other row is downloaded first, and
            // onPostExecute re-enters this method with the row now marked downloaded.
            if (audioItems.get(position).isDownloaded()) {
                Log.d("TAGG", "onItemViewClicked_DOWNLOADED");

                if (FinalPreviewActivity.audioSettingsIcon != null)
                    FinalPreviewActivity.audioSettingsIcon.setVisibility(View.VISIBLE);


                // Every edit flag and the range go back to defaults, so the next screen treats the
                // new track as unedited and full length.
                app.isAudioSelected = true;
                FinalPreviewActivity.isMusicTrimmed = false;
                FinalPreviewActivity.isMusicFaded = false;
                FinalPreviewActivity.isMusicLooped = false;

                AppState.isMusicCut = false;
                AppState.isMusicMixed = false;
                MyApplication.isMusicEdited = false;

                MyApplication.musicStart = MyApplication.defaultMusicStart;
                MyApplication.musicEnd = MyApplication.defaultMusicEnd;
                MyApplication.musicDuration = MyApplication.defaultMusicDuration;

                // A fixed name means every selection overwrites the same file, whatever the source
                // was called; the old copy is deleted first.
                File tempFile = new File(AppStorage.tempDir, "temp.mp3");
                if (tempFile.exists())
                    AppStorage.deleteFile(tempFile);

                AppState.audioFile = tempFile.getAbsolutePath();

                try {

                    // The activity closes only when the copy succeeds; an IOException leaves it
                    // open on the list.
                    AppStorage.copyFile(new File(audioItems.get(position).getPath()), tempFile.getAbsoluteFile());
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The interstitial is requested whether or not the copy succeeded.
                AdManager.Companion.obtain(PickupAudioFile.this).showInterstitial();
            } else {
                Toast.makeText(app, "Downloading", Toast.LENGTH_SHORT).show();
                Log.d("TAGG", "onItemViewClicked_DOWNLOADING");
                pendingIndex = position;
                selectAfterDownload = true;
                new AudioDownloader().execute(audioItems.get(position).getPath(), audioItems.get(position).getTitle());
            }
        }


        @Override
        public void onItemViewClickedPlay(int position) {
            if (audioItems.get(position).isDownloaded()) {
                // Choosing a different row releases the current player and creates a new one for
                // the chosen file. Choosing the same row toggles between pause and play.
                if (playingIndex != position) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        resetPlayerIcons();
                    }
                    if (mediaPlayer != null)
                        mediaPlayer.release();
                    playingIndex = position;
                    // create returns an already prepared player, so start can follow directly.
                    mediaPlayer = MediaPlayer.create(PickupAudioFile.this.getApplicationContext(), Uri.fromFile(new File(audioItems.get(position).getPath())));
                    mediaPlayer.start();
                    updatePlayingIcons();
                } else {
                    // On the same row only the pause or play state flips; the icons are not
                    // refreshed on this path.
                    pausedIndex = position;
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying())
                            mediaPlayer.pause();
                        else
                            mediaPlayer.start();
                    }
                }
            } else {
                // The running preview is paused and the download starts with selectAfterDownload
                // false, so onPostExecute calls this method again and the row takes the downloaded
                // branch.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    resetPlayerIcons();
                }
                pendingIndex = position;
                selectAfterDownload = false;
                new AudioDownloader().execute(audioItems.get(position).getPath(), audioItems.get(position).getTitle());
            }
        }

        @Override
        public void onItemViewClickedPause(int position) {
            Log.d("TAGG", "onItemViewClickedPause");
            pausedIndex = position;
            // The pause only happens, and pausedByUser is only set, when something is actually
            // playing; the icons are reset either way.
            if (mediaPlayer.isPlaying()) {
                pausedByUser = true;
                mediaPlayer.pause();
            }

            resetPlayerIcons();
        }
    };

    /**
     * Canonical paths resolve ".." and symbolic links, so a name such as "../x" canonicalises
     * outside the folder and yields false. The trailing separator keeps the folder itself and
     * sibling folders that share its prefix from matching. Any IOException counts as outside.
     */
    private static boolean isInsideMusicFolder(File file) {
        try {
            String base = new File(MusicConstants.MUSIC_FOLDER).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True only when an active network exists and reports itself both available and connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    /**
     * Wires the views, makes sure the music folder exists, asks for permissions, then fills the
     * list from the catalogue or from saved files.
     */
    private void setupViews() {
        {

            customMusicLayout = findViewById(R.id.ll_custom_music);
            recyclerView = findViewById(R.id.rv_music);
            layoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(layoutManager);


            backButton = findViewById(R.id.ivBack);
            backButton.setOnClickListener(this);


            customMusicLayout.setOnClickListener(this);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // The listener removes itself first, so the height is captured from the first
                    // layout only and not from every later pass.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // remember the list height once it has been laid out
                    listHeight = recyclerView.getHeight();
                }
            });

            // The folder must exist before downloads write into it or showSavedMusic lists it.
            File musicFolder = new File(MusicConstants.MUSIC_FOLDER);
            if (!musicFolder.exists())
                musicFolder.mkdirs();


            // Runtime permissions are requested from API 23 on; loading continues right away
            // without waiting for the answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.INTERNET}, 11);
            }

            // Created before either loader runs, since both only append to it.
            audioItems = new ArrayList<>();

            // Visibility starts at the list view; showSavedMusic switches to the message when it
            // finds nothing.
            findViewById(R.id.no_internet_txt).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (isNetworkAvailable()) {
                new MusicListLoader().execute();
            } else {
                showSavedMusic();
            }
        }
    }

    private void showSavedMusic() {
        {
            final File[] files = new File(MusicConstants.MUSIC_FOLDER).listFiles();
            if (files != null && files.length > 0) {

                // The loop walks the array backwards, so rows appear in the reverse of listFiles
                // order.
                for (int i = files.length - 1; i >= 0; i--) {
                    String name = files[i].getName();
                    // The last four characters are dropped as the extension, e.g. "Song.mp3"
                    // becomes "Song".
                    String title = name.substring(0, name.length() - 4);

                    audioItems.add(new AudioItem(title, files[i].getAbsolutePath(), true));
                }
                showNoInternetToast();

                MusicAdapter audioAdapter = new MusicAdapter(audioItems);
                audioAdapter.setOnItemClickListener(itemListener);

                recyclerView.setAdapter(audioAdapter);
            } else {
                // A missing, unreadable or empty folder shows the no-internet message in place of
                // the list.
                findViewById(R.id.no_internet_txt).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void showNoInternetToast() {
        Toast.makeText(app, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 matches the picker started from the custom music row in onClick.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            Uri uri = data.getData();

            if (uri != null) {
                this.app.isAudioSelected = true;

                FileInputStream fis = null;
                FileOutputStream os = null;

                try {

                    try {

                        // PathUtils resolves the content URI to a file path; if it throws a
                        // RuntimeException, AppState.audioFile keeps its earlier value.
                        AppState.audioFile = PathUtils.getPath(this, uri);
                        Log.e("TAG", "Share.audio_file " + AppState.audioFile + " extension :");
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    // The check uses contains, not endsWith, so ".mp3" anywhere in the path
                    // passes; "/a/b.wav" passes while "/a/b.ogg" gets the toast.
                    if (AppState.audioFile != null && (AppState.audioFile.contains(".mp3") || AppState.audioFile.contains(".wav") || AppState.audioFile.contains(".wma"))) {

                        // The temp folder is created before writing into it.
                        AppStorage.tempDir.mkdirs();

                        File tempFile = new File(AppStorage.tempDir, "temp.mp3");
                        Log.e("TAg", "tempFile = " + tempFile.getAbsolutePath());
                        Log.e("TAg", "audio_file = " + AppState.audioFile);
                        if (tempFile.exists()) {
                            AppStorage.deleteFile(tempFile);
                        }
                        fis = new FileInputStream(AppState.audioFile);
                        os = new FileOutputStream(tempFile);

                        byte[] buffer = new byte[1024];
                        int length;
                        // Copies in 1 KB chunks until read returns 0 or -1.
                        while ((length = fis.read(buffer)) > 0) {
                            os.write(buffer, 0, length);
                        }

                        if (FinalPreviewActivity.audioSettingsIcon != null)
                            FinalPreviewActivity.audioSettingsIcon.setVisibility(View.VISIBLE);

                        FinalPreviewActivity.isMusicTrimmed = false;
                        FinalPreviewActivity.isMusicFaded = false;
                        FinalPreviewActivity.isMusicLooped = false;

                        AppState.isMusicCut = false;
                        AppState.isMusicMixed = false;
                        MyApplication.isMusicEdited = false;

                        MyApplication.musicStart = MyApplication.defaultMusicStart;
                        MyApplication.musicEnd = MyApplication.defaultMusicEnd;
                        MyApplication.musicDuration = MyApplication.defaultMusicDuration;
                        finish();
                    } else {
                        Toast.makeText(this, "Audio file not supported", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // os is opened only after fis, so a non-null os always comes with a
                        // non-null fis and nesting the close is enough.
                        if (fis != null) {
                            fis.close();
                            if (os != null)
                                os.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            } else {
                Toast.makeText(this, "Audio file not supported", Toast.LENGTH_SHORT).show();
            }

        }

        // super runs for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override

    public void onBackPressed() {
        // Leaves without touching AppState, so the previous audio choice stays in place.
        finish();
    }

    @Override
    public void onClick(final View view) {
        if (view == backButton) {
            onBackPressed();
        } else if (view == customMusicLayout) {
            // The chosen document comes back to onActivityResult with request code 1.
            Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without a valid session no layout or player is set up; onPause and onDestroy check
        // mediaPlayer for null.
        if (AppState.isSessionValid(this)) {
            setContentView(R.layout.activity_pickup_audio_file);

            // This unprepared player only stands until the first play tap, which releases it
            // because playingIndex is still -1.
            mediaPlayer = new MediaPlayer();
            setupViews();
            AdManager.Companion.obtain(PickupAudioFile.this).loadBanner(PickupAudioFile.this, findViewById(R.id.pickupAudio_framelayout));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The skip flag is cleared when this screen is destroyed.
        AppState.skipResumeCheck = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses any preview and resets the row icons.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            resetPlayerIcons();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        if (!AppState.skipResumeCheck && !resumeFlag) {


        }

    }

    /**
     * Positions 0 to childCount-1 are looked up as adapter positions; any exception, such as a
     * position with no bound holder, is caught and ends the loop. Both branches give the same
     * result, so every visited row shows play and hides stop.
     */
    private void resetPlayerIcons() {
        try {
            for (int position = 0; position < recyclerView.getChildCount(); ++position) {
                final View view = recyclerView.findViewHolderForAdapterPosition(position).itemView;

                ImageView playIcon = view.findViewById(R.id.iv_play);
                ImageView stopIcon = view.findViewById(R.id.iv_stop);

                if (pausedIndex == position) {
                    stopIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                } else {
                    playIcon.setVisibility(View.VISIBLE);
                    stopIcon.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the stop icon on the playingIndex row and the play icon on every other visited row,
     * with the same lookup and exception handling as resetPlayerIcons.
     */
    private void updatePlayingIcons() {
        try {
            for (int position = 0; position < recyclerView.getChildCount(); ++position) {
                final View view = recyclerView.findViewHolderForAdapterPosition(position).itemView;

                ImageView playIcon = view.findViewById(R.id.iv_play);
                ImageView stopIcon = view.findViewById(R.id.iv_stop);


                if (playingIndex == position) {
                    playIcon.setVisibility(View.GONE);
                    stopIcon.setVisibility(View.VISIBLE);
                } else {
                    stopIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes the track URL in params[0] and its title in params[1]; returns the saved file path, or
     * null on failure. Its progress dialog is its own field, not the activity's.
     */
    private class AudioDownloader extends AsyncTask<String, Integer, String> {
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            int count;
            String name = params[1];

            // The file name comes from the catalogue title, so the folder check below refuses any
            // title that would land outside the music folder.
            String path = MusicConstants.MUSIC_FOLDER + name + ".mp3";
            try {
                if (!isInsideMusicFolder(new File(path)))
                    throw new IOException("Invalid file name: " + name);

                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // Content length drives the percentage: with len 2048, the first 1024-byte read
                // publishes 50.
                int len = connection.getContentLength();
                try (InputStream input = new BufferedInputStream(url.openStream());
                     OutputStream output = new FileOutputStream(path)) {

                    byte data[] = new byte[1024];
                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        publishProgress((int) (total * 100 / len));
                        output.write(data, 0, count);
                        Log.d("TAGG", "P: " + total);
                    }

                    output.flush();
                }
            } catch (Exception e) {
                Log.d("TAGG", e.getMessage());
                // A failed download keeps nothing: the item stays to be downloaded.
                if (isInsideMusicFolder(new File(path)))
                    new File(path).delete();
                // Null tells onPostExecute that the row must stay not downloaded.
                return null;
            }
            return path;
        }

        @Override
        protected void onPostExecute(final String path) {
            super.onPostExecute(path);
            Log.d("TAGG", "SAVED: " + path);

            // onPreExecute always creates the dialog, so the item update below runs after every
            // download.
            if (progressDialog != null) {
                progressDialog.dismiss();

                try {

                    if (path != null && audioItems != null && pendingIndex < audioItems.size()) {
                        // Marking the row downloaded with its local path makes the re-invoked
                        // listener take its downloaded branch: copy to temp for a selection, or
                        // start a preview for play.
                        audioItems.get(pendingIndex).setPath(path);
                        audioItems.get(pendingIndex).setDownloaded(true);

                        if (selectAfterDownload)
                            itemListener.onItemViewClicked(pendingIndex);
                        else
                            itemListener.onItemViewClickedPlay(pendingIndex);
                        pendingIndex = -1;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, which blocks further row taps until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(PickupAudioFile.this);
            progressDialog.setTitle("Downloading");
            progressDialog.setMessage("Progress: ");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d("TAGG_CHECK", "Percent: " + values[0]);

            // Shows the bare percentage, e.g. "Progress: 50".
            progressDialog.setMessage("Progress: " + values[0]);
        }
    }

    /**
     * doInBackground only enqueues the Volley request; Volley delivers the response and error
     * callbacks on the main thread, so parseMusicList and onRequestError can touch the views.
     * onPostExecute runs before either arrives.
     */
    class MusicListLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            StringRequest request = new StringRequest(Request.Method.GET, MusicConstants.BASE_URL,
                    response -> parseMusicList(response), error -> onRequestError(error));


            Volley.newRequestQueue(PickupAudioFile.this).add(request);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        private void parseMusicList(String response) {


            try {
                // The catalogue is an object whose "music" array holds entries with "title" and
                // "url".
                final JSONObject catalogue = new JSONObject(response);
                final JSONArray music = catalogue.getJSONArray("music");

                for (int i = 0; i < music.length(); i++) {
                    final AudioItem audioItem;
                    final JSONObject object = music.getJSONObject(i);
                    final String title = object.getString("title");
                    final String url = object.getString("url");

                    // A track already saved in the folder gets its local path and counts as
                    // downloaded; otherwise the URL is stored as the path until a download
                    // replaces it.
                    File file = new File(MusicConstants.MUSIC_FOLDER + title + ".mp3");

                    if (isInsideMusicFolder(file) && file.exists())
                        audioItem = new AudioItem(title, file.getAbsolutePath(), true);
                    else
                        audioItem = new AudioItem(title, url, false);

                    Log.d("TAGG", audioItem.getTitle() + " : " + audioItem.getPath());
                    audioItems.add(audioItem);
                }

                MusicAdapter audioAdapter = new MusicAdapter(audioItems);
                audioAdapter.setOnItemClickListener(itemListener);

                // The adapter is attached only after every entry parses; a JSONException mid-loop
                // leaves the entries added so far in audioItems with no adapter on screen.
                recyclerView.setAdapter(audioAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Without the catalogue, the tracks already downloaded are listed.
        private void onRequestError(VolleyError error) {
            showSavedMusic();
        }
    }
}
