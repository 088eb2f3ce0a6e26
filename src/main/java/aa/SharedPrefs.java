package aa;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file: string and int values stored under the given keys.
 */
public final class SharedPrefs {
    public static final String video_created_or_not = "video_created_or_not";
    public static final String videoPath = "videoPath";
    private static final String FILE = "video_maker_prefs";

    private SharedPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    /** The stored string, or "" when none is stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
