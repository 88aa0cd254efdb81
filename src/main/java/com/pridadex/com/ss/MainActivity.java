package com.pridadex.com.ss;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Make视频: records a video with the camera app, keeps it as edited.mp4 and opens the publish screen.
 */
public class MainActivity extends AppCompatActivity {
    private static final int RECORD_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECORD_VIDEO && resultCode == RESULT_OK) {
            // ftp.putvlog uploads the video under this name and renames it on the server.
            File edited = new File(getFilesDir(), "edited.mp4");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(edited)) {
                byte[] buff = new byte[8192];
                int length;
                while ((length = in.read(buff)) != -1) {
                    out.write(buff, 0, length);
                }
                video_text_edit.start(this, edited.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
