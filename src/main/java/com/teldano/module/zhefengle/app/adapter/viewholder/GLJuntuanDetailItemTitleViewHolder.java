/*
 * Binds a row that shows only a title string and records its position in the base holder.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

public class GLJuntuanDetailItemTitleViewHolder extends UltimateRecyclerviewViewHolder {
    

    private final TextView tvItemTitle;

    public GLJuntuanDetailItemTitleViewHolder(View itemView) {
        // No click listener is passed here, and this holder registers no taps.
        super(itemView);

        tvItemTitle = (TextView) GLResourcesUtil.findView(itemView, R.id.tvItemTitle);
      
    }

    public void setValue(int position,String title) {
        mPosition = position;
        
        tvItemTitle.setText(title);
    }

}
