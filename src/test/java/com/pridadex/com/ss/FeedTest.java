package com.pridadex.com.ss;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.pridadex.com.ss.Method.JazdVideoFX;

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
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTest {
    @Test
    public void feedAddsEveryPublishedVlogWithItsTextAndRefreshEnds() throws Exception {
        register("小红", "20");
        vlogOnServer("小红", "1001", "第一条");
        vlogOnServer("小红", "1002", "第二条");
        register("阿明", "30");
        vlogOnServer("阿明", "2001", "阿明的vlog");
        server("空的").mkdirs();

        video_player home = start(video_player.class, null);
        RecyclerView list = home.findViewById(R.id.recycler_video_list);
        await("the published vlogs", () -> list.getAdapter().getItemCount() == 8);
        assertEquals(new HashSet<>(Arrays.asList("小红|第一条", "小红|第二条", "阿明|阿明的vlog")),
                new HashSet<>(rows(list).subList(5, 8)));
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, rows(list).indexOf("阿明|阿明的vlog"));
        assertEquals("http://vlog-server.example/vlog_video/阿明/2001/VLOG.mp4",
                ((JazdVideoFX) row.itemView.findViewById(R.id.tv_video)).jzDataSource.getCurrentUrl());

        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_video_list);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertFalse(swipe.isRefreshing());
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
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
        media.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.jzDataSource.getCurrentUrl().toString()), media);

        player.startButton.performClick();
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(false), 360, 200);
        await("playing", () -> player.currentState == Jzvd.CURRENT_STATE_PLAYING);

        player.fullscreenButton.performClick();
        Jzvd.CLICK_QUIT_FULLSCREEN_TIME = 0;  // the user presses back later than the player's debounce
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertNull(JzvdMgr.getSecondFloor());

        Jzvd.CLICK_QUIT_FULLSCREEN_TIME = 0;
        controller.pause();
        assertEquals(Jzvd.CURRENT_STATE_NORMAL, player.currentState);
    }
}
