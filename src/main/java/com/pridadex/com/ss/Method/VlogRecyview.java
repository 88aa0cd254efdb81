/*
 * Builds a list of video entries from the server. A worker thread logs into FTP, lists the entry
 * names under wwwroot/vlog_video/, fetches each entry's vlog_data.txt over HTTP from the base URL
 * given by redhttp, and splits the body on "-". Each piece becomes one VlogVideo_datas whose video
 * string is that piece. getVideoListData starts the thread and blocks on join, so it returns only
 * once listing and downloads finish or fail; the handler also receives the list after each folder.
 */
package com.pridadex.com.ss.Method;

import android.os.Handler;
import android.os.Message;

import com.pridadex.com.ss.datas.VlogVideo_datas;
import com.pridadex.com.ss.http.redhttp;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;
import it.sauronsoftware.ftp4j.FTPListParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 *  得到VLOG的相关数据
 */

public class VlogRecyview {

    /**
     * Relative FTP directory; its subfolder names become path segments of the HTTP requests.
     */
    private String ftppath="wwwroot/vlog_video/";


    /**
     * Shared between the worker thread, which appends to it, and the handler, which assigns it the
     * same list object sent in each message.
     */
    List<VlogVideo_datas> videoList = new ArrayList<VlogVideo_datas>();


    public List<VlogVideo_datas> getVideoListData(){
        /*
          得到相关视频访问路径
         */
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                FTPClient ftpClient=new FTPClient();
                redhttp redHttp=new redhttp();
                try {
                    ftpClient.connect("files.example");
                    ftpClient.login("FTP_USER","FTP_PASSWORD");

                    ftpClient.changeDirectory(ftppath);
                    String[] names=ftpClient.listNames();
                    // Example: names {"a","b"} with bodies "x-y" and "z" give three entries in
                    // order x, y, z; entries build up across folders because the list is not
                    // cleared between them.
                    for (int i=0;i<names.length;i++){
                        OkHttpClient client = new OkHttpClient();
                        Request request = new Request.Builder()
                                .url(redHttp.getHttp()+"vlog_video/" + names[i]+ "/vlog_data.txt")
                                .build();
                        // A body with no dash yields one element and an empty body yields one
                        // empty string, so each fetched folder adds at least one entry.
                        String[] vlog=client.newCall(request).execute().body().string().split("-");
                        for (int j=0;j<vlog.length;j++){
                            VlogVideo_datas vlog_datas=new VlogVideo_datas();
                            vlog_datas.setTv_video(vlog[j]);
                            videoList.add(vlog_datas);
                        }

                        Message message=handler.obtainMessage(1,videoList);
                        handler.sendMessage(message);

                    }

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
                        ftpClient.disconnect(true);
                    } catch (Exception e) {
                        // 未连上时无需断开
                    }
                }
            }
        });
        // 等线程取完数据再返回列表
        loader.start();
        try {
            // Join blocks the calling thread until the worker ends; if interrupted, the method
            // returns whatever the list holds so far.
            loader.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return videoList;
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                videoList = (List<VlogVideo_datas>) msg.obj;

            }
        }
    };
}
