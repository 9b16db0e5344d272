/*
 * Wraps a GLScrollViewMul row: the constructor finds that view once, and each bind hands it the
 * whole GLHomeDataItem.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.model.GLHomeDataItem;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.view.GLScrollViewMul;

public class GLHomeScrollImgHolder extends UltimateRecyclerviewViewHolder {
    private GLScrollViewMul scrollViewMul;
    private Context mContext;

    public GLHomeScrollImgHolder(View itemView, Context context, IGLOnListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
        mContext = context;
        scrollViewMul = (GLScrollViewMul) GLResourcesUtil.findView(itemView, R.id.scrollView);
    }

    /**
     * 填入数据
     *
     * @param dataItem 注入数据
     */
    public void setValue(GLHomeDataItem dataItem) {
        // Both integer arguments are constants, so every item bound here gets the same 2 and 5
        // settings whatever its data holds.
        scrollViewMul.setValue(2, 5, dataItem);
    }
}
