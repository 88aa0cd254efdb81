/*
 * Shows a feed of vlog videos: five built-in entries plus entries read from the server, with
 * pull-to-refresh. onActivityCreated starts getVideoListData on a worker thread. That thread lists
 * the vlogger directories over FTP, reads each vlogger's data file and fetches each record's
 * description, posting Handler messages back to the main thread. The handler stores the id,
 * description and video in shared fields and appends a row when message 1 arrives, or when message
 * 5 from creatvlogger_time_vlog arrives. A refresh trims the list back to the built-in entries and
 * repeats the download.
 */
package com.pridadex.com.ss.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JzvdStd;

import com.pridadex.com.ss.R;
import com.pridadex.com.ss.adapter.VideoAdapter;
import com.pridadex.com.ss.datas.VlogVideo_datas;
import com.pridadex.com.ss.datas.vlog_datas_list;
import com.pridadex.com.ss.http.redhttp;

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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class VideoFragmenr extends Fragment {
    private RecyclerView recyclerView_video_list;
    private SwipeRefreshLayout swipe_video_list;
    private JzvdStd vlog_video;
    private String vlog_text;
    /**
     * Holds the index last delivered by message 5; it starts at 2 and is passed on to
     * setdatas_vlog.
     */
    private int vlogger_vlog_size = 2;
    /**
     * Remote base directory; listing it yields one subdirectory per vlogger, and names are
     * appended directly to it.
     */
    private String ftppath = "wwwroot/vlog_video/";
    private String vlogvideo_path;
    private String vlogtxt_path;
    private String vlog_id;
    private VlogVideo_datas listXML;

    vlog_datas_list vlog_datas_list = new vlog_datas_list();
    /**
     * Feed rows. The five built-in rows are added first and must stay at indices 0 to 4, because
     * the refresh listener keeps exactly those.
     */
    private List<VlogVideo_datas> vlogVideo_datas_List = new ArrayList<>();

    /**
     * Bound to the creating thread's looper, normally the main thread. Messages 2 and 4 both store
     * the description, 0 stores the id, 1 stores the video and appends a row through set, and 5
     * stores an index and appends through setdatas_vlog. No case handles 3, so such a message
     * changes nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    vlog_id = (String) msg.obj;
                    break;
                case 1:
                    vlogvideo_path = (String) msg.obj;
                    set(vlog_id, vlogvideo_path, vlogtxt_path);
                    break;
                case 2:
                    vlogtxt_path = (String) msg.obj;
                    break;
                case 4:
                    vlogtxt_path = (String) msg.obj;
                    break;
                case 5:
                    vlogger_vlog_size = (Integer) msg.obj;
                    try {
                        // Uses whatever description, video and id are stored at that moment; while
                        // no video path has been stored yet, setdatas_vlog adds nothing.
                        setdatas_vlog(vlogtxt_path, vlogvideo_path, vlogger_vlog_size, vlog_id);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Appends one row and replaces the adapter with a new one over the full list, so every earlier
     * row is bound again too.
     */
    private void set(String id, String video, String text) {
        VlogVideo_datas vlog_video_data = new VlogVideo_datas();
        vlog_video_data.setTv_video(video);
        vlog_video_data.setTv_text(text);
        vlog_video_data.setTv_id(id);
        vlogVideo_datas_List.add(vlog_video_data);
        VideoAdapter video_adapter = new VideoAdapter(vlogVideo_datas_List, getContext());
        recyclerView_video_list.setAdapter(video_adapter);
    }

    /**
     * Adds a row only when a video path is present; the row holds only the video, the text and the
     * vlogger id.
     */
    private void setdatas_vlog(String vlogger_vlog_time_txt, String vlogger_vlog_time_video, int vlogger_vlog_id, String vlogger_id) throws IOException {
        if (vlogger_vlog_time_video != null) {
            VlogVideo_datas vlog_video_data = new VlogVideo_datas();
            vlog_video_data.setTv_video(vlogger_vlog_time_video);
            vlog_video_data.setTv_text(vlogger_vlog_time_txt);
            vlog_video_data.setTv_id(vlogger_id);
            vlogVideo_datas_List.add(vlog_video_data);
            VideoAdapter video_adapter = new VideoAdapter(vlogVideo_datas_List, getContext());
            recyclerView_video_list.setAdapter(video_adapter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frame_video_view, container, false);
        // Views are looked up here, and onActivityCreated and the handler use them, so neither may
        // run before this method.
        recyclerView_video_list = view.findViewById(R.id.recycler_video_list);
        swipe_video_list = view.findViewById(R.id.swipe_video_list);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The worker starts first, but its messages are handled only after this method returns on
        // the main thread, so the five built-in rows below always come before server rows.
        getVideoListData();
        swipe_video_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 保留前五条内置vlog，重新读取服务器上的vlog
                vlogVideo_datas_List.subList(5, vlogVideo_datas_List.size()).clear();
                recyclerView_video_list.getAdapter().notifyDataSetChanged();
                getVideoListData();
                // The spinner is hidden after a fixed 2000 ms, whether or not the new download has
                // finished.
                swipe_video_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe_video_list.setRefreshing(false);
                    }
                }, 2000);
            }
        });


        VlogVideo_datas vlog_video_data1 = new VlogVideo_datas();
        vlog_video_data1.setTv_video("http://203.0.113.10/videofs/file/93515C.mp4");
        vlog_video_data1.setTv_text("自然  欲望");
        vlog_video_data1.setTv_id("自然主义者");

        VlogVideo_datas vlog_video_data2 = new VlogVideo_datas();
        vlog_video_data2.setTv_video("https://mp4.vjshi.com/2017-05-11/ea226b954663bb7371618756cd673336.mp4");
        vlog_video_data2.setTv_text("母亲节 妈妈一直在你身边");
        vlog_video_data2.setTv_id("vlog小助手  小v");

        VlogVideo_datas vlog_video_data3 = new VlogVideo_datas();
        vlog_video_data3.setTv_video("https://mp4.vjshi.com/2019-04-12/826f58c7624ab890ef44a8eb841350f7.mp4");
        vlog_video_data3.setTv_text("化为药材vlog");
        vlog_video_data3.setTv_id("自然主义者");


        VlogVideo_datas vlog_video_data4 = new VlogVideo_datas();
        vlog_video_data4.setTv_video("https://mp4.vjshi.com/2018-10-27/b6d32fb6d74940b210601abcce8013d3.mp4");
        vlog_video_data4.setTv_text("你想象的大学校园生活，是否就是这样呢？ 快来一探究竟把");
        vlog_video_data4.setTv_id("vlog小助手  小v");

        VlogVideo_datas vlog_video_data5 = new VlogVideo_datas();
        vlog_video_data5.setTv_video("http://203.0.113.10/videofs/file/28758C.mp4");
        vlog_video_data5.setTv_text("铸造最美的生活");
        vlog_video_data5.setTv_id("vlog小助手  小v");
        // Added in the order 4, 5, 2, 3, 1, which becomes the display order of the built-in rows.
        vlogVideo_datas_List.add(vlog_video_data4);
        vlogVideo_datas_List.add(vlog_video_data5);
        vlogVideo_datas_List.add(vlog_video_data2);
        vlogVideo_datas_List.add(vlog_video_data3);
        vlogVideo_datas_List.add(vlog_video_data1);
        VideoAdapter video_adapter = new VideoAdapter(vlogVideo_datas_List, getContext());
        recyclerView_video_list.setAdapter(video_adapter);

        recyclerView_video_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Lists the vlogger directories on one FTP connection, then calls creatvlogger_time for each
     * name in turn on the same worker thread. Each of those calls opens its own connection while
     * this one stays open.
     */
    public void getVideoListData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FTPClient ftpClient = new FTPClient();
                try {
                    ftpClient.connect("ftp.vlog-server.example");
                    ftpClient.login("FTP_USER", "FTP_PASSWORD");
                    ftpClient.changeDirectory(ftppath);
                    // The name of each entry in the base directory is treated as a vlogger
                    // directory name.
                    String[] vlogger_name = ftpClient.listNames();
                    for (int i = 0; i < vlogger_name.length; i++) {
                        creatvlogger_time(vlogger_name[i]);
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
        }).start();
    }

    /**
     * init and creatfragment_vlog only forward to creatvlogger.
     */
    private void init() {
        creatfragment_vlog();
    }

    private void creatfragment_vlog() {
        creatvlogger();
    }

    /**
     * Lists the vlogger directory names and posts each one as message 1. The handler treats the
     * object as a video path, so each name becomes the video of a new row, paired with whatever id
     * and description were stored last.
     */
    private void creatvlogger() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread its own looper; the messages still go to the handler's
                // thread, because sending uses the handler's looper.
                Looper.prepare();
                FTPClient ftpClient = new FTPClient();
                try {
                    ftpClient.connect("ftp.vlog-server.example");
                    ftpClient.login("FTP_USER", "FTP_PASSWORD");
                    ftpClient.changeDirectory(ftppath);
                    String[] vlogger_name = ftpClient.listNames();
                    for (int i = 0; i < vlogger_name.length; i++) {
                        Message message = handler.obtainMessage(1, vlogger_name[i]);
                        handler.sendMessage(message);
                    }
                } catch (FTPDataTransferException e) {
                    e.printStackTrace();
                } catch (FTPListParseException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (FTPIllegalReplyException e) {
                    e.printStackTrace();
                } catch (FTPException e) {
                    e.printStackTrace();
                } catch (FTPAbortedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Does blocking FTP and HTTP work on the caller's thread, so it must be called off the main
     * thread, as getVideoListData does. It downloads the vlogger's data file to a fixed local
     * path, splits it into records, fetches each description and posts messages 2, 0 and 1 in that
     * order, so each row is committed with its own text and id.
     */
    private void creatvlogger_time(String vlogger_name) {
        FTPClient ftpClient = new FTPClient();
        File local_data = new File("/data/data/com.pridadex.com.ss/files/vlog_local_data.txt");
        try {
            ftpClient.connect("ftp.vlog-server.example");
            ftpClient.login("FTP_USER", "FTP_PASSWORD");
            ftpClient.changeDirectory(ftppath + vlogger_name);
            // Ensures the private files directory exists before the download writes into it.
            local_data.getParentFile().mkdirs();
            ftpClient.download("vlog_data.txt", local_data);
            ftpClient.listNames();
            FileInputStream inputStream = new FileInputStream(local_data);
            byte[] buff = new byte[1024];
            int length = 0;
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // Reads the file fully in 1 KB chunks before decoding it with the default charset.
            while ((length = inputStream.read(buff)) != -1) {
                content.write(buff, 0, length);
            }
            inputStream.close();
            // Splits on the literal "(one)"; records with at most one <string> marker are skipped
            // below, and the text before the first marker is ignored.
            String[] datas_local = content.toString().split("\\(one\\)");
            for (int j = 0; j < datas_local.length; j++) {
                // after splitting on <string>: [1] video url, [2] description url
                String[] xml = datas_local[j].split("<string>");
                if (xml.length > 2) {
                    Message message = handler.obtainMessage(1, xml[1]);
                    Message message1 = handler.obtainMessage(0, vlogger_name);
                    Request request = new Request.Builder()
                            .url(xml[2])
                            .build();
                    Call call = new OkHttpClient().newCall(request);
                    // Blocking call. An IOException is caught inside this method, so it ends only
                    // this vlogger's remaining records, and getVideoListData moves on to the next
                    // name.
                    okhttp3.Response response = call.execute();
                    String text = response.body().string();
                    Message message2 = handler.obtainMessage(2, text);
                    // Posted as text, id, video so that the handler stores both fields before
                    // message 1 builds the row.
                    handler.sendMessage(message2);
                    handler.sendMessage(message1);
                    handler.sendMessage(message);

                }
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

    /**
     * Builds rows for one vlogger and one time directory. It lists that FTP directory and, once
     * per listed entry, posts a video address ending in VLOG.mp4, that directory's VLOG.txt text
     * and an id read from the vlogger's vlogger_datas.xml. The addresses are the same on every
     * pass, and only the index l changes. All addresses start from redhttp's getHttp(), and the
     * HTTP calls block, so this needs a worker thread.
     */
    private void creatvlogger_time_vlog(final String vlogger_name, final String vlogger_vlog_time) {
        FTPClient ftpClient = new FTPClient();
        redhttp redHttp = new redhttp();
        try {
            ftpClient.connect("ftp.vlog-server.example");
            ftpClient.login("FTP_USER", "FTP_PASSWORD");
            ftpClient.changeDirectory(ftppath + vlogger_name + "/" + vlogger_vlog_time);
            String[] video_vlog_time = ftpClient.listNames();
            for (int l = 0; l < video_vlog_time.length; l++) {
                if (redHttp.getHttp() + "vlog_video/" + vlogger_name + "/" + vlogger_vlog_time + "/VLOG.mp4" != null) {
                    Message message = handler.obtainMessage(3, redHttp.getHttp() + "vlog_video/" + vlogger_name + "/" + vlogger_vlog_time + "/VLOG.mp4");
                    Request request = new Request.Builder()
                            .url(redHttp.getHttp() + "vlog_video/" + vlogger_name + "/" + vlogger_vlog_time + "/VLOG.txt")
                            .build();
                    Call call = new OkHttpClient().newCall(request);
                    okhttp3.Response response = call.execute();
                    final String text = response.body().string();
                    Message message_txt = handler.obtainMessage(4, text);
                    // Message 5 carries the loop index l, boxed as an Integer; it is the message
                    // that makes the handler add a row.
                    Message message1 = handler.obtainMessage(5, l);
                    Request request_xml = new Request.Builder()
                            .url(redHttp.getHttp() + "vlog_video/" + vlogger_name + "/vlogger_datas.xml")
                            .build();
                    Call call_xml = new OkHttpClient().newCall(request_xml);
                    okhttp3.Response response_xml = call_xml.execute();
                    String text_xml = response_xml.body().string();
                    // The id is the third piece when the XML is split on the closing tag, so the
                    // XML must hold at least two closing tags before it. Otherwise indexing [2]
                    // throws ArrayIndexOutOfBoundsException, which is not among the exceptions
                    // caught below.
                    String[] text_vlog_id = text_xml.split("</string>");
                    String text_vlog_id1 = text_vlog_id[2].replace("<string name=\"vlog_id\">", "");
                    // collapse repeated line breaks and drop a leading one
                    String text_vlog_id2 = text_vlog_id1.replaceAll("((\r\n)|\n)[\\s\t ]*(\\1)+", "$1").replaceAll("^((\r\n)|\n)", "");
                    // Worked example of the cleanup above: a piece "\n\n\nabc" becomes "\nabc"
                    // after the first replace and "abc" after the second.
                    Message lv_message = handler.obtainMessage(0, text_vlog_id2);
                    // Sent as id, text, index, video, so the id and description are stored before
                    // message 5 adds the row.
                    handler.sendMessage(lv_message);
                    handler.sendMessage(message_txt);
                    handler.sendMessage(message1);
                    handler.sendMessage(message);

                }
            }
            // Reached only when the loop completes; the catch blocks below just print the
            // exception.
            ftpClient.disconnect(true);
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
        }

    }


}
