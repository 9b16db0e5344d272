/*
 * Binds up to four sign slots in one row from a list of sign items, then styles the row container
 * by its position in the section. setValue fills the leading slots in list order and hides the
 * rest. Each filled slot gets a no-fast-click tap that runs the item's jump action.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ImageTextSignPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.ImageTextSignView;

import java.util.List;

public class ImageTextSignViewHolder extends UltimateRecyclerviewViewHolder {

    /**
     * Fixed four-slot array, filled once in the constructor from the layout; setValue indexes it
     * directly by list position.
     */
    private ImageTextSignView [] mImageTextSignView;
    private LinearLayout mLlContainer;

    public ImageTextSignViewHolder(View itemView) {
        super(itemView);
        mLlContainer = (LinearLayout) itemView.findViewById(R.id.ll_img_txt_container);
        mImageTextSignView = new ImageTextSignView[4];
        mImageTextSignView[0] = (ImageTextSignView) itemView.findViewById(R.id.image_text_sign1);
        mImageTextSignView[1] = (ImageTextSignView) itemView.findViewById(R.id.image_text_sign2);
        mImageTextSignView[2] = (ImageTextSignView) itemView.findViewById(R.id.image_text_sign3);
        mImageTextSignView[3] = (ImageTextSignView) itemView.findViewById(R.id.image_text_sign4);
    }

    /**
     * The list must hold at most four items, because index i goes straight into the four-slot
     * array. An empty list hides all four slots.
     */
    public void setValue(List<ImageTextSignPOJO> mTagItemInfoPOJO, int position) {

        int dataSize = mTagItemInfoPOJO.size();
        for (int i = 0; i < dataSize; i++) {
            ImageTextSignPOJO pojo = mTagItemInfoPOJO.get(i);
            final ImageTextSignView signView = mImageTextSignView[i];
            // Holders are reused, so a slot hidden by an earlier, shorter list is shown again
            // here. The check skips a redundant visibility call.
            if (signView.getVisibility() != View.VISIBLE) {
                signView.setVisibility(View.VISIBLE);
            }
            signView.setSignPOJO(pojo);
            GLViewClickUtil.setNoFastClickListener(signView, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View v) {
                    GLAdvertsClickActionUtil.onAdvertsClick(signView.getContext(), pojo.getJumpPOJO());
                }
            });
        }
        // Unused slots become INVISIBLE rather than GONE, so the row keeps four equal spaces.
        // Their listener is cleared so a recycled slot cannot open the previous item's jump. For
        // example, three items leave only slot index 3 hidden.
        for (int i = dataSize; i < 4; i++) {
            ImageTextSignView view = mImageTextSignView[i];
            if (view.getVisibility() != View.INVISIBLE) {
                view.setVisibility(View.INVISIBLE);
            }
            GLViewClickUtil.setNoFastClickListener(view, null);
        }
        // Position 1 gets rounded top corners. Position 2 gets rounded bottom corners and 20dp of
        // bottom padding. Any other position is a plain white middle band. All three keep 15dp of
        // top padding.
        if (position == 1) {
            mLlContainer.setBackgroundResource(R.drawable.shape_top_round_10_white);
            mLlContainer.setPadding(0, SystemUtil.dp2px(15), 0, 0);
        }else if (position == 2) {
            mLlContainer.setBackgroundResource(R.drawable.shape_btm_round_10_white);
            mLlContainer.setPadding(0, SystemUtil.dp2px(15), 0, SystemUtil.dp2px(20));
        } else {
            mLlContainer.setPadding(0, SystemUtil.dp2px(15), 0, 0);
            mLlContainer.setBackgroundColor(Color.WHITE);

        }
    }
}
