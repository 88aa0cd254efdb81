/*
 * Shows another vlogger's profile: the id passed in the launching intent is displayed at once, and
 * the remaining fields are fetched over FTP on a worker thread. That thread downloads an XML file
 * from a directory named after the id into local storage and reads it back into a string. It then
 * extracts each field with the regex in field and posts one Message per field to handler. handler
 * updates the matching TextView on the main thread. Pager, tabs, blurred backgrounds and the
 * rounded avatar are set up alongside, and back and pause handling is passed to the Jzvd video
 * player.
 */
package com.pridadex.com.ss;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.pridadex.com.ss.adapter.ViewPagerAdapter;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;
import it.sauronsoftware.ftp4j.FTPListParseException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class vlogger_them extends AppCompatActivity {

    private CoordinatorLayout root_layout;
    private LinearLayout head_layout;
    private TabLayout toolbar_tab;
    private ViewPager main_vp_container;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private TextView vlog_them_id;

    private TextView vlog_them_like;
    private TextView vlog_them_age;
    private TextView vlog_them_lianxi;
    private TextView vlog_them_boy_girl;
    private TextView vlog_them_home;
    private ImageView vlog_them_img;
    /**
     * Remote base directory; the vlogger id is appended directly, so the trailing slash is needed,
     * e.g. id abc gives wwwroot/vlog_video/abc.
     */
    private String ftppath="wwwroot/vlog_video/";
    /**
     * Set from the intent in init; getidString substitutes a default when it is still null.
     */
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_vlogger_them);
        init();
    }

    /**
     * All views are bound before the download thread starts, so every view the handler writes to
     * is already assigned.
     */
    private void init() {
        vlog_them_id= findViewById(R.id.vlog_them_id);
        vlog_them_age= findViewById(R.id.vlog_them_age);
        vlog_them_boy_girl= findViewById(R.id.vlog_them_boy_girl);
        vlog_them_like= findViewById(R.id.vlog_them_like);
        vlog_them_lianxi= findViewById(R.id.vlog_them_lianxi);
        vlog_them_home= findViewById(R.id.vlog_them_home);
        vlog_them_img= findViewById(R.id.vlog_them_img);
        toolbar_tab=findViewById(R.id.toolbar_tab);
        main_vp_container=findViewById(R.id.main_vp_container);
        head_layout = findViewById(R.id.head_layout);
        root_layout = findViewById(R.id.root_layout);
        mCollapsingToolbarLayout = findViewById(R.id.collapsing_toolbar_layout);
        // Requires the launching intent to carry a Bundle extra named "data"; without it
        // getBundleExtra returns null and the getString call throws a NullPointerException before
        // any view is filled.
        id=getIntent().getBundleExtra("data").getString("vlogger_them");
        // Returns immediately; the other fields arrive later through handler, while the id text
        // below is shown at once.
        getdatavloggger(id);
        vlog_them_id.setText(id);
        ViewPagerAdapter mViewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(),vlogger_them.this);
        main_vp_container.setAdapter(mViewPagerAdapter);
        main_vp_container.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbar_tab));
        toolbar_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(main_vp_container));
        loadBlurAndSetStatusBar();
        Glide
                .with(this)
                .load(R.drawable.shua)
                .apply(RequestOptions
                        .bitmapTransform(new RoundedCornersTransformation(this,90,0)))
                .into(vlog_them_img);
    }

    //what: 1性别 2年龄 3家乡 4爱好 5联系方式
    private Handler handler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that creates this activity,
        // the main thread, so this method runs there and may touch the views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatches on the field code in msg.what; each message carries its text in obj, and
            // unknown codes are ignored.
            switch (msg.what) {

                case 1:
                    vlog_them_boy_girl.setText((String) msg.obj);
                    break;
                case 2:
                    vlog_them_age.setText((String) msg.obj);
                    break;
                case 3:
                    vlog_them_home.setText((String) msg.obj);
                    break;
                case 4:
                    vlog_them_like.setText((String) msg.obj);
                    break;
                case 5:
                    vlog_them_lianxi.setText((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Network work runs on a new thread because Android forbids network calls on the main thread;
     * any failure is only printed, and the fields keep the text the layout gave them.
     */
    private void getdatavloggger(final String id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FTPClient ftpClient = new FTPClient();
                // The XML is saved to a fixed file under the app's data directory, replacing any
                // earlier download, and is then read back.
                File file1=new File("/data/data/com.pridadex.com.ss/files/vlogger_local_datas.txt");
                try {
                    ftpClient.connect("vlog-server.example");
                    ftpClient.login("FTP_USER","FTP_PASSWORD");
                    ftpClient.changeDirectory(ftppath +id);
                    // Creates the files directory if it does not exist yet, since download writes
                    // straight to file1.
                    file1.getParentFile().mkdirs();
                    ftpClient.download("vlogger_datas.xml",file1);
                    ftpClient.listNames();
                    FileInputStream fileInputStream=new FileInputStream(file1);
                    // Reads in 512-byte chunks until read returns -1, appending only the len bytes
                    // actually read each time.
                    byte[] bs=new byte[512];
                    ByteArrayOutputStream content=new ByteArrayOutputStream();
                    int len;
                    while ((len=fileInputStream.read(bs))!=-1){
                        content.write(bs,0,len);
                    }
                    fileInputStream.close();
                    // Decoded with the platform default charset, which on Android is UTF-8.
                    String s=content.toString();
                    //按name属性取出各字段
                    Message msg= handler.obtainMessage(1,field(s,"vlog_boy_girl"));
                    // obtainMessage(what, obj) pairs each code with the text found for its XML
                    // name, e.g. code 3 carries the value of vlog_home.
                    Message msg2=handler.obtainMessage(3,field(s,"vlog_home"));
                    Message msg3=handler.obtainMessage(5,field(s,"vlog_lianxi"));
                    Message msg4=handler.obtainMessage(2,field(s,"vlog_age"));
                    Message msg5=handler.obtainMessage(4,field(s,"vlog_like"));

                    // Each field is sent as its own message; the sending order does not matter
                    // because each code writes a different view.
                    handler.sendMessage(msg);
                    handler.sendMessage(msg2);
                    handler.sendMessage(msg3);
                    handler.sendMessage(msg4);
                    handler.sendMessage(msg5);


                } catch (IOException e) {
                    e.printStackTrace();
                } catch (FTPIllegalReplyException e) {
                    e.printStackTrace();
                } catch (FTPException e) {
                    e.printStackTrace();
                } catch (FTPAbortedException e) {
                    e.printStackTrace();
                } catch (FTPDataTransferException e) {
                    e.printStackTrace();
                } catch (FTPListParseException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // disconnect(true) sends a QUIT command before closing; running it in
                        // finally ends the session whether or not the transfer succeeded.
                        ftpClient.disconnect(true);
                    } catch (Exception e) {
                        // 未连上时无需断开
                    }
                }


            }
        }).start();
    }
    /**
     * Finds the first string element whose name attribute equals name and returns its text, or an
     * empty string when none matches; e.g. for <string name="vlog_age">20</string> and name
     * vlog_age it returns 20. Element text that contains '<' does not match.
     */
    private String field(String xml, String name) {
        Matcher matcher = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(xml);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Sets the status bar tint to alpha 112 of 255, then makes two separate loads of the blurred
     * drawable: one for the header and root backgrounds, one for the collapsing toolbar's scrim
     * shown when it is collapsed.
     */
    private void loadBlurAndSetStatusBar() {
        //状态栏半透明
        StatusBarUtil.setTranslucent(vlogger_them.this, 112);
        Glide
                .with(this)
                .load(R.drawable.vlog_icon)
                .apply(RequestOptions
                        .bitmapTransform(new BlurTransformation(this,100)))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        head_layout.setBackground(resource);
                        root_layout.setBackground(resource);
                    }
                });

        //此Target的作用域是CollapsingToolbarLayout的背景
        Glide
                .with(this)
                .load(R.drawable.vlog_icon)
                .apply(RequestOptions
                        .bitmapTransform(new BlurTransformation(this,100)))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mCollapsingToolbarLayout.setContentScrim(resource);
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the back press, for example by
        // leaving full screen; the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player so video does not keep playing while this activity is
        // not in the foreground.
        Jzvd.releaseAllVideos();
    }
    /**
     * Returns the vlogger id, replacing null with a fixed default and storing it, so later calls
     * return the same default.
     */
    public String getidString(){
        if (id==null){
            id="流浪";
        }
        return id;
    }
}
