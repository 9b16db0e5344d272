/*
 * Thin list-item wrapper around GLGoodsHolder. Both constructors create the inner holder on the
 * same item view, and one of them also passes a from string. Both setValue overloads forward
 * straight to that inner holder.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;

public class GLGoodsItemViewHolder extends UltimateRecyclerviewViewHolder {


    private final GLGoodsHolder mHolder;

    public GLGoodsItemViewHolder(View itemView, Context context, GLViewPageDataModel mViewPageDataModel) {
        super(itemView);
        mHolder = new GLGoodsHolder(itemView, context, mViewPageDataModel);
    }
    public GLGoodsItemViewHolder(View itemView, Context context, GLViewPageDataModel mViewPageDataModel,String from) {
        super(itemView);
        mHolder = new GLGoodsHolder(itemView, context, mViewPageDataModel,from);
    }

    /**
     * Passes the position through with the item; the one-argument overload below passes only the
     * item.
     */
    public void setValue(USAListPOJO pojo, int position) {
        mHolder.setValue(pojo, position);
    }

    public void setValue(USAListPOJO pojo) {
        mHolder.setValue(pojo);
    }
}
