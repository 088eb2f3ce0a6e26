package music;

import android.os.Environment;

import java.io.File;

/**
 * Where the slideshow's music comes from: the catalogue (a setting, which a run points at its own
 * server) and the folder the tracks are downloaded to.
 */
public final class MusicConstants {
    /** The music catalogue: {"music":[{"title":..,"url":..}]}. */
    public static String BASE_URL = "https://assets.example/vidmaker/music.json";
    /** Ends with a separator, as the code that adds a title to it expects. */
    public static String MUSIC_FOLDER = new File(Environment.getExternalStorageDirectory(), "VideoMaker/Music") + File.separator;

    private MusicConstants() {
    }
}
