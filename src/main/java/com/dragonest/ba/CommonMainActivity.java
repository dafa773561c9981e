/*
 * Stand-in for the game's main activity. In the shipped game the engine fills it; that engine is
 * not rebuilt here, so it shows a placeholder layout and nothing more.
 */
package com.dragonest.ba;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class CommonMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
    }
}
