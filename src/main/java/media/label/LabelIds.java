/*
 * Holds one integer constant, labelId, for other code to reference.
 */
package media.label;

public final class LabelIds {
	public static final int labelId = 2131099816;
}
