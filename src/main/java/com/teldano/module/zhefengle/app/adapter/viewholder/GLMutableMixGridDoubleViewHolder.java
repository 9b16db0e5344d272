/*
 * Binds a mutable mixed-grid row whose cells are drawn by GLMutableMixGridDoubleView. setValue
 * applies the bottom padding and background color to the whole item, then hands the grid list to
 * that view unless the same list was bound last time. The top image is hidden at construction and
 * is not shown anywhere in this holder.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLHomeItemClickListener;
import com.teldano.module.zhefengle.app.pojo.LayoutBaseGridPOJO;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.view.GLMutableMixGridDoubleView;

import java.util.List;

public class GLMutableMixGridDoubleViewHolder extends UltimateRecyclerviewViewHolder {
    private View mItemView;
    private final GLMutableMixGridDoubleView flMixGridDoubleView;
    private final IGLHomeItemClickListener mClickListener;
    private final Context context;
    private final ImageView ivMixGridTop;

    public GLMutableMixGridDoubleViewHolder(Context context, View itemView, IGLHomeItemClickListener clickListener) {
        super(itemView);
        this.context = context;
        mClickListener = clickListener;
        mItemView = itemView;
        ivMixGridTop = GLResourcesUtil.findView(itemView, R.id.ivMixGridTop);
        flMixGridDoubleView = GLResourcesUtil.findView(itemView, R.id.flMixGridDoubleView);
        ivMixGridTop.setVisibility(View.GONE);
    }

    public void setValue(int position, int viewType, ModulePOJO modulePOJO, List<LayoutBaseGridPOJO> baseGrids) {
        mPosition = position;

        // Only positive values go through GLNumberUtils.getBottomPadding; zero or a negative value
        // is used as-is for the item's bottom padding.
        int paddingBottom = modulePOJO.getBottomPadding();
        if (paddingBottom > 0) {
            paddingBottom = GLNumberUtils.getBottomPadding(paddingBottom);
        }
        try {
            // A null or unparseable color throws, the exception is swallowed, and the item keeps
            // its previous background.
            int bottomPaddingColor = Color.parseColor(modulePOJO.getBottomPaddingColor());
            mItemView.setBackgroundColor(bottomPaddingColor);
        } catch (Exception e) {

        }
        mItemView.setPadding(0, 0, 0, paddingBottom);

        // 防止重复渲染布局
        List<LayoutBaseGridPOJO> _data = (List<LayoutBaseGridPOJO>) flMixGridDoubleView.getTag();
        // Padding and color above apply on every bind; only the grid rebuild is skipped, and only
        // when the stored tag equals the new list.
        if ((_data != null) && (_data.equals(baseGrids))) {
            return;
        }
        flMixGridDoubleView.setMutableMixGridData(viewType, modulePOJO, baseGrids, mClickListener);
        // The list is stored after handing it over, so the next equal list skips the rebuild.
        flMixGridDoubleView.setTag(baseGrids);
    }

}
