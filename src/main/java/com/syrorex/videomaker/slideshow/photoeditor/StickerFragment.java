package com.syrorex.videomaker.slideshow.photoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * A sheet of the bundled stickers (assets/img); the chosen one goes to the editor.
 */
public class StickerFragment extends BottomSheetDialogFragment {
    private StickerListener stickerListener;

    public void setStickerListener(StickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(3);
        try {
            for (String name : requireContext().getAssets().list("img")) {
                Bitmap sticker;
                try (InputStream in = requireContext().getAssets().open("img/" + name)) {
                    sticker = BitmapFactory.decodeStream(in);
                }
                ImageView cell = new ImageView(requireContext());
                cell.setImageBitmap(sticker);
                cell.setOnClickListener(v -> stickerListener.onStickerSelected(sticker));
                grid.addView(cell, new GridLayout.LayoutParams(new ViewGroup.LayoutParams(200, 200)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return grid;
    }

    public interface StickerListener {
        void onStickerSelected(Bitmap sticker);

        void onStickerPathSelected(String stickerPath);
    }
}
