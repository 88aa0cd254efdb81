/*
 * Covers registration, the profile form and the user's own page. The form's fields are written to
 * the vlogger_datas preferences and uploaded to the server under the vlog_id. Uploads are polled
 * through the server copy of vlogger_datas.xml.
 */
package com.pridadex.com.ss;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pridadex.com.ss.Method.Id_Customer;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTest {
    /**
     * Same order as the values arrays below, so index i pairs a field with its value.
     */
    private static final int[] FIELDS = {R.id.vlog_id, R.id.vlog_age, R.id.vlog_boy_girl, R.id.vlog_home,
            R.id.vlog_like, R.id.vlog_lianxi};

    @Test
    public void registeringOpensTheProfileFormWithTheNumber() {
        login screen = start(login.class, null);
        ((EditText) screen.findViewById(R.id.login_number)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.login_passwd)).setText("secret");
        // The click goes to the third child of the layout root, and the test expects that to open
        // login1 with the typed number.
        View form = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) form).getChildAt(2).performClick();
        assertEquals("13800000000", next(screen, login1.class).getIntent().getStringExtra("photo"));
    }

    @Test
    public void savingStoresTheFieldsOpensTheOwnPageAndEachSaveReachesTheServer() throws Exception {
        Intent intent = new Intent(context, login1.class).putExtra("photo", "13800000000");
        login1 form = start(login1.class, intent);
        String[] values = {"小红", "20", "女", "成都", "旅行", "qq"};
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        }
        save(form);
        next(form, vlogger_main.class);
        // Id_Customer is expected to return the number passed as "photo", so the number is stored
        // with the profile.
        assertEquals("13800000000", new Id_Customer(context).createphoto());
        await("the upload", () -> read(server("小红/vlogger_datas.xml")).contains("<string name=\"vlog_age\">20</string>"));

        login1 again = start(login1.class, intent);
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(values[i], text(again, FIELDS[i]));
        }
        ((EditText) again.findViewById(R.id.vlog_age)).setText("21");
        save(again);
        await("the second upload", () -> read(server("小红/vlogger_datas.xml")).contains(">21</string>"));
    }

    @Test
    public void ownPageShowsTheProfileOpensTheFormAndListsOwnVlogs() throws Exception {
        register("小红", "20");
        vlogOnServer("小红", "1001", "我的vlog");
        vlogger_main page = start(vlogger_main.class, null);
        assertEquals(Arrays.asList("小红", "20", "女", "成都", "旅行", "qq"), Arrays.asList(text(page, R.id.vlog_main_id),
                text(page, R.id.vlog_main_age), text(page, R.id.vlog_main_boy_girl), text(page, R.id.vlog_main_home),
                text(page, R.id.vlog_main_like), text(page, R.id.vlog_main_lianxi)));
        // Both setting buttons must open the form with the stored number and the name already
        // filled in.
        for (int opener : new int[]{R.id.setting, R.id.vlog_main_setting}) {
            page.findViewById(opener).performClick();
            login1 form = next(page, login1.class);
            assertEquals("13800000000", form.getIntent().getStringExtra("photo"));
            assertEquals("小红", text(form, R.id.vlog_id));
        }
        // The pager's first page is the list of the user's own vlogs, filled from the server
        // entry.
        RecyclerView vlogs = (RecyclerView) ((ViewPager) page.findViewById(R.id.main_vpmain_container)).getChildAt(0);
        await("own vlogs", () -> rows(vlogs).equals(Collections.singletonList("小红|我的vlog")));
    }

    /**
     * The save button is reached by position: root_view, then its first child twice, then the
     * second child.
     */
    private static void save(login1 form) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.root_view)).getChildAt(0)).getChildAt(0);
        buttons.getChildAt(1).performClick();
    }
}
