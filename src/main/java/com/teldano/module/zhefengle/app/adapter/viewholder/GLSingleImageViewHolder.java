/*
 * Binds one single-image entry of a home module. setValue records the adapter position and shows a
 * bottom spacer only under the module's last image, and only when the module asks for bottom
 * padding. It then hands the width, module, item data and the stored click listener to the
 * single-image view, which draws the content.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.pojo.LayoutSingleImagePOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.view.GLSingleImageView;

/**
 * Package com.teldano.module.zhefengle.app.adapter.viewholder
 * <p/>
 * GLSingleImageView ViewHolder
 */
public class GLSingleImageViewHolder extends UltimateRecyclerviewViewHolder {

    private final IGLHomeItemClickListener mClickListener;

    private final GLSingleImageView llSingleImageView;

    private final View viewSpace;

    public GLSingleImageViewHolder(View view, IGLHomeItemClickListener listener) {
        super(view);
        this.mClickListener = listener;
        llSingleImageView = GLResourcesUtil.findView(view, R.id.llSingleImageView);
        viewSpace = GLResourcesUtil.findView(view, R.id.viewSpace);
    }

    /**
     * 设置数据
     */
    public void setValue(int position, int moduleItemPosition, int moduleImgCount, int width,
                         ModulePOJO layoutPOJOs, LayoutSingleImagePOJO listPOJOs) {
        this.mPosition = position;
        int bottomPadding = layoutPOJOs.getBottomPadding();
        // The spacer shows only for index moduleImgCount - 1 with a positive padding. For example,
        // with 3 images only moduleItemPosition 2 gets it, and a padding of 0 hides it even there.
        if (moduleItemPosition == moduleImgCount - 1 && bottomPadding > 0) {
            int _bottomPxPadding = GLNumberUtils.getBottomPadding(bottomPadding);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
            // Params are reapplied only when the height changes, so rebinding the same padding
            // requests no new layout.
            if (llp.height != _bottomPxPadding) {
                llp.height = _bottomPxPadding;
                viewSpace.setLayoutParams(llp);
            }
            viewSpace.setVisibility(View.VISIBLE);
        } else {
            // Hiding it here also clears a spacer left visible by an earlier bind of this recycled
            // holder.
            viewSpace.setVisibility(View.GONE);
        }
        llSingleImageView.setSingleImageView(width, layoutPOJOs, listPOJOs, mClickListener);
    }
}
