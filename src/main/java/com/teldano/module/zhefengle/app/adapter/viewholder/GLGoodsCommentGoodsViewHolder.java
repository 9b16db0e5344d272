/*
 * Binds a review-statistics header row. It shows the good rate as a percentage with two text
 * sizes, then rebuilds a flow layout of tag buttons from the POJO's tag list. The buttons are
 * created inside a post() callback so the layout's measured width is known. Each button gets a
 * quarter of that width minus three 7dp gaps, which gives four per row. Every button carries its
 * tag POJO through setTag and has this holder as its click listener, so the click handling can
 * tell which tag was tapped.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.GoodsCommentStatisticPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLFontButton;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class GLGoodsCommentGoodsViewHolder extends UltimateRecyclerviewViewHolder {

    private Context mContext;
    private DisplayImageOptions mImageOptions;

    private TextView mGoodRateText; //好评率
    private FlowLayout mCommentBtnLayout; //评论标签

    /**
     * Looks up both views once, so each setValue call on a recycled holder rebinds the same views.
     */
    public GLGoodsCommentGoodsViewHolder(Context context, View itemView, IGLOnListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
        mContext = context;
        mImageOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);

        mGoodRateText = (TextView) GLResourcesUtil.findView(itemView, R.id.good_rate_text);
        mCommentBtnLayout = (FlowLayout) GLResourcesUtil.findView(itemView, R.id.comment_button_layout);
    }

    public void setValue(final int position, GoodsCommentStatisticPOJO pojo) {
        // Records which adapter position this holder now shows.
        mPosition = position;
        // The rate gets " %" appended, so a value of 98 becomes "98 %", and setPercent receives
        // 16dp and 11dp converted to pixels as its two sizes.
        mGoodRateText.setText(StringUtils.setPercent(pojo.getGoodRateValue() + " %", DensityUtils.dp2px(mContext, 16f), DensityUtils.dp2px(mContext, 11f)));
        mGoodRateText.setTypeface(FontUtil.getCZRegularTTF(mContext));

        // Clears the previous bind's buttons first; without this a recycled holder would stack old
        // tags under the new ones.
        mCommentBtnLayout.removeAllViews();
        final List<GoodsCommentStatisticPOJO.CommentTagPOJO> tags = pojo.getTags();
        // Deferred to post() so getWidth() returns the laid-out width rather than 0 on a view that
        // has not been measured yet.
        mCommentBtnLayout.post(()-> {
            // Four columns share the width left after three 7dp gaps: with a 340px layout and 7dp
            // = 21px, (340 - 63) / 4 = 69px per button.
            int width = (mCommentBtnLayout.getWidth() - SystemUtil.dp2px(7) * 3) / 4;
            // The width is computed before this check; with no tags nothing is added, and the
            // layout stays empty after the clear above.
            if (GLListUtil.isEmpty(tags)) {
                return;
            }
            for (int i = 0; i < tags.size(); i++) {
                GoodsCommentStatisticPOJO.CommentTagPOJO commentTagPOJO = tags.get(i);
                Button button = new GLFontButton(mContext);
                if (commentTagPOJO.getTagValue() == 1000) { //是默认，如 综合排序
                    button.setText(commentTagPOJO.getTagName());
                    Drawable leftDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_goods_comment_default_sort);
                    // setCompoundDrawables draws nothing without bounds, so they are set from the
                    // drawable's minimum width and height.
                    leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                    // The icon goes in the right-hand slot despite the variable name.
                    button.setCompoundDrawables(null, null, leftDrawable, null);
                    button.setBackgroundResource(R.drawable.shape_white_dddddd_corner18dp);
                    // The extra 5dp right padding keeps the icon off the rounded edge.
                    button.setPadding(0, SystemUtil.dp2px(5), SystemUtil.dp2px(5), SystemUtil.dp2px(5));
                } else {
                    // Other tags read as name(count), for example "Fast(12)", with a red border
                    // when selected.
                    button.setText(String.format("%s(%s)", commentTagPOJO.getTagName(), commentTagPOJO.getCount()));
                    button.setBackgroundResource(commentTagPOJO.isSelected() ? R.drawable.shape_border_red : R.drawable.shape_round_22_gray_f6f6f6);
                    button.setPadding(0, SystemUtil.dp2px(5), 0, SystemUtil.dp2px(5));
                }
                button.setTextSize(11);
                button.setSingleLine();
                button.setEllipsize(TextUtils.TruncateAt.END);
                // The text colour follows the same selected flag as the background.
                button.setTextColor(GLResourcesUtil.getColor(commentTagPOJO.isSelected()? R.color.zfl_red : R.color.zfl_dark_grey));
                button.setGravity(Gravity.CENTER);
                button.setTag(commentTagPOJO);
                FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.bottomMargin = SystemUtil.dp2px(3);
                lp.topMargin = SystemUtil.dp2px(3);
                // Every fourth button (i = 3, 7, ...) gets no right margin, so four buttons fit a
                // row exactly; the others get the 7dp gap already subtracted in width.
                lp.rightMargin = SystemUtil.dp2px((i + 1) % 4 == 0 ? 0 : 7);
                // The fixed width replaces WRAP_CONTENT, so all tags are the same size and long
                // names end in an ellipsis.
                lp.width = width;
                button.setLayoutParams(lp);
                GLViewClickUtil.setNoFastClickListener(button, GLGoodsCommentGoodsViewHolder.this);
                mCommentBtnLayout.addView(button);
            }
        });
    }
}
