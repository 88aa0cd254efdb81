/*
 * Start screen that shows VideoFragmenr in the video_framelayout container above a three-tab
 * bottom navigation bar. Each tab starts another activity. The first starts this one again, the
 * second starts MainActivity, and the third opens vlogger_main, or opens login when Id_Customer
 * has no saved profile. The video player's state is static in Jzvd, so back presses go to the
 * player first, and all videos are released whenever the screen pauses.
 */
package com.pridadex.com.ss;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.pridadex.com.ss.Method.Id_Customer;
import com.pridadex.com.ss.fragment.VideoFragmenr;
import com.winton.bottomnavigationview.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class video_player extends AppCompatActivity {
    VideoFragmenr videoFragmenr = new VideoFragmenr();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_video_player);
        // Permission requests are asynchronous, so the tabs and the fragment are set up without
        // waiting for the user's answer.
        initPermissions();
        initchu();
        init();

    }

    // every missing permission goes into one request: a request made while another one is
    // pending is ignored
    private void initPermissions() {
        // Gathering all missing permissions first means nothing is requested when all three are
        // already granted.
        List<String> permissions = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (!permissions.isEmpty()) {
            // Request code 1 tags this request; the user's answers come back through the
            // activity's permission-result callback.
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 1);
        }
    }


    private void init() {
        replaceFragment(videoFragmenr);
    }

    private void initchu() {
        Toast.makeText(video_player.this, "请保证网络信号正常，稍等10秒后将会有惊喜。", Toast.LENGTH_SHORT).show();
        NavigationView nv = this.findViewById(R.id.nv1);
        // Each Model pairs two drawables with a title; the title is what the tab listener below
        // matches against.
        List<NavigationView.Model> navigationModels = new ArrayList<>();
        navigationModels.add(new NavigationView.Model.Builder(R.drawable.daoshouwei, R.drawable.daoshou).title("每日精彩").build());
        navigationModels.add(new NavigationView.Model.Builder(R.drawable.daomakewei, R.drawable.daomake).title("Make视频").build());
        navigationModels.add(new NavigationView.Model.Builder(R.drawable.daowowei, R.drawable.daowo).title("我").build());
        nv.setItems(navigationModels);
        // The checked index and the items are given before build(), so the bar is drawn with that
        // tab already selected.
        nv.check(1);
        nv.build();
        nv.setOnTabSelectedListener(new NavigationView.OnTabSelectedListener() {
            @Override
            public void selected(int index, NavigationView.Model model) {
                if (model.getTitle() == "每日精彩") {
                    // Choosing the first tab starts video_player again through a new Intent rather
                    // than staying on the current screen.
                    Intent intent = new Intent(video_player.this, video_player.class);
                    startActivity(intent);
                } else if (model.getTitle() == "Make视频") {
                    Intent intent = new Intent(video_player.this, MainActivity.class);
                    startActivity(intent);
                } else if (model.getTitle() == "我") {
                    Id_Customer id_customer = new Id_Customer(video_player.this);
                    // A null id means no profile has been saved yet, so the user is sent to
                    // register instead of to the profile screen.
                    if (id_customer.createCustomer() == null) {
                        Toast.makeText(video_player.this, "请先注册", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(video_player.this, login.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(video_player.this, vlogger_main.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void unselected(int i, NavigationView.Model model) {

            }
        });

    }


    /**
     * replace() removes whatever fragment the container already holds; commit() schedules the
     * change instead of running it immediately.
     */
    private void replaceFragment(VideoFragmenr videoFragmenr) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.video_framelayout, videoFragmenr);
        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example by leaving full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players here stops playback from going on after the screen leaves the
        // foreground.
        Jzvd.releaseAllVideos();
    }
}
