/*
 * Shows the activity_videoeffects layout and adds no behaviour of its own.
 */
package com.pridadex.com.ss;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class videoeffects extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoeffects);

    }
}
