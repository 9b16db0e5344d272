// Stand-in for UltimateRecyclerView (the app's fork of marshalchen's library), not served by Maven:
// the row holder all list adapters use. It remembers its row (mPosition) and reports taps on the
// row to the list's item click listener.
package com.marshalchen.ultimaterecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder implements GLViewClickUtil.NoFastClickListener {
    // 当前绑定的行，点击回调时上报
    protected int mPosition;
    protected IGLOnListItemClickListener mListItemClickListener;

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }

    public UltimateRecyclerviewViewHolder(View itemView, IGLOnListItemClickListener listItemClickListener) {
        super(itemView);
        mListItemClickListener = listItemClickListener;
        if (listItemClickListener != null) {
            GLViewClickUtil.setNoFastClickListener(itemView, this);
        }
    }

    @Override
    public void onNoFastClick(View view) {
        if (mListItemClickListener != null) {
            mListItemClickListener.onClickItem(mPosition, view);
        }
    }
}
