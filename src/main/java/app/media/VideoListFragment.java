/*
 * Lists the device's videos by path and display name only. onCreateView checks read access to
 * external storage and, if it is granted, has loadVideos query MediaStore. It stores the result in
 * mediaItems, and setupAdapter shows that list through a FilePickerAdapter on the recycler. This
 * layout uses a different binding from the timed video list.
 */
package app.media;

import android.Manifest;
import android.annotation.SuppressLint;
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

import app.binding.AllListBinding;
import app.filepicker.adapter.FilePickerAdapter;
import app.model.FileModel;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("UseRequireInsteadOfGet")
public final class VideoListFragment extends Fragment {

    /**
     * Assigned in onCreateView; getBinding throws if it is read earlier.
     */
    private AllListBinding binding;
    /**
     * Filled only after the permission check passes; setupAdapter checks that it is not null.
     */
    private ArrayList<FileModel> mediaItems;

    private final void setupAdapter() {
        RecyclerView recycler = getBinding().recyclerPhotos;
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNull(mediaItems);
        recycler.setAdapter(new FilePickerAdapter(context, mediaItems));
    }

    public final AllListBinding getBinding() {
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * Returns a fresh list, empty when context or query rows are missing, and closes the cursor
     * whenever one was returned.
     */
    public final ArrayList<FileModel> loadVideos() {
        ArrayList<FileModel> files = new ArrayList<>();
        if (getContext() != null) {
            String[] projection = new String[]{
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME};
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, null);
            // The cursor must be moved to its first row before the do-while reads it.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int titleColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

                do {
                    String path = cursor.getString(dataColumn);
                    // Skips entries whose path is null, empty or not on disk; continue leads to
                    // moveToNext, so the loop keeps advancing.
                    if (path == null || path.length() <= 0 || !(new File(path)).exists()) continue;
                    String title = cursor.getString(titleColumn);
                    String data = cursor.getString(dataColumn);
                    Intrinsics.checkNotNullExpressionValue(title, "title");
                    Intrinsics.checkNotNullExpressionValue(data, "data");
                    // No duration is read here, so the third FileModel field gets an empty string.
                    files.add(new FileModel(title, data, ""));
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
        binding = AllListBinding.inflate(inflater, container, false);
        FrameLayout root = getBinding().getRoot();
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        // The list is loaded and kept only when read permission is granted.
        if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && (mediaItems = loadVideos()) != null) {
            setupAdapter();
        }

        return root;
    }

}
