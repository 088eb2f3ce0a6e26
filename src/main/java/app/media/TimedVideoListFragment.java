/*
 * Lists the device's videos together with their playing time. onCreateView checks read access to
 * external storage and, if it is granted, calls loadVideos, which queries MediaStore for path,
 * display name and duration. It turns each duration into text with formatDuration. The list is
 * kept in mediaItems and passed by setupAdapter to a FilePickerAdapter on the recycler.
 */
package app.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.VideoListFragmentBinding;
import app.filepicker.adapter.FilePickerAdapter;
import app.model.FileModel;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public final class TimedVideoListFragment extends Fragment {

    /**
     * Assigned in onCreateView; getBinding throws if it is used before then.
     */
    private VideoListFragmentBinding binding;
    /**
     * Set only once permission is granted; setupAdapter requires it to be non-null.
     */
    private ArrayList<FileModel> mediaItems;

    private final void setupAdapter() {
        RecyclerView recycler = getBinding().recyclerPhotos;
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNull(mediaItems);
        recycler.setAdapter(new FilePickerAdapter(context, mediaItems));
    }

    public final VideoListFragmentBinding getBinding() {
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * Takes milliseconds and returns "MM:SS", or "HH:MM:SS" when at least one full hour is
     * present. Example: 3725000 ms gives 3725 s, which is 1 hour, 62 % 60 = 2 minutes and 5
     * seconds, so the result is "01:02:05"; 65000 ms gives "01:05". Partial seconds are dropped by
     * integer division. If a NumberFormatException is caught, the method returns null.
     */
    public final String formatDuration(long duration) {
        String formatted = null;
        try {

            long totalSeconds = duration / 1000;
            long hours = totalSeconds / 3600;
            int remainingMinutes = (int) (totalSeconds / 60 % 60);
            int remainingSeconds = (int) (totalSeconds % 60);

            // The pattern "00" pads each part to at least two digits; an hour count above 99
            // prints all of its digits.
            DecimalFormat numberFormat = new DecimalFormat("00");
            StringBuilder durationBuilder = new StringBuilder();
            if (hours > 0) {
                durationBuilder.append(numberFormat.format(hours)).append(":");
            }
            durationBuilder.append(numberFormat.format(remainingMinutes)).append(":")
                    .append(numberFormat.format(remainingSeconds));
            formatted = durationBuilder.toString();
        } catch (NumberFormatException e) {
            Log.i("ObMediaUtils", "ERROR");
        }
        return formatted;
    }

    /**
     * Builds a new list, left empty when there is no context or the query yields no rows; the
     * cursor is closed on both branches that receive one.
     */
    public final ArrayList<FileModel> loadVideos() {
        ArrayList<FileModel> files = new ArrayList<>();
        if (getContext() != null) {
            String[] projection = new String[]{
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION};
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, null);
            // moveToFirst must succeed before the do-while reads row values, and moveToNext ends
            // the loop.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int titleColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                // Looks up the duration column of this video query; the constant name differs, but
                // its value is the same "duration" column name used in the projection.
                int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

                do {
                    String path = cursor.getString(dataColumn);
                    // Drops rows without a usable, existing file path; continue goes to the
                    // moveToNext test, so the scan still moves forward.
                    if (path == null || path.length() <= 0 || !(new File(path)).exists()) continue;
                    String title = cursor.getString(titleColumn);
                    String data = cursor.getString(dataColumn);
                    String duration = formatDuration(cursor.getLong(durationColumn));
                    Intrinsics.checkNotNullExpressionValue(title, "title");
                    Intrinsics.checkNotNullExpressionValue(data, "data");
                    // Stores the formatted duration text, such as "01:05", as the third FileModel
                    // field.
                    files.add(new FileModel(title, data, String.valueOf(duration)));
                } while (cursor.moveToNext());

                Log.i("MyMusicFragment", "-----------" + files);

                cursor.close();
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                Log.i("MyMusicFragment", "Cursor is null");
            }
        } else {
            Log.i("MyMusicFragment", "Context is null");
        }
        return files;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = VideoListFragmentBinding.inflate(inflater, container, false);
        FrameLayout root = getBinding().getRoot();
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        // Videos load only after the permission check passes, and the assignment keeps the list
        // for setupAdapter.
        if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && (mediaItems = loadVideos()) != null) {
            setupAdapter();
        }

        return root;
    }

}
