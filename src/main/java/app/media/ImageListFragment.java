/*
 * Lists the device's images: onCreateView inflates the layout and, only if read access to external
 * storage is granted, calls loadImages to query MediaStore for each image's file path and display
 * name. The result is stored in mediaItems, and setupAdapter hands it, with the context, to a
 * FilePickerAdapter on the recycler. Without the permission the recycler gets no adapter.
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

import app.binding.PhotoListFragmentBinding;
import app.filepicker.adapter.FilePickerAdapter;
import app.model.FileModel;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("UseRequireInsteadOfGet")
public final class ImageListFragment extends Fragment {

    /**
     * Assigned in onCreateView; getBinding fails its null check if it is called before that.
     */
    private PhotoListFragmentBinding binding;
    /**
     * Set only in onCreateView after the permission check passes, and setupAdapter requires it to
     * be non-null.
     */
    private ArrayList<FileModel> mediaItems;

    private final void setupAdapter() {
        RecyclerView recycler = getBinding().recyclerPhotos;
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNull(mediaItems);
        recycler.setAdapter(new FilePickerAdapter(context, mediaItems));
    }

    public final PhotoListFragmentBinding getBinding() {
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * Returns a new list that is empty when there is no context, the cursor is null or the cursor
     * has no rows; whenever a cursor was returned, it is closed on either branch.
     */
    public final ArrayList<FileModel> loadImages() {
        ArrayList<FileModel> files = new ArrayList<>();
        if (getContext() != null) {
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME};
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, null);
            // moveToFirst positions the cursor on the first row before the do-while reads it; the
            // loop then advances with moveToNext until that returns false.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int titleColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

                do {
                    String path = cursor.getString(dataColumn);
                    // Skips rows whose path is null, empty or not an existing file; inside a
                    // do-while, continue jumps to the moveToNext condition, so the cursor still
                    // advances.
                    if (path == null || path.length() <= 0 || !(new File(path)).exists()) continue;
                    String title = cursor.getString(titleColumn);
                    String data = cursor.getString(dataColumn);
                    Intrinsics.checkNotNullExpressionValue(title, "title");
                    Intrinsics.checkNotNullExpressionValue(data, "data");
                    // Images get an empty string in the third FileModel slot, where the timed
                    // video list stores a duration.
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
        binding = PhotoListFragmentBinding.inflate(inflater, container, false);
        FrameLayout root = getBinding().getRoot();
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        // The assignment inside the condition stores the loaded list, and loading runs only after
        // the permission check succeeds.
        if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && (mediaItems = loadImages()) != null) {
            setupAdapter();
        }

        return root;
    }

}
