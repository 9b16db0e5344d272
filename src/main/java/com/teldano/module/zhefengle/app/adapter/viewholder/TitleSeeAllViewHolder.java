/*
 * Shows a section title with an optional "see all" link whose clicks go to a listener given at
 * construction. setShowSeeAll both toggles the link and installs its no-fast-click handler, so the
 * link only responds after that call.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class TitleSeeAllViewHolder extends UltimateRecyclerviewViewHolder {

    private TextView mTitleTextView;
    private TextView mSeeAllTextView;

    private OnSeeAllClickListener mOnSeeAllClickListener;

    public TitleSeeAllViewHolder(View itemView, OnSeeAllClickListener mOnSeeAllClickListener) {
        super(itemView);
        this.mOnSeeAllClickListener = mOnSeeAllClickListener;
        mTitleTextView = (TextView) itemView.findViewById(R.id.title);
        mSeeAllTextView = (TextView) itemView.findViewById(R.id.see_all);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * INVISIBLE keeps the link's space, so the title stays in place when the link is hidden.
     */
    public void setShowSeeAll(final boolean isShowSeeAll) {
        if (!isShowSeeAll) {
            mSeeAllTextView.setVisibility(View.INVISIBLE);
        } else {
            mSeeAllTextView.setVisibility(View.VISIBLE);
        }
        GLViewClickUtil.setNoFastClickListener(mSeeAllTextView, new GLViewClickUtil.NoFastClickListener() {
            @Override
            public void onNoFastClick(View v) {
                // The handler checks the flag captured at this bind, so a hidden link never
                // forwards a click. A null listener is ignored.
                if (mOnSeeAllClickListener != null && isShowSeeAll) {
                    mOnSeeAllClickListener.onSeeAllClicked(v);
                }
            }
        });
    }

    public interface OnSeeAllClickListener {
        void onSeeAllClicked(View v);
    }
}
