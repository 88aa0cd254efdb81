/*
 * Player view built on JzvdStd that hides the back button when initialised and reacts to player
 * info events. It rotates the shared texture view for event 10001 and, for every event, shows the
 * extra value in a long toast.
 */
package com.pridadex.com.ss.Method;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JzvdStd;

public class JazdVideoFX extends JzvdStd {
    private Context mContext;

    public JazdVideoFX(Context context) {
        super(context);
        mContext=context;
    }

    public JazdVideoFX(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }
    @Override
    public void init(Context context) {
        // Hiding runs after super.init, which sets up the standard controls, backButton among
        // them.
        super.init(context);
        backButton.setVisibility(GONE);
    }
    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        // 10001：视频旋转角度变化，extra 为角度
        if (what == 10001) {
            JZMediaManager.textureView.setRotation(extra);
            Toast.makeText(mContext,String.valueOf(extra),Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(mContext,String.valueOf(extra),Toast.LENGTH_LONG).show();
        }
    }
}
