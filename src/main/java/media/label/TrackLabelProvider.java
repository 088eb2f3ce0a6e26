package media.label;

import com.google.android.exoplayer2.Format;

/** A provider for track labels. */
public interface TrackLabelProvider {
	String getTrackLabel(Format format);

}
