/*
 * Collects rows for a list. Each setVlogVideo_datas1 call builds a new VlogVideo_datas with the
 * given video and text and appends it, and getVlogVideo_datas1 returns that live list.
 */
package com.pridadex.com.ss.datas;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表代码类
 */

public class vlog_datas_list {

    /**
     * Replaced on every add, so it refers to the last appended entry; before any add it holds the
     * empty entry made by the constructor.
     */
    VlogVideo_datas vlogVideo_datas;
    private List<VlogVideo_datas> vlogVideo_datas1;
    private List<VlogVideo_datas> vlogVideo_datas_List=new ArrayList<VlogVideo_datas>();

    public vlog_datas_list(){
      vlogVideo_datas=new VlogVideo_datas();
    }
    public List<VlogVideo_datas> getVlogVideo_datas1() {
        return vlogVideo_datas_List;
    }
    public void setVlogVideo_datas1(String text, String video) {
        vlogVideo_datas=new VlogVideo_datas();

        vlogVideo_datas.setTv_video(video);
        vlogVideo_datas.setTv_text(text);
        vlogVideo_datas_List.add(vlogVideo_datas);
    }
}
