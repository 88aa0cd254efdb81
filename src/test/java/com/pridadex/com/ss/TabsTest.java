/*
 * Both the feed screen and the own page carry the same three bottom tabs. The third tab opens
 * login with a toast while no profile is stored, and vlogger_main once one is registered.
 */
package com.pridadex.com.ss;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TabsTest extends AppTest {
    @Test
    public void bottomTabsOpenTheFeedMakeAndTheOwnPageOrRegistration() throws Exception {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(video_player.class, vlogger_main.class)) {
            // Clearing the profile first makes each loop pass start unregistered, since the
            // previous pass registered.
            context.getSharedPreferences("vlogger_datas", Context.MODE_PRIVATE).edit().clear().commit();
            Activity activity = start(screen, null);
            ViewGroup tabs = activity.findViewById(screen == video_player.class ? R.id.nv1 : R.id.nv2);
            assertEquals(video_player.class, tap(activity, tabs, 0));
            assertEquals(MainActivity.class, tap(activity, tabs, 1));
            assertEquals(login.class, tap(activity, tabs, 2));
            assertEquals("请先注册", ShadowToast.getTextOfLatestToast());
            register("小红", "20");
            assertEquals(vlogger_main.class, tap(activity, tabs, 2));
        }
    }

    /**
     * Clicks the tab at the index and returns the class of the activity that click started.
     */
    private static Class<?> tap(Activity activity, ViewGroup tabs, int index) throws Exception {
        tabs.getChildAt(index).performClick();
        return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
