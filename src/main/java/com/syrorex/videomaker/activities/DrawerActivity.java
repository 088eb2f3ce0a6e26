package com.syrorex.videomaker.activities;

import androidx.appcompat.app.AppCompatActivity;

public class DrawerActivity extends AppCompatActivity {
}
