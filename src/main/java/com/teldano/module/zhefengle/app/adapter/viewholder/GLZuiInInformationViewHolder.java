/*
 * Binds one entry in one of two modes fixed at construction. TYPE_SHOW_TOPIC_NAME shows a topic
 * header with its name and entry count above the entry, and any other type hides that header. Each
 * bind recomputes the image height from a fixed width and the entry's image proportion, loads the
 * image rounded, and shows or hides the browse count. Both count format strings are read once in
 * the constructor and reused by String.format on every bind. Six views, including the topic header
 * parts, the image and the title, route clicks to this holder through a no-fast-click listener.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * Package com.teldano.module.zhefengle.app.adapter.viewholder
 * <p/>
 * 最in的 item ViewHolder
 */
public class GLZuiInInformationViewHolder extends UltimateRecyclerviewViewHolder {
    /**
     * setValue compares only against TYPE_SHOW_TOPIC_NAME, so any other int behaves like
     * TYPE_NOT_SHOW_TOPIC_NAME.
     */
    public static final int TYPE_SHOW_TOPIC_NAME = 1001;
    public static final int TYPE_NOT_SHOW_TOPIC_NAME = 1002;

    private final int mType;

    /**
     * The image width is the display width minus 9 dp, computed once per holder. On a 1080 px, 3x
     * screen this is 1080 - 27 = 1053 px.
     */
    private final int mWidth;

    /**
     * This is the format pattern that setValue fills with the topic's entry count.
     */
    private final String mStrInformationNum;

    /**
     * This is the format pattern that setValue fills with the entry's browse count, used only when
     * the count is shown.
     */
    private final String mStrBrowseNum;
    private final LinearLayout llTopic;
    private final TextView tvTopicName;
    private final TextView tvInformationNum;


    private final RelativeLayout rlInformation;
    private final ImageView ivInformationImg;
    private final TextView tvBrowseNum;
    private final TextView tvInformationPublishTime;
    private final TextView tvInformationTitle;


    /**
     * 构造函数
     *
     * @param view          ViewHolder View
     * @param type          显示类型
     * @param listener      点击监听
     */
    public GLZuiInInformationViewHolder(View view, int type,
                                        IGLOnListItemClickListener listener) {
        super(view, listener);

        mType = type;

        mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(9);

        mStrInformationNum = GLResourcesUtil.getString(R.string.information_num);
        mStrBrowseNum = GLResourcesUtil.getString(R.string.browse_num);

        // 话题
        LinearLayout llTopicItem = GLResourcesUtil.findView(view, R.id.llTopicItem);
        llTopic = GLResourcesUtil.findView(view, R.id.llTopic);
        tvTopicName = GLResourcesUtil.findView(view, R.id.tvTopicName);
        tvInformationNum = GLResourcesUtil.findView(view, R.id.tvInformationNum);


        // 最in
        rlInformation = GLResourcesUtil.findView(view, R.id.rlInformation);
        ivInformationImg = GLResourcesUtil.findView(view, R.id.ivInformationImg);
        tvBrowseNum = GLResourcesUtil.findView(view, R.id.tvBrowseNum);
        tvInformationPublishTime = GLResourcesUtil.findView(view, R.id.tvInformationPublishTime);
        tvInformationTitle = GLResourcesUtil.findView(view, R.id.tvInformationTitle);


        // 添加View点击监听
        GLViewClickUtil.setNoFastClickListener(llTopicItem, this);
        GLViewClickUtil.setNoFastClickListener(llTopic, this);
        GLViewClickUtil.setNoFastClickListener(tvTopicName, this);
        GLViewClickUtil.setNoFastClickListener(tvInformationNum, this);
        GLViewClickUtil.setNoFastClickListener(ivInformationImg, this);
        GLViewClickUtil.setNoFastClickListener(tvInformationTitle, this);
    }

    /**
     * 设置数据
     */
    public void setValue(int position, ZuiInInformationListPOJO listPOJO) {
        this.mPosition = position;

        LinearLayout.LayoutParams llRlInformationLayoutParams = (LinearLayout.LayoutParams) rlInformation
                .getLayoutParams();

        // Both branches set the header visibility and the top margin, so each bind fully
        // determines the layout from mType. The margin is 15 dp with the header and 25 dp without
        // it.
        if (mType == TYPE_SHOW_TOPIC_NAME) {
            llTopic.setVisibility(View.VISIBLE);
            tvTopicName.setText(listPOJO.getTopicName());
            tvInformationNum.setText(String.format(mStrInformationNum, listPOJO.getInformationNum()));

            // 最in的 间距为 15
            llRlInformationLayoutParams.topMargin = SystemUtil.dp2px(15);
        } else {
            llTopic.setVisibility(View.GONE);

            // 最in的 间距为 25
            llRlInformationLayoutParams.topMargin = SystemUtil.dp2px(25);
        }

        // 设置 参数
        rlInformation.setLayoutParams(llRlInformationLayoutParams);

        // 最in
        double dInformationImgProportion = listPOJO.getInformationImgProportion();
        // Proportions of 0 or below fall back to 1, which gives a square image and keeps the
        // divisor non-zero. For example, width 1053 px with proportion 1.5 gives a height of
        // (int)(1053 / 1.5) = 702 px.
        if (dInformationImgProportion <= 0) {
            dInformationImgProportion = 1D;
        }
        // Multiplying by 1F makes the division floating-point before the result is truncated to
        // int.
        int itemHeight = (int) (mWidth * 1F / dInformationImgProportion);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ivInformationImg.getLayoutParams();
        rlp.width = mWidth;
        rlp.height = itemHeight;
        ivInformationImg.setLayoutParams(rlp);
        // The computed width and height are passed on to ImageUtil along with the image view.
        ImageUtil.setScaleImage(mWidth, itemHeight, ivInformationImg);

        // 设置图片
        GLImageLoaderUtil.displayRoundImage(listPOJO.getInformationImg(), ivInformationImg);

        // 是否显示 浏览次数
        if (listPOJO.isShowBrowseNum()) {
            tvBrowseNum.setVisibility(View.VISIBLE);
            tvBrowseNum.setText(String.format(mStrBrowseNum, listPOJO.getBrowseNum()));
        } else {
            tvBrowseNum.setVisibility(View.GONE);
        }
        // 内容发布日期
        tvInformationPublishTime.setText(listPOJO.getInformationPublishTime());

        tvInformationTitle.setText(listPOJO.getInformationTitle());

    }


}
