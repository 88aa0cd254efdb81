/*
 * Covers the path from a camera recording to a published vlog. MainActivity copies the capture
 * into files/edited.mp4 and opens video_text_edit. Publishing needs a registered profile, writes
 * VLOG.mp4 and VLOG.txt into a new time-named folder, and appends an entry to vlog_data.txt that
 * the home feed reads.
 */
package com.pridadex.com.ss;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.jzvd.JzvdStd;

import com.pridadex.com.ss.datas.ftp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishTest extends AppTest {
    @Test
    public void theCamerasVideoBecomesEditedMp4OnThePublishScreen() throws Exception {
        MainActivity make = start(MainActivity.class, null);
        Intent capture = shadowOf(make).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        File recorded = new File(context.getCacheDir(), "VID_1.mp4");
        write(recorded, "recorded video");
        // Returning RESULT_OK with a file URI makes MainActivity copy it to edited.mp4, start the
        // publish screen with that path, and finish.
        shadowOf(make).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));

        File edited = new File(context.getFilesDir(), "edited.mp4");
        assertEquals("recorded video", read(edited));
        video_text_edit publish = next(make, video_text_edit.class);
        assertEquals(edited.getPath(), ((JzvdStd) publish.findViewById(R.id.video_look)).jzDataSource.getCurrentUrl());
        assertTrue(make.isFinishing());
    }

    @Test
    public void publishingUnregisteredAsksToRegister() throws Exception {
        video_text_edit publish = open();
        assertEquals("请先注册后再使用该功能", ShadowToast.getTextOfLatestToast());
        assertEquals(login.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        publish.findViewById(R.id.upout_vlog).performClick();
        assertEquals(login.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server("").list().length);
    }

    @Test
    public void publishingPutsTheVlogOnTheServerAndInTheFeed() throws Exception {
        register("小红", "20");
        video_text_edit publish = open();
        ((EditText) publish.findViewById(R.id.vlog_text)).setText("今天去爬山");
        publish.findViewById(R.id.upout_vlog).performClick();

        // The entry's closing "(one)" marks that the append finished. After it, exactly one time
        // folder should hold the video and the text.
        await("the vlog entry", () -> read(server("小红/vlog_data.txt")).endsWith("(one)"));
        File[] times = server("小红").listFiles(File::isDirectory);
        assertEquals(1, times.length);
        assertEquals("my video", read(new File(times[0], "VLOG.mp4")));
        assertEquals("今天去爬山", read(new File(times[0], "VLOG.txt")));
        String url = "http://vlog-server.example/vlog_video/小红/";
        String vlog = url + times[0].getName();
        // An entry is four parts joined by "<string>": the profile URL, the video URL, the text
        // URL and "(one)".
        assertEquals(url + "vlogger_datas.xml<string>" + vlog + "/VLOG.mp4<string>" + vlog + "/VLOG.txt<string>(one)",
                read(server("小红/vlog_data.txt")));

        RecyclerView list = start(video_player.class, null).findViewById(R.id.recycler_video_list);
        await("the vlog in the feed", () -> rows(list).contains("小红|今天去爬山"));

        // Publishing again from the same screen is refused (its folder exists); the next screen's vlog has its own text.
        ((EditText) publish.findViewById(R.id.vlog_text)).setText("再发一次");
        // This click is expected to add nothing, so the second entry must come from the new
        // screen.
        publish.findViewById(R.id.upout_vlog).performClick();
        video_text_edit second = open();
        ((EditText) second.findViewById(R.id.vlog_text)).setText("下山了");
        second.findViewById(R.id.upout_vlog).performClick();
        // Java's split drops the trailing empty part, so "A(one)B(one)" gives [A, B]: a length of
        // 2 means two entries.
        await("the second vlog entry", () -> read(server("小红/vlog_data.txt")).split("\\(one\\)").length == 2);
        // The newest folder is the one whose name compares greatest, which holds the second
        // screen's text.
        File last = server("小红").listFiles(File::isDirectory)[0];
        for (File time : server("小红").listFiles(File::isDirectory)) {
            last = time.getName().compareTo(last.getName()) > 0 ? time : last;
        }
        assertEquals("下山了", read(new File(last, "VLOG.txt")));
        // The size method is expected to match the number of entries in the vlogger's folder: both
        // time folders plus the two data files.
        assertEquals(server("小红").list().length, new ftp().creatfragment_vlog_size(new String[]{"小红"}));
    }

    @Test
    public void theRecreatedPublishScreenShowsTheVideoOfItsIntent() throws Exception {
        File edited = new File(context.getFilesDir(), "edited.mp4");
        write(edited, "my video");
        Field path = video_text_edit.class.getDeclaredField("vlog_video");
        path.setAccessible(true);
        path.set(null, null);  // the process was killed, and Android recreates the screen from its intent
        Intent intent = new Intent(context, video_text_edit.class).putExtra("VLOG_VIDEO_PATH", edited.getPath());
        video_text_edit publish = start(video_text_edit.class, intent);
        assertEquals(edited.getPath(), ((JzvdStd) publish.findViewById(R.id.video_look)).jzDataSource.getCurrentUrl());
    }

    /** The publish screen for a recorded edited.mp4, opened as MainActivity opens it. */
    private static video_text_edit open() throws Exception {
        // Writes the recording as "my video". A login activity only serves as the caller for
        // video_text_edit.start.
        File edited = new File(context.getFilesDir(), "edited.mp4");
        write(edited, "my video");
        login caller = start(login.class, null);
        video_text_edit.start(caller, edited.getPath());
        return next(caller, video_text_edit.class);
    }
}
