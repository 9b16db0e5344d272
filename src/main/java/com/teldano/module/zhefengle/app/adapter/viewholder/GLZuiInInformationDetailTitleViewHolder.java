/*
 * Shows one title string in a detail list. setValue records the adapter position and puts the
 * given text into the title view.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

/**
 * Package com.teldano.module.zhefengle.app.adapter.viewholder
 * <p/>
 * 最in详情的 标题ViewHolder
 */
public class GLZuiInInformationDetailTitleViewHolder extends UltimateRecyclerviewViewHolder {

    private final TextView tvItemTitle;

    public GLZuiInInformationDetailTitleViewHolder(View view) {
        super(view);

        tvItemTitle = GLResourcesUtil.findView(view, R.id.tvItemTitle);
    }

    /**
     * 设置数据
     */
    public void setValue(int position, String listPOJOs) {
        this.mPosition = position;
        // The string argument is shown exactly as passed, with no formatting or fallback.
        tvItemTitle.setText(listPOJOs);

    }

}
