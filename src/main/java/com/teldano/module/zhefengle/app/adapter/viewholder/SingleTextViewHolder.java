/*
 * Holds a row whose root view is itself a TextView and sets its text.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;

public class SingleTextViewHolder extends UltimateRecyclerviewViewHolder {

    private TextView mTextView;

    /**
     * The cast requires the row root to be a TextView; any other view throws ClassCastException.
     */
    public SingleTextViewHolder(View itemView) {
        super(itemView);
        mTextView = (TextView) itemView;
    }

    /**
     * Same as the one-argument form, but also hands the click listener to the base holder.
     */
    public SingleTextViewHolder(View itemView, IGLOnListItemClickListener onListItemClickListener){
        super(itemView,onListItemClickListener);
        mTextView = (TextView) itemView;
    }

    public void setText(String text){
        mTextView.setText(text);
    }
}
