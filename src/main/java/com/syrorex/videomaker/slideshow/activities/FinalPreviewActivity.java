/*
 * Shows the slideshow's photos in order, lets the user pick music and a sticker, and on Make video
 * builds an ffmpeg command from the shared state in MyApplication and AppState, runs it, and opens
 * SaveVideoActivity with the result. renderCommand fixes the input order: one looping input per
 * photo, then the sticker image if any, then the audio if its file exists. The filter graph and
 * the -map arguments refer to inputs by those indexes. The progress dialog tracks ffmpeg
 * statistics against the expected length.
 */
package com.syrorex.videomaker.slideshow.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.bumptech.glide.Glide;
import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.progress.ProgressDialogHolder;
import app.progress.SettingsStore;
import common.AppState;
import model.ImageItem;
import storage.AppStorage;

/**
 * The slideshow's last screen: the arranged photos, the music and the sticker, and "Make video",
 * which renders them with ffmpeg into the Video Slideshow folder and opens the save screen.
 */
public class FinalPreviewActivity extends AppCompatActivity {
    /** How long each photo is shown, in seconds. */
    public static final int SECONDS_PER_PHOTO = 2;
    /** Shown once music is chosen. */
    public static View audioSettingsIcon;
    public static boolean isMusicTrimmed;
    public static boolean isMusicFaded;
    public static boolean isMusicLooped;
    private final MyApplication app = MyApplication.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no valid session the screen sets no layout, and nothing below runs.
        if (!AppState.isSessionValid(this)) {
            return;
        }
        setContentView(R.layout.activity_final_preview);
        audioSettingsIcon = findViewById(R.id.iv_audio_settings);
        audioSettingsIcon.setVisibility(app.isAudioSelected ? View.VISIBLE : View.GONE);
        LinearLayout photos = findViewById(R.id.ll_preview_photos);
        for (ImageItem item : app.getPrimaryItems()) {
            ImageView photo = new ImageView(this);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(item.getImagePath()).into(photo);
            // Thumbnails are 240 by 240 pixels, cropped to fill, in the order the video uses.
            photos.addView(photo, new LinearLayout.LayoutParams(240, 240));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageView sticker = findViewById(R.id.iv_sticker_preview);
        if (sticker != null) {
            // Runs on every return, so a sticker chosen in StickerActivity appears, and a null
            // drawable clears the preview.
            sticker.setImageDrawable(AppState.stickerDrawable);
        }
    }

    /** The music button. */
    public void OnMusic(View view) {
        startActivity(new Intent(this, PickupAudioFile.class));
    }

    /** The sticker button. */
    public void OnSticker(View view) {
        AppState.stickerPending = true;
        startActivity(new Intent(this, StickerActivity.class));
    }

    /** The "Make video" button. */
    public void OnMakeVideo(View view) {
        String output = new SettingsStore(this).getSlideshowOutputPath() + ".mp4";
        String[] command;
        try {
            command = renderCommand(output);
        } catch (IOException e) {
            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            return;
        }
        // Expected output length in milliseconds, e.g. 5 photos × 2 s × 1000 = 10000, used as the
        // progress total.
        int total = app.getPrimaryItems().size() * SECONDS_PER_PHOTO * 1000;
        ProgressDialogHolder.COMPANION.show(this, getString(R.string.making_video), "Progress");
        FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            Config.enableStatisticsCallback(null);
            ProgressDialogHolder.COMPANION.dismissDialog();
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                // The output path is put in AppState before the save screen opens.
                AppState.currentVideoPath = output;
                AppState.fromMyVideos = false;
                startActivity(new Intent(this, SaveVideoActivity.class));
                finish();
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
        Config.resetStatistics();
        Config.enableStatisticsCallback(statistics -> runOnUiThread(() -> ProgressDialogHolder.COMPANION.setMessage(
                "Progress..." + ProgressDialogHolder.COMPANION.calculatePercent(statistics.getTime(), total) + "%")));
    }

    /**
     * Each photo is fitted into the frame for SECONDS_PER_PHOTO, the photos are joined in order,
     * the sticker goes in the top right corner, and the chosen part of the music is the sound.
     */
    private String[] renderCommand(String output) throws IOException {
        ArrayList<ImageItem> items = app.getPrimaryItems();
        int width = MyApplication.frameWidth;
        int height = MyApplication.frameHeight;
        List<String> command = new ArrayList<>(Arrays.asList("-y"));
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // -loop 1 repeats the single image and -t cuts it to SECONDS_PER_PHOTO, so input i is
            // one short clip.
            command.addAll(Arrays.asList("-loop", "1", "-t", String.valueOf(SECONDS_PER_PHOTO), "-i", items.get(i).getImagePath()));
            // Each photo is scaled to fit the frame and padded to centre it, e.g. 960×480 in a
            // 480×480 frame becomes 480×240 with 120 pixels above and below; the shared sar, rate
            // and pixel format let concat join them.
            filter.append('[').append(i).append(":v]scale=").append(width).append(':').append(height)
                    .append(":force_original_aspect_ratio=decrease,pad=").append(width).append(':').append(height)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=25,format=yuv420p[v").append(i).append("];");
        }
        for (int i = 0; i < items.size(); i++) {
            filter.append("[v").append(i).append(']');
        }
        // With 3 photos this appends [v0][v1][v2]concat=n=3:v=1:a=0[slides].
        filter.append("concat=n=").append(items.size()).append(":v=1:a=0[slides]");
        String video = "[slides]";
        int next = items.size();
        if (AppState.stickerDrawable != null) {
            command.addAll(Arrays.asList("-i", writeSticker()));
            // The sticker is input n, scaled to a quarter of the frame width with its aspect kept,
            // and placed 10 pixels from the top and right edges; next moves on, so the audio
            // becomes input n+1.
            filter.append(";[").append(next++).append(":v]scale=").append(width / 4).append(":-1[sticker];[slides][sticker]overlay=W-w-10:10[video]");
            video = "[video]";
        }
        List<String> sound = new ArrayList<>();
        if (AppState.audioFile != null && new File(AppState.audioFile).exists()) {
            // -ss and -t placed before -i apply to the audio input: a start of 1500 ms and an end
            // of 9500 ms give -ss 1.5 -t 8.0; with no end past the start, the music runs to its
            // end.
            if (MyApplication.musicStart > 0) {
                command.addAll(Arrays.asList("-ss", String.valueOf(MyApplication.musicStart / 1000.0)));
            }
            if (MyApplication.musicEnd > MyApplication.musicStart) {
                command.addAll(Arrays.asList("-t", String.valueOf((MyApplication.musicEnd - MyApplication.musicStart) / 1000.0)));
            }
            command.addAll(Arrays.asList("-i", AppState.audioFile));
            // With an explicit -map only mapped streams are written, so without usable music the
            // video has no sound.
            sound = Arrays.asList("-map", next + ":a", "-c:a", "aac");
        }
        command.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", video));
        command.addAll(sound);
        // The final -t caps the video at photos × SECONDS_PER_PHOTO seconds, cutting longer music.
        command.addAll(Arrays.asList("-c:v", "libx264", "-preset", "ultrafast", "-t",
                String.valueOf(items.size() * SECONDS_PER_PHOTO), output));
        return command.toArray(new String[0]);
    }

    private String writeSticker() throws IOException {
        Drawable drawable = AppState.stickerDrawable;
        // Drawables without an intrinsic size report -1, so each side is at least 1 pixel, which
        // Bitmap.createBitmap requires.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        AppStorage.cacheDir.mkdirs();
        // The same file is overwritten on every render; PNG keeps the sticker's transparency.
        File file = new File(AppStorage.cacheDir, "sticker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
