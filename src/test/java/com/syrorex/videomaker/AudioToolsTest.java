/*
 * Drives the audio tools end to end under Robolectric with real files. Test songs are made through
 * Host.media with a length and a frequency, and picks are answered by passing a file Uri back as
 * the pending activity's result. Outputs are checked with ffprobe for format, duration and
 * bitrate. Converting goes through the drawer's tools screen, which takes the pick and opens the
 * converter, while merge and split screens are built directly. The output folders come from a
 * SettingsStore, and refused actions must leave them empty or unchanged.
 */
package com.syrorex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrorex.videomaker.activities.DrawerActivity;
import com.syrorex.videomaker.activities.MergeAudioActivity;
import com.syrorex.videomaker.activities.SplitAudioActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import app.progress.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class AudioToolsTest {
    private SettingsStore store;
    private File dir;

    @Before
    public void setUp() {
        Host.setUp();
        store = new SettingsStore(Host.app());
        // The app-specific external folder, where the test songs are written.
        dir = Host.app().getExternalFilesDir(null);
    }

    private File song(String name, int seconds, int frequency) {
        // Host.known gets the length in milliseconds: 3 seconds gives 3000.
        return Host.known(Host.media(new File(dir, name), seconds, frequency), seconds * 1000);
    }

    private static void answerPick(Activity screen, File file) {
        // Answers the intent the screen started last with RESULT_OK and the file's Uri, as a
        // picker would.
        shadowOf(screen).receiveResult(ToolsGridTest.next(screen), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static String format(File file) {
        // With nw=1:nk=1, ffprobe prints only the container's format name, with no section wrapper
        // or key, and trim drops the newline.
        return Host.run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "format=format_name",
                "-of", "default=nw=1:nk=1", file.getAbsolutePath())).trim();
    }

    private static Activity openConverter(DrawerActivity tools, File input) {
        tools.findViewById(R.id.btn_convert_audio).performClick();
        answerPick(tools, input);
        // The answered pick makes the tools screen start the converter, which is then opened from
        // that started intent.
        return ToolsGridTest.open(ToolsGridTest.next(tools));
    }

    private static String title(Activity converter) {
        return ((TextView) converter.findViewById(R.id.txt_audio_title)).getText().toString();
    }

    private static File convert(Activity converter, int formatButton) {
        ((RadioButton) converter.findViewById(formatButton)).setChecked(true);
        Host.tap(converter.getWindow().getDecorView(), converter.getString(R.string.convert));
        // The converter's next started activity carries the output path in item_path1.
        return new File(ToolsGridTest.awaitNext(converter).getStringExtra("item_path1"));
    }

    @Test
    public void convertWritesTheChosenFormat() {
        File input = song("tone.mp3", 3, 440);
        DrawerActivity tools = ToolsGridTest.openTools();
        Activity converter = openConverter(tools, input);
        assertEquals("tone", title(converter));
        File wav = convert(converter, R.id.wav);
        // The second format is converted from a new converter screen opened on the same song.
        File m4a = convert(openConverter(tools, input), R.id.m4a);
        assertEquals(store.getConvertAudioPath(), wav.getParent());
        assertEquals("wav", format(wav));
        // For m4a, ffprobe reports a comma-separated list of names from the mp4 family, so the
        // test checks containment rather than equality.
        assertTrue(format(m4a).contains("m4a"));
        // Both outputs must keep the 3-second length within 0.2 seconds.
        assertEquals(3.0, Host.duration(wav), 0.2);
        assertEquals(3.0, Host.duration(m4a), 0.2);

        // Min quality asks for a fifth of the song's bitrate.
        Activity small = openConverter(tools, input);
        ((com.syrorex.videomaker.views.SeekBarWithIntervals) small.findViewById(R.id.seekbarWithIntervals)).setProgress(0);
        File mp3 = convert(small, R.id.mp3);
        // ffprobe reports bit_rate in bits per second, and staying under 48000 is the check for
        // the lowest quality step.
        assertTrue(Integer.parseInt(Host.run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "format=bit_rate",
                "-of", "default=nw=1:nk=1", mp3.getAbsolutePath())).trim()) < 48000);

        // The change-music icon picks another song, which the screen then converts.
        Activity changed = openConverter(tools, input);
        // img_chnagemusic starts a new pick on the open converter.
        changed.findViewById(R.id.img_chnagemusic).performClick();
        answerPick(changed, song("longer.mp3", 5, 880));
        // The title follows the new pick: its file name without the extension.
        assertEquals("longer", title(changed));
        File longer = convert(changed, R.id.wav);
        assertEquals("wav", format(longer));
        assertEquals(5.0, Host.duration(longer), 0.2);
    }

    @Test
    public void mergeJoinsTwoOrMoreAudios() {
        MergeAudioActivity merge = Robolectric.buildActivity(MergeAudioActivity.class).setup().get();
        Host.tap(merge.getWindow().getDecorView(), merge.getString(R.string.add_audio));
        answerPick(merge, song("a.mp3", 2, 440));
        Host.tap(merge.getWindow().getDecorView(), merge.getString(R.string.merge_audio));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // With one audio picked, merging is refused with this dialog message.
        assertEquals("Select 2 or more Audios!!!", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // list() would be null for a missing folder, so this also requires the merge folder to
        // exist while still being empty.
        assertEquals(0, new File(store.getMergeAudioPath()).list().length);

        Host.tap(merge.getWindow().getDecorView(), merge.getString(R.string.add_audio));
        answerPick(merge, song("b.mp3", 3, 880));
        Host.tap(merge.getWindow().getDecorView(), merge.getString(R.string.merge_audio));
        File merged = new File(ToolsGridTest.awaitNext(merge).getStringExtra("item_path1"));
        assertEquals(store.getMergeAudioPath(), merged.getParent());
        // The merged length is the sum of its parts, 2 + 3 = 5 seconds, within 0.3.
        assertEquals(5.0, Host.duration(merged), 0.3);
    }

    @Test
    public void splitMakesTwoPartsButNotAtTheStart() {
        SplitAudioActivity split = Robolectric.buildActivity(SplitAudioActivity.class).setup().get();
        answerPick(split, song("long.mp3", 6, 440));
        // After OnMinus, the split falls at 2 seconds of the 6-second song, as the part lengths
        // checked below show.
        split.OnMinus(null);
        Host.tap(split.getWindow().getDecorView(), split.getString(R.string.split_audio));
        Intent share = ToolsGridTest.awaitNext(split);
        // A split hands on both parts to the next screen, counted in total_items and named in
        // item_path1 and item_path2.
        assertEquals(2, share.getIntExtra("total_items", 0));
        File first = new File(share.getStringExtra("item_path1"));
        File second = new File(share.getStringExtra("item_path2"));
        assertEquals(store.getSplitAudioPath(), first.getParent());
        assertEquals(2.0, Host.duration(first), 0.3);
        assertEquals(4.0, Host.duration(second), 0.3);

        SplitAudioActivity atStart = Robolectric.buildActivity(SplitAudioActivity.class).setup().get();
        answerPick(atStart, song("other.mp3", 6, 440));
        ((android.widget.SeekBar) atStart.findViewById(R.id.seekbar_split_time)).setProgress(0);
        Host.tap(atStart.getWindow().getDecorView(), atStart.getString(R.string.split_audio));
        Host.idle();
        // The match is on the exact message text, including its wording.
        assertTrue(Host.findText(atStart.getWindow().getDecorView(),
                "Audio split time must be greater than zero or lest than audio duration") != null);
        // No screen starts, and the split folder still holds only the two parts from the first
        // split in this test.
        assertNull(ToolsGridTest.next(atStart));
        assertEquals(2, new File(store.getSplitAudioPath()).list().length);
    }
}
