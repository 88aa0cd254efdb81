package com.pridadex.com.ss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import host.AndroidHost;
import host.VlogServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The host for every test: the server stand-in on a fresh folder, and the app's data folder linked. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static File home;
    static Context context;

    @Before
    public void setUpHost() throws Exception {
        if (home == null) {
            home = Files.createTempDirectory("vlog-server").toFile();
            new VlogServer(home);
        }
        try (Stream<java.nio.file.Path> old = Files.walk(server("").toPath())) {
            old.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
        server("").mkdirs();
        context = RuntimeEnvironment.getApplication();
        AndroidHost.linkDataDir(context);
    }

    /** A file under the server's wwwroot/vlog_video/. */
    static File server(String path) {
        return new File(home, "wwwroot/vlog_video/" + path);
    }

    /** The file's text, or "" while it is not there. */
    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Saves a profile as the app does, and puts it on the server as its upload does. */
    static void register(String name, String age) throws Exception {
        context.getSharedPreferences("vlogger_datas", Context.MODE_PRIVATE).edit().putString("vlog_id", name)
                .putString("vlog_photo", "13800000000").putString("vlog_age", age).putString("vlog_boy_girl", "女")
                .putString("vlog_home", "成都").putString("vlog_like", "旅行").putString("vlog_lianxi", "qq").commit();
        server(name).mkdirs();
        Files.copy(new File(context.getDataDir(), "shared_prefs/vlogger_datas.xml").toPath(),
                server(name + "/vlogger_datas.xml").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /** A vlog on the server as publishing leaves it: its folder and its vlog_data.txt entry. */
    static void vlogOnServer(String id, String time, String text) throws Exception {
        String url = "http://vlog-server.example/vlog_video/" + id;
        write(server(id + "/" + time + "/VLOG.mp4"), "video");
        write(server(id + "/" + time + "/VLOG.txt"), text);
        Files.write(server(id + "/vlog_data.txt").toPath(), (url + "/vlogger_datas.xml<string>" + url + "/" + time
                + "/VLOG.mp4<string>" + url + "/" + time + "/VLOG.txt<string>(one)").getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    /** Lets the app's time pass until the condition holds, for ten seconds at most. */
    static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out waiting for " + what);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, started as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Each row of the list as "id|text", bound by the list's own adapter. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView, R.id.tv_id) + "|" + text(holder.itemView, R.id.tv_text));
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
