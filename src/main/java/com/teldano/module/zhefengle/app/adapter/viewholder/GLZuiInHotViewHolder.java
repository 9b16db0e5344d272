/*
 * Binds one hot-list entry row and keeps the bound entry in hotList. Text fields show the title,
 * content, publish time and browse count. Glide loads the entry image with a rounded transform on
 * the main thread, the sign image is widened by its proportion, and GLLableViewLogic lays out the
 * label row. The row container forwards clicks to this holder through a no-fast-click listener,
 * and the given listener goes to the base constructor.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInHotListPOJOS;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GlideRoundImage;
import com.teldano.module.zhefengle.app.util.GlideUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;

/**
 * Package com.teldano.module.zhefengle.app.adapter.viewholder
 * <p/>
 * 最in热门Adapter的ViewHolder
 */
public class GLZuiInHotViewHolder extends UltimateRecyclerviewViewHolder {


    /**
     * This holds the entry from the latest setValue call, and in the code shown it is read only
     * inside setValue.
     */
    private ZuiInHotListPOJOS hotList;
    private Context mContext;
    private final TextView tv_title;
    private final ImageView iv_informationImg;
    private final TextView tv_content;
    private final ImageView signImg;
    private final TextView tv_time;
    private final TextView tv_browseNum;
    private final RelativeLayout rl_zui_in_item;
    private final RelativeLayout rlLableList;
    private final GLLableViewLogic mLableViewLogic;

    public GLZuiInHotViewHolder(Context context, View view, IGLOnListItemClickListener listener) {
        super(view, listener);
        this.mContext = context;
        tv_title = GLResourcesUtil.findView(view, R.id.tv_title);
        iv_informationImg = GLResourcesUtil.findView(view, R.id.iv_informationImg);
        tv_content = GLResourcesUtil.findView(view, R.id.tv_content);
        signImg = GLResourcesUtil.findView(view, R.id.signImg);
        tv_time = GLResourcesUtil.findView(view, R.id.tv_time);
        tv_browseNum = GLResourcesUtil.findView(view, R.id.tv_browseNum);
        rl_zui_in_item = GLResourcesUtil.findView(view, R.id.rl_zui_in_item);
        rlLableList = GLResourcesUtil.findView(view, R.id.rlLableList);
        GLViewClickUtil.setNoFastClickListener(rl_zui_in_item, this);
        mLableViewLogic = new GLLableViewLogic(mContext);
    }

    /**
     * 设置数据
     */
    public void setValue(int position, ZuiInHotListPOJOS listPOJOSes) {
        this.mPosition = position;
        hotList = listPOJOSes;
        tv_title.setText(hotList.getInformationTitle());
        // 13 dp in pixels is the unit that the sign image proportion multiplies.
        int maxWidth = SystemUtil.dp2px(13);
        //长图的图片大小设置
        double signImgProportion = hotList.getSignImgProportion();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) signImg.getLayoutParams();
        // For example, a proportion of 1.5 with 13 dp = 39 px on a 3x screen gives (int)(1.5 * 39)
        // = 58 px. The params are reapplied only in this branch, so a proportion of 1 or less
        // leaves whatever width the params already held.
        if (signImgProportion > 1) {
            lp.width = (int) (signImgProportion * maxWidth);
            signImg.setLayoutParams(lp);
        }
        // Off the main thread both image loads are skipped, but the text below is still filled.
        if (Util.isOnMainThread()) {
            Glide.with(mContext).load(hotList.getInformationImg())
                    .apply(GlideUtils.getRequestOptionsWithNoPlaceHolder().transform(new GlideRoundImage(mContext)))
                    .into(iv_informationImg);
            GLImageLoaderUtil.displayImage(hotList.getSignImg(), signImg);
        }
        tv_content.setText(hotList.getContents());
        tv_time.setText(hotList.getPublishTime());
        // String.valueOf converts the count to text before setText.
        tv_browseNum.setText(String.valueOf(hotList.getBrowseNum()));
        // The labels are read from listPOJOSes, the same object stored in hotList.
        List<LabelPOJO> labelPOJOList = listPOJOSes.getLabelPOJOList();
        // 140 dp and 92 dp, in pixels, are passed as the sizing arguments of the label layout.
        mLableViewLogic.setLableList(rlLableList, SystemUtil.dp2px(140), SystemUtil.dp2px(92), labelPOJOList);
    }


}
