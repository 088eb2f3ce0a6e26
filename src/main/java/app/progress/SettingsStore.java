package app.progress;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where every tool writes: one folder per output tab, each made when asked for, and a new, unique
 * file name (without extension) inside the folder of the tool asking.
 */
public final class SettingsStore {
    private final File root = new File(Environment.getExternalStorageDirectory(), "VideoMaker");
    private final File video = new File(root, "Video");
    private final File audio = new File(root, "Audio");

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
        return folder(audio, "Merge Audio");
    }

    public String getConvertAudioPath() {
        return folder(audio, "Convert Audio");
    }

    public String getSplitAudioPath() {
        return folder(audio, "Split Audio");
    }

    /** The sound recorder's own folder. */
    public String getRecordAudioPath() {
        return folder(Environment.getExternalStorageDirectory(), "SoundRecorder");
    }

    public String getMixAudioPath() {
        return folder(audio, "Mix Audio");
    }

    public String getSlideshowPath() {
        return folder(video, "Video Slideshow");
    }

    public String getGifPath() {
        return folder(video, "Video to GIF");
    }

    public String getCompressPath() {
        return folder(video, "Video Compress");
    }

    public String getMergePath() {
        return folder(video, "Video To Merge");
    }

    public String getTrimPath() {
        return folder(video, "Video Trim");
    }

    public String getSpeedPath() {
        return folder(video, "Video Speed");
    }

    public String getMp3Path() {
        return folder(video, "Video To MP3");
    }

    public String getReversePath() {
        return folder(video, "Video Reverse");
    }

    public String getMusicPath() {
        return folder(video, "Video Changed Music");
    }

    public String getFilterPath() {
        return folder(video, "Video Filter");
    }

    public String getReverseOutputPath() {
        return newFile(getReversePath(), "reverse");
    }

    public String getSlowMotionOutputPath() {
        return newFile(getSpeedPath(), "speed");
    }

    public String getGifOutputPath() {
        return newFile(getGifPath(), "gif");
    }

    public String getCompressOutputPath() {
        return newFile(getCompressPath(), "compress");
    }

    public String getExtractedAudioPath() {
        return newFile(getMp3Path(), "audio");
    }

    /** Where a video to be made into a GIF is trimmed first; not an output tab. */
    public String getVideoOutputDir() {
        return folder(root, ".trim");
    }

    /** A new name for a trimmed video, in the Video Trim tab's folder. */
    public String getTrimFileName() {
        return new File(newFile(getTrimPath(), "trim")).getName();
    }

    public String getNewFilterVideoFileName() {
        return newFile(getFilterPath(), "filter");
    }

    public String getMusicOutputPath() {
        return newFile(getMusicPath(), "music");
    }

    /** The converted audio's file. */
    public String getOutputPath() {
        return newFile(getConvertAudioPath(), "convert");
    }

    public String getMixOutputPath() {
        return newFile(getMixAudioPath(), "mix");
    }

    /** The merged audio's file. */
    public String getStoragePath() {
        return newFile(getMergeAudioPath(), "merge");
    }

    public String getSplitOutputPath() {
        return newFile(getSplitAudioPath(), "split");
    }

    public String getSlideshowOutputPath() {
        return newFile(getSlideshowPath(), "slideshow");
    }

    /** The merged video's file. */
    public String createOutputPath() {
        return newFile(getMergePath(), "merge");
    }
}
