package common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.activities.SplashActivity;

/**
 * State of the slideshow being made, shared by its screens.
 */
public final class AppState {
    /** How many images MyApplication.loadImages() found on the device. */
    public static int imagesAvailable;
    public static boolean activityActive;
    /** The number in the name crop_image<N>.png of the next edited or cropped image. */
    public static int cropImageIndex;
    /** Which picked image the editor or the cropper works on. */
    public static int editPosition;
    /** When set, the next edit or crop is handed back as resultBitmap instead of replacing the image. */
    public static boolean returnBitmap;
    public static Bitmap resultBitmap;
    /** The slideshow's music, and what was done to it. */
    public static String audioFile;
    public static boolean isMusicCut;
    public static boolean isMusicMixed;
    public static boolean skipResumeCheck;
    /** The video made last, and the one chosen in My Videos. */
    public static String currentVideoPath;
    public static String selectedVideoPath;
    public static boolean fromMyVideos;
    /** The sticker chosen for the video. */
    public static int stickerSource;
    public static Drawable stickerDrawable;
    public static boolean stickerPending;

    private AppState() {
    }

    /**
     * True when the app's session was set up by its start (the launcher, then Home). A screen that
     * comes up without it, as after the process was killed, sets nothing up: the user is taken
     * back to the start.
     */
    public static boolean isSessionValid(Activity activity) {
        if (MyApplication.getInstance().isSessionStarted()) {
            return true;
        }
        activity.startActivity(new Intent(activity, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
        return false;
    }
}
