/*
 * Holds seven integer arrays of one to six entries each for other code to reference by name. Final
 * fixes only each reference; the array contents can still be changed.
 */
package app.utils;

public final class AppStyleables {
    public static final int[] firstStyleable = new int[]{2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868};
    public static final int[] secondStyleable = new int[]{2130969133};
    public static final int[] thirdStyleable = new int[]{16842828};
    public static final int[] fourthStyleable = new int[]{2130968660, 2130968661};
    public static final int[] fifthStyleable = new int[]{2130969128};
    public static final int[] sixthStyleable = new int[]{2130969852};
    public static final int[] seventhStyleable = new int[]{2130969850, 2130969851};
}
