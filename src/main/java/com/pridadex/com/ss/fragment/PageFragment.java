/*
 * Shows one vlogger's videos in a vertical list. After the activity is created, a vlogger id is
 * resolved and a worker thread downloads that vlogger's data file over FTP, splits it into records
 * and fetches each record's description over HTTP. Results come back to the main thread as Handler
 * messages 2, 0 and 1, in that order. Messages 2 and 0 fill the description and id fields, and
 * message 1 then appends a row and rebinds the list. The row list and those fields are touched
 * only on the handler's thread.
 */
package com.pridadex.com.ss.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridadex.com.ss.Method.Id_Customer;
import com.pridadex.com.ss.R;
import com.pridadex.com.ss.adapter.VideoAdapter;
import com.pridadex.com.ss.datas.VlogVideo_datas;
import com.pridadex.com.ss.vlogger_them;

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

public class PageFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the page number and onCreate reads it back.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    private int mPage;

    /**
     * Remote base directory that the vlogger id is appended to, so it must end with a slash; for
     * example, id "abc" gives "wwwroot/vlog_video/abc".
     */
    private String ftppath = "wwwroot/vlog_video/";
    private RecyclerView lv;
    private RecyclerView recyclerView_video_list;
    private String vlogvideo_path;
    private String vlogtxt_path;
    private String vlog_id;
    /**
     * Rows shown by the adapter; the list only grows, by one row per handled message 1.
     */
    private List<VlogVideo_datas> vlogVideo_datas_List=new ArrayList<>();
    private String vlog_text;


    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * creates the fragment, normally the main thread, where touching the RecyclerView is allowed.
     * Messages 0 and 2 only store the id and description, and message 1 stores the video and then
     * commits all three as a row, so a sender must post 2 and 0 before 1.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage( Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    vlog_id=(String) msg.obj;
                    break;
                case 1:
                    vlogvideo_path =(String) msg.obj;
                    set(vlog_id, vlogvideo_path, vlogtxt_path);
                    break;
                case 2:
                    vlogtxt_path=(String) msg.obj;
                    break;

            }
        }
    } ;
    /**
     * Appends one row and replaces the adapter with a new VideoAdapter over the whole list, so
     * every earlier row is bound again each time.
     */
    private void set(String id, String video, String text) {
        VlogVideo_datas vlog_video_data=new VlogVideo_datas();
        vlog_video_data.setTv_video(video);
        vlog_video_data.setTv_text(text);
        vlog_video_data.setTv_id(id);
        vlogVideo_datas_List.add(vlog_video_data);
        VideoAdapter video_adapter = new VideoAdapter(vlogVideo_datas_List, getContext());
        recyclerView_video_list.setAdapter(video_adapter);
    }
    /**
     * Factory that puts the page number into the arguments bundle; fragments must be created
     * through here, because onCreate reads getArguments() without a null check.
     */
    public static PageFragment newInstance(int page){
        Bundle args=new Bundle();
        args.putInt(ARG_PAGE,page);
        PageFragment fragment=new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage=getArguments().getInt(ARG_PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frame_them_video_view,container,false);
        // Kept in a field so set and onActivityCreated can reach the list; it exists only after
        // this method has run.
        recyclerView_video_list=view.findViewById(R.id.recycler_them_frame_list) ;

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Takes the id from the host activity when it is a vlogger_them, and otherwise asks
        // Id_Customer to create one.
        String id=getActivity() instanceof vlogger_them ? ((vlogger_them) getActivity()).getidString()
                : new Id_Customer(getContext()).createCustomer();
        // A null id falls back to the fixed name "流浪", so a directory lookup is attempted in both
        // branches.
        if (id==null){
            id="流浪";
            creatvlogger_time(id);
        }else {
            creatvlogger_time(id);
        }
        // Setting the layout manager after starting the worker is enough, because handler messages
        // are processed on this same thread only after this method returns.
        recyclerView_video_list.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

    }

    /**
     * All network work runs on a new thread because the FTP and OkHttp calls block; results reach
     * the UI only through the handler.
     */
    private void creatvlogger_time(final String vlogger_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FTPClient ftpClient = new FTPClient();
                // Fixed file in the app's private data directory; each download overwrites it, and
                // VideoFragmenr writes to the same path.
                File local_id=new File("/data/data/com.pridadex.com.ss/files/vlog_local_data.txt");
                try {
                    ftpClient.connect("ftp.vlog-server.example");
                    ftpClient.login("FTP_USER", "FTP_PASSWORD");
                    ftpClient.changeDirectory(ftppath + vlogger_id );
                    // Creates the files directory if it is missing, so the download has somewhere
                    // to write.
                    local_id.getParentFile().mkdirs();
                    ftpClient.download("vlog_data.txt",local_id);
                    ftpClient.listNames();
                    FileInputStream inputStream= new FileInputStream(local_id);
                    byte[] buff= new byte[1024];
                    int length=0;
                    ByteArrayOutputStream content = new ByteArrayOutputStream();
                    // Reads the whole file in 1 KB chunks; toString then decodes the bytes with
                    // the platform default charset.
                    while ((length = inputStream.read(buff)) != -1) {
                        content.write(buff, 0, length);
                    }
                    inputStream.close();
                    // Records are separated by the literal text "(one)"; the parentheses are
                    // escaped because they are regex syntax.
                    String[] datas_split=content.toString().split("\\(one\\)");
                    for (int j = 0; j < datas_split.length; j++) {
                        // after splitting on <string>: [1] video url, [2] description url
                        String[] xml_split=datas_split[j].split("<string>");
                        // Records with fewer than two <string> markers are skipped. For example,
                        // "x<string>a.mp4<string>b.txt" splits into three pieces and passes, and
                        // the text before the first marker is ignored.
                        if (xml_split.length > 2) {
                            Message message = handler.obtainMessage(1, xml_split[1]);
                            Message message_id = handler.obtainMessage(0,vlogger_id);
                            Request request = new Request.Builder()
                                    .url(xml_split[2])
                                    .build();
                            Call call = new OkHttpClient().newCall(request);
                            // This synchronous call runs only on this worker thread; a failure
                            // throws IOException, which ends the loop and skips all later records.
                            okhttp3.Response response = call.execute();
                            String text = response.body().string();
                            Message message_txt = handler.obtainMessage(2, text);
                            // Posted as text, id, video; the handler queue keeps this order, so
                            // when message 1 arrives the other two fields already hold this
                            // record's values.
                            handler.sendMessage(message_txt);
                            handler.sendMessage(message_id);
                            handler.sendMessage(message);

                        }
                    }
                }catch (IOException e) {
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
                        // Passing true sends QUIT to the server before closing the connection.
                        ftpClient.disconnect(true);
                    } catch (Exception e) {
                        // 未连上时无需断开
                    }
                }
            }
        }).start();
    }

}
