/*
 * Holds a single integer constant, iconId, for other code to reference.
 */
package app.resources;

public final class ImageIds {
    public static final int iconId = 2131230877;
}
