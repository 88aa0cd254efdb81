/*
 * Starts the app through its launcher intent and checks the first screen. The launcher must
 * resolve to video_player with VideoFragmenr in its frame. The feed holds exactly the five
 * built-in rows, the bottom bar has three tabs with the third labelled "我", and storage and audio
 * permissions are requested in that order.
 */
package com.pridadex.com.ss;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridadex.com.ss.fragment.VideoFragmenr;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    @Test
    public void launcherShowsTheBuiltInFeedAndThreeTabs() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        video_player home = start(video_player.class, launch);
        assertEquals(video_player.class.getName(), launch.getComponent().getClassName());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.video_framelayout) instanceof VideoFragmenr);
        RecyclerView list = home.findViewById(R.id.recycler_video_list);
        // These five built-in rows come before any server vlogs, which is why other tests read
        // server rows from index 5.
        assertEquals(Arrays.asList("vlog小助手  小v|你想象的大学校园生活，是否就是这样呢？ 快来一探究竟把", "vlog小助手  小v|铸造最美的生活",
                "vlog小助手  小v|母亲节 妈妈一直在你身边", "自然主义者|化为药材vlog", "自然主义者|自然  欲望"), rows(list));
        ViewGroup tabs = home.findViewById(R.id.nv1);
        assertEquals(3, tabs.getChildCount());
        assertEquals("我", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO), Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
    }
}
