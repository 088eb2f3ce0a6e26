/*
 * Holds three integer constants named for channel labels, for other code to reference.
 */
package media.label;

public final class ChannelLabelIds {
    public static final int channelLabelFirst = 2131558539;

    public static final int channelLabelSecond = 2131558541;

    public static final int channelLabelThird = 2131558542;
}
