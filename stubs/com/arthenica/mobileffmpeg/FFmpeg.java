// Working replacement for mobile-ffmpeg (not served here): runs the machine's ffmpeg with the same
// arguments off the main thread, hands the return code to the main thread and reports progress.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFmpeg {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicLong NEXT_ID = new AtomicLong(3000);
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private FFmpeg() {
    }

    /** Runs ffmpeg with these arguments; the callback gets its return code on the main thread. */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long executionId = NEXT_ID.incrementAndGet();
        WORKERS.execute(() -> {
            int returnCode = run(arguments);
            MAIN.post(() -> callback.apply(executionId, returnCode));
        });
        return executionId;
    }

    private static int run(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList(Config.BINARY, "-hide_banner", "-nostdin"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            readProgress(process.getInputStream());
            int code = process.waitFor();
            return code == 0 ? Config.RETURN_CODE_SUCCESS : code;
        } catch (IOException e) {
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        }
    }

    /** ffmpeg ends each progress line with a carriage return; every "time=" becomes a statistic. */
    private static void readProgress(InputStream output) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = output.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            Matcher m = TIME.matcher(line);
            if (m.find()) {
                long millis = ((Long.parseLong(m.group(1)) * 60 + Long.parseLong(m.group(2))) * 60
                        + Long.parseLong(m.group(3))) * 1000 + Long.parseLong((m.group(4) + "00").substring(0, 3));
                Config.report(new Statistics((int) millis));
            }
            line.setLength(0);
        }
    }
}
