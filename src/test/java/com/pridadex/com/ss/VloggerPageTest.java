/*
 * Opens a vlogger's page from a feed row title and checks the profile and the vlog list loaded
 * from the server. Any uncaught exception on any thread is collected and must stay empty.
 */
package com.pridadex.com.ss;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

public class VloggerPageTest extends AppTest {
    @Test
    public void aRowTitleOpensThatVloggersPageWithItsProfileAndVlogs() throws Exception {
        // Worker threads can fail without failing the test, so every uncaught exception is
        // gathered here and checked at the end.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();  // on Android, any of these ends the app
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        register("Simone", "20");
        vlogOnServer("Simone", "1001", "第一条");
        // The 1002 folder has no vlog_data.txt entry, so only one row joins the five built-in
        // ones, for 6.
        write(server("Simone/1002/VLOG.mp4"), "a vlog whose entry was never appended");
        video_player home = start(video_player.class, null);
        RecyclerView list = home.findViewById(R.id.recycler_video_list);
        await("the published vlog", () -> list.getAdapter().getItemCount() == 6);
        // Scrolling to position 5 makes the list bind that row, so its view holder exists to be
        // clicked.
        list.scrollToPosition(5);
        await("its row", () -> list.findViewHolderForAdapterPosition(5) != null);
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_title).performClick();

        vlogger_them page = next(home, vlogger_them.class);
        // The profile loads after the page opens, and the contact field is checked last in the
        // list below, so its text marks the load as finished.
        await("the profile", () -> !text(page, R.id.vlog_them_lianxi).isEmpty());
        assertEquals(Arrays.asList("Simone", "女", "20", "成都", "旅行", "qq"), Arrays.asList(text(page, R.id.vlog_them_id),
                text(page, R.id.vlog_them_boy_girl), text(page, R.id.vlog_them_age), text(page, R.id.vlog_them_home),
                text(page, R.id.vlog_them_like), text(page, R.id.vlog_them_lianxi)));
        ViewPager pager = page.findViewById(R.id.main_vp_container);
        RecyclerView vlogs = (RecyclerView) pager.getChildAt(0);
        await("the vlogger's vlogs", () -> rows(vlogs).equals(Collections.singletonList("Simone|第一条")));

        TabLayout tabs = page.findViewById(R.id.toolbar_tab);
        PagerAdapter pages = pager.getAdapter();
        // Each tab must have a page, with the same title, in the same order.
        assertEquals(tabs.getTabCount(), pages.getCount());
        for (int i = 0; i < pages.getCount(); i++) {
            assertEquals(tabs.getTabAt(i).getText().toString(), pages.getPageTitle(i));
        }
        assertEquals(Collections.emptyList(), crashes);
    }
}
