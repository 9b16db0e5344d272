/*
 * Binds one search suggestion row: the item's text goes into one label and a type label is chosen
 * from the item's type. The constructor registers a tap anywhere on the row with this holder
 * through GLViewClickUtil.setNoFastClickListener, and setValues must run on each bind.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.SearchItemPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class GLJunTuanSearchViewHolder extends UltimateRecyclerviewViewHolder {

    private TextView mContentText;
    private TextView mTypeText;

    public GLJunTuanSearchViewHolder(View rootView, IGLOnListItemClickListener onItemClickListener) {
        super(rootView, onItemClickListener);

        mContentText = (TextView) GLResourcesUtil.findView(rootView, R.id.search_text);
        mTypeText = (TextView) GLResourcesUtil.findView(rootView, R.id.search_type);
        GLViewClickUtil.setNoFastClickListener(rootView, this);
    }

    public void setValues(int position,SearchItemPOJO searchItemPOJO) {
        // The inherited position is recorded so the row's click can be matched to its item.
        mPosition = position;

        mContentText.setText(searchItemPOJO.getText());
        // Only types 1 and 4 set a label; any other type clears the label left from a recycled
        // row.
        switch (searchItemPOJO.getType()) {
            case 1:
                mTypeText.setText("品牌");
                break;
            case 4:
                mTypeText.setText("官网");
                break;
            default:
                mTypeText.setText("");
                break;
        }
    }
}
