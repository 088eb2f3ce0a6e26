/*
 * Builds the settings screen from the preferences XML, binds the high-quality checkbox to
 * QualitySettings in both directions, and fills in the about entry's summary.
 */
package app.recorder

import prefs.QualitySettings

import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.Preference
import android.preference.PreferenceFragment

import com.syrorex.videomaker.R

/**
 * Fragment containing app preferences.
 */
class SettingsFragment : PreferenceFragment() {

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPreferencesFromResource (R.xml.preferences)

        val highQualityKey = resources.getString(R.string.pref_high_quality_key)
        // The checkbox starts from QualitySettings rather than its own stored value, and the
        // listener writes each toggle back there. Returning true lets the checkbox accept the
        // change.
        with(findPreference(highQualityKey) as CheckBoxPreference) {
            isChecked = QualitySettings.isHighQuality(activity)
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener {
                _, newValue -> QualitySettings.setHighQuality(activity, newValue as Boolean)
                true
            }
        }

        findPreference(getString(R.string.pref_about_key)).summary =
                getString(R.string.pref_about_desc, "2.1")
    }
}
