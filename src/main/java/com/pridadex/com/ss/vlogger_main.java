/*
 * Shows the current user's profile screen. The screen has a header filled from Id_Customer values,
 * a blurred background image, a rounded avatar, a tab strip kept in step with a ViewPager, and a
 * bottom navigation bar. onCreate runs three setup steps in a fixed order. initcreate binds every
 * view and wires the pager, initdata writes the profile text and the settings click handlers into
 * those views, and initchu builds the bottom navigation. The settings controls and the bottom bar
 * only start other activities; the steps share nothing beyond the bound view fields.
 */
package com.pridadex.com.ss;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.pridadex.com.ss.Method.Id_Customer;
import com.pridadex.com.ss.adapter.ViewPagerAdapter;
import com.winton.bottomnavigationview.NavigationView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class vlogger_main extends AppCompatActivity {
    private CoordinatorLayout rootmain_layout;
    private LinearLayout headmain_layout;
    private TextView setting;
    private TabLayout toolbarmain_tab;
    private ViewPager main_vpmain_container;
    private CollapsingToolbarLayout mCollapsingToolbarLayoutmain;
    private TextView vlog_main_id;
    private TextView vlog_main_like;
    private TextView vlog_main_age;
    private TextView vlog_main_lianxi;
    private TextView vlog_main_boy_girl;
    private TextView vlog_main_home;
    private ImageView vlog_main_img;
    private ImageView vlog_main_setting;
    private String id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is added before setContentView so the layout is inflated
        // with content drawn behind the status bar; loadBlurAndSetStatusBar later sets the bar's
        // tint alpha.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_vlogger_main);

        // initcreate must run first, because initdata and initchu call methods on view fields that
        // stay null until findViewById has assigned them.
        initcreate();
        initdata();
        initchu();
    }



    /**
     * Reads each profile field from one Id_Customer built on this activity and shows it as text;
     * whatever its create methods return is set on the view as is.
     */
    private void initdata() {
        Id_Customer id_customer=new Id_Customer(vlogger_main.this);
        vlog_main_id.setText(id_customer.createCustomer());
        vlog_main_age.setText(id_customer.createage());
        vlog_main_boy_girl.setText(id_customer.createboy_girl());
        vlog_main_home.setText(id_customer.createhome());
        vlog_main_lianxi.setText(id_customer.createlianxi());
        vlog_main_like.setText(id_customer.createlike());

        // Both settings controls open login1 with the same "photo" extra; the photo value is
        // fetched at click time through the captured id_customer, not when the listener is
        // attached.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(vlogger_main.this,login1.class);
                intent.putExtra("photo",id_customer.createphoto());
                startActivity(intent);
            }
        });

        vlog_main_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(vlogger_main.this,login1.class);
                intent.putExtra("photo",id_customer.createphoto());
                startActivity(intent);
            }
        });
    }

    /**
     * Looks up all views first, then connects pager and tabs, then starts the image loads, since
     * each later step uses views found here.
     */
    private void initcreate() {
        setting= findViewById(R.id.setting);
        vlog_main_id= findViewById(R.id.vlog_main_id);
        vlog_main_age= findViewById(R.id.vlog_main_age);
        vlog_main_boy_girl= findViewById(R.id.vlog_main_boy_girl);
        vlog_main_like= findViewById(R.id.vlog_main_like);
        vlog_main_lianxi= findViewById(R.id.vlog_main_lianxi);
        vlog_main_home= findViewById(R.id.vlog_main_home);
        vlog_main_img= findViewById(R.id.vlog_main_img);
        vlog_main_setting= findViewById(R.id.vlog_main_setting);
        toolbarmain_tab=findViewById(R.id.toolbarmain_tab);
        main_vpmain_container=findViewById(R.id.main_vpmain_container);
        headmain_layout = findViewById(R.id.headmain_layout);
        rootmain_layout = findViewById(R.id.rootmain_layout);
        mCollapsingToolbarLayoutmain = findViewById(R.id.collapsingmain_toolbar_layout);

        ViewPagerAdapter mViewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(),vlogger_main.this);
        main_vpmain_container.setAdapter(mViewPagerAdapter);
        // The two listeners keep tab and page in step in both directions: a swipe moves the
        // selected tab, and a tab tap moves the pager to the same index.
        main_vpmain_container.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(toolbarmain_tab));
        toolbarmain_tab.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(main_vpmain_container));
        loadBlurAndSetStatusBar();
        // The avatar is a fixed drawable cut with a corner radius of 90 and margin 0; Glide
        // decodes it asynchronously and sets it on the ImageView when ready.
        Glide
                .with(this)
                .load(R.drawable.shua)
                .apply(RequestOptions
                        .bitmapTransform(new RoundedCornersTransformation(this,90,0)))
                .into(vlog_main_img);

    }

    /**
     * Sets the status bar tint to alpha 112 out of 255, then starts two independent loads of the
     * same drawable, each blurred with radius 100.
     */
    private void loadBlurAndSetStatusBar() {
        //状态栏半透明
        StatusBarUtil.setTranslucent(vlogger_main.this, 112);
        Glide
                .with(this)
                .load(R.drawable.vlog_icon)
                .apply(RequestOptions
                        .bitmapTransform(new BlurTransformation(this,100)))
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The same Drawable object is set as the background of both the header and
                        // the root layout.
                        headmain_layout.setBackground(resource);
                        rootmain_layout.setBackground(resource);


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

                        // The content scrim is what the collapsing toolbar draws once it is
                        // collapsed, so the collapsed bar shows the same blurred image as the
                        // expanded header.
                        mCollapsingToolbarLayoutmain.setContentScrim(resource);
                    }
                });
    }

    /**
     * Adds three items in order, so their indices are 0, 1 and 2; check(1) marks the second item,
     * and build is called only after the items and the checked index are set.
     */
    private void initchu() {
        NavigationView navigationView2 = findViewById(R.id.nv2);

        List<NavigationView.Model> items = new ArrayList<>();
        items.add(new NavigationView.Model.Builder(R.drawable.daoshouwei,R.drawable.daoshou)
                .title("每日精彩")
                .build());
        items.add(new NavigationView.Model.Builder(R.drawable.daomakewei,R.drawable.daomake)
                .title("Make视频")
                .build());
        items.add(new NavigationView.Model.Builder(R.drawable.daowowei,R.drawable.daowo)
                .title("我")
                .build());

        navigationView2.setItems(items);
        navigationView2.check(1);
        navigationView2.build();


        // The listener picks the activity to open by comparing the selected model's title with the
        // three title literals given to the builders above.
        navigationView2.setOnTabSelectedListener(new NavigationView.OnTabSelectedListener() {
            @Override
            public void selected(int index, NavigationView.Model model) {
                if (model.getTitle()=="每日精彩"){
                    Intent intent=new Intent(vlogger_main.this,video_player.class);
                    startActivity(intent);
                    Toast.makeText(vlogger_main.this,"请保证网络信号正常，稍等10秒后将会有惊喜。",Toast.LENGTH_SHORT).show();

                }
                else if (model.getTitle()=="Make视频"){
                    Intent intent=new Intent(vlogger_main.this,MainActivity.class);
                    startActivity(intent);
                }
                else if (model.getTitle()=="我"){
                    // A null from createCustomer leads to the registration prompt and the login
                    // screen; any non-null name, even an empty one, opens a new instance of this
                    // same activity on top of the current one.
                    Id_Customer user=new Id_Customer(vlogger_main.this);
                    String name=user.createCustomer();
                    if(name == null) {
                        Toast.makeText(vlogger_main.this,"请先注册",Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(vlogger_main.this,login.class);
                        startActivity(intent);
                    }
                    else {
                        Intent intent=new Intent(vlogger_main.this,vlogger_main.class);
                        startActivity(intent);
                    }
                }
            }

            // Leaving a tab needs no action, so unselected is empty.
            @Override
            public void unselected(int index, NavigationView.Model model) {
            }
        });


    }


}
