/*
 * Binding for fragment_home, a ScrollView root holding fifteen ImageViews, six LinearLayouts and
 * three TextViews. bind looks up all twenty-four children in a fixed order and requires every one.
 * Only the ImageViews are kept as fields; the layouts and text views are checked, passed to the
 * constructor and dropped. The first ID found missing, in lookup order, ends the search and is
 * reported in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syrorex.videomaker.R;

public final class HomeFragmentBinding {
  /**
   * Returned by getRoot; the constructor receives it already cast from bind's argument.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each of the fifteen public ImageView fields matches one btn_ ID checked in bind. Each is set
   * once in the constructor and is non-null after a successful bind.
   */
  @NonNull
  public final ImageView btnAudioOutput;

  @NonNull
  public final ImageView btnChangeSpeed;

  @NonNull
  public final ImageView btnCompressVideo;

  @NonNull
  public final ImageView btnConvertAudio;

  @NonNull
  public final ImageView btnFilterVideo;

  @NonNull
  public final ImageView btnMergeAudio;

  @NonNull
  public final ImageView btnMixAudio;

  @NonNull
  public final ImageView btnRecordAudio;

  @NonNull
  public final ImageView btnReverseVideo;

  @NonNull
  public final ImageView btnSplitAudio;

  @NonNull
  public final ImageView btnTrimAudio;

  @NonNull
  public final ImageView btnTrimVideo;

  @NonNull
  public final ImageView btnVideoOutput;

  @NonNull
  public final ImageView btnVideoToAudio;

  @NonNull
  public final ImageView btnVideoToGif;

  /**
   * Receives every looked-up view, but the six layout and three text view parameters are not
   * stored. Callers must reach those through the root view.
   */
  private HomeFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageView btnAudioOutput,
      @NonNull ImageView btnChangeSpeed, @NonNull ImageView btnCompressVideo,
      @NonNull ImageView btnConvertAudio, @NonNull ImageView btnFilterVideo,
      @NonNull ImageView btnMergeAudio, @NonNull ImageView btnMixAudio,
      @NonNull ImageView btnRecordAudio, @NonNull ImageView btnReverseVideo,
      @NonNull ImageView btnSplitAudio, @NonNull ImageView btnTrimAudio,
      @NonNull ImageView btnTrimVideo, @NonNull ImageView btnVideoOutput,
      @NonNull ImageView btnVideoToAudio, @NonNull ImageView btnVideoToGif,
      @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
      @NonNull LinearLayout layout4, @NonNull LinearLayout layout5, @NonNull LinearLayout layout6,
      @NonNull TextView textView, @NonNull TextView textView1, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnAudioOutput = btnAudioOutput;
    this.btnChangeSpeed = btnChangeSpeed;
    this.btnCompressVideo = btnCompressVideo;
    this.btnConvertAudio = btnConvertAudio;
    this.btnFilterVideo = btnFilterVideo;
    this.btnMergeAudio = btnMergeAudio;
    this.btnMixAudio = btnMixAudio;
    this.btnRecordAudio = btnRecordAudio;
    this.btnReverseVideo = btnReverseVideo;
    this.btnSplitAudio = btnSplitAudio;
    this.btnTrimAudio = btnTrimAudio;
    this.btnTrimVideo = btnTrimVideo;
    this.btnVideoOutput = btnVideoOutput;
    this.btnVideoToAudio = btnVideoToAudio;
    this.btnVideoToGif = btnVideoToGif;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_home unattached, then adds it to parent only when attachToParent is true.
   * parent may therefore be null only when attachToParent is false. The result always passes
   * through bind, so the same required-view checks apply.
   */
  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ScrollView holding all required children. The cast to ScrollView comes only
   * in the final return, so a root of the wrong class throws ClassCastException after all
   * twenty-four lookups succeed.
   */
  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps in id the first view that was not found.
    int id;
    missingId: {
      // Each step stores the ID in id before the lookup, which is what lets the error path name
      // the exact view that failed. For example, if btn_mix_audio is absent, id holds
      // R.id.btn_mix_audio when the break runs, and the message names that resource. The lookup
      // takes its type from the variable, so a view of another class under this ID throws
      // ClassCastException instead.
      id = R.id.btn_audio_output;
      ImageView btnAudioOutput = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioOutput == null) {
        break missingId;
      }

      id = R.id.btn_change_speed;
      ImageView btnChangeSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeSpeed == null) {
        break missingId;
      }

      id = R.id.btn_compress_video;
      ImageView btnCompressVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnCompressVideo == null) {
        break missingId;
      }

      id = R.id.btn_convert_audio;
      ImageView btnConvertAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnConvertAudio == null) {
        break missingId;
      }

      id = R.id.btn_filter_video;
      ImageView btnFilterVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterVideo == null) {
        break missingId;
      }

      id = R.id.btn_merge_audio;
      ImageView btnMergeAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnMergeAudio == null) {
        break missingId;
      }

      id = R.id.btn_mix_audio;
      ImageView btnMixAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnMixAudio == null) {
        break missingId;
      }

      id = R.id.btn_record_audio;
      ImageView btnRecordAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordAudio == null) {
        break missingId;
      }

      id = R.id.btn_reverse_video;
      ImageView btnReverseVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnReverseVideo == null) {
        break missingId;
      }

      id = R.id.btn_split_audio;
      ImageView btnSplitAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnSplitAudio == null) {
        break missingId;
      }

      id = R.id.btn_trim_audio;
      ImageView btnTrimAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnTrimAudio == null) {
        break missingId;
      }

      id = R.id.btn_trim_video;
      ImageView btnTrimVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnTrimVideo == null) {
        break missingId;
      }

      id = R.id.btn_video_output;
      ImageView btnVideoOutput = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoOutput == null) {
        break missingId;
      }

      id = R.id.btn_video_to_audio;
      ImageView btnVideoToAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoToAudio == null) {
        break missingId;
      }

      id = R.id.btn_video_to_gif;
      ImageView btnVideoToGif = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoToGif == null) {
        break missingId;
      }

      // The LinearLayouts and TextViews from here on are checked just like the buttons. Removing
      // any of them from the layout makes bind throw, even though the binding does not expose
      // them.
      id = R.id.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout_4;
      LinearLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layout_5;
      LinearLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = R.id.layout_6;
      LinearLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The argument order must match the
      // constructor's parameter list exactly: fifteen parameters share the ImageView type, so a
      // swap would still compile and bind the wrong views.
      return new HomeFragmentBinding((ScrollView) rootView, btnAudioOutput, btnChangeSpeed,
          btnCompressVideo, btnConvertAudio, btnFilterVideo, btnMergeAudio, btnMixAudio,
          btnRecordAudio, btnReverseVideo, btnSplitAudio, btnTrimAudio, btnTrimVideo,
          btnVideoOutput, btnVideoToAudio, btnVideoToGif, layout1, layout2, layout3, layout4,
          layout5, layout6, textView, textView1, textView2);
    }
    // getResourceName converts the failed numeric ID into a readable resource name. It throws
    // Resources.NotFoundException if the ID is not in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
