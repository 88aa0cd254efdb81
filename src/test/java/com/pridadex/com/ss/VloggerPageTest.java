package com.pridadex.com.ss;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class VloggerPageTest extends AppTest {
    @Test
    public void aRowTitleOpensThatVloggersPageWithItsProfileAndVlogs() throws Exception {
        register("小红", "20");
        vlogOnServer("小红", "1001", "第一条");
        video_player home = start(video_player.class, null);
        RecyclerView list = home.findViewById(R.id.recycler_video_list);
        await("the published vlog", () -> list.getAdapter().getItemCount() == 6);
        list.scrollToPosition(5);
        await("its row", () -> list.findViewHolderForAdapterPosition(5) != null);
        list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_title).performClick();

        vlogger_them page = next(home, vlogger_them.class);
        await("the profile", () -> !text(page, R.id.vlog_them_lianxi).isEmpty());
        assertEquals(Arrays.asList("小红", "女", "20", "成都", "旅行", "qq"), Arrays.asList(text(page, R.id.vlog_them_id),
                text(page, R.id.vlog_them_boy_girl), text(page, R.id.vlog_them_age), text(page, R.id.vlog_them_home),
                text(page, R.id.vlog_them_like), text(page, R.id.vlog_them_lianxi)));
        RecyclerView vlogs = (RecyclerView) ((ViewPager) page.findViewById(R.id.main_vp_container)).getChildAt(0);
        await("the vlogger's vlogs", () -> rows(vlogs).equals(Collections.singletonList("小红|第一条")));
    }
}
