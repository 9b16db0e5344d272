/*
 * Shows a list of brands in a four-column vertical staggered grid, with an optional entry that
 * opens the full brand index. The brand list and the index list come in through setDataContent,
 * which can run before or after initView. Whichever runs second applies the stored lists to the
 * adapter. The "all" entry is shown only when the index list is non-empty. Clicking the view with
 * id llAllCategory passes a copy of the index list to the all-brands screen.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLDividerGridItemDecoration;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLCategoryBrandAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.AggregationBrandsPOJO;
import com.teldano.module.zhefengle.app.pojo.BrandIndexListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class GLBrandFragment extends GLParentFragment implements IGLOnSubListItemClickListener {
	private View mView = null;
	private UltimateRecyclerView urvList = null;
	private StaggeredGridLayoutManager layoutManager = null;
	private GLCategoryBrandAdapter mBrandAdapter = null;
	/**
	 * Kept only to decide whether the "all" entry is shown and to be handed on when that entry is
	 * clicked.
	 */
	private List<BrandIndexListPOJO> mBrandIndexListPOJOs=null;
	private List<AggregationBrandsPOJO> mBrandList=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_caterogy_layout, container, false);
		return mView;
	}

	@Override
	protected void initView() {
		urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);
		urvList.setHasFixedSize(true);
		urvList.setSaveEnabled(true);
		urvList.setClipToPadding(false);
	    // The adapter starts with a null list. If setDataContent ran before this point, the stored
	    // lists are applied right away.
	    mBrandAdapter = new GLCategoryBrandAdapter(mContext,null,this);
		if (null != mBrandList) {
			// The flag follows the same rule as setDataContent: it is true only when the index
			// list is non-empty.
			mBrandAdapter.setBrandList(mBrandList, !GLListUtil.isEmpty(mBrandIndexListPOJOs));
		}
		layoutManager=new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
		urvList.setLayoutManager(layoutManager);
		urvList.setAdapter(mBrandAdapter);
		GLDividerGridItemDecoration gridItemDecoration=new GLDividerGridItemDecoration(mContext);
		urvList.addItemDecoration(gridItemDecoration);
	} 
	
	public void setDataContent(List<AggregationBrandsPOJO> dataPojos,List<BrandIndexListPOJO> pojos){
	    mBrandIndexListPOJOs=pojos;
	    mBrandList=dataPojos;
	    // For example, an empty index list leaves showAllView false, so the adapter gets the
	    // brands without the "all" entry.
	    boolean showAllView =false;
	    if(!GLListUtil.isEmpty(pojos)){
	        showAllView=true;
	    }else{
	        showAllView=false;
	    }
	    
		// Before initView has run there is no adapter; the data is kept and applied when initView
		// creates it.
		if (null != mBrandAdapter) {
			// The adapter is cleared before the new list is set, and the whole list is then
			// redrawn.
			mBrandAdapter.clear();
			mBrandAdapter.setBrandList(dataPojos,showAllView);
			mBrandAdapter.notifyDataSetChanged();
		}
	}
	
	public void backTop(){
		if(null!=urvList){
			urvList.scrollVerticallyToPosition(0);
		}
	}
	
	@Override
	protected void initData() {

	}
	@Override
	public void onClickItem(int position, View view) {
		if(view.getId()==R.id.llAllCategory){
		    // The index list is copied into a new ArrayList before it is handed to the all-brands
		    // screen.
		    ArrayList<BrandIndexListPOJO> list=new ArrayList<BrandIndexListPOJO>();
		    list.addAll(mBrandIndexListPOJOs);
		    GLToActivityUtils.toAllBrandActivity(mContext, list);
		}
	}

	@Override
	public void onClickItem(int groupPosition, int childPosition, View view) {

	}

	public boolean isEmpty(){
	    // The check counts the child views currently laid out, not the adapter's items. It
	    // therefore reports true before initView has run and before the first layout pass.
	    if(urvList == null || urvList.getChildCount() == 0){
	        return true;
	    }
	    return false;
    }
}
