package helper;

import com.syrorex.videomaker.MyApplication;

/**
 * Resources of the running app, for code that has no Context at hand.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    /** Density-independent pixels in pixels of this screen. */
    public static int dp(int dp) {
        return Math.round(dp * MyApplication.getInstance().getResources().getDisplayMetrics().density);
    }

    public static String getString(int resId) {
        return MyApplication.getInstance().getString(resId);
    }
}
