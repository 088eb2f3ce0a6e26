/*
 * Holds four integer constants named for role labels, for other code to reference.
 */
package media.label;

public final class RoleLabelIds {
	public static final int roleLabelFirst = 2131230924;
	public static final int roleLabelSecond = 2131230925;
	public static final int roleLabelThird = 2131230926;
	public static final int roleLabelFourth = 2131230929;
}
