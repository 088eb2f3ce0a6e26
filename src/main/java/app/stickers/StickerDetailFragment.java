/*
 * Shows one sticker's title and downloads its image, from the URL in the arguments, on a single
 * background thread. The decoded bitmap is posted back to the main thread. There it is shown, kept
 * in the sticker field, and it enables the use button. A tap on that button passes the bitmap to
 * the host activity through StickerPicker.StickerSelectListener.
 */
package app.stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.syrorex.videomaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executors;

/**
 * One sticker of the sticker server, fetched from its address; "Use" hands it to the screen that
 * asked for a sticker.
 */
public class StickerDetailFragment extends Fragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";
    private static final String ARG_CATEGORY = "category";
    private Bitmap sticker;

    public static Fragment newInstance(String title, String url, String category, Boolean fromEditor) {
        StickerDetailFragment fragment = new StickerDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_detail, container, false);
        ((TextView) view.findViewById(R.id.sticker_title)).setText(requireArguments().getString(ARG_TITLE));
        ImageView image = view.findViewById(R.id.sticker_image);
        View use = view.findViewById(R.id.btn_use_sticker);
        // Disabled until a bitmap arrives, so the click listener never hands on a null sticker.
        use.setEnabled(false);
        String url = requireArguments().getString(ARG_URL);
        Handler main = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> {
            Bitmap fetched;
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data that isn't an image, which takes the same
                // not-loaded path as an IOException.
                fetched = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                fetched = null;
            }
            // Copied into an effectively final variable because fetched is assigned in two
            // branches and the lambda can capture only final values.
            Bitmap result = fetched;
            main.post(() -> {
                if (result == null) {
                    // The download may finish after the fragment is detached, when requireContext
                    // would throw, so the message is skipped then.
                    if (isAdded()) {
                        Toast.makeText(requireContext(), R.string.sticker_not_loaded, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                sticker = result;
                image.setImageBitmap(result);
                use.setEnabled(true);
            });
        });
        // The host activity must implement StickerSelectListener, or this cast throws.
        use.setOnClickListener(v -> ((StickerPicker.StickerSelectListener) requireActivity()).onStickerSelected(sticker));
        return view;
    }
}
