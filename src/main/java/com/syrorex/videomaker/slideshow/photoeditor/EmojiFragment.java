package com.syrorex.videomaker.slideshow.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.syrorex.videomaker.R;

/**
 * A sheet of emoji; the chosen one goes to the editor as a picture.
 */
public class EmojiFragment extends BottomSheetDialogFragment {
    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE22",
            "\uD83D\uDC4D", "\u2764\uFE0F", "\uD83C\uDF89", "\uD83C\uDF1F", "\uD83C\uDF39", "\uD83D\uDD25", "\uD83C\uDF82"};
    private EmojiListener emojiListener;

    public void setEmojiListener(EmojiListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(4);
        for (String emoji : EMOJI) {
            TextView cell = new TextView(requireContext());
            cell.setText(emoji);
            cell.setTextSize(32);
            cell.setPadding(16, 16, 16, 16);
            cell.setOnClickListener(v -> {
                emojiListener.onEmojiSelected(draw(emoji));
                dismiss();
            });
            grid.addView(cell);
        }
        return grid;
    }

    private Bitmap draw(String emoji) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(96);
        Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(emoji, 8, 104, paint);
        return bitmap;
    }

    public interface EmojiListener {
        void onEmojiSelected(Bitmap emoji);
    }
}
