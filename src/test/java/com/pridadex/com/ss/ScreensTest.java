/*
 * Starts two plain screens and checks what their layouts contain.
 */
package com.pridadex.com.ss;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {
    @Test
    public void videoEffectsShowsItsLayout() {
        videoeffects screen = start(videoeffects.class, null);
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void vlogVideoPlaysTheVlogInOneVideoView() {
        // The vlog screen's list layout is expected to hold a single VideoView set to the one
        // media URL.
        LinearLayout layout = start(vlog_video.class, null).findViewById(R.id.vlog_video_listlayout);
        assertEquals(1, layout.getChildCount());
        assertEquals("http://media.example/vlog1.mp4", shadowOf((VideoView) layout.getChildAt(0)).getVideoURIString());
    }
}
