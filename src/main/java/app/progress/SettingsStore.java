package app.progress;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where every tool writes: one folder per output tab, each made when asked for, and a new, unique
 * file name (without extension) inside the folder of the tool asking.
 */
public final class SettingsStore {
    private static final File ROOT = new File(Environment.getExternalStorageDirectory(), "VideoMaker");
    private static final File VIDEO = new File(ROOT, "Video");
    private static final File AUDIO = new File(ROOT, "Audio");

    public SettingsStore(Context context) {
    }

    private static String folder(File parent, String name) {
        File dir = new File(parent, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** A name in the folder that no file there starts with yet. */
    private static String newFile(String folder, String prefix) {
        long stamp = System.currentTimeMillis();
        while (taken(folder, prefix + "_" + stamp)) {
            stamp++;
        }
        return new File(folder, prefix + "_" + stamp).getAbsolutePath();
    }

    private static boolean taken(String folder, String base) {
        String[] names = new File(folder).list();
        if (names != null) {
            for (String name : names) {
                if (name.equals(base) || name.startsWith(base + ".")) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getMergeAudioPath() {
        return folder(AUDIO, "Merge Audio");
    }

    public String getConvertAudioPath() {
        return folder(AUDIO, "Convert Audio");
    }

    public String getSplitAudioPath() {
        return folder(AUDIO, "Split Audio");
    }

    /** The sound recorder's own folder. */
    public String getRecordAudioPath() {
        return folder(Environment.getExternalStorageDirectory(), "SoundRecorder");
    }

    public String getMixAudioPath() {
        return folder(AUDIO, "Mix Audio");
    }

    public String getSlideshowPath() {
        return folder(VIDEO, "Video Slideshow");
    }

    public String getGifPath() {
        return folder(VIDEO, "Video to GIF");
    }

    public String getCompressPath() {
        return folder(VIDEO, "Video Compress");
    }

    public String getMergePath() {
        return folder(VIDEO, "Video To Merge");
    }

    public String getTrimPath() {
        return folder(VIDEO, "Video Trim");
    }

    public String getSpeedPath() {
        return folder(VIDEO, "Video Speed");
    }

    public String getMp3Path() {
        return folder(VIDEO, "Video To MP3");
    }

    public String getReversePath() {
        return folder(VIDEO, "Video Reverse");
    }

    public String getMusicPath() {
        return folder(VIDEO, "Video Changed Music");
    }

    public String getFilterPath() {
        return folder(VIDEO, "Video Filter");
    }

    public String getReverseOutputPath() {
        return newFile(getReversePath(), "reverse");
    }

    public String getSlowMotionOutputPath() {
        return newFile(getSpeedPath(), "speed");
    }

    /** The merged video's file. */
    public String createOutputPath() {
        return newFile(getMergePath(), "merge");
    }
}
