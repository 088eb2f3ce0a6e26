package com.syrorex.videomaker.slideshow.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrorex.videomaker.R;

import java.io.File;
import java.util.ArrayList;

import app.content.FileContent;
import app.progress.SettingsStore;
import common.AppState;

/**
 * The slideshow videos made so far, newest first; a tap opens one on the save screen.
 */
public class MyVideoActivity extends AppCompatActivity {
    public static ArrayList<String> videoPaths = new ArrayList<>();
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        getSupportActionBar().setTitle(R.string.video_creation);
        list = findViewById(R.id.rcv_my_videos);
        list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPaths = new ArrayList<>();
        for (FileContent.FileItem video : FileContent.listFolder(new SettingsStore(this).getSlideshowPath())) {
            videoPaths.add(video.path);
        }
        findViewById(R.id.txt_no_videos).setVisibility(videoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        list.setAdapter(new VideoAdapter());
    }

    private void open(String path) {
        AppState.currentVideoPath = path;
        AppState.selectedVideoPath = path;
        AppState.fromMyVideos = true;
        startActivity(new Intent(this, SaveVideoActivity.class).putExtra("my_video_activity", true));
    }

    private final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            String path = videoPaths.get(position);
            holder.name.setText(new File(path).getName());
            Glide.with(MyVideoActivity.this).asBitmap().load(path).into(holder.thumbnail);
            holder.itemView.setOnClickListener(view -> open(path));
        }

        @Override
        public int getItemCount() {
            return videoPaths.size();
        }

        final class VideoHolder extends RecyclerView.ViewHolder {
            final ImageView thumbnail;
            final TextView name;

            VideoHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.image);
                name = view.findViewById(R.id.album_name);
            }
        }
    }
}
