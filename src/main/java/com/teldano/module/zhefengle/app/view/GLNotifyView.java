package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivonor.moyu.uikit.protocal.message.common.MOYUUnReadMsg;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

/**
 * 通知信息view
 *
 */

public class GLNotifyView extends LinearLayout{

    private TextView tvUnread;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvReply;

    public GLNotifyView(Context context) {
        this(context, null);
    }

    public GLNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View layout =  LayoutInflater.from(context).inflate(R.layout.layout_notify_view, this, true);
        tvUnread = layout.findViewById(R.id.tvUnread);
        tvTime = layout.findViewById(R.id.tvTime);
        tvContent = layout.findViewById(R.id.tvContent);

        tvReply = layout.findViewById(R.id.tvReply);
    }

    public void setVaule(MOYUUnReadMsg unReadMsg, OnClickListener listener) {
        tvUnread.setText(""+unReadMsg.getUnReadMessageCount());
        tvTime.setText("现在");
        tvContent.setText(unReadMsg.getLastSessionMessagePayload());
        GLViewClickUtil.setNoFastClickListener(tvReply, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                listener.onClick(v);
            }
        });
    }
}
