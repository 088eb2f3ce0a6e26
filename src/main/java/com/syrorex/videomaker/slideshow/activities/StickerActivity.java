/*
 * Shows the sticker images bundled in the assets folder "img" as a three-column grid. When a
 * network is connected, it also shows a StickersFragment. Setup runs only with a valid session: an
 * AsyncTask decodes every asset into the sticker list behind a progress dialog, then attaches an
 * adapter whose clicks reopen the chosen asset. A pick from the grid or from the picker callback
 * stores a drawable in AppState.stickerDrawable, sets stickerSource to 0 and closes the activity,
 * leaving the caller to read the shared state.
 */
package com.syrorex.videomaker.slideshow.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.syrorex.videomaker.R;

import adapters.StickerAdapter;
import base.BaseActivity;
import common.AppState;
import models.Sticker;
import app.stickers.StickerPicker;
import app.stickers.StickersFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerActivity extends BaseActivity implements View.OnClickListener, StickerPicker.StickerSelectListener {

    private StickerAdapter adapter;
     private RecyclerView recyclerView;
    /**
     * Static, and compared by identity in onClick to recognise the back button.
     */
    public static ImageView backButton;
    private ArrayList<Sticker> stickers = new ArrayList<>();
    private AssetManager assets;
    /**
     * Filled by the background task and indexed by adapter position when a sticker is clicked.
     * This works because stickers are added in the same order as these names.
     */
    private String[] stickerFiles;

    private StickersFragment stickerFragment;


    private void initViews() {
         recyclerView = findViewById(R.id.rvStickerView);
         recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
         backButton = findViewById(R.id.ivBack);
         backButton.setOnClickListener(this);
         assets = getAssets();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);

            // Without a valid session, no views, stickers or fragment are set up. onDestroy allows
            // for this with its null check.
            if (AppState.isSessionValid(this)) {
                initViews();
                loadStickers();

                if (isNetworkAvailable()) {
                    stickerFragment = new StickersFragment();
                    // The tag "Fragment_stickers" is how onBackPressed finds this fragment again.
                    // Adding it to the back stack makes Back pop it before closing the activity.
                    getSupportFragmentManager().beginTransaction().replace(R.id.countainer_layout, stickerFragment, "Fragment_stickers").addToBackStack(null).commit();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), "No internet Connection", Snackbar.LENGTH_LONG).show();
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public void onStickerSelected(Bitmap selected) {

        // Called through StickerPicker.StickerSelectListener. The bitmap is wrapped with resources
        // so it gets the screen density.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), selected);
        AppState.stickerSource = 0;
        AppState.stickerDrawable = drawable;

        finish();
    }

    private void loadStickers() {
        new StickerLoadTask().execute();
    }

    public class StickerLoadTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(StickerActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Cleared first so that a rerun does not duplicate entries.
            stickers.clear();
            try {
                // If listing fails, stickerFiles may stay null. The task then ends early and
                // onPostExecute attaches an adapter over an empty list.
                stickerFiles = assets.list("img");

                Log.e("TAG", "size===>" + stickerFiles.length);

            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            try {
                // An exception on any file ends the loop. The stickers decoded so far are kept, so
                // grid positions still match stickerFiles indices.
                for (String fileName : stickerFiles) {
                    InputStream stream = assets.open("img/" + fileName);
                    // Returns null for data it cannot decode, and such a sticker is still added
                    // with a null bitmap.
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    Sticker sticker = new Sticker();
                    sticker.setBitmap(bitmap);
                    stickers.add(sticker);
                    stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread, so dismissing the dialog and attaching the adapter here are
            // allowed.
            progressDialog.dismiss();
            adapter = new StickerAdapter(StickerActivity.this, stickers);
            recyclerView.setAdapter(adapter);
            adapter.setOnStickerClickListener(new StickerAdapter.OnStickerClickListener() {
                @Override
                public void onStickerClick(int position) {

                    try {
                        // Reopens the asset by name instead of reusing the decoded bitmap, and
                        // builds the drawable from the raw stream.
                        InputStream stream = getAssets().open("img/" + stickerFiles[position]);
                        if (stream != null) {
                            AppState.stickerSource = 0;

                            AppState.stickerDrawable = Drawable.createFromStream(stream, null);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only a network in the CONNECTED state counts. Having no active network, or no
            // connectivity service, gives false.
            return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Removes the sticker fragment with commitAllowingStateLoss before default back handling,
        // so the commit does not throw after the state is saved. After a recreation the fragment
        // is the restored one, found by its tag.
        stickerFragment = (StickersFragment) getSupportFragmentManager().findFragmentByTag("Fragment_stickers");
        if (stickerFragment != null)
            getSupportFragmentManager().beginTransaction().remove(stickerFragment).commitAllowingStateLoss();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared whether or not a sticker was picked.
        AppState.stickerPending = false;
        stickers.clear();
        // Without a session no view was set up.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
            recyclerView.removeAllViews();
            recyclerView.getRecycledViewPool().clear();
        }
        System.gc();
        Runtime.getRuntime().gc();
    }
}
