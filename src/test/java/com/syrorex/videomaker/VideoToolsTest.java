package com.syrorex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.syrorex.videomaker.activities.AudioVideoShareActivity;
import com.syrorex.videomaker.activities.MergeVideoActivity;
import com.syrorex.videomaker.activities.ReverseVideoActivity;
import com.syrorex.videomaker.activities.SlowMotionActivity;
import com.syrorex.videomaker.activities.filepicker.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import app.progress.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    /**
     * The two sources differ in length, and the tests use that: merge expects 2 s + 3 s = 5 s, and
     * the speed test relies on their different lengths.
     */
    private File first;
    private File second;

    @Before
    public void makeVideos() {
        Host.setUp();
        MediaStoreProvider.install();
        File movies = new File(Host.app().getExternalFilesDir(null), "Movies");
        first = Host.known(Host.media(new File(movies, "first.mp4"), 2, 440), 2000);
        second = Host.known(Host.media(new File(movies, "second.mp4"), 3, 880), 3000);
        MediaStoreProvider.add("video", first, "Movies", 2000);
        MediaStoreProvider.add("video", second, "Movies", 3000);
    }

    /** Waits for the tool to open the share screen and returns the result it shows. */
    private static File result(Activity tool) {
        Intent[] share = new Intent[1];
        // Polls because the tool starts the share screen only after ffmpeg has finished in the
        // background.
        Host.waitFor(() -> (share[0] = shadowOf(tool).getNextStartedActivity()) != null, Duration.ofSeconds(60));
        // Fails if the tool started any screen other than the share screen first.
        assertEquals(AudioVideoShareActivity.class.getName(), share[0].getComponent().getClassName());
        return new File(share[0].getStringExtra("item_path1"));
    }

    /** Answers the system picker that the tool opened with this file. */
    private static void pick(Activity tool, File file) {
        Intent chooser = shadowOf(tool).getNextStartedActivity();
        // The tool must have asked for a file through a chooser around ACTION_GET_CONTENT; the
        // answer is then a file Uri.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(tool).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void mergePicksTwoVideosAndJoinsThem() {
        MergeVideoActivity merge = Robolectric.buildActivity(MergeVideoActivity.class).setup().get();
        Host.tap(merge.getWindow().getDecorView(), merge.getString(R.string.add_videos));
        Intent chooser = shadowOf(merge).getNextStartedActivity();
        Intent pickerIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerIntent).setup().get();
        Host.idle();
        // The floating button stays hidden while nothing is selected.
        assertEquals(View.GONE, picker.findViewById(R.id.btn_floating).getVisibility());
        // Calling its handler with no selection must show a toast instead of finishing.
        picker.onFloatingTick(null);
        assertEquals("Selected 1 or more Videos", ShadowToast.getTextOfLatestToast());
        androidx.recyclerview.widget.RecyclerView list = picker.findViewById(R.id.recyclerPhotos);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Rows toggle on each tap, so the three taps on row 1 leave it selected, and the two
        // videos expected below follow from that.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.btn_floating).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result goes back under the chooser Intent, which is the request that merge
        // started.
        shadowOf(merge).receiveResult(chooser, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, merge.getVideos().size());

        merge.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        File merged = result(merge);
        assertEquals(new SettingsStore(merge).getMergePath(), merged.getParent());
        // 2 s + 3 s joined should give 5 s, within 0.5.
        assertEquals(5.0, Host.duration(merged), 0.5);
    }

    @Test
    public void mergeNeedsTwoVideosPickedOneAtATime() {
        MergeVideoActivity merge = Robolectric.buildActivity(MergeVideoActivity.class).setup().get();
        for (File video : new File[]{first, second}) {
            // With fewer than two videos, the home item opens no dialog.
            merge.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertNull(ShadowDialog.getLatestDialog());
            merge.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
            // Save with fewer than two videos shows this alert instead of merging.
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Select 2 or more Videos!!!",
                    ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
            alert.dismiss();
            // reset clears the latest dialog, so that the assertNull at the top of the next round
            // checks only that round.
            ShadowDialog.reset();
            Host.tap(merge.getWindow().getDecorView(), merge.getString(R.string.add_videos));
            java.util.ArrayList<app.model.FileModel> pick = new java.util.ArrayList<>();
            pick.add(new app.model.FileModel(video.getName(), video.getAbsolutePath(), ""));
            // Answers the add request with a list of one FileModel under "selected_videos_list",
            // so two rounds add the two files one at a time.
            shadowOf(merge).receiveResult(shadowOf(merge).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putParcelableArrayListExtra("selected_videos_list", pick));
        }
        assertEquals(2, merge.getVideos().size());
    }

    private static File reverse(boolean withAudio, File video) {
        ReverseVideoActivity tool = Robolectric.buildActivity(ReverseVideoActivity.class).setup().get();
        pick(tool, video);
        // The click opens a dialog to choose between reversing with audio and without it.
        tool.findViewById(R.id.imageView5).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.findViewById(withAudio ? R.id.btn_reverse_video_with_audio : R.id.btn_reverse_video).performClick();
        // Returns once ffmpeg has finished and the share screen has been started.
        return result(tool);
    }

    @Test
    public void reverseKeepsTheLengthWithAndWithoutAudio() {
        File videoOnly = reverse(false, first);
        File withAudio = reverse(true, first);
        for (File reversed : new File[]{videoOnly, withAudio}) {
            assertEquals(new SettingsStore(Host.app()).getReversePath(), reversed.getParent());
            // Reversing must keep the 2 s of the first video in both modes.
            assertEquals(2.0, Host.duration(reversed), 0.3);
        }
        // The two runs must write two different files.
        assertFalse(videoOnly.equals(withAudio));
    }

    private File changeSpeed(File video, int step) {
        SlowMotionActivity tool = Robolectric.buildActivity(SlowMotionActivity.class).setup().get();
        pick(tool, video);
        ((SeekBar) tool.findViewById(R.id.seek_bar)).setProgress(step);
        // The seek bar above was set to the speed step before start is clicked.
        tool.findViewById(R.id.imageView5).performClick();
        return result(tool);
    }

    /** Seconds of one stream of a media file ("v:0" or "a:0"), as ffprobe reads it. */
    private static double streamSeconds(File file, String stream) {
        // Reads one stream's duration, so the picture and the sound can be checked apart.
        return Double.parseDouble(Host.run(Arrays.asList("ffprobe", "-v", "error", "-select_streams", stream,
                "-show_entries", "stream=duration", "-of", "default=nw=1:nk=1", file.getAbsolutePath())).trim());
    }

    @Test
    public void speedStepsChangeThePictureAndTheSoundAlike() {
        // The expected lengths give each step its factor: step 0 turns 2 s into 1 s (twice as
        // fast), and step 3 turns 2 s into 4 s (half speed).
        File fast = changeSpeed(first, 0);
        File slow = changeSpeed(first, 3);
        assertEquals(new SettingsStore(Host.app()).getSpeedPath(), fast.getParent());
        assertEquals(1.0, Host.duration(fast), 0.3);
        assertEquals(4.0, Host.duration(slow), 0.4);
        // Step 2 turns the 3 s video into 4.5 s (×1.5), and both streams must stretch alike.
        File slower = changeSpeed(second, 2);
        assertEquals(4.5, streamSeconds(slower, "v:0"), 0.3);
        assertEquals(4.5, streamSeconds(slower, "a:0"), 0.3);
    }

    @Test
    public void aFileThatIsNotAVideoShowsTheError() throws Exception {
        File text = new File(Host.app().getExternalFilesDir(null), "notes.mp4");
        // The file has a video extension but holds only text, so ffmpeg cannot read it.
        java.nio.file.Files.write(text.toPath(), "not a video".getBytes());
        ReverseVideoActivity tool = Robolectric.buildActivity(ReverseVideoActivity.class).setup().get();
        pick(tool, text);
        tool.findViewById(R.id.imageView5).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_reverse_video).performClick();
        // The failed run must show an "Error" toast; polling allows for the run ending off the
        // main thread.
        Host.waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()), Duration.ofSeconds(30));
        // On failure the tool stays open with its video view, and no share screen is started.
        assertFalse(tool.isFinishing());
        assertNotNull(tool.findViewById(R.id.video_view));
    }
}
