/*
 * Shows the image at AppState.editPosition in the application's primary list and, as the size bar
 * moves, previews a centred cut of it. The crop button makes the same cut again, writes it as PNG
 * to the path the host CropActivity supplies, and then hands the bitmap to that activity. The
 * image is decoded once into source, and every cut is taken from that bitmap.
 */
package app.stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;
import com.syrorex.videomaker.slideshow.activities.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import common.AppState;

/**
 * Crops the picked image being worked on to a centred part of it, as large as the size bar says,
 * writes it as PNG where CropActivity wants it and hands it to CropActivity.
 */
public class CropFragments extends Fragment {
    private Bitmap source;
    private ImageView preview;
    private SeekBar size;

    public static Fragment newInstance() {
        return new CropFragments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        preview = view.findViewById(R.id.crop_preview);
        size = view.findViewById(R.id.crop_size);
        // AppState.editPosition must be a valid index into the primary items when this view is
        // created.
        source = BitmapFactory.decodeFile(MyApplication.getInstance().getPrimaryItems().get(AppState.editPosition).getImagePath());
        preview.setImageBitmap(source);
        size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change builds a new cut from the unchanged source, so moving the bar back
                // and forth loses nothing.
                preview.setImageBitmap(crop());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.btn_crop).setOnClickListener(v -> save());
        return view;
    }

    /** The centred part of the image, size per cent of its width and height (at least 10 %). */
    private Bitmap crop() {
        // Example: progress 50 on a 1000×800 image gives part 0.5, a 500×400 cut at (250, 200);
        // progress 0 is raised to 10, giving a 100×80 cut at (450, 360).
        float part = Math.max(10, size.getProgress()) / 100f;
        // Math.max(1, …) keeps each side at least one pixel for very small images, since
        // createBitmap rejects a zero size.
        int width = Math.max(1, Math.round(source.getWidth() * part));
        int height = Math.max(1, Math.round(source.getHeight() * part));
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }

    private void save() {
        // The host must be CropActivity; the cast fails under any other activity.
        CropActivity activity = (CropActivity) requireActivity();
        Bitmap cropped = crop();
        // Creates the folder first so the stream can open a file in a directory that doesn't exist
        // yet.
        new File(activity.getCropFilePath()).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(activity.getCropFilePath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On a write failure the activity is not given the bitmap.
            Toast.makeText(activity, R.string.crop_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.saveCroppedBitmap(cropped);
    }
}
