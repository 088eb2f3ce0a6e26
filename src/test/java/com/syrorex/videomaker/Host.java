package com.syrorex.videomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.vending.billing.PlayStoreBillingService;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import ads.AdManager;
import billing.BillingManager;

/**
 * What the device does for the app under Robolectric: grants the permissions a user grants,
 * provides the Play Store's billing service, and runs the main looper while background work ends.
 */
public final class Host {
    public static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.ACCESS_MEDIA_LOCATION"};

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device as a user leaves it after the first start: permissions granted, the store there. */
    public static PlayStoreBillingService setUp() {
        // A new process: no ad manager and no FileProvider roots (their storage was another
        // run's) are left from an earlier run.
        AdManager.Companion.setInstance(null);
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        PlayStoreBillingService.setPaid(false);
        shadowOf(app()).grantPermissions(PERMISSIONS);
        PlayStoreBillingService store = new PlayStoreBillingService();
        Intent bind = new Intent(BillingManager.BIND_ACTION).setPackage(BillingManager.STORE_PACKAGE);
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(BillingManager.STORE_PACKAGE, "InAppBillingService"), store);
        return store;
    }

    /**
     * Makes a small media file with ffmpeg, by its extension: a video with a tone, a GIF, or a
     * tone of the given frequency. Lengths are in seconds.
     */
    public static File media(File file, double seconds, int frequency) {
        file.getParentFile().mkdirs();
        String name = file.getName();
        String tone = "sine=frequency=" + frequency + ":duration=" + seconds;
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        if (name.endsWith(".mp4")) {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=10",
                    "-f", "lavfi", "-i", tone, "-shortest", "-pix_fmt", "yuv420p"));
        } else if (name.endsWith(".gif")) {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=80x60:rate=5"));
        } else {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", tone));
        }
        command.add(file.getAbsolutePath());
        run(command);
        return file;
    }

    /** Tells the host's media shadows how long a file plays, as a device would read it. */
    public static File known(File file, int millis) {
        for (org.robolectric.shadows.util.DataSource source : new org.robolectric.shadows.util.DataSource[]{
                org.robolectric.shadows.util.DataSource.toDataSource(app(), android.net.Uri.parse(file.getAbsolutePath())),
                org.robolectric.shadows.util.DataSource.toDataSource(app(), android.net.Uri.fromFile(file)),
                org.robolectric.shadows.util.DataSource.toDataSource(file.getAbsolutePath())}) {
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source,
                    android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(source,
                    android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000");
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(source,
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(millis, 0));
        }
        return file;
    }

    /** Runs a command of the machine and returns what it printed; a failure fails the test. */
    public static String run(List<String> command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes());
            if (process.waitFor() != 0) {
                throw new AssertionError(command + " failed: " + output);
            }
            return output;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Seconds of a media file, as ffprobe reads it. */
    public static double duration(File file) {
        return Double.parseDouble(run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "default=nw=1:nk=1", file.getAbsolutePath())).trim());
    }

    /** How strongly a file's first second of sound holds a tone of this frequency (0 to about 0.5). */
    public static double toneLevel(File file, int hz) {
        try {
            Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getAbsolutePath(), "-t", "1",
                    "-ac", "1", "-ar", "8000", "-f", "s16le", "-").start();
            byte[] pcm = process.getInputStream().readAllBytes();
            process.waitFor();
            int n = pcm.length / 2;
            double coefficient = 2 * Math.cos(2 * Math.PI * hz / 8000.0);
            double s1 = 0;
            double s2 = 0;
            for (int i = 0; i < n; i++) {
                double sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)) / 32768.0;
                double s0 = sample + coefficient * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            return Math.sqrt(s1 * s1 + s2 * s2 - coefficient * s1 * s2) / n;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The average colour (r, g, b) of a video's first frame. */
    public static int[] averageColour(File file) {
        try {
            Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getAbsolutePath(), "-frames:v", "1",
                    "-vf", "scale=1:1:flags=area", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
            byte[] rgb = process.getInputStream().readAllBytes();
            process.waitFor();
            return new int[]{rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff};
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the text shown under root, as a finger does: the first clickable view around it acts. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first view under root that shows this text. */
    public static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    public static void waitFor(BooleanSupplier condition, Duration timeout) {
        long end = System.nanoTime() + timeout.toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
