/*
 * Binds an image module row made of a GLNewHomePosterView and a bottom spacer view. Each bind
 * sizes the poster view to the module's aspect ratio, shows or hides the spacer, and sets the
 * indicator mode and gravity. It then passes the poster index, module, data list, poster count,
 * the stored click listener and the poster size callback to the poster view. setAdsHelper and
 * getFlImageScroll give the adapter direct access to the poster view.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.callback.IPoserWidthAndHeightCallback;
import com.teldano.module.zhefengle.app.helper.AdsHelper;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLNewHomePosterView;

import java.util.List;

public class GLImageScrollViewHolder extends UltimateRecyclerviewViewHolder {
    private final GLNewHomePosterView flImageScroll;
    private final IGLHomeItemClickListener mClickListener;
    private final View viewSpace;

    private final IPoserWidthAndHeightCallback mPoserWidthAndHeightCallback;

    public GLImageScrollViewHolder(View itemView, IGLHomeItemClickListener clickListener, IPoserWidthAndHeightCallback poserWidthAndHeightCallback) {
        super(itemView);
        this.mClickListener = clickListener;
        this.mPoserWidthAndHeightCallback = poserWidthAndHeightCallback;
        flImageScroll = (GLNewHomePosterView) GLResourcesUtil.findView(itemView, R.id.flImageScroll);
        viewSpace = GLResourcesUtil.findView(itemView, R.id.viewSpace);
    }

    /**
     * 为图片滚动栏填充数据
     *
     * @param position  dataList中的下标
     * @param posterdex 滚动栏位置下标
     * @param module    模块
     * @param dataList  数据列表
     */
    public void setValue(int position, int posterdex, ModulePOJO module, List<LayoutBaseGridPOJO> dataList, int poserCount) {
        this.mPosition = position;
        int bottomPadding = module.getBottomPadding();
        // A positive bottom padding shows the spacer with its configured height and color; zero or
        // a negative value hides it.
        if (bottomPadding > 0) {
            int dp = GLNumberUtils.getBottomPadding(bottomPadding);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
            // The spacer's height is reassigned only when it differs, and the cast requires its
            // parent to be a LinearLayout.
            if (params.height != dp) {
                params.height = dp;
                viewSpace.setLayoutParams(params);
            }
            viewSpace.setBackgroundColor(Color.parseColor(module.getBottomPaddingColor()));
            viewSpace.setVisibility(View.VISIBLE);
        } else {
            viewSpace.setVisibility(View.GONE);
        }

        double proportion = module.getProportion();
        // Height is the display width divided by the module's width-to-height ratio: 1080 px at
        // 2.5 gives 432 px.
        int desireHeight = (int) (1.0f * SystemUtil.getDisplayAreaWidth() / proportion);
        final ViewGroup.LayoutParams params = flImageScroll.getLayoutParams();
        // Layout params are reassigned only when the height changes, so rebinding a row of the
        // same shape requests no new layout.
        if (params.height != desireHeight) {
            params.height = desireHeight;
            flImageScroll.setLayoutParams(params);
        }

        flImageScroll.setMode(module.getIndicatorType());
        flImageScroll.setIndicatorGravity(module.getIndicatorPosition());
        flImageScroll.setPosterValue(posterdex, module, dataList, mClickListener, mPoserWidthAndHeightCallback, poserCount);
    }

    /**
     * Forwards the helper straight to the poster view; the holder keeps no reference of its own.
     */
    public void setAdsHelper(AdsHelper adsHelper) {
        flImageScroll.setAdsHelper(adsHelper);
    }

    public GLNewHomePosterView getFlImageScroll() {
        return flImageScroll;
    }
}
