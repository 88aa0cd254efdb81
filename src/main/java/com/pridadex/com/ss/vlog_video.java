/*
 * Fills a vertical list layout with a VideoView that streams a fixed remote MP4 address as soon as
 * the screen is created.
 */
package com.pridadex.com.ss;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.VideoView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class vlog_video extends AppCompatActivity {
    private LinearLayout vlog_video_listlayout;
    private OkHttpClient okHttpClient;
    /**
     * Loop counter for init; it holds 5 once init returns.
     */
    private int value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlog_video);
        init();
    }

    private void init() {
        vlog_video_listlayout = findViewById(R.id.vlog_video_listlayout);

        okHttpClient = new OkHttpClient();
        for (value = 0; value < 5; value++) {
            Request request = new Request.Builder()
                    .url("http://api.example/login/fetch_verify_code")
                    .build();
            VideoView videoView = new VideoView(this);
            // The layout is cleared before each add, so after the five passes only the fifth
            // VideoView is attached, and the earlier four are detached.
            vlog_video_listlayout.removeAllViews();
            vlog_video_listlayout.addView(videoView);
            videoView.setVideoURI(Uri.parse("http://media.example/vlog1.mp4"));
            // start() is called right after setVideoURI, so playback begins as soon as the stream
            // can be prepared.
            videoView.start();
        }
    }
}
