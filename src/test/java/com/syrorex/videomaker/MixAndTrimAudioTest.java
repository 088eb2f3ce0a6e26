/*
 * Robolectric tests that drive the mix screen and the audio cutter with taps and synthetic touch
 * drags, then measure the files they write. Before each test the host is set up first, then the
 * media index is installed empty, and then two ffmpeg tones (440 Hz for 2 s and 1000 Hz for 3 s)
 * are made, given matching durations in the media shadows and listed as songs. Results are checked
 * with ffprobe for length, and with Host.toneLevel for which frequencies a mix holds.
 */
package com.syrorex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syrorex.videomaker.activities.DrawerActivity;
import com.syrorex.videomaker.activities.MixAudioActivity;
import com.syrorex.videomaker.activities.PickMixAudioActivity;
import com.syrorex.videomaker.activities.audiopicker.mymp3cutter.AudioWaveformView;
import com.syrorex.videomaker.views.WindowedSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.progress.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class MixAndTrimAudioTest {
    /**
     * low holds 440 Hz and high holds 1000 Hz; the mix test tells the two songs apart only by
     * these frequencies.
     */
    private File low;
    private File high;

    @Before
    public void makeSongs() {
        Host.setUp();
        MediaStoreProvider.install();
        File dir = Host.app().getExternalFilesDir(null);
        // The millisecond figure given to known() matches the seconds given to media(), so shadow
        // players report the same length as the real file: 2 s becomes 2000 ms.
        low = Host.known(Host.media(new File(dir, "low.mp3"), 2, 440), 2000);
        high = Host.known(Host.media(new File(dir, "high.mp3"), 3, 1000), 3000);
        // Listing both files as audio is what makes them appear by name in the picker.
        MediaStoreProvider.add("audio", low, "Songs", 2000);
        MediaStoreProvider.add("audio", high, "Songs", 3000);
    }

    @Test
    public void mixHoldsBothTonesAndNeedsTwoTracks() {
        PickMixAudioActivity picker = Robolectric.buildActivity(PickMixAudioActivity.class).setup().get();
        View screen = picker.getWindow().getDecorView();
        Host.tap(screen, low.getName());
        picker.findViewById(R.id.btn_mix_audios).performClick();
        // With only one song picked, ToolsGridTest.next gives null, and the pick_two_audios
        // message has to be on screen.
        assertNull(ToolsGridTest.next(picker));
        assertTrue(Host.findText(screen, picker.getString(R.string.pick_two_audios)).isShown());
        Host.tap(screen, high.getName());
        picker.findViewById(R.id.btn_mix_audios).performClick();
        Intent mixIntent = ToolsGridTest.next(picker);
        assertEquals(high.getAbsolutePath(), mixIntent.getStringExtra("second_audio_url"));

        Activity mixer = ToolsGridTest.open(mixIntent);
        Host.tap(mixer.getWindow().getDecorView(), mixer.getString(R.string.mix_audio));
        // The mix's path is read from item_path1 of the intent that follows the mix, and it has to
        // sit in the folder SettingsStore names for mixes.
        File mix = new File(ToolsGridTest.awaitNext(mixer).getStringExtra("item_path1"));
        assertEquals(new SettingsStore(mixer).getMixAudioPath(), mix.getParent());
        // The mix is expected to be about 2 s long, the length of the shorter song, within 0.2 s.
        assertEquals(2.0, Host.duration(mix), 0.2);
        // 700 Hz is in neither song, so its level serves as the floor; each real tone must measure
        // more than ten times it.
        double silence = Host.toneLevel(mix, 700);
        assertTrue(Host.toneLevel(mix, 440) > 10 * silence);
        assertTrue(Host.toneLevel(mix, 1000) > 10 * silence);
    }

    /**
     * Sends down, one move and up at height 5, 50 ms apart; the single move jumps straight to the
     * target, so the view sees one step.
     */
    private static void drag(View bar, float from, float to) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, 5, 0));
    }

    @Test
    public void mixBarPlaysInsideTheWindowsUntilTheScreenCloses() {
        File dir = Host.app().getExternalFilesDir(null);
        // These two songs reach the mix screen as paths in the intent, so they are not listed in
        // the media index.
        File ten = Host.known(Host.media(new File(dir, "ten.mp3"), 10, 440), 10000);
        File eight = Host.known(Host.media(new File(dir, "eight.mp3"), 8, 1000), 8000);
        Intent mix = new Intent(Host.app(), MixAudioActivity.class)
                .putExtra("first_audio_name", ten.getName()).putExtra("first_audio_url", ten.getAbsolutePath())
                .putExtra("second_audio_name", eight.getName()).putExtra("second_audio_url", eight.getAbsolutePath());
        org.robolectric.android.controller.ActivityController<MixAudioActivity> screen =
                Robolectric.buildActivity(MixAudioActivity.class, mix).setup();
        MixAudioActivity mixer = screen.get();

        // The first window starts at 40 % of the ten seconds.
        WindowedSeekBar window = mixer.findViewById(R.id.windowedSeekbar1);
        // The track is the view's width minus both thumb bitmaps. Dragging the left thumb from its
        // centre by 0.4 of the track puts the window start at 40 % of 10 s, which is 4 s and reads
        // "00:04".
        int thumb = android.graphics.BitmapFactory.decodeResource(mixer.getResources(), R.drawable.left_thumb).getWidth();
        int track = window.viewWidth - 2 * thumb;
        drag(window, thumb / 2f, thumb / 2f + track * 0.4f);
        assertEquals("00:04", ((TextView) mixer.findViewById(R.id.start_time1)).getText().toString());
        assertTrue(mixer.getPlayer1().isPlaying());

        // Halfway along the mix bar is halfway into each window.
        SeekBar bar = mixer.findViewById(R.id.mixPlayerSeekbar);
        // The centre of the bar's drawable span inside its padding: with a width of 300 and
        // padding of 10 on each side, that is 10 + 280 / 2 = 150.
        float middle = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f;
        drag(bar, middle, middle);
        Host.idle();
        // Player 1 plays from its window start, so its position is 4000 ms plus the bar's
        // progress; player 2's window still starts at 0, so its position equals the progress. Both
        // are allowed 100 ms of slack.
        assertEquals(4000 + bar.getProgress(), mixer.getPlayer1().getCurrentPosition(), 100);
        assertEquals(bar.getProgress(), mixer.getPlayer2().getCurrentPosition(), 100);

        // A new mode stops the tick; play starts it again.
        ((android.widget.RadioButton) mixer.findViewById(R.id.longest)).setChecked(true);
        mixer.findViewById(R.id.play_pause_btn).performClick();
        // Advances the main looper's clock by one second, so the restarted tick gets a chance to
        // move the bar.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bar.getProgress() > 0);

        // Panning the window past the start moves it to the start, keeping its length.
        int left = thumb + (int) (track * 0.4f);
        int right = window.viewWidth - thumb;
        drag(window, right - 2, left + 2);
        assertEquals("00:00", ((TextView) mixer.findViewById(R.id.start_time1)).getText().toString());
        assertEquals("00:06", ((TextView) mixer.findViewById(R.id.end_time1)).getText().toString());

        // Back while paused keeps both quiet, and the closed screen lets go of them.
        mixer.findViewById(R.id.play_pause_btn).performClick();
        mixer.onBackPressed();
        assertFalse(mixer.getPlayer1().isPlaying() || mixer.getPlayer2().isPlaying());
        screen.pause().stop().destroy();
        // The END state means the first player was released when the screen was destroyed.
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(mixer.getPlayer1()).getState());
    }

    /** Cuts from..to (shares of the song) in the cutter that the picker opened; returns the part. */
    private static File cut(Activity picker, File song, float from, float to) {
        // The cutter has to open with the picked song's name as its title.
        Activity cutter = ToolsGridTest.open(ToolsGridTest.next(picker));
        assertEquals(song.getName(), ((AppCompatActivity) cutter).getSupportActionBar().getTitle().toString());
        try {
            View bar = cutter.findViewById(R.id.rangeSeekbar);
            // The first drag moves the start handle from the left edge to the from share; the
            // second moves the end handle from the right edge to the to share.
            drag(bar, 0, bar.getWidth() * from);
            drag(bar, bar.getWidth(), bar.getWidth() * to);
            cutter.findViewById(R.id.buttonSelectSection).performClick();
            // The cut runs until the cutter finishes itself, for at most 10 s; the finally block
            // still runs on a timeout or a failed assertion.
            Host.waitFor(cutter::isFinishing, Duration.ofSeconds(10));
        } finally {
            // The host has no surface for the waveform, so its drawing thread is told to stop.
            AudioWaveformView.drawingDone = true;
        }
        // The part is looked for under Music/MyMp3Cutter in external storage, named MyMp3Cutter
        // followed by the song's file name.
        return new File(android.os.Environment.getExternalStorageDirectory(), "Music/MyMp3Cutter/MyMp3Cutter" + song.getName());
    }

    @Test
    public void trimAudioCutsTheChosenPart() {
        File dir = Host.app().getExternalFilesDir(null);
        File song = Host.known(Host.media(new File(dir, "six.mp3"), 6, 440), 6000);
        MediaStoreProvider.add("audio", song, "Songs", 6000);
        DrawerActivity tools = ToolsGridTest.openTools();
        tools.findViewById(R.id.btn_trim_audio).performClick();
        Activity picker = ToolsGridTest.open(ToolsGridTest.next(tools));
        Host.tap(picker.getWindow().getDecorView(), song.getName());
        File cut = cut(picker, song, 1 / 3f, 2 / 3f);
        // Cutting from 1/3 to 2/3 should leave about a third of the file's bytes, within 5 % of
        // the whole file's size.
        assertEquals(song.length() / 3.0, cut.length(), song.length() * 0.05);

        // A song from another app goes on to the cutter too.
        File other = Host.known(Host.media(new File(dir, "other.mp3"), 6, 880), 6000);
        Host.tap(picker.getWindow().getDecorView(), picker.getString(R.string.music_from_other_app));
        // The picker's next intent is answered with RESULT_OK and a file Uri for a song that is
        // not in the media index.
        shadowOf(picker).receiveResult(ToolsGridTest.next(picker), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        // From 1/6 to 1/2 of 6 s is 1 s to 3 s, so the part should last 2 s, within 0.3 s.
        assertEquals(2.0, Host.duration(cut(picker, other, 1 / 6f, 1 / 2f)), 0.3);
    }
}
