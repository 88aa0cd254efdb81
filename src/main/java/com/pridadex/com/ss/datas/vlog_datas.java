/*
 * Holds seven profile strings: id, photo, boy_girl, age, likes, home and lianxi. Each has a getter
 * and setter that store and return the value unchecked.
 */
package com.pridadex.com.ss.datas;

/**
 * 各个身份参数的设置
 */

public class vlog_datas {
    private  String id;
    private  String photo;
    private  String boy_girl;
    private  String age;
    /**
     * The field is named likes but is reached through getLike and setLike, so callers never see
     * the plural name.
     */
    private  String likes;
    private  String home;
    private String lianxi;

    public String getAge() {
        return age;
    }

    public String getBoy_girl() {
        return boy_girl;
    }

    public String getId() {
        return id;
    }

    public String getHome() {
        return home;
    }

    public String getLike() {
        return likes;
    }

    public String getPhoto() {
        return photo;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBoy_girl(String boy_girl) {
        this.boy_girl = boy_girl;
    }
    public void setHome(String home) {
        this.home = home;
    }

    public void setLike(String like) {
        this.likes = like;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLianxi() {
        return lianxi;
    }

    public void setLianxi(String lianxi) {
        this.lianxi = lianxi;
    }
}
