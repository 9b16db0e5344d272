/*
 * Shows a category heading text in a list item, with a 15dp top margin applied once when the
 * holder is built.
 */
package com.teldano.module.zhefengle.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLCategoryItemTypeViewHolder extends UltimateRecyclerviewViewHolder{

	private final TextView tvCategoryName;
	
	public GLCategoryItemTypeViewHolder(View view, IGLOnListItemClickListener listener){
		super(view, listener);
		tvCategoryName = GLResourcesUtil.findView(view, R.id.tvCategoryName);
		
		// The margin is set here rather than in setValue, so it holds for every bind of this
		// holder. The view must carry RecyclerView.LayoutParams for the cast to succeed.
		RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
		mLayoutParams.topMargin = SystemUtil.dp2px(15);
		view.setLayoutParams(mLayoutParams);
	}
	
	public void setValue(int position, String str){
		this.mPosition = position;
		tvCategoryName.setText(str);
	}
}
