/*
 * Plain holder for one list row: two bitmaps and seven strings, each with a getter and setter that
 * store and return the value unchecked, so unset fields read back as null. VideoAdapter reads the
 * id, text, counts, image and video string. VlogRecyview sets only the video string, and
 * vlog_datas_list sets the video and text.
 */
package com.pridadex.com.ss.datas;

import android.graphics.Bitmap;

/**
 * VLOG的LIST实现类及其设置和获得数据的方法
 */

public class VlogVideo_datas {

    /**
     * Shown directly in the row's image view; null leaves that view empty.
     */
    private Bitmap tv_img;
    private Bitmap tv_start_video;
    private String tv_id;
    private String tv_text;
    private String tv_video_time;
    private String tv_video_look;
    private String tv_video_like;
    private String tv_video_collect;
    /**
     * VideoAdapter uses this string both as the retriever's data source and as the player URL, so
     * it must be a location both accept.
     */
    private String tv_video;

    public Bitmap getTv_img() {
        return tv_img;
    }

    public void setTv_img(Bitmap tv_img) {
        this.tv_img = tv_img;
    }

    public String getTv_id() {
        return tv_id;
    }

    public String getTv_text() {
        return tv_text;
    }

    public String getTv_video() {
        return tv_video;
    }

    public String getTv_video_time() {
        return tv_video_time;
    }

    public String getTv_video_collect() {
        return tv_video_collect;
    }

    public String getTv_video_look() {
        return tv_video_look;
    }

    public void setTv_id(String tv_id) {
        this.tv_id = tv_id;
    }

    public Bitmap getTv_start_video() {
        return tv_start_video;
    }

    public void setTv_start_video(Bitmap tv_start_video) {
        this.tv_start_video = tv_start_video;
    }

    public String getTv_video_like() {
        return tv_video_like;
    }

    public void setTv_text(String tv_text) {
        this.tv_text = tv_text;
    }

    public void setTv_video_collect(String tv_video_collect) {
        this.tv_video_collect = tv_video_collect;
    }

    public void setTv_video_look(String tv_video_look) {
        this.tv_video_look = tv_video_look;
    }

    public void setTv_video(String tv_video) {
        this.tv_video = tv_video;
    }

    public void setTv_video_like(String tv_video_like) {
        this.tv_video_like = tv_video_like;
    }

    public void setTv_video_time(String tv_video_time) {
        this.tv_video_time = tv_video_time;
    }
}
