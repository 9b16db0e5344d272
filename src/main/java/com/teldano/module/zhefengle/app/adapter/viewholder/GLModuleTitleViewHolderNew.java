/*
 * Wraps a module title row view without binding any data: the constructor only passes the view to
 * the base holder, and setValue changes nothing.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.pojo.ModulePOJO;

public class GLModuleTitleViewHolderNew  extends UltimateRecyclerviewViewHolder {

    public GLModuleTitleViewHolderNew(View itemView) {
        super(itemView);

    }

    public void setValue(ModulePOJO modulePOJO) {
    }

}
