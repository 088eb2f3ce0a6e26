/*
 * Checks the video filter and add-music screens on generated media: a 2-second clip and a 4-second
 * song at different frequencies, with the song added to MediaStoreProvider so the audio picker can
 * list it. Filters are judged by the average colour Host.averageColour reads from the output,
 * music by Host.toneLevel at the two frequencies, and lengths by Host.duration. Picks and the
 * music picker's result are fed back through Robolectric's shadows, so no real picker runs.
 */
package com.syrorex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import com.syrorex.videomaker.activities.ChangeMusicActivity;
import com.syrorex.videomaker.activities.VideoFilterActivity;
import com.syrorex.videomaker.activities.audiopicker.AudioPickerActivity;
import com.syrorex.videomaker.views.WindowedSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import app.progress.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class FilterAndMusicTest {
    private File video;
    private File song;
    private SettingsStore store;

    @Before
    public void makeMedia() {
        Host.setUp();
        // The provider is installed before the song is added to it.
        MediaStoreProvider.install();
        store = new SettingsStore(Host.app());
        File dir = Host.app().getExternalFilesDir(null);
        video = Host.known(Host.media(new File(dir, "clip.mp4"), 2, 440), 2000);
        song = Host.known(Host.media(new File(dir, "song.mp3"), 4, 1000), 4000);
        MediaStoreProvider.add("audio", song, "Songs", 4000);
    }

    private File filter(File input, int tile) {
        VideoFilterActivity screen = Robolectric.buildActivity(VideoFilterActivity.class).setup().get();
        // The video pick is answered with the clip's file Uri.
        shadowOf(screen).receiveResult(ToolsGridTest.next(screen), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(input)));
        Host.idle();
        LinearLayout tiles = screen.findViewById(R.id.ll_effect_container);
        // The screen offers 15 filter tiles, and a tile is chosen by its index.
        assertEquals(15, tiles.getChildCount());
        tiles.getChildAt(tile).performClick();
        screen.findViewById(R.id.btn_apply).performClick();
        // Applying the filter starts the next screen with the output path in item_path1.
        return new File(ToolsGridTest.awaitNext(screen).getStringExtra("item_path1"));
    }

    @Test
    public void filtersChangeThePicture() {
        int[] original = Host.averageColour(video);
        File inverted = filter(video, 1);
        File grey = filter(video, 12);
        assertEquals(store.getFilterPath(), inverted.getParent());
        int[] invertedColour = Host.averageColour(inverted);
        for (int i = 0; i < 3; i++) {
            // Inverting maps each channel c to 255 - c, so an average red of 40 must come out near
            // 215, within 16.
            assertEquals(255 - original[i], invertedColour[i], 16);
        }
        int[] greyColour = Host.averageColour(grey);
        // A grey picture has red and blue within 6 of each other.
        assertEquals(greyColour[0], greyColour[2], 6);
        assertNotEquals(invertedColour[0], greyColour[0]);

        // The warm filter turns a sky blue picture redder and less blue.
        File sky = new File(video.getParent(), "sky.mp4");
        // A one-second 64 by 64 clip of a single flat colour gives a known starting colour for the
        // warm filter.
        Host.run(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=0x4080C1:s=64x64:d=1",
                "-pix_fmt", "yuv420p", sky.getAbsolutePath()));
        int[] skyColour = Host.averageColour(sky);
        int[] warmColour = Host.averageColour(filter(Host.known(sky, 1000), 4));
        // Each channel must move by more than 10: red up and blue down.
        assertTrue(warmColour[0] > skyColour[0] + 10);
        assertTrue(warmColour[2] < skyColour[2] - 10);
    }

    @Test
    public void thePreviewPlaysOnAfterAStopAndAFailedFilterShowsTheError() throws Exception {
        org.robolectric.android.controller.ActivityController<VideoFilterActivity> screen =
                Robolectric.buildActivity(VideoFilterActivity.class).setup();
        shadowOf(screen.get()).receiveResult(ToolsGridTest.next(screen.get()), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Host.idle();
        android.media.MediaPlayer preview = screen.get().getMediaPlayer();
        // The preview plays as soon as the pick has loaded.
        assertTrue(preview.isPlaying());
        screen.pause().stop();
        screen.restart().resume();
        // After a stop and a restart the same MediaPlayer object must be playing again.
        assertTrue(preview.isPlaying());
        screen.pause().stop().destroy();
        // After destroy, the shadow reports the player in its END state, which is the state after
        // release.
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(preview).getState());

        File text = new File(video.getParent(), "notes.mp4");
        // A file with an mp4 name but text content makes the filter run fail.
        java.nio.file.Files.write(text.toPath(), "not a video".getBytes());
        VideoFilterActivity failing = Robolectric.buildActivity(VideoFilterActivity.class).setup().get();
        shadowOf(failing).receiveResult(ToolsGridTest.next(failing), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        Host.idle();
        failing.findViewById(R.id.btn_apply).performClick();
        // Waits up to 30 seconds for the failure toast, after which no progress dialog may remain.
        Host.waitFor(() -> "Error".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), java.time.Duration.ofSeconds(30));
        assertNull(app.progress.ProgressDialogHolder.dialog);
    }

    private ChangeMusicActivity pickVideoAndMusic(boolean none) {
        ChangeMusicActivity screen = Robolectric.buildActivity(ChangeMusicActivity.class).setup().get();
        shadowOf(screen).receiveResult(ToolsGridTest.next(screen), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // imageView3 starts the music pick.
        screen.findViewById(R.id.imageView3).performClick();
        Intent pickMusic = ToolsGridTest.next(screen);
        org.robolectric.android.controller.ActivityController<AudioPickerActivity> started =
                Robolectric.buildActivity(AudioPickerActivity.class, pickMusic);
        // The picker is told who called it before setup, so it can finish with a result for that
        // screen.
        shadowOf(started.get()).setCallingActivity(screen.getComponentName());
        Activity picker = started.setup().get();
        if (none) {
            Host.tap(picker.getWindow().getDecorView(), picker.getString(R.string.no_music));
        } else {
            Host.tap(picker.getWindow().getDecorView(), song.getName());
        }
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed back to the screen as the answer to its
        // pick request.
        shadowOf(screen).receiveResult(pickMusic, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return screen;
    }

    @Test
    public void addedMusicReplacesTheSound() {
        ChangeMusicActivity screen = pickVideoAndMusic(false);
        WindowedSeekBar window = screen.findViewById(R.id.windowedSeekbar1);
        window.setRightThumb(49);
        screen.findViewById(R.id.imageView4).performClick();
        File result = new File(ToolsGridTest.awaitNext(screen).getStringExtra("item_path1"));
        assertEquals(store.getMusicPath(), result.getParent());
        // The song's 1000 Hz level must be more than ten times the clip's 440 Hz level, so the
        // clip's own sound is gone.
        assertTrue(Host.toneLevel(result, 1000) > 10 * Host.toneLevel(result, 440));
        // The result keeps the video's 2-second length, not the song's 4 seconds.
        assertEquals(2.0, Host.duration(result), 0.3);
    }

    @Test
    public void noMusicMakesNoFile() {
        ChangeMusicActivity screen = pickVideoAndMusic(true);
        screen.findViewById(R.id.imageView4).performClick();
        // With no music chosen, saving only shows this toast: no screen starts and the music
        // folder stays empty.
        assertEquals("Pick the music first", ShadowToast.getTextOfLatestToast());
        assertNull(ToolsGridTest.next(screen));
        assertEquals(0, new File(store.getMusicPath()).list().length);
    }
}
