/*
 * Turns an ExoPlayer Format into a display label. It first infers whether the track is video,
 * audio or neither, then joins whichever parts are available. Video uses role flags, resolution
 * and bitrate. Audio uses the language or raw label, the channel layout and bitrate, and other
 * tracks use the language or raw label alone. Every string, including the separator pattern used
 * by joinNonEmpty, comes from the injected Resources. Empty parts are skipped, and a fully empty
 * result becomes the unknown-track string.
 */
package media.label;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;

/** Formats track labels for human readable display. */
public class TrackLabelFormatter implements TrackLabelProvider {
	private final Resources resources;

	public TrackLabelFormatter(Resources resources) {
		// Rejects a null Resources at construction, since every label part is resolved through it.
		this.resources = Assertions.checkNotNull(resources);
	}

	/**
	 * Builds a label from the role flags, resolution, bitrate, language, channel count and raw label
	 * of the format, depending on its track type.
	 *
	 * @param format The {@link Format}.
	 * @return The formatted label, or a generic fallback label if no suitable information is available.
	 */
	@Override
	public String getTrackLabel(Format format) {
		int trackType = getTrackType(format);
		String trackName;
		if (trackType == 2) {
			trackName =
					joinNonEmpty(getRoleFlagsLabel(format), getResolutionLabel(format), getBitrateLabel(format));
		} else if (trackType == 1) {
			trackName = joinNonEmpty(buildLabel(format), getRoleLabel(format), getBitrateLabel(format));
		} else {
			trackName = buildLabel(format);
		}
		// An empty join means no part had data, so the unknown-track string is returned instead.
		return trackName.length() == 0 ? resources.getString(TrackStrings.trackUnknown) : trackName;
	}

	// Track name construction.

	private String getResolutionLabel(Format format) {
		int width = format.width;
		int height = format.height;
		// -1 marks an unknown value; either dimension unknown drops the whole part.
		return width == -1 || height == -1
				? ""
				: resources.getString(TrackStrings.trackResolution, width, height);
	}

	private String getBitrateLabel(Format format) {
		int bitrate = format.bitrate;
		// Converted to megabits for the format string. For example, 1,500,000 becomes 1.5.
		return bitrate == -1
				? ""
				: resources.getString(TrackStrings.trackBitrate, bitrate / 1000000f);
	}

	private String getRoleFlagsLabel(Format format) {
		String roleFlagsString = "";
		// Each set bit adds its role name in this fixed order, so a format with several bits gets
		// all of their names joined.
		if ((format.roleFlags & 2) != 0) {
			roleFlagsString = resources.getString(TrackStrings.roleAlternate);
		}
		if ((format.roleFlags & 4) != 0) {
			roleFlagsString = joinNonEmpty(roleFlagsString, resources.getString(TrackStrings.roleSupplementary));
		}
		if ((format.roleFlags & 8) != 0) {
			roleFlagsString = joinNonEmpty(roleFlagsString, resources.getString(TrackStrings.roleCommentary));
		}
		// Either bit of 0x440 adds the captions name once.
		if ((format.roleFlags & 0x440) != 0) {
			roleFlagsString = joinNonEmpty(roleFlagsString, resources.getString(TrackStrings.roleCaptions));
		}
		return roleFlagsString;
	}

	private String buildLabel(Format format) {
		String languageLabel = getLanguageName(format);
		String roleFlagLabel = getRoleFlagsLabel(format);
		String label = joinNonEmpty(languageLabel, roleFlagLabel);
		// The raw format label is used only when neither language nor role flags produced text.
		return TextUtils.isEmpty(label) ? getRawLabel(format) : label;
	}

	private String getRawLabel(Format format) {
		return TextUtils.isEmpty(format.label) ? "" : format.label;
	}

	private String getLanguageName(Format format) {
		String language = format.language;
		// Empty or "und", the ISO 639 code for an undetermined language, gives no language part.
		if (TextUtils.isEmpty(language) || "und".equals(language)) {
			return "";
		}
		// From API 21, forLanguageTag parses full BCP 47 tags such as "en-US"; older versions pass
		// the whole string as the language.
		Locale languageLocale =
				Util.SDK_INT >= 21
						? Locale.forLanguageTag(language)
						: new Locale(language);
		return languageLocale.getDisplayName();
	}

	private String getRoleLabel(Format format) {
		int channelCount = format.channelCount;
		// Zero or negative counts, including the -1 unknown marker, give no channel part.
		if (channelCount == -1 || channelCount < 1) {
			return "";
		}
		switch (channelCount) {
			case 1:
				return resources.getString(TrackStrings.channelMono);
			case 2:
				return resources.getString(TrackStrings.channelStereo);
			// Both 6 and 7 channels use the 5.1 string; counts not listed here, such as 3 or 5,
			// get the generic surround string.
			case 6:
			case 7:
				return resources.getString(TrackStrings.channelSurround51);
			case 8:
				return resources.getString(TrackStrings.channelSurround71);
			default:
				return resources.getString(TrackStrings.channelSurround);
		}
	}

	// Utility methods.

	/** Infers the track type of {@code format}: 2 for video, 1 for audio, -1 if it cannot be told. */

	private static int getTrackType(Format format) {
		// The MIME type decides first, then the codec string, then dimensions or audio fields. For
		// example, a format with no MIME type or codecs but a known width counts as video.
		int trackType = MimeTypes.getTrackType(format.sampleMimeType);
		if (trackType != -1) {
			return trackType;
		}
		if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
			return 2;
		}
		if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
			return 1;
		}
		if (format.width != -1 || format.height != -1) {
			return 2;
		}
		if (format.channelCount != -1 || format.sampleRate != -1) {
			return 1;
		}
		return -1;
	}

	/**
	 * Skips empty items; each item must be non-null because length() is called on it.
	 */
	private String joinNonEmpty(String... items) {
		String itemsJoin = "";
		for (String item : items) {
			if (item.length() > 0) {
				if (TextUtils.isEmpty(itemsJoin)) {
					itemsJoin = item;
				} else {
					// Nests the format pattern left to right. For example, "English", "Stereo" and
					// "1.5 Mbps" become the pattern applied to the first two results, then to that
					// result and the third.
					itemsJoin = resources.getString(TrackStrings.itemListFormat, itemsJoin, item);
				}
			}
		}
		return itemsJoin;
	}
}
