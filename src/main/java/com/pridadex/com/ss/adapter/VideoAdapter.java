/*
 * RecyclerView adapter that shows one VlogVideo_datas per row of item_video_list.
 * onCreateViewHolder inflates the row and wires the title area to open vlogger_them, passing the
 * row's id in a Bundle under "vlogger_them" inside the "data" extra. onBindViewHolder fills the
 * text fields and image from the entry and grabs a video frame with one shared
 * MediaMetadataRetriever as the player thumbnail. It then sets up the JazdVideoFX player with the
 * video URL. The list is held by reference, so the adapter sees later changes to it once notified.
 */
package com.pridadex.com.ss.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.pridadex.com.ss.Method.JazdVideoFX;
import com.pridadex.com.ss.R;
import com.pridadex.com.ss.datas.VlogVideo_datas;
import com.pridadex.com.ss.vlogger_them;

import java.util.HashMap;
import java.util.List;

/**
 * RecylerView的实现类及其内引入数据和视频的处理
 */

public class VideoAdapter extends  RecyclerView.Adapter<VideoAdapter.ViewHolder> {


    private List<VlogVideo_datas> VlogVideo_datas_List;
    private Context mContext;
    /**
     * One retriever is reused for every bind, so each setDataSource replaces the previous row's
     * source.
     */
    private MediaMetadataRetriever mmr=new MediaMetadataRetriever();
    /**
     * Holds only the most recent extracted frame; each row's thumbnail view keeps its own
     * reference once set.
     */
    private Bitmap bitmap;

   /**
    * Caches the row's views once, so binding does not search the layout each time.
    */
   static class ViewHolder extends  RecyclerView.ViewHolder  {

       ImageView tv_img;

       TextView tv_id;

       TextView tv_text;

        TextView tv_video_time;

        TextView tv_video_look;

        TextView tv_video_like;

        TextView tv_video_collect;

       JazdVideoFX tv_video;

       LinearLayout tv_title;

       public ViewHolder(View view){
           super(view);

           tv_img=view.findViewById(R.id.tv_img);

           tv_id=view.findViewById(R.id.tv_id);

           tv_text=view.findViewById(R.id.tv_text);

           tv_video_time=view.findViewById(R.id.tv_video_time);

           tv_video_look=view.findViewById(R.id.tv_video_look);

           tv_video_like=view.findViewById(R.id.tv_video_like);

           tv_video_collect=view.findViewById(R.id.tv_video_collect);

           tv_video=view.findViewById(R.id.tv_video);

           tv_title=view.findViewById(R.id.tv_title);

       }
   }

   public VideoAdapter(List<VlogVideo_datas> vlogVideo_datas,Context context){
       VlogVideo_datas_List=vlogVideo_datas;
       mContext=context;
   }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
       View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list,parent,false);
      final  ViewHolder viewHolder=new ViewHolder(view);


      /*
        点击进入主页
         */
      viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // The position is read at click time rather than fixed at creation, because a holder
              // is reused for different rows.
              int position=viewHolder.getAdapterPosition();
              VlogVideo_datas video=VlogVideo_datas_List.get(position);

         // The parent's context starts the activity, so the click works without the adapter's
         // stored context.
         Intent intent=new Intent(parent.getContext(), vlogger_them.class);
         Bundle bundle=new Bundle();
         bundle.putString("vlogger_them",video.getTv_id());
         intent.putExtra("data",bundle);
         parent.getContext().startActivity(intent);
         Toast.makeText(parent.getContext(),"Adapter当前数据"+video.getTv_id(),Toast.LENGTH_LONG).show();

          }
      });

       return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      VlogVideo_datas video=VlogVideo_datas_List.get(position);
       holder.tv_id.setText(video.getTv_id());
        holder.tv_text.setText(video.getTv_text());
        holder.tv_video_time.setText(video.getTv_video_time());
        holder.tv_video_look.setText(video.getTv_video_look());
        holder.tv_video_like.setText(video.getTv_video_like());
        holder.tv_video_collect.setText(video.getTv_video_collect());

        holder.tv_img.setImageBitmap(video.getTv_img());

        /**
         * 视频缩略图
         */

        mmr.setDataSource(video.getTv_video(),new HashMap());
        bitmap=mmr.getFrameAtTime();
        holder.tv_video.thumbImageView.setImageBitmap(bitmap);


        // setUp takes the URL, a title built from the id plus a fixed suffix, and the normal
        // inline screen mode.
        holder.tv_video.setUp(video.getTv_video(),video.getTv_id()+"的VLOG",Jzvd.SCREEN_WINDOW_NORMAL);


    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's current size.
        return VlogVideo_datas_List.size();
    }


}
