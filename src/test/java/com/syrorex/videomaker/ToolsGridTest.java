/*
 * End-to-end tests of the "more tools" drawer: where each button leads, and the trim,
 * video-to-gif, compress and video-to-audio flows. The helpers build each screen from the Intent
 * that the previous screen started, skip runtime permission requests, and pass a finished screen's
 * result back to its caller with receiveResult, as the system would. Encoding runs off the main
 * thread, so the helpers poll with Host.waitFor for the next screen. Outputs are checked against
 * the folders that SettingsStore reports, and with ffprobe through Host.run.
 */
package com.syrorex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.SeekBar;

import com.syrorex.videomaker.activities.AudioVideoShareActivity;
import com.syrorex.videomaker.activities.CompressVideoActivity;
import com.syrorex.videomaker.activities.DrawerActivity;
import com.syrorex.videomaker.activities.HomeActivity;
import com.syrorex.videomaker.activities.VideoToAudioActivity;
import com.syrorex.videomaker.activities.filepicker.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.progress.SettingsStore;
import trim.TrimVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolsGridTest {
    /**
     * Source video made for each test and handed to every picker in this class.
     */
    private File video;
    /**
     * Read only for the output folders that the results are expected to land in.
     */
    private SettingsStore store;

    @Before
    public void makeVideo() {
        Host.setUp();
        MediaStoreProvider.install();
        store = new SettingsStore(Host.app());
        video = Host.known(Host.media(new File(Host.app().getExternalFilesDir(null), "holiday.mp4"), 5, 440), 5000);
        MediaStoreProvider.add("video", video, "Movies", 5000);
    }

    /**
     * Builds the Activity named by the Intent's component and runs it through setup. A chooser
     * Intent has no component, so callers open the wrapped Intent instead. An unknown class name
     * fails the test as an AssertionError, not as a checked exception.
     */
    static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the app opened; the system's permission prompts are passed over. */
    static Intent next(Activity activity) {
        // Each call pops one Intent from the recorded queue, so a skipped permission request is
        // consumed; null means nothing more was started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    /** Waits until the screen opens the next one and returns its Intent. */
    static Intent awaitNext(Activity activity) {
        // A lambda cannot assign a local, and each poll consumes the Intent it reads, so the first
        // non-null one is kept in this one-slot array.
        Intent[] started = new Intent[1];
        // The 60 seconds cover ffmpeg runs that finish off the main thread before the next screen
        // is started.
        Host.waitFor(() -> (started[0] = next(activity)) != null, Duration.ofSeconds(60));
        return started[0];
    }

    static DrawerActivity openTools() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Taps whichever view in the home layout shows the "more tools" text, so the test does not
        // depend on that view's id.
        Host.tap(home.getWindow().getDecorView(), home.getString(R.string.more_tools));
        // The Intent that home started is opened as the drawer screen.
        return (DrawerActivity) open(next(home));
    }

    /** The trim screen keeps from..to of the video (seconds) and hands its result back. */
    private static Intent trim(Activity host, int from, int to) {
        // The request Intent is kept because receiveResult below must be given the same Intent, so
        // that the host matches the request code.
        Intent request = next(host);
        TrimVideoActivity trimmer = (TrimVideoActivity) open(request);
        ((SeekBar) trimmer.findViewById(R.id.seek_start)).setProgress(from * 1000);
        ((SeekBar) trimmer.findViewById(R.id.seek_end)).setProgress(to * 1000);
        // The seek bars above take milliseconds, so trim(host, 1, 3) sets 1000 and 3000 and keeps
        // 2 s; saving starts the cut.
        trimmer.findViewById(R.id.btn_save).performClick();
        // The cut runs in the background, and the trimmer finishes only when it is done.
        Host.waitFor(trimmer::isFinishing, Duration.ofSeconds(60));
        // Hands the trimmer's result code and data to the host as its onActivityResult would
        // receive them.
        shadowOf(host).receiveResult(request, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
        // The screen that the host opens with the trimmed file, such as the share screen or the
        // to-gif screen.
        return awaitNext(host);
    }

    @Test
    public void eachToolButtonOpensItsScreen() {
        DrawerActivity tools = openTools();
        // Pairs of button id and expected target class; the chooser buttons are named
        // "ChooserActivity" because an ACTION_CHOOSER Intent has no component.
        List<Object[]> buttons = Arrays.asList(
                new Object[]{R.id.btn_compress_video, "CompressVideoActivity"},
                new Object[]{R.id.btn_change_speed, "SlowMotionActivity"},
                new Object[]{R.id.btn_filter_video, "VideoFilterActivity"},
                new Object[]{R.id.btn_reverse_video, "ReverseVideoActivity"},
                new Object[]{R.id.btn_video_to_audio, "VideoToAudioActivity"},
                new Object[]{R.id.btn_record_audio, "RecordAudioActivity"},
                new Object[]{R.id.btn_merge_audio, "MergeAudioActivity"},
                new Object[]{R.id.btn_split_audio, "SplitAudioActivity"},
                new Object[]{R.id.btn_trim_audio, "AudioPickerActivity"},
                new Object[]{R.id.btn_mix_audio, "PickMixAudioActivity"},
                new Object[]{R.id.btn_video_output, "OutputFolderActivity"},
                new Object[]{R.id.btn_audio_output, "OutputFolderActivity"},
                new Object[]{R.id.btn_video_to_gif, "ChooserActivity"},
                new Object[]{R.id.btn_trim_video, "ChooserActivity"},
                new Object[]{R.id.btn_convert_audio, "ChooserActivity"});
        for (Object[] button : buttons) {
            tools.findViewById((Integer) button[0]).performClick();
            // Popping the Intent here leaves the queue empty before the next button is clicked, so
            // each check sees only its own button's Intent.
            Intent started = next(tools);
            String target = Intent.ACTION_CHOOSER.equals(started.getAction()) ? "ChooserActivity"
                    : started.getComponent().getShortClassName();
            // The check uses endsWith because a short class name can keep a sub-package prefix,
            // such as ".activities.CompressVideoActivity".
            assertTrue(button[1] + " vs " + target, target.endsWith((String) button[1]));
        }
        // The two output buttons open the same screen, and only the output_type extra tells them
        // apart.
        tools.findViewById(R.id.btn_audio_output).performClick();
        assertEquals("audio", next(tools).getStringExtra("output_type"));
    }

    @Test
    public void trimKeepsTheChosenPart() {
        DrawerActivity tools = openTools();
        tools.findViewById(R.id.btn_trim_video).performClick();
        Intent chooser = next(tools);
        // Answers the chooser with the source file, as if the user had picked it in the system
        // picker.
        shadowOf(tools).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent share = trim(tools, 1, 3);
        assertEquals(AudioVideoShareActivity.class.getName(), share.getComponent().getClassName());
        File trimmed = new File(share.getStringExtra("item_path1"));
        assertEquals(store.getTrimPath(), trimmed.getParent());
        // Cutting 1..3 s should leave 2 s, give or take 0.3.
        assertEquals(2.0, Host.duration(trimmed), 0.3);
    }

    @Test
    public void videoToGifGoesThroughThePickerAndTheTrimScreen() {
        DrawerActivity tools = openTools();
        tools.findViewById(R.id.btn_video_to_gif).performClick();
        Intent chooser = next(tools);
        // The chooser wraps the app's own picker Intent in EXTRA_INTENT; that Intent is opened
        // directly because the chooser has no component.
        FilePickerActivity picker = (FilePickerActivity) open(chooser.getParcelableExtra(Intent.EXTRA_INTENT));
        Host.idle();
        androidx.recyclerview.widget.RecyclerView list = picker.findViewById(R.id.recyclerPhotos);
        // The only video in the media store is in row 0, and a single tap is enough for the picker
        // to finish with it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        Host.known(new File(Host.app().getCacheDir(), video.getName()), 5000);
        shadowOf(tools).receiveResult(chooser, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Keeps 0..2 s, then opens the screen that the trim result leads to.
        Activity toGif = open(trim(tools, 0, 2));
        // imageView5 starts the work on each tool screen in these tests.
        toGif.findViewById(R.id.imageView5).performClick();
        File gif = new File(awaitNext(toGif).getStringExtra("item_path1"));
        assertEquals(store.getGifPath(), gif.getParent());
        // Checks the container that ffprobe reads, not just the file name; nw=1:nk=1 prints the
        // bare value only.
        assertTrue(Host.run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "format=format_name",
                "-of", "default=nw=1:nk=1", gif.getAbsolutePath())).contains("gif"));
    }

    /**
     * One codec_type per line, for example "video" and then "audio" for a file with both streams.
     */
    private static String streams(File file) {
        return Host.run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "default=nw=1:nk=1", file.getAbsolutePath()));
    }

    @Test
    public void compressAndVideoToMp3WriteTheirResults() {
        Activity compress = Robolectric.buildActivity(CompressVideoActivity.class).setup().get();
        // The compress screen asks for a file as soon as it opens, and this answers that request.
        shadowOf(compress).receiveResult(next(compress), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        compress.findViewById(R.id.imageView5).performClick();
        File smaller = new File(awaitNext(compress).getStringExtra("item_path1"));
        assertEquals(store.getCompressPath(), smaller.getParent());
        // The output must be smaller than the source and still carry a video stream.
        assertTrue(smaller.length() < video.length());
        assertTrue(streams(smaller).contains("video"));

        Activity toMp3 = Robolectric.buildActivity(VideoToAudioActivity.class).setup().get();
        shadowOf(toMp3).receiveResult(next(toMp3), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        toMp3.findViewById(R.id.imageView5).performClick();
        File mp3 = new File(awaitNext(toMp3).getStringExtra("item_path1"));
        assertEquals(store.getMp3Path(), mp3.getParent());
        // After trim, exactly "audio" means one stream, with no video left in it.
        assertEquals("audio", streams(mp3).trim());
    }

    @Test
    public void cancellingAPickMakesNothing() {
        DrawerActivity tools = openTools();
        tools.findViewById(R.id.btn_trim_video).performClick();
        // A cancelled pick returns no data Intent at all.
        shadowOf(tools).receiveResult(next(tools), Activity.RESULT_CANCELED, null);
        assertNotNull(tools.findViewById(R.id.btn_trim_video));
        // The drawer stays open and starts nothing after the cancel.
        assertEquals(null, next(tools));
        Activity compress = Robolectric.buildActivity(CompressVideoActivity.class).setup().get();
        shadowOf(compress).receiveResult(next(compress), Activity.RESULT_CANCELED, null);
        // Unlike the drawer, the compress screen closes when its pick is cancelled.
        assertTrue(compress.isFinishing());
        // Both output folders must exist and hold no file, because no work was started.
        assertEquals(0, new File(store.getCompressPath()).list().length);
        assertFalse(new File(store.getTrimPath()).list().length > 0);
    }
}
