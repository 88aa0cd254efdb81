/*
 * Screen for publishing a recorded vlog. start() launches it with the video's file path. On
 * creation it checks for a saved profile, takes a frame from the video as a thumbnail and sets up
 * a JzvdStd preview titled with the user's id. Pressing publish checks the profile again, writes
 * the typed text to vlog_text.txt in the app's files, then uploads the video path, that file, the
 * id and a timestamp through ftp().putvlog on a new thread.
 */
package com.pridadex.com.ss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.pridadex.com.ss.Method.Id_Customer;
import com.pridadex.com.ss.datas.ftp;
import com.pridadex.com.ss.datas.vlog_datas;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class video_text_edit extends AppCompatActivity {
    private JzvdStd video_look;
    private EditText vlog_text;
    private Button upout_vlog;
    /**
     * Set once when the activity object is built, so every publish from the same screen sends the
     * same timestamp.
     */
    private long time = System.currentTimeMillis();
    private String Customer;
    private vlog_datas vlog_datas1;
    /**
     * Intent extra key that carries the video path from start() to init.
     */
    private static final String VLOG_VIDEO_PATH = "VLOG_VIDEO_PATH";
    /**
     * init sets this field from the intent extra, which survives a recreated activity.
     */
    private static String vlog_video;

    /**
     * Stores the path both in the static field and as an extra; init then overwrites the field
     * with the extra's value.
     */
    public static void start(Activity context, String vlog_video) {
        video_text_edit.vlog_video = vlog_video;
        Intent intent = new Intent(context, video_text_edit.class);
        intent.putExtra(VLOG_VIDEO_PATH, vlog_video);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_video_text_edit);
        init();
    }

    private void init() {
        Id_Customer id_customer = new Id_Customer(video_text_edit.this);
        Customer = id_customer.createCustomer();
        // startActivity does not end init, so the preview below is still prepared even without a
        // profile.
        if (Customer == null) {
            Toast.makeText(video_text_edit.this, "请先注册后再使用该功能", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(video_text_edit.this, login.class);
            startActivity(intent);
        }

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        vlog_video = getIntent().getStringExtra(VLOG_VIDEO_PATH);
        media.setDataSource(vlog_video);
        // With no time given, getFrameAtTime returns a frame the retriever picks as
        // representative, used here as the thumbnail.
        Bitmap vlog_bitmap = media.getFrameAtTime();
        try {
            media.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        video_look = findViewById(R.id.video_look);
        // The preview title is the user's id followed by "的VLOG", so it reads "null的VLOG" when no
        // profile is saved.
        video_look.setUp(vlog_video, Customer + "的VLOG", Jzvd.SCREEN_WINDOW_NORMAL);
        video_look.thumbImageView.setImageBitmap(vlog_bitmap);
        vlog_text = findViewById(R.id.vlog_text);
        upout_vlog = findViewById(R.id.upout_vlog);
        upout_vlog.setOnClickListener(vlog);
    }

    public void onClickBack(View view) {
        finish();
    }

    public View.OnClickListener vlog = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Id_Customer id_customer = new Id_Customer(video_text_edit.this);
            // The profile is read again at click time, because the user may have registered on the
            // login screen opened from init.
            Customer = id_customer.createCustomer();
            if (Customer == null) {
                Toast.makeText(video_text_edit.this, "请先注册后再使用该功能", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(video_text_edit.this, login.class);
                startActivity(intent);
            } else {
                vlog_text = findViewById(R.id.vlog_text);
                putftp(vlog_text.getText().toString(), Customer);
                Toast.makeText(video_text_edit.this, "已发布", Toast.LENGTH_LONG).show();
            }
        }

        private void putftp(String text, String id) {
            BufferedWriter out = null;
            try {
                // MODE_PRIVATE replaces the file, so it holds this vlog's text alone.
                out = new BufferedWriter(new OutputStreamWriter(openFileOutput("vlog_text.txt", Context.MODE_PRIVATE)));
                out.write(text);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final File file = new File("/data/data/com.pridadex.com.ss/files/vlog_text.txt");
            // The upload runs on its own thread and is not awaited, so the toast after putftp
            // appears before the upload ends.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // vlog_video is read from the static field at the moment the thread runs, so
                    // it holds the last path that init or start() stored.
                    new ftp().putvlog(vlog_video, file, id, time, video_text_edit.this);
                }
            }).start();
        }
    };


    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
