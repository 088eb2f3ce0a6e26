package media.label;

import media.Format;

/** A provider for track labels. */
public interface TrackLabelProvider {
	String getTrackLabel(Format format);

}
