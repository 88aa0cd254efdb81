/*
 * Reads profile values saved in the private preferences file "vlogger_datas", one getter per key
 * ("vlog_id", "vlog_photo", "vlog_boy_girl", "vlog_age", "vlog_home", "vlog_like", "vlog_lianxi").
 * Each method opens the preferences from the stored context and passes its matching field as the
 * default. It then stores the result back in that field and returns it, so a missing key yields
 * whatever the previous call cached, or null on the first call.
 */
package com.pridadex.com.ss.Method;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 得到各个数据值
 */

public class Id_Customer {


    /**
     * Each field caches the last value read for its key and serves as the default for the next
     * read of that key.
     */
    private  String id_customer;
    private  String id_photo;
    private  String id_boy_girl;
    private  String id_age;
    private  String id_home;
    private  String id_like;
    private  String id_lianxi;
    private  Context context;

    /**
     * The context is kept for every later preference lookup, so it must be non-null before any
     * getter runs.
     */
    public Id_Customer(Context context){
        this.context=context;
    }
    public String createCustomer(){
        SharedPreferences pref_name=context.getSharedPreferences("vlogger_datas",Context.MODE_PRIVATE);
        id_customer=pref_name.getString("vlog_id",id_customer);
        return  id_customer;
    }
    public String createphoto(){
        SharedPreferences pref_num=context.getSharedPreferences("vlogger_datas",Context.MODE_PRIVATE);
         id_photo=pref_num.getString("vlog_photo",id_photo);
         return  id_photo;
    }
    public String createboy_girl(){
        SharedPreferences pref_num=context.getSharedPreferences("vlogger_datas",Context.MODE_PRIVATE);
        id_boy_girl=pref_num.getString("vlog_boy_girl",id_boy_girl);
        return  id_boy_girl;
    }
    public String createage(){
        SharedPreferences pref_num=context.getSharedPreferences("vlogger_datas",Context.MODE_PRIVATE);
        id_age=pref_num.getString("vlog_age",id_age);
        return  id_age;
    }
    public String createhome(){
        SharedPreferences pref_num=context.getSharedPreferences("vlogger_datas",Context.MODE_PRIVATE);
        id_home=pref_num.getString("vlog_home",id_home);
        return  id_home;
    }
    public String createlike(){
        SharedPreferences pref_num=context.getSharedPreferences("vlogger_datas",Context.MODE_PRIVATE);
        id_like=pref_num.getString("vlog_like",id_like);
        return  id_like;
    }
    public String createlianxi(){
        SharedPreferences pref_num=context.getSharedPreferences("vlogger_datas",Context.MODE_PRIVATE);
        id_lianxi=pref_num.getString("vlog_lianxi",id_lianxi);
        return  id_lianxi;
    }
}
