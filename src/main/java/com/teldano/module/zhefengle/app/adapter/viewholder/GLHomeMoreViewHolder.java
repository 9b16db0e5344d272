/*
 * Binds the trailing "more" entry of the home closet row, a fixed-width tile that opens the
 * closet's series recommendation screen. The constructor converts the size constants once.
 * setValue resizes and spaces the item view and installs a click listener bound to the given
 * closet.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.LayoutClosetPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * 首页衣橱item最后一项
 */
public class GLHomeMoreViewHolder extends UltimateRecyclerviewViewHolder {
    private Context mContext;
    private final int mWidth;
    private final int mMargin;
    private final LinearLayout llClosetMore;

    public GLHomeMoreViewHolder(View itemView, IGLOnListItemClickListener listener, Context mContext) {
        super(itemView, listener);
        this.mContext = mContext;
        // A tile width of 95dp; with the 10dp side margins, the tile takes 115dp of the row.
        mWidth = SystemUtil.dp2px(95);
        mMargin = SystemUtil.dp2px(10);
        llClosetMore = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llClosetMore);
        GLViewClickUtil.setNoFastClickListener(llClosetMore, this);
    }

    public void setValue(int position,final LayoutClosetPOJO mClosetPOJO) {
        mPosition = position;

        int topMargin = SystemUtil.dp2px(2);
        // itemView must already carry RecyclerView.LayoutParams, which means it sits in a
        // RecyclerView, or this cast throws.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.leftMargin = mMargin;
        layoutParams.rightMargin = mMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = topMargin;
        itemView.setLayoutParams(layoutParams);

        // Made on each bind so a recycled holder opens the closet it currently shows, passing that
        // closet's id and proportion.
        llClosetMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new GLViewPageDataModel is made on each click, with the same page label that
                // GLHomeHorizontalHolder uses.
                GLViewPageDataModel viewPageModel = new GLViewPageDataModel("首页");
                GLToActivityUtils.toSeriesRecommendAct(mContext,mClosetPOJO.getId(),mClosetPOJO.getProportion(), viewPageModel);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
