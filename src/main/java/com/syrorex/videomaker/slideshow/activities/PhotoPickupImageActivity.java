package com.syrorex.videomaker.slideshow.activities;

import androidx.appcompat.app.AppCompatActivity;

public class PhotoPickupImageActivity extends AppCompatActivity {
}
