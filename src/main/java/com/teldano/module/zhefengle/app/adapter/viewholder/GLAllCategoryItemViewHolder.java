/*
 * Binds one row that shows a text label inside a tappable container. Taps on the container go
 * through GLViewClickUtil's no-fast-click helper to this holder, which was built with the list
 * click listener, and setValue records the row position and sets the label text.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * 全部分类
 */

public class GLAllCategoryItemViewHolder extends UltimateRecyclerviewViewHolder {

    private final LinearLayout llAllCategory;
    private final TextView tvAllCategory;

    public GLAllCategoryItemViewHolder(View view, IGLOnListItemClickListener clickListener) {
        super(view, clickListener);
        //llAllCategory(全部分类)
        llAllCategory = GLResourcesUtil.findView(view, R.id.llAllCategory);
        //tvAllCategory(全部分类)
        tvAllCategory = GLResourcesUtil.findView(view, R.id.tvAllCategory);

        // The holder itself is the click target, so tap handling is whatever the holder's base
        // class does with the listener passed to super.
        GLViewClickUtil.setNoFastClickListener(llAllCategory, this);
        SystemUtil.dp2px(10.0F);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        view.setLayoutParams(lp);
    }

    /**
     * Call on every bind; the position is stored along with the text, so the recorded position
     * always matches the row currently shown.
     */
    public void setValue(int position, String desc) {
        this.mPosition = position;
        tvAllCategory.setText(desc);
    }
}
