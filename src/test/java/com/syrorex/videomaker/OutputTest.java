/*
 * Robolectric tests for the screens that show finished results: the output folder lists, their row
 * menu, the players they open, and the share screen. Before each test the host is set up, and
 * ffmpeg writes a 2 s video, a 1 s GIF and a 2 s song into the folders SettingsStore names for
 * merges, GIFs and merged audio. Screens are opened with an output type and a tab index. A row is
 * found through the text of its file name, whose parent view stands for the row, and most checks
 * then press views and read back the intents, dialogs, player states or files.
 */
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
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.syrorex.videomaker.activities.AudioVideoShareActivity;
import com.syrorex.videomaker.activities.HomeActivity;
import com.syrorex.videomaker.activities.VideoViewActivity;
import com.syrorex.videomaker.activities.output.OutputFolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.progress.SettingsStore;
import app.videolist.VideoListAdapter;

@RunWith(RobolectricTestRunner.class)
public class OutputTest {
    private File video;
    private File gif;
    private File song;

    @Before
    public void makeResults() {
        Host.setUp();
        SettingsStore store = new SettingsStore(Host.app());
        // The GIF is the only file not passed to known(), so no duration is registered for it; the
        // 0 frequency is not used for GIFs.
        video = Host.known(Host.media(new File(store.getMergePath(), "merged.mp4"), 2, 440), 2000);
        gif = Host.media(new File(store.getGifPath(), "clip.gif"), 1, 0);
        song = Host.known(Host.media(new File(store.getMergeAudioPath(), "song.mp3"), 2, 440), 2000);
    }

    /**
     * Selects the tab by index only after setup, then idles the main looper so any work posted
     * there runs before the caller looks for rows.
     */
    static OutputFolderActivity openOutputs(String type, int tab) {
        Intent intent = new Intent(Host.app(), OutputFolderActivity.class).putExtra("output_type", type);
        OutputFolderActivity screen = Robolectric.buildActivity(OutputFolderActivity.class, intent).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        tabs.getTabAt(tab).select();
        Host.idle();
        return screen;
    }

    /**
     * Fails with the file's name as the message when no visible view shows it.
     */
    private static View row(Activity screen, File file) {
        View name = Host.findText(screen.getWindow().getDecorView(), file.getName());
        assertNotNull(file.getName(), name);
        return (View) name.getParent();
    }

    /**
     * Builds and sets up whichever activity class the intent's component names; a class that
     * cannot be found fails the test.
     */
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachResultIsListedUnderItsTab() {
        OutputFolderActivity videos = openOutputs("video", 3);
        // Tab 3 of the video outputs must carry the title "Video To Merge" in its custom view.
        assertEquals("Video To Merge", ((TabLayout) videos.findViewById(R.id.tabs)).getTabAt(3).getCustomView()
                .<android.widget.TextView>findViewById(R.id.tab_title).getText().toString());
        View merged = row(videos, video);
        // The row shows the file's last-modified time formatted by java.util.Date.toString.
        assertTrue(Host.findText(merged, "" + new java.util.Date(video.lastModified())) != null);
        // Only merged.mp4 was written to the merge folder, so the list holds exactly one item.
        assertEquals(1, ((RecyclerView) merged.getParent()).getAdapter().getItemCount());

        // The GIF is listed under tab 1 of the video outputs, and the song under tab 0 of the
        // audio outputs.
        assertNotNull(row(openOutputs("video", 1), gif));
        assertNotNull(row(openOutputs("audio", 0), song));
    }

    @Test
    public void tappingAResultPlaysIt() {
        OutputFolderActivity videos = openOutputs("video", 3);
        row(videos, video).performClick();
        ActivityController<VideoViewActivity> viewing =
                Robolectric.buildActivity(VideoViewActivity.class, shadowOf(videos).getNextStartedActivity()).setup();
        com.google.android.exoplayer2.ui.PlayerView player = viewing.get().findViewById(R.id.video_view);
        Host.idle();
        // After idling, the video player has to be set to play and have reached STATE_READY; once
        // the screen is destroyed it has to fall back to STATE_IDLE.
        assertTrue(player.getPlayer().getPlayWhenReady());
        com.google.android.exoplayer2.SimpleExoPlayer exoPlayer = (com.google.android.exoplayer2.SimpleExoPlayer) player.getPlayer();
        assertEquals(com.google.android.exoplayer2.Player.STATE_READY, exoPlayer.getPlaybackState());
        viewing.pause().stop().destroy();
        assertEquals(com.google.android.exoplayer2.Player.STATE_IDLE, exoPlayer.getPlaybackState());

        OutputFolderActivity gifs = openOutputs("video", 1);
        row(gifs, gif).performClick();
        // The GIF viewer has to carry the title "Gif View" and hide the video view.
        Activity gifViewer = open(shadowOf(gifs).getNextStartedActivity());
        assertEquals("Gif View", ((androidx.appcompat.app.AppCompatActivity) gifViewer).getSupportActionBar().getTitle());
        assertEquals(View.GONE, gifViewer.findViewById(R.id.video_view).getVisibility());

        OutputFolderActivity audio = openOutputs("audio", 0);
        row(audio, song).performClick();
        Host.idle();
        // The audio row opens a dialog fragment tagged "dialog_playback" rather than a new screen.
        DialogFragment playback = (DialogFragment) audio.getSupportFragmentManager().findFragmentByTag("dialog_playback");
        playback.getDialog().findViewById(R.id.play_button).performClick();
        // Runs 1000 ms of main-looper time after play, so the bar should be at 900 ms or more of
        // the 2000 ms registered for the song.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        android.widget.SeekBar position = playback.getDialog().findViewById(R.id.seek_bar);
        assertEquals(2000, position.getMax());
        assertTrue(position.getProgress() >= 900);
    }

    @Test
    public void rowMenuSharesDeletesAndShowsInfo() {
        OutputFolderActivity videos = openOutputs("video", 3);
        RecyclerView list = (RecyclerView) row(videos, video).getParent();
        // Position 0 is the merged video's row. The menu is inflated here from the same resource
        // and its items are handed straight to the holder's onMenuItemClick, without the popup
        // ever being shown.
        VideoListAdapter.VideoViewHolder holder = (VideoListAdapter.VideoViewHolder) list.findViewHolderForAdapterPosition(0);
        PopupMenu popup = new PopupMenu(videos, list);
        popup.inflate(R.menu.adapter_menu);
        Menu menu = popup.getMenu();

        holder.onMenuItemClick(menu.findItem(R.id.share_item));
        // The started intent carries the actual send intent in EXTRA_INTENT; its stream has to use
        // a content Uri, not a file path.
        Intent send = shadowOf(videos).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        holder.onMenuItemClick(menu.findItem(R.id.file_info_item));
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        // The info message is "Path" followed directly by the absolute path, with no separator.
        assertEquals("Path" + video.getAbsolutePath(),
                ((android.widget.TextView) info.findViewById(android.R.id.message)).getText().toString());
        info.dismiss();

        holder.onMenuItemClick(menu.findItem(R.id.delete_item));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(video.exists());
        assertNull(Host.findText(videos.getWindow().getDecorView(), video.getName()));
    }

    @Test
    public void shareScreenShowsTheResultsAndItsButtonsAct() {
        // With total_items set to 1, the second song's area has to stay hidden.
        Activity one = open(new Intent(Host.app(), AudioVideoShareActivity.class)
                .putExtra("item_path1", video.getAbsolutePath()).putExtra("total_items", 1));
        assertEquals(video.getAbsolutePath(), ((android.widget.TextView) one.findViewById(R.id.path_txt)).getText().toString());
        String timeSize = ((android.widget.TextView) one.findViewById(R.id.time_size_txt)).getText().toString();
        // The time and size read like "00:02(" followed by a size ending in "KB)".
        assertTrue(timeSize, timeSize.startsWith("00:02(") && timeSize.endsWith("KB)"));
        assertEquals(View.GONE, one.findViewById(R.id.song_2).getVisibility());

        one.findViewById(R.id.facebook_share).performClick();
        Intent send = shadowOf(one).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The Facebook button addresses its send intent to that app's package, while the
        // more_share button leaves the package unset.
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        one.findViewById(R.id.more_share).performClick();
        assertNull(((Intent) shadowOf(one).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        one.findViewById(R.id.ic_image_back).performClick();
        Intent play = shadowOf(one).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), play.getComponent().getClassName());
        // The first item's back icon opens the video player with the item's path under video_path.
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video_path"));

        one.findViewById(R.id.action_rate_us).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(one).getNextStartedActivity().getAction());
        one.findViewById(R.id.action_home).performClick();
        Intent home = shadowOf(one).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home has to start HomeActivity with both CLEAR_TASK and NEW_TASK set, and finish this
        // screen.
        int fresh = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
        assertEquals(fresh, home.getFlags() & fresh);
        assertTrue(one.isFinishing());

        Activity two = open(new Intent(Host.app(), AudioVideoShareActivity.class).putExtra("item_path1", video.getAbsolutePath())
                .putExtra("item_path2", song.getAbsolutePath()).putExtra("total_items", 2));
        // With total_items set to 2, the second item's row is shown with the song's path.
        assertEquals(View.VISIBLE, two.findViewById(R.id.song_2).getVisibility());
        assertEquals(song.getAbsolutePath(), ((android.widget.TextView) two.findViewById(R.id.path_txt2)).getText().toString());
        two.findViewById(R.id.ic_image_back2).performClick();
        ActivityController<VideoViewActivity> listening =
                Robolectric.buildActivity(VideoViewActivity.class, shadowOf(two).getNextStartedActivity()).setup();
        Activity audioViewer = listening.get();
        Host.idle();
        assertEquals(View.VISIBLE, audioViewer.findViewById(R.id.layout_controller).getVisibility());
        // The end time reads "00:02" from the 2000 ms registered for the song; after 1300 ms of
        // looper time the position reads "00:01".
        assertEquals("00:02", ((android.widget.TextView) audioViewer.findViewById(R.id.end_time_mix_player)).getText().toString());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("00:01", ((android.widget.TextView) audioViewer.findViewById(R.id.start_time_mix_player)).getText().toString());

        // Once the song has ended, closing the screen stops its refresh and lets go of its player.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The player, the handler and its runnable are read from the screen's fields by name
        // through reflection.
        android.media.MediaPlayer audioPlayer = org.robolectric.util.ReflectionHelpers.getField(audioViewer, "mediaPlayer");
        listening.pause().stop().destroy();
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(audioPlayer).getState());
        android.os.Handler refresh = org.robolectric.util.ReflectionHelpers.getField(audioViewer, "handler");
        // Once the screen is destroyed, no refresh runnable may still be queued on the handler.
        assertFalse(refresh.hasCallbacks(org.robolectric.util.ReflectionHelpers.getField(audioViewer, "runnable")));
    }
}
