/*
 * Lists the device's music tracks whose paths end in one of six audio extensions, lets the user
 * fill two slots by tapping tracks, and passes each track's path, name and duration to
 * MixAudioActivity. Taps reach the activity through a ResultListener on AudioListAdapter. Each tap
 * fills the first empty slot, checking the first slot before the second, and is ignored while both
 * are full. The remove handlers clear only a slot's flag and label, so the stored AudioModel stays
 * until a later tap replaces it.
 */
package com.syrorex.videomaker.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import ads.AdManager;

import adapters.AudioListAdapter;

import app.binding.PickMixAudioBinding;

import app.listeners.ResultListener;

import model.AudioModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;

public final class PickMixAudioActivity extends AppCompatActivity {
    /**
     * The flags, not the AudioModel fields, decide which slot a tap fills and whether mixing may
     * start.
     */
    private boolean secondSelected;
    private boolean firstSelected;
    private AudioListAdapter adapter;
    private AudioModel firstAudio,secondAudio;
    public AudioModel getFirstAudio() {
        return firstAudio;
    }

    public AudioModel getSecondAudio() {
        return secondAudio;
    }

    public PickMixAudioBinding getBinding() {
        if (binding != null) {
            return binding;
        }
        throw new UninitializedPropertyAccessException("binding");
    }

    public boolean isFirstSelected() {
        return this.firstSelected;
    }

    public boolean isSecondSelected() {
        return this.secondSelected;
    }

    public void setFirstAudio(AudioModel audioModel) {
        this.firstAudio = audioModel;
    }

    /**
     * Does nothing unless both flags are set; otherwise it starts the mixer with both tracks'
     * extras and finishes this screen.
     */
    public void OnMixAudios(View view) {
        if(firstSelected && secondSelected)
        {
            Intent intent = new Intent(this, MixAudioActivity.class);
            intent.putExtra("first_audio_url", getFirstAudio().getUrl());
            intent.putExtra("first_audio_name", getFirstAudio().getName());
            intent.putExtra("first_audio_duration", getFirstAudio().getDuration());
            intent.putExtra("second_audio_name", getSecondAudio().getName());
            intent.putExtra("second_audio_url", getSecondAudio().getUrl());
            intent.putExtra("second_audio_duration", getSecondAudio().getDuration());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Clearing the flag lets the next tap refill the first slot, even while the second is still
     * filled.
     */
    public void OnRemoveAudioFirst(View view) {
        firstSelected=false;
        getBinding().firstAudioName.setText("");
    }

    public void OnRemoveAudioSecond(View view) {
        secondSelected=false;
        getBinding().secondAudioName.setText("");
    }

    public void setSecondAudio(AudioModel audioModel) {
        this.secondAudio = audioModel;
    }

    public void setBinding(PickMixAudioBinding binding) {
        this.binding=binding;
    }

    public void setFirstSelected(boolean firstSelected) {
        this.firstSelected = firstSelected;
    }

    public void setFirstAudioUrl(String url) {
    }

    public void setSecondSelected(boolean secondSelected) {
        this.secondSelected = secondSelected;
    }

    public void setSecondAudioUrl(String url) {
    }

    public PickMixAudioBinding binding;

    @Override
    public boolean onSupportNavigateUp()
    {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before loadAudioTracks, which attaches the list's layout manager and
        // adapter to it.
        binding= PickMixAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Audio Mixer");

        AdManager.Companion.obtain(this).loadBanner(this, getBinding().adLayout);
        AdManager.Companion.obtain(this).showInterstitial();

        loadAudioTracks(this);
    }

    public void loadAudioTracks(Context context) {
        List<AudioModel> audioList = new ArrayList<>();

        // Requests path, title, artist and duration in that order; the loop reads them back by
        // their index in this projection.
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.AudioColumns.DATA,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.ArtistColumns.ARTIST,
                MediaStore.Audio.AudioColumns.DURATION
        };
        // Keeps only rows that MediaStore flags as music.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null);
        // A null cursor leaves the list empty, but the adapter is still attached.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AudioModel audioModel = new AudioModel();
                String path = cursor.getString(0);
                String name = cursor.getString(1);
                String artist = cursor.getString(2);

                // MediaStore stores the duration in milliseconds.
                long duration = cursor.getLong(3);

                audioModel.setName(name);
                audioModel.setArtist(artist);
                audioModel.setUrl(path);
                audioModel.setDuration(duration);

                // Only exact lowercase endings pass, so "song.mp3" is kept but "song.MP3" and
                // "song.flac" are dropped.
                if(path.endsWith(".aac") || path.endsWith(".mp3") || path.endsWith(".wav") || path.endsWith(".ogg") ||
                        path.endsWith(".ac3") || path.endsWith(".m4a"))
                {
                    Log.v("mTAG", "trackName :" + audioModel.getName() + ", trackDetail :" + audioModel.getArtist() + ", trackUrl :" + audioModel.getUrl() + "");
                    audioList.add(audioModel);
                }
            }
            cursor.close();
        }
        binding.recyclerMusic.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AudioListAdapter(this, audioList);
        adapter.setResultListener(new ResultListener() {

            @Override
            public void onResult(AudioModel audioModel) {
                // The first slot takes the tap while it is empty, the second slot takes it next,
                // and a tap while both are full changes nothing.
                if(!isFirstSelected())
                {
                    setFirstSelected(true);
                    setFirstAudioUrl(audioModel.getUrl());
                    getBinding().firstAudioName.setText(audioModel.getName());
                    setFirstAudio(audioModel);
                }
                else if(!isSecondSelected())
                {
                    setSecondSelected(true);
                    setSecondAudioUrl(audioModel.getUrl());
                    getBinding().secondAudioName.setText(audioModel.getName());
                    setSecondAudio(audioModel);
                }
            }
        });

        // The adapter is attached only after the listener is set, so every tap is reported.
        binding.recyclerMusic.setAdapter(adapter);
    }
}
