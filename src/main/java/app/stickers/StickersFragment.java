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

import md.t_2;
import md.u_2;

public class StickersFragment extends Fragment implements StickerAdapter.OnStickerClickListener {
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;

    /**
     * The request runs asynchronously. Both callbacks dismiss the progress dialog, so it closes on
     * success and on failure.
     */
    private void loadStickers() {
        new u_2.b_2()
                .b("https://assets.example/vidmaker/stickers/")
                .a(nd.a_2.f())
                .d()
                .b(StickerApi.class)
                .fetchStickers()
                .r(new md.d_2<StickerResponse>() {
                    @Override
                    public void a(md.b_2<StickerResponse> call, Throwable error) {
                        StickersFragment.this.progressDialog.dismiss();
                        // On failure no adapter is set, so the grid stays empty and the error is
                        // only logged.
                        Log.e("Error", "Error:" + error.getLocalizedMessage());
                    }

                    @Override
                    public void b(md.b_2<StickerResponse> call, t_2<StickerResponse> response) {
                        StickersFragment.this.progressDialog.dismiss();
                        ArrayList<Sticker> stickers = response.a().getStickers();
                        // The fragment passes itself as the click listener, so taps reach
                        // onStickerSelected.
                        StickerAdapter adapter = new StickerAdapter(StickersFragment.this.p(), stickers, StickersFragment.this);

                        StickersFragment.this.recyclerView.setAdapter(adapter);
                    }
                });
    }

    @Override
    public void onStickerSelected(String title, String url, String category) {
        h().k0().m().s(R.id.countainer_layout, StickerDetailFragment.newInstance(title, url, category, Boolean.FALSE))
                .h(null).j();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment__stickers, viewGroup, false);
        this.progressDialog = new ProgressDialog(p());
        this.progressDialog.setMessage("Loading.....");
        // The dialog cannot be dismissed by the user. It stays until one of the callbacks runs.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.stickers_Thumbnail_recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(p(), 2);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // recyclerView must be assigned before this call because the success callback uses it.
        loadStickers();
        return inflate;
    }
}
