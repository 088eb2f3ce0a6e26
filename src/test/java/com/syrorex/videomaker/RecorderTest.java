/*
 * Drives the sound recorder under Robolectric. It covers the record button, the recording service
 * that button starts, the settings screen, and the list of saved recordings. Each test starts from
 * Host.setUp and reads the recordings folder from SettingsStore, so files written there before a
 * screen is built are the ones the list page shows. The framework does not run the started service
 * on its own. Tests build it from the captured start intent, run it through the run helper, and
 * inspect the MediaRecorder it holds through its Robolectric shadow.
 */
package com.syrorex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.syrorex.videomaker.admusic.tstk.soundrecorder.RecordingService;
import com.syrorex.videomaker.admusic.tstk.soundrecorder.activities.RecordAudioActivity;
import com.syrorex.videomaker.admusic.tstk.soundrecorder.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.time.Duration;

import app.progress.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    /**
     * Folder the recorder lists and writes into. It is read from SettingsStore after Host.setUp,
     * so it matches the settings the app reads.
     */
    private File folder;

    @Before
    public void setUp() {
        Host.setUp();
        folder = new File(new SettingsStore(Host.app()).getRecordAudioPath());
    }

    /** Plays the part of the system: runs the service the app started, and returns its recorder. */
    private static ShadowMediaRecorder run(ServiceController<RecordingService> service) throws Exception {
        // The recorder is read only after create and onStartCommand with flags 0 and start id 1,
        // because the assertions that follow expect it already configured and recording.
        service.create().startCommand(0, 1);
        // The recorder field is private, so it is read by reflection. Renaming that field in
        // RecordingService makes this lookup throw NoSuchFieldException.
        java.lang.reflect.Field field = RecordingService.class.getDeclaredField("recorder");
        field.setAccessible(true);
        return shadowOf((MediaRecorder) field.get(service.get()));
    }

    @Test
    public void recordStartsAndStopsTheRecordingService() throws Exception {
        File older = Host.known(Host.media(new File(folder, "older.mp3"), 1, 440), 1000);
        RecordAudioActivity screen = Robolectric.buildActivity(RecordAudioActivity.class).setup().get();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        // After the pager moves to its second page, idling lets pending main-looper work run
        // before the whole window is searched for the older file's name.
        Host.idle();
        View root = screen.getWindow().getDecorView();
        assertNotNull(Host.findText(root, older.getName()));
        TextView status = screen.findViewById(R.id.recording_status_text);
        // The first click starts recording. The activity must start RecordingService, and the
        // status text only has to begin with the in-progress string, hence startsWith.
        screen.findViewById(R.id.btnRecord).performClick();
        Intent start = shadowOf(Host.app()).getNextStartedService();
        assertEquals(RecordingService.class.getName(), start.getComponent().getClassName());
        assertTrue(status.getText().toString().startsWith(screen.getString(R.string.record_in_progress)));

        // The service is built from the exact intent the activity sent, since nothing else runs
        // it.
        ServiceController<RecordingService> service = Robolectric.buildService(RecordingService.class, start);
        ShadowMediaRecorder recorder = run(service);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        // The first recording must be named My Recording_1.mp4 in the same folder, even though
        // older.mp3 already sits there.
        assertEquals(new File(folder, "My Recording_1.mp4").getAbsolutePath(), recorder.getOutputPath());
        // Without the high-quality preference no sampling rate is set, so the shadow reports 0.
        // Compare 44100 in the next test.
        assertEquals(0, recorder.getAudioSamplingRate());

        // The second click stops the service. The test then destroys it itself, as the system
        // would after the stop, and only then must the recorder be released and the prompt text
        // return.
        screen.findViewById(R.id.btnRecord).performClick();
        assertEquals(RecordingService.class.getName(), shadowOf(Host.app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertEquals(screen.getString(R.string.record_prompt), status.getText().toString());
        // The saved recording joins the open list beside the older one.
        Host.idle();
        assertNotNull(Host.findText(root, "My Recording_1.mp4"));
        assertNotNull(Host.findText(root, older.getName()));
    }

    @Test
    public void highQualityIsStoredAndUsedByTheNextRecording() throws Exception {
        RecordAudioActivity screen = Robolectric.buildActivity(RecordAudioActivity.class).setup().get();
        // The settings item starts SettingsActivity, and ToolsGridTest.open returns a live
        // activity for the captured intent.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        SettingsActivity settings = (SettingsActivity) ToolsGridTest.open(shadowOf(screen).getNextStartedActivity());
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.container);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Clicking list position 0 must turn on the high-quality key, so that preference has to
        // stay first in the settings list.
        list.performItemClick(null, 0, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean(settings.getString(R.string.pref_high_quality_key), false));
        // The about summary is the about description formatted with the version text 2.1.
        assertEquals(settings.getString(R.string.pref_about_desc, "2.1"),
                fragment.findPreference(settings.getString(R.string.pref_about_key)).getSummary().toString());

        // A fresh service built without an intent reads the stored preference. High quality means
        // a 44100 sampling rate and a 192000 encoding bit rate.
        ShadowMediaRecorder recorder = run(Robolectric.buildService(RecordingService.class));
        assertEquals(44100, recorder.getAudioSamplingRate());
        assertEquals(192000, recorder.getAudioEncodingBitRate());
    }

    @Test
    public void savedRecordingsAreListedPlayedAndForgottenWhenDeleted() {
        File first = Host.known(Host.media(new File(folder, "first.mp3"), 2, 440), 2000);
        File second = Host.known(Host.media(new File(folder, "second.mp3"), 2, 880), 2000);
        RecordAudioActivity screen = Robolectric.buildActivity(RecordAudioActivity.class).setup().get();
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        Host.idle();
        View root = screen.getWindow().getDecorView();
        assertNotNull(Host.findText(root, first.getName()));
        // Tapping an entry by its shown name opens the playback dialog, which is found by its
        // fragment tag.
        Host.tap(root, second.getName());
        Host.idle();
        DialogFragment playback = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_playback");
        playback.getDialog().findViewById(R.id.play_button).performClick();
        // Half a second of main-looper time lets playback advance, so the seek bar progress rises
        // above 0.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(((android.widget.SeekBar) playback.getDialog().findViewById(R.id.seek_bar)).getProgress() > 0);
        playback.dismiss();

        // The file is deleted behind the app's back, not through the UI. The list must notice this
        // on its own, so the test polls for up to 20 seconds instead of idling once.
        assertTrue(first.delete());
        Host.waitFor(() -> Host.findText(root, first.getName()) == null, Duration.ofSeconds(20));
        assertNotNull(Host.findText(root, second.getName()));

        // The outputs screen opened on its audio tab must agree with the recorder list: it shows
        // the remaining file and not the deleted one.
        View outputs = OutputTest.openOutputs("audio", 3).getWindow().getDecorView();
        assertNotNull(Host.findText(outputs, second.getName()));
        assertNull(Host.findText(outputs, first.getName()));
    }
}
