/*
 * Shows a topic's header: a cover image as wide as the display, whose height follows the topic's
 * width-to-height ratio, then the name, a count line and a summary. The display width and the
 * count format string are read once in the constructor. setValue gives the row and the image the
 * same computed size, starts loading the image, and reports that size to an optional callback so
 * the host can react to the cover height.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IPoserWidthAndHeightCallback;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicDetailPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLZuiInTopicInfoDetailViewHolder extends UltimateRecyclerviewViewHolder {

    /**
     * Display area width, read once and used as the width of both the row and the cover image.
     */
    private final int mWidth;
    private final IPoserWidthAndHeightCallback mPoserWidthAndHeightCallback;
    /**
     * Format string that setValue fills with the information count and then the follow count.
     */
    private final String mStrTopicInfo;
    private final ImageView ivTopicImg;
    private final TextView tvTopicName;
    private final TextView tvTopicInfo;
    private final TextView tvTopicSummary;

    public GLZuiInTopicInfoDetailViewHolder(View itemView, IPoserWidthAndHeightCallback poserWidthAndHeightCallback) {
        super(itemView);

        mPoserWidthAndHeightCallback = poserWidthAndHeightCallback;
        mWidth = SystemUtil.getDisplayAreaWidth();
        mStrTopicInfo = GLResourcesUtil.getString(R.string.zuiin_topic_detail_info);

        ivTopicImg = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivTopicImg);
        tvTopicName = (TextView) GLResourcesUtil.findView(itemView, R.id.tvTopicName);
        tvTopicInfo = (TextView) GLResourcesUtil.findView(itemView, R.id.tvTopicInfo);
        tvTopicSummary = (TextView) GLResourcesUtil.findView(itemView, R.id.tvTopicSummary);
    }

    public void setValue(int position, ZuiInTopicDetailPOJO itemPOJO) {
        mPosition = position;
        double topicImgProportion = itemPOJO.getTopicImgProportion();
        // A zero or negative ratio would give an infinite or negative height, so it falls back to
        // 1, which makes the cover square.
        if (topicImgProportion <= 0) {
            topicImgProportion = 1;
        }
        // Height is width divided by ratio. With a width of 1080 px and a ratio of 1.5, the height
        // is 720 px. The int cast drops any fraction.
        int imgHeight = (int) ((mWidth * 1.0f) / topicImgProportion);

        // The row takes the cover's exact size so nothing else adds height. The cast requires the
        // row's layout params to be RecyclerView params.
        RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        itemLayoutParams.width = mWidth;
        itemLayoutParams.height = imgHeight;
        itemView.setLayoutParams(itemLayoutParams);

        // The cast requires the image's parent to lay it out with RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTopicImg.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = imgHeight;
        ivTopicImg.setLayoutParams(layoutParams);
        ImageUtil.setScaleImage(mWidth, imgHeight, ivTopicImg);
        ivTopicImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GLImageLoaderUtil.displayImage(itemPOJO.getTopicImg(), ivTopicImg);
        // The callback is optional. When it is null, the computed size is simply not reported.
        if (mPoserWidthAndHeightCallback != null) {
            mPoserWidthAndHeightCallback.onPoserHeight(mWidth, imgHeight);
        }

        tvTopicName.setText(itemPOJO.getTopicName());
        tvTopicInfo.setText(String.format(mStrTopicInfo, itemPOJO.getInformationNum(), itemPOJO.getFollowNum()));
        tvTopicSummary.setText(itemPOJO.getTopicSummary());
    }
}
