/*
 * Checks the home feed, the second list loader and inline playback. Vlogs are placed in the
 * server's vlog_video folder through AppTest's helpers, and video_player is started. The tests
 * wait on the main looper until the adapter reaches the expected count, then read the rows back
 * through the adapter. The first five rows are the built-in feed, so published vlogs are compared
 * from index 5 on, as a set because the load order is not fixed.
 */
package com.pridadex.com.ss;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.pridadex.com.ss.Method.JazdVideoFX;
import com.pridadex.com.ss.Method.VlogRecyview;
import com.pridadex.com.ss.datas.VlogVideo_datas;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTest {
    @Test
    public void feedAddsEveryPublishedVlogWithItsTextAndRefreshReloadsThem() throws Exception {
        // Four vlogs get entries in vlog_data.txt. The 1003 folder has no entry, and the last
        // vlogger's file is empty, so none of these should add a row: 5 built-in plus 4 gives 9.
        register("Simone", "25");
        vlogOnServer("Simone", "3001", "Simone's vlog");
        register("小红", "20");
        vlogOnServer("小红", "1001", "第一条");
        vlogOnServer("小红", "1002", "第二条");
        write(server("小红/1003/VLOG.mp4"), "a vlog whose entry was never appended");
        register("阿明", "30");
        vlogOnServer("阿明", "2001", "阿明的vlog");
        write(server("空的/vlog_data.txt"), "");

        video_player home = start(video_player.class, null);
        RecyclerView list = home.findViewById(R.id.recycler_video_list);
        await("the published vlogs", () -> list.getAdapter().getItemCount() == 9);
        assertEquals(new HashSet<>(Arrays.asList("Simone|Simone's vlog", "小红|第一条", "小红|第二条", "阿明|阿明的vlog")),
                new HashSet<>(rows(list).subList(5, 9)));
        // A separately created holder is bound at the row's index so its player can be checked
        // without scrolling the list.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, rows(list).indexOf("阿明|阿明的vlog"));
        assertEquals("http://vlog-server.example/vlog_video/阿明/2001/VLOG.mp4",
                ((JazdVideoFX) row.itemView.findViewById(R.id.tv_video)).jzDataSource.getCurrentUrl());

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_video_list);
        // The refresh listener is private, so it is read by reflection and called as a swipe
        // gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        vlogOnServer("阿明", "2002", "阿明的新vlog");
        // The spinner is set on first, so a false isRefreshing afterwards shows the reload turned
        // it off. The new 2002 entry takes the count from 9 to 10.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        await("the reloaded vlogs", () -> list.getAdapter().getItemCount() == 10 && !swipe.isRefreshing());
        assertEquals(new HashSet<>(Arrays.asList("Simone|Simone's vlog", "小红|第一条", "小红|第二条", "阿明|阿明的vlog",
                "阿明|阿明的新vlog")), new HashSet<>(rows(list).subList(5, 10)));
    }

    @Test
    public void theOtherLoaderReturnsEveryVideoOfEveryVloggerFilledIn() throws Exception {
        write(server("a/vlog_data.txt"), "v1-v2");
        write(server("b/vlog_data.txt"), "v3");
        List<VlogVideo_datas> videos = new VlogRecyview().getVideoListData();
        // Draining the main looper lets the loader's posted work finish before the returned list
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> urls = new ArrayList<>();
        for (VlogVideo_datas video : videos) {
            urls.add(video.getTv_video());
        }
        assertEquals(Arrays.asList("v1", "v2", "v3"), urls);
    }

    @Test
    public void aRowPlaysOnATapBackGoesToThePlayerAndLeavingReleasesIt() throws Exception {
        ActivityController<video_player> controller = Robolectric.buildActivity(video_player.class).setup();
        video_player home = controller.get();
        RecyclerView list = home.findViewById(R.id.recycler_video_list);
        JazdVideoFX player = list.getChildAt(0).findViewById(R.id.tv_video);
        // The host's part: the device is on wifi, the media at the URL plays, and the display gives a surface.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A 60-second media with no prepare delay reports rendering start 1 ms in, which is what
        // moves the player into the playing state.
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
        media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.jzDataSource.getCurrentUrl().toString()), media);

        player.startButton.performClick();
        // The player only plays once a surface exists, so one is handed to the media manager
        // directly.
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(false), 360, 200);
        await("playing", () -> player.currentState == Jzvd.CURRENT_STATE_PLAYING);

        player.fullscreenButton.performClick();
        Jzvd.CLICK_QUIT_FULLSCREEN_TIME = 0;  // the user presses back later than the player's debounce
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertNull(JzvdMgr.getSecondFloor());

        // Reset again so the release on pause is not skipped by the same debounce.
        Jzvd.CLICK_QUIT_FULLSCREEN_TIME = 0;
        controller.pause();
        assertEquals(Jzvd.CURRENT_STATE_NORMAL, player.currentState);
    }
}
