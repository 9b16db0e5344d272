/*
 * Shows the two sort choices of the group-buy page and highlights the active one in red. Clicks on
 * either label go to the holder's list item listener, while setValue only changes the colours.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

/**
 * 拼单页面 排序类型选择器 （最新/最热）
 */
public class GLGroupBuyOrderTypeViewHolder extends UltimateRecyclerviewViewHolder {

    private final TextView tvNewest;
    private final TextView tvTheHottest;

    public GLGroupBuyOrderTypeViewHolder(View itemView, IGLOnListItemClickListener listener) {
        super(itemView, listener);
        tvNewest = (TextView) GLResourcesUtil.findView(itemView, R.id.tvNewest);
        tvTheHottest = (TextView) GLResourcesUtil.findView(itemView, R.id.tvTheHottest);
        GLViewClickUtil.setNoFastClickListener(tvNewest, this);
        GLViewClickUtil.setNoFastClickListener(tvTheHottest, this);
    }

    /**
     * Type 1 marks newest and type 2 marks hottest. Any other value leaves both colours as the
     * previous bind set them.
     */
    public void setValue(int position, int type) {
        mPosition = position;
        /**排序方式 1-最新 2-最热*/
        if (type == 1){
            tvNewest.setTextColor(GLResourcesUtil.getColor(R.color.zfl_red));
            tvTheHottest.setTextColor(GLResourcesUtil.getColor(R.color.zfl_black));
        }else if(type == 2){
            tvNewest.setTextColor(GLResourcesUtil.getColor(R.color.zfl_black));
            tvTheHottest.setTextColor(GLResourcesUtil.getColor(R.color.zfl_red));
        }
    }
}
