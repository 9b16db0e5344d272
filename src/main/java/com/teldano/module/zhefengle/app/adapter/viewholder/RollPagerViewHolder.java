/*
 * Turns a list of ad links into an auto-rolling banner. setValue sizes the pager from the first
 * ad's proportion and shows indicator dots only when there is more than one ad. It builds one
 * image view per ad with a no-fast-click jump action, then installs a static adapter that serves
 * those views. The image list field is shared between setValue and the adapter, which reads it
 * when a page is requested.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.UserCenterNewPOJO;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class RollPagerViewHolder extends UltimateRecyclerviewViewHolder {

    private RollPagerView mRollPagerView;
    /**
     * Backing store for the pager adapter. It is cleared and refilled on each setValue, so its
     * size is the page count.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();

    public RollPagerViewHolder(View itemView) {
        super(itemView);
        mRollPagerView = (RollPagerView) itemView.findViewById(R.id.pager);
    }

    public void setValue(int position, List<UserCenterNewPOJO.AdLinkInfoPOJO> adLinkInfoPOJOS) {

        // A null or empty list returns early, leaving the pager as it was last bound.
        if (GLListUtil.isEmpty(adLinkInfoPOJOS)) {
            return;
        }

        // Only the first ad's proportion sets the height: a 1080px display width and proportion
        // 2.0 give 540px. A proportion of zero or less keeps the current height.
        double recommendScale = adLinkInfoPOJOS.get(0).getProportion();

        if (recommendScale > 0) {
            int height = (int) (SystemUtil.getDisplayAreaWidth() / recommendScale);
            // Compared with the measured height, so layout params are rewritten only when the
            // target differs.
            if (height != mRollPagerView.getHeight()) {
                ViewGroup.LayoutParams layoutParams = mRollPagerView.getLayoutParams();
                layoutParams.height = height;
                mRollPagerView.setLayoutParams(layoutParams);
            }
        }


        // A single ad gets no hint view, so no lone dot is drawn.
        if (adLinkInfoPOJOS.size() > 1) {
            mRollPagerView.setHintView(new ColorPointHintView(
                    mRollPagerView.getContext(), Color.parseColor("#e61128"), Color.WHITE));
        } else {
            mRollPagerView.setHintView(null);
        }

        // Cleared before rebuilding; otherwise views from an earlier bind would be appended to the
        // new pages.
        mImageViewList.clear();
        for (int i = 0; i < adLinkInfoPOJOS.size(); i++) {
            final UserCenterNewPOJO.AdLinkInfoPOJO adLinkInfoPOJO = adLinkInfoPOJOS.get(i);
            // A fresh image view is made for each ad, filling the page and center-cropped.
            ImageView imageView = new ImageView(mRollPagerView.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mRollPagerView.getContext())
                    .load(adLinkInfoPOJO.getImage())
                    .into(imageView);
            GLViewClickUtil.setNoFastClickListener(imageView, new GLViewClickUtil.NoFastClickListener() {
                @Override
                public void onNoFastClick(View view) {
                    GLAdvertsClickActionUtil.onAdvertsClick(mRollPagerView.getContext(), adLinkInfoPOJO.getJump());
                }
            });
            mImageViewList.add(imageView);
        }

        // A new adapter is installed on each bind. Each page index maps directly to the image view
        // at the same index in the list.
        mRollPagerView.setAdapter(new StaticPagerAdapter() {
            @Override
            public View getView(ViewGroup container, int position) {
                return mImageViewList.get(position);
            }

            @Override
            public int getCount() {
                return mImageViewList.size();
            }
        });

    }
}
