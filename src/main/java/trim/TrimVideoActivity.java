/*
 * Lets the user choose where a video's kept part starts and ends on two seek bars, both counted in
 * milliseconds and sized to the video's length, while a preview plays. Both bars share one
 * listener that keeps the range label current. Saving checks the range, builds the output file
 * from the launching intent's destination and file name, and runs an asynchronous ffmpeg cut. On
 * success the output's absolute path is set as the result and the screen finishes; otherwise a
 * toast shows and the screen stays.
 */
package trim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.syrorex.videomaker.R;

import java.io.File;

import app.progress.TimeFormatter;
import utils.MediaInfo;
import utils.PathUtils;

/**
 * The trim screen: the user sets where the part to keep starts and ends, and the part is cut out
 * with ffmpeg into the destination folder. Its path is the result.
 */
public class TrimVideoActivity extends AppCompatActivity {
    private String videoPath;
    private SeekBar startBar;
    private SeekBar endBar;
    private TextView rangeText;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_video);
        // PathUtils resolves file, MediaStore and document Uris, and copies other content into the
        // app's cache, so videoPath may point into the cache.
        videoPath = PathUtils.getPath(this, Uri.parse(getIntent().getStringExtra(TrimLauncher.EXTRA_URI)));
        startBar = findViewById(R.id.seek_start);
        endBar = findViewById(R.id.seek_end);
        rangeText = findViewById(R.id.txt_range);
        progress = findViewById(R.id.trim_progress);
        // A video whose length can't be read gives 0, so both bars get a max of 0, and Save then
        // always refuses because end <= start.
        int duration = (int) MediaInfo.durationMs(videoPath);
        startBar.setMax(duration);
        endBar.setMax(duration);
        // The end bar starts at the full length, so the initial range keeps the whole video; no
        // listener is attached yet, so the label is not updated here.
        endBar.setProgress(duration);
        SeekBar.OnSeekBarChangeListener showRange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(showRange);
        endBar.setOnSeekBarChangeListener(showRange);
        // Called once by hand so the label is filled before any bar moves.
        showRange();
        VideoView preview = findViewById(R.id.video_view);
        preview.setVideoPath(videoPath);
        // Playback begins only once the player reports it is prepared.
        preview.setOnPreparedListener(player -> preview.start());
    }


    private void showRange() {
        rangeText.setText(TimeFormatter.format(startBar.getProgress()) + " - " + TimeFormatter.format(endBar.getProgress()));
    }

    /** The Save button: cuts the chosen part; the screen ends with its path. */
    public void onSaveClicked(View view) {
        int start = startBar.getProgress();
        int end = endBar.getProgress();
        // Equal positions would give a zero-length cut, so they are refused along with a reversed
        // range.
        if (end <= start) {
            Toast.makeText(this, "The end must come after the start", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = getIntent().getStringExtra(TrimLauncher.EXTRA_FILE_NAME);
        // Only a name with no dot anywhere gets the extension: "clip" becomes "clip.mp4", but
        // "clip.v2" is kept as is.
        if (!name.contains(".")) {
            name = name + ".mp4";
        }
        File output = new File(getIntent().getStringExtra(TrimLauncher.EXTRA_DESTINATION), name);
        output.getParentFile().mkdirs();
        // Placing -ss before -i seeks the input, and -t is the kept length in seconds: start 1500
        // and end 4000 give -ss 1.5 -t 2.5. -y lets ffmpeg overwrite an existing output; video is
        // re-encoded with libx264 and audio with AAC.
        String[] command = {"-y", "-ss", String.valueOf(start / 1000.0), "-i", videoPath, "-t", String.valueOf((end - start) / 1000.0),
                "-c:v", "libx264", "-preset", "ultrafast", "-c:a", "aac", output.getAbsolutePath()};
        progress.setVisibility(View.VISIBLE);
        // The progress view stays up until ffmpeg reports a return code, and only
        // Config.RETURN_CODE_SUCCESS counts as success.
        FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            progress.setVisibility(View.GONE);
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                // The path goes back under the key that TrimLauncher.getResultPath reads.
                setResult(RESULT_OK, new Intent().putExtra(TrimLauncher.EXTRA_RESULT_PATH, output.getAbsolutePath()));
                finish();
            } else {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
