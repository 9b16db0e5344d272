/*
 * Holds a row whose root view is itself the ImageView and loads an image URL into it with Glide.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;

public class SingleImageViewHolder extends UltimateRecyclerviewViewHolder {

    private ImageView mImageView;



    /**
     * itemView must itself be an ImageView; otherwise the cast throws ClassCastException.
     */
    public SingleImageViewHolder(View itemView) {
        super(itemView);
        mImageView = (ImageView) itemView;
    }

    /**
     * Same as the one-argument form, but also passes the click listener to the base holder.
     */
    public SingleImageViewHolder(View itemView, IGLOnListItemClickListener onListItemClickListener){
        super(itemView,onListItemClickListener);
        mImageView = (ImageView) itemView;
    }

    public void setImageUrl(String url){
        Glide.with(mImageView.getContext()).load(url).into(mImageView);
    }
}
