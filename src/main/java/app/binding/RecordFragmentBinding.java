/*
 * Binds the fragment_record layout so callers can reach its pause and record buttons, chronometer
 * and status text. bind looks up five child views in order and throws on the first absent one.
 * Otherwise it passes them with the root to the private constructor, which keeps four of them
 * besides the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syrorex.videomaker.R;

import androidx.viewbinding.ViewBindings;

public final class RecordFragmentBinding {

  private final RelativeLayout rootView;

  public final Button pauseButton;

  public final FloatingActionButton recordButton;

  public final Chronometer chronometer;


  public final TextView recordingStatusText;

  /**
   * rootLayout and recordProgressBar are accepted but not stored, and rootLayout is the same
   * object as rootView.
   */
  private RecordFragmentBinding(RelativeLayout rootView, Button pauseButton,
      FloatingActionButton recordButton, Chronometer chronometer, RelativeLayout rootLayout,
      ProgressBar recordProgressBar,
      TextView recordingStatusText) {
    this.rootView = rootView;
    this.pauseButton = pauseButton;
    this.recordButton = recordButton;
    this.chronometer = chronometer;
    this.recordingStatusText = recordingStatusText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static RecordFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if btnRecord is absent, btnPause is found first, id is then set to R.id.btnRecord,
   * the break skips the rest and the message ends with package:id/btnRecord.
   */
  public static RecordFragmentBinding bind(View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnPause;
      Button pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.btnRecord;
      FloatingActionButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }
      // rootLayout is not looked up by id; it is the root itself, so this cast throws
      // ClassCastException for a non-RelativeLayout root before the remaining lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.recordProgressBar;
      ProgressBar recordProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (recordProgressBar == null) {
        break missingId;
      }

      id = R.id.recording_status_text;
      TextView recordingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (recordingStatusText == null) {
        break missingId;
      }

      // Casting rootView again here yields the same object as rootLayout.
      return new RecordFragmentBinding((RelativeLayout) rootView, pauseButton, recordButton,
          chronometer, rootLayout, recordProgressBar, recordingStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
