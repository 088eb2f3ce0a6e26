/*
 * Home screen that wires each tool button to an activity and chains media pickers, a trimmer and
 * follow-up screens through onActivityResult. Plain tools open directly through launchActivity.
 * The picker buttons start chooser intents for a result, each with its own request code, and the
 * returned media goes either to the trim builder or to the audio format screen. A finished trim is
 * routed by the gifMode flag, which is set by whichever of VideoToGif or pickVideo ran last, to
 * the GIF converter or to the share screen. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.syrorex.videomaker.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.syrorex.videomaker.activities.AudioFormatChangeActivity;
import com.syrorex.videomaker.activities.AudioVideoShareActivity;
import com.syrorex.videomaker.activities.CompressVideoActivity;
import com.syrorex.videomaker.activities.MergeAudioActivity;
import com.syrorex.videomaker.activities.PickMixAudioActivity;
import com.syrorex.videomaker.activities.ReverseVideoActivity;
import com.syrorex.videomaker.activities.SlowMotionActivity;
import com.syrorex.videomaker.activities.SplitAudioActivity;
import com.syrorex.videomaker.activities.VideoFilterActivity;
import com.syrorex.videomaker.activities.VideoToAudioActivity;
import com.syrorex.videomaker.activities.VideoToGifActivity;
import com.syrorex.videomaker.activities.audiopicker.AudioPickerActivity;
import com.syrorex.videomaker.activities.filepicker.FilePickerActivity;
import com.syrorex.videomaker.activities.output.OutputFolderActivity;
import com.syrorex.videomaker.admusic.tstk.soundrecorder.activities.RecordAudioActivity;
import com.syrorex.videomaker.adutils.AppOpenManager;
import com.syrorex.videomaker.utils.trimutils.TrimType;

import app.binding.HomeFragmentBinding;

import app.progress.SettingsStore;

import trim.TrimLauncher;

import viewmodel.HomeViewModel;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

public final class HomeFragment extends Fragment {
    /**
     * Non-null only while the view exists; reach it through getBinding, which throws outside that
     * window.
     */
    private HomeFragmentBinding binding;

    /**
     * Request code for the GIF file picker; onActivityResult checks it before any other code and
     * returns when it matches with RESULT_OK.
     */
    private int gifPickRequestCode;
    /**
     * pickVideo launches with this code, and its result is trimmed into the Video Trim folder.
     */
    private final int trimVideoRequestCode = 2;
    /**
     * Request code for the audio chooser started by pickAudio.
     */
    private final int convertAudioRequestCode = 3;
    /**
     * Chooses where a finished trim goes: true after VideoToGif, false after pickVideo; pickAudio
     * leaves it unchanged.
     */
    private boolean gifMode;

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The GIF picker hands back a file path extra, so it is wrapped in a content URI from the
        // app's FileProvider under the package name plus ".provider"; getUriForFile throws if that
        // provider's paths don't cover the file.
        if (requestCode == gifPickRequestCode && Activity.RESULT_OK == resultCode) {
            Context context = getContext();
            Objects.requireNonNull(context);
            final String authority = context.getPackageName() + ".provider";

            Objects.requireNonNull(data);
            final String videoPath = data.getStringExtra(FilePickerActivity.Companion.getVideoUrlKey());

            final TrimLauncher.TrimRequestBuilder trimmer = TrimLauncher.from(FileProvider.getUriForFile(context, authority, new File(videoPath)).toString())
                .setFileName("trimmed_video");

            // Output goes to the video output folder under a fixed file name, and the trim result
            // comes back to this fragment, where gifMode decides its next screen.
            trimmer.setDestination(new SettingsStore(context).getVideoOutputDir()).setTrimType(TrimType.DEFAULT).start(HomeFragment.this);
            return;
        }

        // In GIF mode a successful trim opens the GIF converter; any other result here falls
        // through to the checks further down.
        if (gifMode) {
            if (requestCode == TrimLauncher.TRIM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                Context context = getContext();
                Intent intent = new Intent(context, VideoToGifActivity.class);

                intent.putExtra(VideoToGifActivity.Companion.getVideoPathKey(), TrimLauncher.getResultPath(data));
                startActivity(intent);
                return;
            }
        } else if (requestCode == trimVideoRequestCode && resultCode == Activity.RESULT_OK) {
            // This is reached only outside GIF mode. The picked content URI is passed as a string,
            // and the output goes to the Video Trim folder under a new trim file name.
            Objects.requireNonNull(data);
            final TrimLauncher.TrimRequestBuilder trimmer = TrimLauncher.from(String.valueOf(data.getData()));

            Context context = getContext();
            Objects.requireNonNull(context);

            final TrimLauncher.TrimRequestBuilder destinationTrimmer = trimmer.setDestination(new SettingsStore(context).getTrimPath());

            destinationTrimmer.setFileName(new SettingsStore(context).getTrimFileName()).setTrimType(TrimType.DEFAULT).start(HomeFragment.this);
            return;
        }

        // A trim result reaches this point only when gifMode is false, because the GIF branch
        // returns first; the share screen receives the single trimmed file.
        if (requestCode == TrimLauncher.TRIM_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Context context = getContext();
            Intent intent = new Intent(context, AudioVideoShareActivity.class);
            intent.putExtra(AudioVideoShareActivity.Companion.getItemPath1Key(), TrimLauncher.getResultPath(data));
            intent.putExtra(AudioVideoShareActivity.Companion.getTotalItemsKey(), 1);
            startActivity(intent);
        }

        // Handled whatever gifMode holds; the chosen audio's content URI is passed on as a string
        // under FILE_URI.
        if (requestCode == convertAudioRequestCode && resultCode == Activity.RESULT_OK) {
            Objects.requireNonNull(data);
            Uri selectedMediaUri = data.getData();

            Context context = getContext();
            Intent launchIntent = new Intent(context, AudioFormatChangeActivity.class);
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();

            // setDataSource throws IllegalArgumentException if the URI can't be opened, so an
            // unreadable pick never reaches the launch below.
            metaRetriever.setDataSource(getContext(), selectedMediaUri);
            try {
                metaRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            launchIntent.putExtra("FILE_URI", String.valueOf(selectedMediaUri));
            startActivity(launchIntent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModel viewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        binding = HomeFragmentBinding.inflate(inflater, container, false);
        // The root ScrollView is taken before the listeners are attached and becomes the
        // fragment's view.
        ScrollView root = getBinding().getRoot();

        // Each button either starts an activity directly or runs a picker whose result is handled
        // in onActivityResult.
        getBinding().btnVideoToGif.setOnClickListener(view -> VideoToGif(view));
        getBinding().btnCompressVideo.setOnClickListener(view -> CompressVideo(view));
        getBinding().btnChangeSpeed.setOnClickListener(view -> ChangeSpeed(view));
        getBinding().btnFilterVideo.setOnClickListener(view -> openVideoFilter(view));
        getBinding().btnReverseVideo.setOnClickListener(view -> ReverseVideo(view));
        getBinding().btnVideoToAudio.setOnClickListener(view -> openVideoToAudio(view));
        getBinding().btnTrimVideo.setOnClickListener(view -> pickVideo(view));
        getBinding().btnRecordAudio.setOnClickListener(view -> launchActivity(RecordAudioActivity.class));
        getBinding().btnConvertAudio.setOnClickListener(view -> pickAudio());
        getBinding().btnMergeAudio.setOnClickListener(view -> launchActivity(MergeAudioActivity.class));
        getBinding().btnSplitAudio.setOnClickListener(view -> launchActivity(SplitAudioActivity.class));
        // Both output buttons open the same folder screen, which is told which media type to show
        // through an extra.
        getBinding().btnVideoOutput.setOnClickListener(view -> openOutputFolder(OutputFolderActivity.Companion.getTYPE_VIDEO()));
        getBinding().btnAudioOutput.setOnClickListener(view -> openOutputFolder(OutputFolderActivity.Companion.getTYPE_AUDIO()));
        getBinding().btnTrimAudio.setOnClickListener(view -> launchActivity(AudioPickerActivity.class));
        getBinding().btnMixAudio.setOnClickListener(view -> launchActivity(PickMixAudioActivity.class));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy isn't held while the fragment lives
        // on; getBinding throws until the next onCreateView.
        this.binding = null;
    }

    private HomeFragmentBinding getBinding() {
        Objects.requireNonNull(binding);
        return binding;
    }

    private void openOutputFolder(String tabName) {
        Intent intent = new Intent(getContext(), OutputFolderActivity.class);
        intent.putExtra(OutputFolderActivity.Companion.getEXTRA_OUTPUT_TYPE(), tabName);
        startActivity(intent);
    }

    public final void ChangeSpeed(View view) {
        launchActivity(SlowMotionActivity.class);
    }

    public final void CompressVideo(View view) {
        launchActivity(CompressVideoActivity.class);
    }

    public final void ReverseVideo(View view) {
        launchActivity(ReverseVideoActivity.class);
    }

    /**
     * gifMode is set before picking so that the later trim result is routed to the GIF converter
     * rather than the share screen.
     */
    public final void VideoToGif(View view) {
        gifMode = true;
        Intent intent = new Intent(getContext(), FilePickerActivity.class);

        intent.putExtra(FilePickerActivity.Companion.getPickAction(), FilePickerActivity.Companion.getGifAction());
        // The result comes back under gifPickRequestCode and carries a file path extra, not a
        // content URI.
        startActivityForResult(Intent.createChooser(intent, "Select Video"), gifPickRequestCode);

        // Every picker launch in this class (VideoToGif, pickAudio, pickVideo) sets this flag
        // right after starting the chooser.
        AppOpenManager.Companion.setPickFromIntent(getContext(), true);
    }

    public final void launchActivity(Class<?> activityClass) {
        startActivity(new Intent(getContext(), activityClass));
    }

    public final void openVideoFilter(View view) {
        launchActivity(VideoFilterActivity.class);
    }

    private void pickAudio() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Audio"), convertAudioRequestCode);

        AppOpenManager.Companion.setPickFromIntent(getContext(), true);
    }

    public final void pickVideo(View view) {
        // Clearing gifMode routes the trim of this pick to the share screen.
        gifMode = false;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Video"), trimVideoRequestCode);

        AppOpenManager.Companion.setPickFromIntent(getContext(), true);
    }

    public final void openVideoToAudio(View view) {
        launchActivity(VideoToAudioActivity.class);
    }
}
