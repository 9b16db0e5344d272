/*
 * Thin list-item wrapper that builds a GLGoodsColum1Holder on the item view and forwards binding
 * to it. The two constructors differ only in passing an extra from string to that inner holder.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;

public class GLGoodsItemColum1ViewHolder extends UltimateRecyclerviewViewHolder {


    private final GLGoodsColum1Holder mHolder;

    public GLGoodsItemColum1ViewHolder(View itemView, Context context, GLViewPageDataModel mViewPageDataModel) {
        super(itemView);
        mHolder = new GLGoodsColum1Holder(itemView, context, mViewPageDataModel);
    }
    public GLGoodsItemColum1ViewHolder(View itemView, Context context, GLViewPageDataModel mViewPageDataModel,String from) {
        super(itemView);
        mHolder = new GLGoodsColum1Holder(itemView, context, mViewPageDataModel,from);
    }


    /**
     * Delegates entirely; this wrapper keeps no per-item state of its own.
     */
    public void setValue(USAListPOJO pojo) {
        mHolder.setValue(pojo);
    }
}
