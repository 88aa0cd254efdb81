/*
 * Holds a login username and password set through its setters. setfile packs them into a
 * form-encoded body, and okhttp wraps that body in a POST request for the given URL.
 */
package com.pridadex.com.ss;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class loginmethod {
    private String numeber,passwd;

    public String getNumeber() {
        return numeber;
    }

    public void setNumeber(String numeber) {
        this.numeber = numeber;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    /**
     * Fields are named "username" and "password"; values are whatever the setters stored last.
     */
    public RequestBody setfile() {
        return new FormBody.Builder()
                .add("username", numeber)//键值对
                .add("password", passwd)//键值对
                .build();
    }



    public void okhttp(String url) {
        Request request = new Request.Builder()
                .url(url)
                .post(setfile())
                .build();
    }
}
