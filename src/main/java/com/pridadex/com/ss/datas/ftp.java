/*
 * Uploads and counts vlog content on an FTP server under wwwroot/vlog_video/<id>. putdatas and
 * putvlog each run on their own background thread and return at once. putvlog uploads the video
 * and text file into a folder named by the timestamp and renames them. It then calls putPath,
 * which appends a record to a local vlog_data.txt and starts another thread to append that file to
 * the user's server folder. creatfragment_vlog_size blocks the caller until it has counted the
 * entries of the given folders, and every FTP session ends in a forced disconnect.
 */
package com.pridadex.com.ss.datas;

import android.content.Context;

import com.pridadex.com.ss.http.redhttp;
import com.pridadex.com.ss.video_text_edit;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;
import it.sauronsoftware.ftp4j.FTPListParseException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * vlog的上传和显示数据的处理
 */

public class ftp {
    /**
     * Relative to the FTP login directory; each path below appends the user id and, for vlogs, a
     * timestamp.
     */
    private String ftppath="wwwroot/vlog_video/";


    /**
     * 上传用户数据适配文件
     */
    public  void putdatas(final String path, final String vlogger_id){
        new Thread(new Runnable() {
            @Override
            public void run() {

                final FTPClient ftp =new FTPClient();
                try {
                    ftp.connect("files.example");
                    ftp.login("FTP_USER","FTP_PASSWORD");
                    File file=new File(path);
                    try {
                        ftp.createDirectory(ftppath+vlogger_id);
                    } catch (FTPException e) {
                        // 文件夹已存在时继续上传
                    }
                    ftp.changeDirectory(ftppath+vlogger_id);
                    // upload stores the file under its local name in the directory just entered.
                    ftp.upload(file);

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
                } finally {
                    try {
                        ftp.disconnect(true);
                    } catch (Exception e) {
                        // 未连上时无需断开
                    }
                }
            }
        }).start();

    }

    /**
     * 上传vlog和vlog_text文本
     */
    public  void putvlog(final String videopath, final File text_file, final String vlogger_id, final long time, final video_text_edit activity){

        new Thread(new Runnable() {
            @Override
            public void run() {

                FTPClient ftp =new FTPClient();
                redhttp redHttp=new redhttp();
                try {
                    ftp.connect("files.example");
                    ftp.login("FTP_USER","FTP_PASSWORD");
                    // Here a failing createDirectory, for example when the timestamp folder
                    // already exists, is not caught separately, so it ends the whole upload
                    // through the FTPException catch.
                    ftp.createDirectory(ftppath+vlogger_id+"/"+time);
                    ftp.changeDirectory(ftppath+vlogger_id+"/"+time);
                    ftp.upload(new File(videopath));
                    ftp.upload(text_file);
                    // Uploads keep each local file name, so these renames succeed only when the
                    // inputs are named edited.mp4 and vlog_text.txt; otherwise rename throws and
                    // every later step is skipped.
                    ftp.rename("edited.mp4","VLOG.mp4");
                    ftp.rename("vlog_text.txt","VLOG.txt");


                    // The local text file is removed only after both uploads and both renames
                    // succeed.
                    text_file.delete();

                    // The record points at the user's vlogger_datas.xml and the new timestamp
                    // folder, both under the HTTP video base from redhttp.
                    putPath(vlogger_id,redHttp.getHttpvideo()+vlogger_id+"/vlogger_datas.xml",redHttp.getHttpvideo()+vlogger_id+"/"+time,activity);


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
                } finally {
                    try {
                        ftp.disconnect(true);
                    } catch (Exception e) {
                        // 未连上时无需断开
                    }
                }
            }
        }).start();



    }

    /**
     * Writes one record by appending to the app-private vlog_data.txt, then hands the file to a
     * new thread for upload. Example: xml "X" and videos "V/5" give
     * "X<string>V/5/VLOG.mp4<string>V/5/VLOG.txt<string>(one)", with no separator between
     * successive records.
     */
    private  void putPath(final String vlogger_id, String xml, String videos, video_text_edit activity) {

        // Declared outside try so finally can close it; null means the stream was never opened.
        BufferedWriter writer = null;
        String vlogdatas=xml+"<string>"+videos+"/VLOG.mp4"
                +"<string>"+videos+"/VLOG.txt<string>"+"(one)";


        try {
            // MODE_APPEND keeps earlier unsent records, so one upload can carry several.
            FileOutputStream out= activity.openFileOutput("vlog_data.txt", Context.MODE_APPEND);
            writer=new BufferedWriter(new OutputStreamWriter(out));
            writer.write(vlogdatas);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File  local_data= new File("/data/data/com.pridadex.com.ss/files/vlog_data.txt");
                FTPClient ftp=new FTPClient();
                try {
                    ftp.connect("files.example");
                    ftp.login("FTP_USER","FTP_PASSWORD");
                    ftp.changeDirectory(ftppath+vlogger_id+"/");
                    // append adds the local contents to the server file of the same name in the
                    // user's folder, a file VlogRecyview requests by that name. The local copy is
                    // deleted only after append returns, so a failed send keeps its records for
                    // the next call.
                    ftp.append(local_data);
                    local_data.delete();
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
                } finally {
                    try {
                        ftp.disconnect(true);
                    } catch (Exception e) {
                        // 未连上时无需断开
                    }
                }
            }
        }).start();

    }

    /**
     * Blocks the calling thread for five seconds; an interrupt ends the wait early and is only
     * printed.
     */
    public void it() {

        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * 得到对应数量的ID
     */
    public int creatfragment_vlog_size(final String[] folder){
      // A one-element array lets the worker thread update a count that the method reads after
      // join.
      final int[] size = {0};
      Thread counter = new Thread(new Runnable() {
          @Override
          public void run() {
              FTPClient ftp =new FTPClient();
              try {
                  ftp.connect("files.example");
                  ftp.login("FTP_USER","FTP_PASSWORD");

                  for (int i=0;i<folder.length;i++){
                      ftp.changeDirectory(ftppath+folder[i]);
                      String []names = ftp.listNames();
                      // Adds one per listed name, so the result is the total across all folders;
                      // folders with 3 and 2 entries give 5. On failure the count reached so far
                      // is kept.
                      for (int j=0;j<names.length;j++){
                          size[0]=size[0]+1;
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
                      ftp.disconnect(true);
                  } catch (Exception e) {
                      // 未连上时无需断开
                  }
              }
          }
      });
        // 数完再返回
        counter.start();
        try {
            // Join makes the count final before it is returned; an interrupt returns whatever was
            // counted so far.
            counter.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return size[0];
    }

}
