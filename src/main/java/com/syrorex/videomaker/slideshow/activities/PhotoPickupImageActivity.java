package com.syrorex.videomaker.slideshow.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;
import com.syrorex.videomaker.slideshow.dragrecyclerview.DragRecyclerView;
import com.syrorex.videomaker.slideshow.dragrecyclerview.ItemClickListener;
import com.syrorex.videomaker.slideshow.photoeditor.EditImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import adapters.SelectedImageAdapter;
import ads.AdManager;
import common.AppState;

/**
 * The slideshow's first screen: the device's albums, and the picked images below them, which can
 * be dragged into order, deleted, edited (edit button) or cropped (long press).
 */
public class PhotoPickupImageActivity extends AppCompatActivity implements ItemClickListener {
    private final MyApplication app = MyApplication.getInstance();
    private SelectedImageAdapter selectedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppState.isSessionValid(this)) {
            return;
        }
        setContentView(R.layout.activity_photo_pickup);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.pick_photos);
        RecyclerView albums = findViewById(R.id.rcv_albums);
        albums.setLayoutManager(new LinearLayoutManager(this));
        albums.setAdapter(new AlbumAdapter(new ArrayList<>(app.getImageAlbums().entrySet())));
        DragRecyclerView selected = findViewById(R.id.rcv_selected);
        selected.setLayoutManager(new GridLayoutManager(this, 4));
        selectedAdapter = new SelectedImageAdapter(this);
        selected.setAdapter(selectedAdapter);
        selectedAdapter.setLongPressDragEnabled(false);
        selectedAdapter.setItemClickListener(this);
        AdManager.Companion.obtain(this).loadBanner(this, findViewById(R.id.ad_layout_container));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (selectedAdapter != null) {
            selectedAdapter.notifyDataSetChanged();
        }
    }

    /** Opens the editor (type 2) or deletes the image (type 1). */
    @Override
    public void onItemActionClick(View view, int position, int type) {
        if (type == 1) {
            selectedAdapter.onItemDismiss(position);
        } else if (type == 2) {
            openOnImage(EditImageActivity.class, position);
        }
    }

    /** A long press crops the image. */
    @Override
    public void onItemLongClick(View view, int position) {
        openOnImage(CropActivity.class, position);
    }

    private void openOnImage(Class<?> screen, int position) {
        AppState.editPosition = position;
        AppState.cropImageIndex++;
        String image = app.getPrimaryItems().get(position).getImagePath();
        startActivity(new Intent(this, screen).putExtra("Uri", Uri.fromFile(new File(image)).toString()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_next) {
            if (app.getPrimaryItems().isEmpty()) {
                Toast.makeText(this, R.string.pick_one_photo, Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(this, FinalPreviewActivity.class));
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** One row per album: its first image, name and size; a tap opens the album. */
    private final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumHolder> {
        private final ArrayList<Map.Entry<String, ArrayList<String>>> albums;

        AlbumAdapter(ArrayList<Map.Entry<String, ArrayList<String>>> albums) {
            this.albums = albums;
        }

        @NonNull
        @Override
        public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AlbumHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
            Map.Entry<String, ArrayList<String>> album = albums.get(position);
            holder.name.setText(album.getKey());
            holder.count.setText(String.valueOf(album.getValue().size()));
            Glide.with(PhotoPickupImageActivity.this).load(album.getValue().get(0)).into(holder.cover);
            holder.itemView.setOnClickListener(view -> startActivity(
                    new Intent(PhotoPickupImageActivity.this, AlbumImagesActivity.class)
                            .putExtra("album_name", album.getKey())
                            .putStringArrayListExtra("image_list", album.getValue())));
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }

        final class AlbumHolder extends RecyclerView.ViewHolder {
            final ImageView cover;
            final TextView name;
            final TextView count;

            AlbumHolder(View view) {
                super(view);
                cover = view.findViewById(R.id.image);
                name = view.findViewById(R.id.album_name);
                count = view.findViewById(R.id.album_count);
            }
        }
    }
}
