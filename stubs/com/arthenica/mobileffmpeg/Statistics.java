// Working replacement for mobile-ffmpeg (not served here): runs the machine's ffmpeg with the same
// arguments off the main thread, hands the return code to the main thread and reports progress.
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final int time;

    public Statistics(int time) {
        this.time = time;
    }

    /** Position reached in the output, in milliseconds. */
    public int getTime() {
        return time;
    }
}
