/*
 * Shows stickers fetched from a server in a two-column grid and opens a detail screen for the one
 * tapped. Creating the view shows a progress dialog, sets up the grid and starts the request. A
 * successful response fills the grid with an adapter that reports taps back to this fragment.
 * Destroying the view cancels the request and closes the dialog.
 */
package app.stickers;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.R;

import api.Sticker;
import api.StickerApi;
import api.StickerResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StickersFragment extends Fragment implements StickerAdapter.OnStickerClickListener {
    /** The sticker server's address: a setting, which a run points at its own server. */
    public static String baseUrl = "https://assets.example/vidmaker/stickers/";
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Kept so onDestroyView can cancel the request that loadStickers started.
     */
    private Call<StickerResponse> call;

    /**
     * The request runs asynchronously. Both callbacks dismiss the progress dialog, so it closes on
     * success and on failure. It is cancelled when the view goes, so no callback outlives it.
     */
    private void loadStickers() {
        // A new client is built on each load from baseUrl as it is then; Retrofit rejects a base
        // URL that does not end with a slash.
        call = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(StickerApi.class)
                .fetchStickers();
        call.enqueue(new Callback<StickerResponse>() {
                    @Override
                    public void onFailure(Call<StickerResponse> call, Throwable error) {
                        progressDialog.dismiss();
                        Log.e("Error", "Error:" + error.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(Call<StickerResponse> call, Response<StickerResponse> response) {
                        progressDialog.dismiss();
                        // An error status has no body: like a failure, it leaves the grid empty.
                        if (response.body() == null) {
                            Log.e("Error", "Error:" + response.code());
                            return;
                        }
                        ArrayList<Sticker> stickers = response.body().getStickers();
                        // This fragment is passed as the click listener, so a tapped sticker
                        // reaches onStickerSelected.
                        StickerAdapter adapter = new StickerAdapter(requireContext(), stickers, StickersFragment.this);

                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void onStickerSelected(String title, String url, String category) {
        // Replacing the container's content and adding the change to the back stack lets Back
        // return to this grid.
        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.countainer_layout, StickerDetailFragment.newInstance(title, url, category, Boolean.FALSE))
                .addToBackStack(null).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__stickers, container, false);
        // The dialog is shown before the request starts and is not cancellable, so it stays until
        // a callback or onDestroyView dismisses it.
        this.progressDialog = new ProgressDialog(requireContext());
        this.progressDialog.setMessage("Loading.....");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        this.recyclerView = view.findViewById(R.id.stickers_Thumbnail_recyclerView);
        // Two columns per row; the grid stays empty until a response sets an adapter.
        this.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        loadStickers();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        call.cancel();
        // Dismissed here too, so a dialog still open for a pending request does not outlive the
        // view.
        progressDialog.dismiss();
    }
}
