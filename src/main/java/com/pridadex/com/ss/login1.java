/*
 * Profile form for a vlogger account. init reads a phone number from the launching Intent and,
 * once the "vlogger_datas" preferences file exists, pre-fills every field from Id_Customer.
 * onSaveEdit writes the fields and that number into the same preferences file, opens vlogger_main,
 * and then hands the file's path and the entered name to ftp().putdatas. The pre-fill and the save
 * share one file, so a second visit shows what was saved last.
 */
package com.pridadex.com.ss;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.pridadex.com.ss.Method.Id_Customer;
import com.pridadex.com.ss.datas.ftp;

import github.ll.view.FloatOnKeyboardLayout;

import java.io.File;

public class login1 extends AppCompatActivity {
    private EditText vlog_name, vlog_age, vlog_boy_girl, vlog_home, vlog_like, vlog_lianxi;
    private ImageView vlog_img;
    private String name, age, boy_girl, home, like, lianxi, number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_login1);
        init();

    }

    private void init() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Kept for onSaveEdit, which stores it under "vlog_photo"; the form has no field for it,
        // so it is never shown or edited here.
        number = bundle.getString("photo");
        vlog_age = findViewById(R.id.vlog_age);
        vlog_name = findViewById(R.id.vlog_id);
        vlog_boy_girl = findViewById(R.id.vlog_boy_girl);
        vlog_home = findViewById(R.id.vlog_home);
        vlog_like = findViewById(R.id.vlog_like);
        vlog_lianxi = findViewById(R.id.vlog_lianxi);
        // The file only appears after onSaveEdit has committed once, so on a first visit every
        // field starts empty.
        File file = new File("/data/data/com.pridadex.com.ss/shared_prefs/vlogger_datas.xml");
        if (file.exists()) {
            Id_Customer id_customer = new Id_Customer(login1.this);
            vlog_name.setText(id_customer.createCustomer());
            vlog_age.setText(id_customer.createage());
            vlog_boy_girl.setText(id_customer.createboy_girl());
            vlog_home.setText(id_customer.createhome());
            vlog_lianxi.setText(id_customer.createlianxi());
            vlog_like.setText(id_customer.createlike());
        }
        FloatOnKeyboardLayout root_view = findViewById(R.id.root_view);
        root_view.setAnchor(findViewById(R.id.vlog_boy_girl));
        root_view.setPopupListener(new FloatOnKeyboardLayout.OnKeyboardPopupListener() {
            @Override
            public void onKeyboardPopup(boolean show) {
            }
        });
        root_view.setMarginKeyboard(100);
    }

    /**
     * Closes the form without saving, so any text typed since the last save is dropped.
     */
    public void onClickzBack(View view) {
        finish();
    }


    /**
     * The name field is stored under the key "vlog_id", which is the value
     * Id_Customer.createCustomer reads back to pre-fill that field.
     */
    public void onSaveEdit(View view) {
        name = vlog_name.getText().toString();
        age = vlog_age.getText().toString();
        boy_girl = vlog_boy_girl.getText().toString();
        home = vlog_home.getText().toString();
        like = vlog_like.getText().toString();
        lianxi = vlog_lianxi.getText().toString();
        SharedPreferences sp = this.getSharedPreferences("vlogger_datas", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("vlog_id", name);
        editor.putString("vlog_photo", number);
        editor.putString("vlog_age", age);
        editor.putString("vlog_boy_girl", boy_girl);
        editor.putString("vlog_home", home);
        editor.putString("vlog_like", like);
        editor.putString("vlog_lianxi", lianxi);
        // commit() writes the XML file now: the upload below reads that file.
        editor.commit();
        // startActivity only queues the launch, so the upload below still runs on this thread
        // before the new screen appears.
        Intent intent = new Intent(login1.this, vlogger_main.class);
        startActivity(intent);
        String xml = "/data/data/com.pridadex.com.ss/shared_prefs/vlogger_datas.xml";
        new ftp().putdatas(xml, name);
    }

    public void vlog_img_edit(View view) {
    }

}
