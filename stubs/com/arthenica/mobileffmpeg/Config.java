// Working replacement for mobile-ffmpeg (not served here): runs the machine's ffmpeg with the same
// arguments off the main thread, hands the return code to the main thread and reports progress.
package com.arthenica.mobileffmpeg;

public final class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;
    /** The ffmpeg program that runs the commands. */
    static final String BINARY = System.getProperty("ffmpeg.binary", "ffmpeg");
    private static volatile StatisticsCallback statisticsCallback;

    private Config() {
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    /** Statistics are not kept between runs, so there is nothing to reset. */
    public static void resetStatistics() {
    }

    static void report(Statistics statistics) {
        StatisticsCallback callback = statisticsCallback;
        if (callback != null) {
            callback.apply(statistics);
        }
    }
}
