/*
 * Shows one group-buy entry as a full-width image box plus a line with the number of joined
 * people. The constructor fixes the box width and routes clicks on the frame and on the image to
 * the holder's item listener. setValue derives the height from the given ratio, sizes both views
 * and the image loader target, loads the image and fills in the count text.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.GroupBuyInfoListPOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLGroupBuyInfoListViewHolder extends UltimateRecyclerviewViewHolder {

    /**
     * Loaded bitmaps get corners rounded by 5 pixels, and the same white rounded shape fills all
     * three placeholder slots.
     */
    private final DisplayImageOptions mOptions = ImageUtil
            .getImageOptions(R.drawable.shape_round_white_bg, R.drawable.shape_round_white_bg,
                    R.drawable.shape_round_white_bg, new RoundedBitmapDisplayer(5));
    private final FrameLayout flGroupBuyImg;
    private final ImageView ivGroupBuyImg;
    private final TextView tvJoinPeople;
    private final int mWidth;//每项grid的宽度

    public GLGroupBuyInfoListViewHolder(View itemView, IGLOnListItemClickListener listener) {
        super(itemView, listener);
        // Display width less 20dp, computed once per holder.
        mWidth = SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20);
        flGroupBuyImg = (FrameLayout) GLResourcesUtil.findView(itemView, R.id.flGroupBuyImg);
        ivGroupBuyImg = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGroupBuyImg);
        tvJoinPeople = (TextView) GLResourcesUtil.findView(itemView, R.id.tvJoinPeople);
        GLViewClickUtil.setNoFastClickListener(flGroupBuyImg, this);
        GLViewClickUtil.setNoFastClickListener(ivGroupBuyImg, this);
    }

    public void setValue(int position, double ratio, GroupBuyInfoListPOJO groupBuyInfoListPOJO) {
        mPosition = position;

        // ratio is width over height. Example: an mWidth of 1020 and a ratio of 2.0 give a height
        // of 510; the int cast drops any fraction.
        int height = (int) (mWidth * 1f / ratio);
        
        // The frame's parent must be a LinearLayout and the image's parent a FrameLayout, or these
        // casts throw ClassCastException.
        LinearLayout.LayoutParams flLayoutParams = (LinearLayout.LayoutParams) flGroupBuyImg.getLayoutParams();
        flLayoutParams.width = mWidth;
        flLayoutParams.height = height;
        flGroupBuyImg.setLayoutParams(flLayoutParams);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivGroupBuyImg.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = height;
        ivGroupBuyImg.setLayoutParams(layoutParams);
        
        
        ImageUtil.setScaleImage(mWidth, height, ivGroupBuyImg);
        // CENTER_CROP fills the sized box and trims whatever part of the picture does not match
        // the ratio.
        ivGroupBuyImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GLImageLoaderUtil.displayImage(groupBuyInfoListPOJO.getImgUrl(), ivGroupBuyImg, mOptions);

        setJoinPeople(groupBuyInfoListPOJO.getJoinPeople());
    }

    /**
     * 设置参予人数
     */
    private void setJoinPeople(int joinPeople){
        // Negative counts are shown as 0.
        joinPeople = joinPeople > 0 ? joinPeople : 0;
        // The resource string is a format with one integer slot. The result is parsed as HTML, so
        // markup in that string renders as styled text.
        Spanned sp = Html.fromHtml(String.format(GLResourcesUtil
                .getString(R.string.join_people_text), joinPeople));
        tvJoinPeople.setText(sp);
    }
}
