/*
 * Binds an auto-playing poster row and lets a broadcast stop it. setValue hands the posters, their
 * image proportion and the click listener to GLPosterAutoView. The constructor registers a
 * receiver for the stop-poster action, and a broadcast whose "param-value" extra equals this
 * holder's poster type cancels the poster view and unregisters the receiver.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.view.GLPosterAutoView;

import java.util.List;

public class GLPosterAutoViewHolder extends UltimateRecyclerviewViewHolder {
    /**
     * Poster type codes; the stop broadcast compares its "param-value" extra with the type passed
     * to the constructor.
     */
    public static final int POSTER_JUNTUAN_CHOICE_LIST = 4;
    public static final int POSTER_JUNTUAN_FOLLOW_LIST = 5;
    public static final int POSTER_JUNTUAN_TAG_LIST = 6;
    public static final int POSTER_JUNTUAN_TOPIC_LIST = 3;
    /** 我的 团购 列表*/
    public static final int POSTER_MY_GROUP_BUY_LIST = 2;
    /** 团购 列表*/
    public static final int POSTER_GROUP_BUY_LIST = 1;

    private final Context mContext;
    private final GLPosterAutoView flPosterView;
    private GLStopPosterReceiver mStopPosterReceiver = null;
    private final int mPosterType;
    private final View viewSpace;
    private GLPosterAutoView.OnPosterItemClickListener mOnPosterItemClickListener = null;

    public GLPosterAutoViewHolder(Context context, View itemView, int posterType, GLPosterAutoView.OnPosterItemClickListener onPosterItemClickListener) {
        super(itemView);
        mContext = context;
        this.mPosterType = posterType;
        mOnPosterItemClickListener = onPosterItemClickListener;
        // Registration happens before flPosterView is looked up, and the receiver checks the view
        // for null before cancelling it.
        register();
        flPosterView = GLResourcesUtil.findView(itemView, R.id.flPosterView);
        viewSpace = GLResourcesUtil.findView(itemView, R.id.viewSpace);

    }

    public void setValue(int position, double imageProportion, List<BasePageJumpPOJO> posters) {
        mPosition = position;
        // The spacer is hidden on every bind.
        viewSpace.setVisibility(View.GONE);
        flPosterView.setPosterValue(imageProportion, posters, mOnPosterItemClickListener);
    }

    /**
     * 注册广播
     */
    private void register() {
        // Drops any previously registered receiver first, so calling register again does not leave
        // an earlier one registered; at construction the field is still null, so this does
        // nothing.
        unregister();
        mStopPosterReceiver = new GLStopPosterReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("module.zhefengle.cn.on_stopPoster_action");
        try {
            // Registration errors are printed and not rethrown, so the holder is still built.
            mContext.registerReceiver(mStopPosterReceiver, intentFilter, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解除广播
     */
    private void unregister() {
        if ((mStopPosterReceiver != null)) {
            try {
                // Errors such as unregistering a receiver that is no longer registered are printed
                // and swallowed.
                mContext.unregisterReceiver(mStopPosterReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广播
     */
    private class GLStopPosterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if ((null != intent) && (null != intent.getExtras())) {
                // A missing extra yields -1, which matches none of the poster type constants, so
                // such a broadcast is ignored.
                int type = intent.getExtras().getInt("param-value", -1);
                if (type == mPosterType) {
                    if (flPosterView != null) {
                        flPosterView.cancel();
                    }
                    unregister();
                }
            }
        }
    }

}
