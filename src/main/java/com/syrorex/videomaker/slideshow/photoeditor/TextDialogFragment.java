package com.syrorex.videomaker.slideshow.photoeditor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.syrorex.videomaker.R;

/**
 * Asks for a text and its colour, new or to change.
 */
public class TextDialogFragment extends DialogFragment {
    public static final String TAG = TextDialogFragment.class.getSimpleName();
    private static final String EXTRA_TEXT = "extra_input_text";
    private static final String EXTRA_COLOR = "extra_color_code";
    private TextListener textListener;
    private int color;

    public static TextDialogFragment show(AppCompatActivity activity) {
        return showForEdit(activity, "", Color.WHITE);
    }

    public static TextDialogFragment showForEdit(AppCompatActivity activity, String text, int colorCode) {
        TextDialogFragment fragment = new TextDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TEXT, text);
        args.putInt(EXTRA_COLOR, colorCode);
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), TAG);
        return fragment;
    }

    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_text, container, false);
        EditText input = view.findViewById(R.id.add_text_edit_text);
        input.setText(requireArguments().getString(EXTRA_TEXT));
        color = requireArguments().getInt(EXTRA_COLOR);
        input.setTextColor(color);
        BrushFragment.addColorSwatches(view.findViewById(R.id.colors), picked -> {
            color = picked;
            input.setTextColor(picked);
        });
        view.findViewById(R.id.add_text_done).setOnClickListener(v -> {
            dismiss();
            String text = input.getText().toString();
            if (!text.isEmpty() && textListener != null) {
                textListener.onTextEdited(text, color);
            }
        });
        return view;
    }

    public interface TextListener {
        void onTextEdited(String text, int colorCode);
    }
}
