package trim;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.syrorex.videomaker.utils.trimutils.TrimType;

/**
 * Opens the trim screen for a video and reads the trimmed file's path from its result.
 */
public final class TrimLauncher {
    public static final int TRIM_REQUEST_CODE = 324;
    static final String EXTRA_URI = "trim_video_uri";
    static final String EXTRA_DESTINATION = "trim_destination";
    static final String EXTRA_FILE_NAME = "trim_file_name";
    static final String EXTRA_RESULT_PATH = "trimmed_video_path";

    private TrimLauncher() {
    }

    public static TrimRequestBuilder from(String uri) {
        return new TrimRequestBuilder(uri);
    }

    public static String getResultPath(Intent data) {
        return data.getStringExtra(EXTRA_RESULT_PATH);
    }

    public static final class TrimRequestBuilder {
        private final Intent request = new Intent();

        TrimRequestBuilder(String uri) {
            request.putExtra(EXTRA_URI, uri);
        }

        /** The trimmed file's name in the destination folder; ".mp4" is added when it has none. */
        public TrimRequestBuilder setFileName(String fileName) {
            request.putExtra(EXTRA_FILE_NAME, fileName);
            return this;
        }

        public TrimRequestBuilder setDestination(String folder) {
            request.putExtra(EXTRA_DESTINATION, folder);
            return this;
        }

        /** Only the free choice of start and end, TrimType.DEFAULT, is offered. */
        public TrimRequestBuilder setTrimType(TrimType trimType) {
            return this;
        }

        public void start(Fragment fragment) {
            request.setClass(fragment.requireContext(), TrimVideoActivity.class);
            fragment.startActivityForResult(request, TRIM_REQUEST_CODE);
        }
    }
}
