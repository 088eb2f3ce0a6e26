/*
 * Drives the record screen. A record button starts and stops a background recording service, and a
 * pause button freezes and resumes an on-screen chronometer. A status line's trailing dots cycle
 * on each chronometer tick. Two boolean fields record which action the next click performs and
 * flip after each click, while pausedElapsed carries the chronometer offset across a pause. The
 * binding exists only after onCreateView, and every handler reads views through it.
 */
package app.recorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.binding.RecordFragmentBinding;

import com.syrorex.videomaker.R;
import com.syrorex.videomaker.admusic.tstk.soundrecorder.RecordingService;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingFragment extends Fragment {
   public static final Companion Companion = new Companion();
   private RecordFragmentBinding binding;
   /**
    * The chronometer base minus the time at pause, stored as a negative offset; it is zero after a
    * stop.
    */
   private long pausedElapsed;
   /**
    * Selects how many dots the next tick shows: 0 gives one dot, 1 gives two, and 2 gives three
    * before wrapping back to 0.
    */
   private int tickCount;
   /**
    * True means the next record click starts recording, and false means it stops it.
    */
   private boolean recordToggleState = true;
   /**
    * True means the next pause click pauses, and false means it resumes.
    */
   private boolean pauseToggleState = true;

   private final RecordFragmentBinding getBinding() {
      Intrinsics.checkNotNull(this.binding);
      return this.binding;
   }

   public static final RecordingFragment newInstance(int position) {
      return Companion.create(position);
   }

   private static final void onPauseClicked(RecordingFragment fragment, View view) {
      fragment.updatePauseUi(fragment.pauseToggleState);
      // XOR with true flips the flag, so clicks alternate between pause and resume.
      fragment.pauseToggleState ^= true;
   }

   private static final void onRecordClicked(RecordingFragment fragment, View view) {
      fragment.toggleRecording(fragment.recordToggleState);
      // The flag is flipped after the call, so the value passed is the action for this click.
      fragment.recordToggleState ^= true;
   }

   // Cycles the trailing dots of the "in progress" text on every chronometer tick.
   private static final void onRecordTick(RecordingFragment fragment, Chronometer chronometer) {
      int count = fragment.tickCount;
      if (count != 0) {
         if (count != 1) {
            if (count == 2) {
               fragment.getBinding().recordingStatusText.setText(fragment.getString(R.string.record_in_progress) + "...");
               // Set to -1 so that the increment below brings it to 0 and the next tick shows one
               // dot again. Over three ticks the count runs 0, 1, 2, then back to 0.
               fragment.tickCount = -1;
            }
         } else {
            fragment.getBinding().recordingStatusText.setText(fragment.getString(R.string.record_in_progress) + "..");
         }
      } else {
         fragment.getBinding().recordingStatusText.setText(fragment.getString(R.string.record_in_progress) + ".");
      }

      fragment.tickCount += 1;
   }

   @SuppressLint("UseRequireInsteadOfGet")
   private final void toggleRecording(boolean start) {
      Intent intent = new Intent(this.getActivity(), RecordingService.class);
      if (start) {
         this.getBinding().recordButton.setImageResource(R.drawable.ic_media_stop);
         Toast.makeText(this.getActivity(), R.string.toast_recording_start, Toast.LENGTH_SHORT).show();
         // Resetting the base to now makes the chronometer count from zero for the new recording.
         this.getBinding().chronometer.setBase(SystemClock.elapsedRealtime());
         this.getBinding().chronometer.start();
         // The listener is set on each start and replaces the previous one instead of adding
         // another.
         this.getBinding().chronometer.setOnChronometerTickListener(chronometer -> onRecordTick(this, chronometer));
         Activity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         // The service does the recording; the fragment only updates the UI and keeps the screen
         // on while recording runs.
         activity.startService(intent);
         activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         this.getBinding().recordingStatusText.setText(this.getString(R.string.record_in_progress) + ".");
         // The first dot is already shown, so counting starts at 1 and the first tick shows two
         // dots.
         this.tickCount = 1;
      } else {
         this.getBinding().recordButton.setImageResource(R.drawable.ic_mic_white_36dp);
         this.getBinding().chronometer.stop();
         this.getBinding().chronometer.setBase(SystemClock.elapsedRealtime());
         // The saved pause offset belongs to the stopped recording, so it is cleared.
         this.pausedElapsed = 0L;
         this.getBinding().recordingStatusText.setText(this.getString(R.string.record_prompt));
         Activity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         // The intent names the same service component as the one used in startService, so this
         // stops that service.
         activity.stopService(intent);
         activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }

   }

   private final void updatePauseUi(boolean pause) {
      if (pause) {
         this.getBinding().pauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_media_play, 0, 0, 0);
         this.getBinding().recordingStatusText.setText(this.getString(R.string.resume_recording_button).toUpperCase());
         Chronometer chronometer = this.getBinding().chronometer;
         // Stores how far the base lies behind now, as a negative number. For a base of 1000 ms
         // and a current time of 6000 ms it is -5000, which the chronometer shows as 5 s.
         this.pausedElapsed = chronometer.getBase() - SystemClock.elapsedRealtime();
         chronometer.stop();
      } else {
         this.getBinding().pauseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_media_pause, 0, 0, 0);
         this.getBinding().recordingStatusText.setText(this.getString(R.string.pause_recording_button).toUpperCase());
         Chronometer chronometer = this.getBinding().chronometer;
         // Moving the base to now plus the saved offset resumes the display where it stopped.
         // Resuming at 9000 ms sets the base to 4000, so it shows 5 s again.
         chronometer.setBase(SystemClock.elapsedRealtime() + this.pausedElapsed);
         this.getBinding().chronometer.start();
      }

   }

   @Override
   @SuppressLint("UseRequireInsteadOfGet")
   public void onCreate(Bundle savedState) {
      super.onCreate(savedState);
      Bundle arguments = this.getArguments();
      Intrinsics.checkNotNull(arguments);
      arguments.getInt("position");
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
      this.binding = RecordFragmentBinding.inflate(inflater, container, false);
      RelativeLayout root = this.getBinding().getRoot();
      this.getBinding().recordButton.setOnClickListener(view -> onRecordClicked(this, view));
      // The pause button starts hidden, but its listener is still attached so it works once the
      // button is made visible.
      this.getBinding().pauseButton.setVisibility(View.GONE);
      this.getBinding().pauseButton.setOnClickListener(view -> onPauseClicked(this, view));
      return root;
   }

   public static final class Companion {
      private Companion() {
      }

      public final RecordingFragment create(int position) {
         RecordingFragment fragment = new RecordingFragment();
         Bundle arguments = new Bundle();
         // The key must match the one read in onCreate.
         arguments.putInt("position", position);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
