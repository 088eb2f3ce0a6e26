// Working replacement for mobile-ffmpeg (not served here): runs the machine's ffmpeg with the same
// arguments off the main thread, hands the return code to the main thread and reports progress.
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
