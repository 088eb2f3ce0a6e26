/*
 * Reads and writes one boolean in the default SharedPreferences, under the key held in
 * pref_high_quality_key. It reads false when the value was never set.
 */
package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import com.syrorex.videomaker.R;

/**
 * Whether the sound recorder records in high quality, stored under the settings screen's key.
 */
public final class QualitySettings {
    private QualitySettings() {
    }

    public static boolean isHighQuality(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.pref_high_quality_key), false);
    }

    public static void setHighQuality(Context context, boolean highQuality) {
        // apply() writes to disk asynchronously, but the in-memory value that isHighQuality reads
        // changes at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_high_quality_key), highQuality).apply();
    }
}
