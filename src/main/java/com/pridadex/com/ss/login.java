/*
 * Registration screen that sends the typed number and password through loginmethod and then opens
 * the profile form (login1) with the number.
 */
package com.pridadex.com.ss;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.pridadex.com.ss.http.redhttp;

/**
 * Registration: number and password, then the profile form with the number as "photo".
 */
public class login extends AppCompatActivity {
    private EditText login_number, login_passwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login_number = findViewById(R.id.login_number);
        login_passwd = findViewById(R.id.login_passwd);
    }

    /**
     * Copies both fields into a fresh loginmethod and passes the base URL to okhttp. Right after
     * that call returns, it starts login1 and reads the number back from the method object as the
     * "photo" extra. The profile form opens whatever okhttp did.
     */
    public void onLogin(View view) {
        loginmethod method = new loginmethod();
        method.setNumeber(login_number.getText().toString());
        method.setPasswd(login_passwd.getText().toString());
        method.okhttp(new redhttp().getHttp());
        Intent intent = new Intent(login.this, login1.class);
        intent.putExtra("photo", method.getNumeber());
        startActivity(intent);
    }
}
