/*
 * Shows a brand picker as one flat list with sticky headers and an A–Z side bar, and records the
 * picks in a shared ScreenValues. Grouped ScreenBrandPOJO data arrives through setPojos. initPOJOs
 * flattens it into brandChildPojos, stamps each child with its group key and restores earlier
 * selections from ScreenValues. initMap then turns the run of keys into letter-to-position jumps
 * for the side bar. setScreenValues must be called before the view is built, because initPOJOs
 * reads it. Item taps toggle a brand, write it into ScreenValues right away and call initFilter on
 * the host GLActiveDetailNewActivity.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLActiveDetailNewActivity;
import com.teldano.module.zhefengle.app.adapter.BrandRecommendSimpleNewAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.OnTouchingLetterChangedListener;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandChildPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.GLViewPropertiseUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.EnLetterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScreenBrandSeaFragment extends GLParentFragment implements IGLOnListItemClickListener {
	private View view;
	/**
	 * Grouped input as handed to setPojos; each group owns a list of child brands.
	 */
	private List<ScreenBrandPOJO> brandPojos = new ArrayList<>();
	/**
	 * Flat list built by initPOJOs from brandPojos; the adapter is reset with it, and onClickItem
	 * indexes it by adapter position.
	 */
	private List<ScreenBrandChildPOJO> brandChildPojos = new ArrayList<>();
	private UltimateRecyclerView mRecyclerView;
	private EnLetterView enLetterView;
	private BrandRecommendSimpleNewAdapter mAdapter;
	private LinearLayout ll_top;
	private ImageView imgBack;
	private TextView tv_title, tv_reset, tv_sure;
	/**
	 * Host activity, cast in onCreateView; the back and confirm buttons hide its llAll panel.
	 */
	private GLActiveDetailNewActivity mHaitaoFiltre;
	private boolean isCreated = false;
	/**
	 * Brand id to name for each brand ticked through onClickItem; created in initData.
	 */
	public java.util.HashMap<Long, String> hashMapBrand;

	// A-Z对应的Map
	public Map<String, Integer> recommendBrandPositionMap = new LinkedHashMap<String, Integer>();

	/**
	 * The incoming list is copied into brandPojos. Once onCreateView has run, the flat list, the
	 * letter map and the adapter items are rebuilt here at once; before that the data is only
	 * stored, and initView builds from it.
	 */
	public void setPojos(List<ScreenBrandPOJO> list){
		this.brandPojos.clear();
		this.brandPojos.addAll(list);
		if(isCreated){
			initPOJOs();
			initMap();
			mAdapter.resetItems(brandChildPojos);
		}
	}

	private ScreenValues mScreenValues;
	public void setScreenValues(ScreenValues mScreenValues){
		this.mScreenValues = mScreenValues;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.screen_enletterview_new, container, false);
		// The cast ties this fragment to GLActiveDetailNewActivity; any other host throws
		// ClassCastException here.
		mHaitaoFiltre = (GLActiveDetailNewActivity) getActivity();
		isCreated = true;
		return view;
	}

	@Override
	protected void initData() {
		hashMapBrand = new java.util.HashMap<>();
	}

	@Override
	protected void initView() {
		TextView dialog = (TextView) findView(view, R.id.character);

		enLetterView = (EnLetterView) findView(view, R.id.letter_bar);
		enLetterView.setTextView(dialog);
		enLetterView.setTextSize(10);
		imgBack = (ImageView)findView(view,R.id.img_back);
		tv_title = (TextView)findView(view,R.id.tv_title);
		tv_reset = (TextView)findView(view,R.id.tv_reset);
		tv_sure = (TextView)findView(view,R.id.tv_sure);
		ll_top = (LinearLayout)findView(view,R.id.ll_top);
		GLViewPropertiseUtil.changeMargins(ll_top, SystemUtil.getStatusBarHeight());
		tv_title.setText("所有品牌");
		mRecyclerView = (UltimateRecyclerView) findView(view, R.id.sticky_list);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setSaveEnabled(true);
		mRecyclerView.setClipToPadding(false);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		enLetterView.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Letters with no brands have no entry in the map, so touching them leaves the
				// list where it is.
				Integer position = recommendBrandPositionMap.get(s);
				if (position != null)
					mRecyclerView.scrollVerticallyToPosition(position);
			}
		});

		// Order matters: initMap reads the brandChildPojos that initPOJOs builds, and initAdapter
		// hands that same list to the adapter.
		initPOJOs();
		initMap();
		initAdapter();

		GLViewClickUtil.setNoFastClickListener(imgBack,this);
		GLViewClickUtil.setNoFastClickListener(tv_reset,this);
		GLViewClickUtil.setNoFastClickListener(tv_sure,this);
		GLViewClickUtil.setNoFastClickListener(ll_top,this);
		GLViewClickUtil.setNoFastClickListener(tv_title,this);
	}

	private void initPOJOs(){
		brandChildPojos.clear();
		for (int i = 0; i < brandPojos.size(); i++) {
			ScreenBrandPOJO fatherPOJO = brandPojos.get(i);
			List<ScreenBrandChildPOJO> brands = fatherPOJO.getBrands();
			for(int j=0;j<brands.size();j++){
				// Each child takes its parent's key and keyId; initMap groups the flat list by
				// this key.
				brands.get(j).setKey(fatherPOJO.getKey());
				brands.get(j).setKeyId(fatherPOJO.getKeyId());
			}
			brandChildPojos.addAll(brands);
		}

		if(mScreenValues.getBrandIds().size()>0){
			initSelect();
		}
	}

	private void initSelect(){
		// For each stored id, only the first child with that brand id is ticked, because of the
		// break. A second entry for the same brand under another key is not ticked here. Children
		// whose id is absent keep whatever select flag they already carry.
		for (java.util.Map.Entry<String, Long> entry : mScreenValues.getBrandIds().entrySet()){
			long id = entry.getValue();
			for(int i=0;i<brandChildPojos.size();i++){
				if(brandChildPojos.get(i).getBrandId()==id){
					brandChildPojos.get(i).setSelect(true);
					break;
				}
			}
		}
	}

	/**
	 * Records the index of the first child in each run of equal keys. For example, keys A, A, B,
	 * C, C give {A=0, B=2, C=3}. A key that comes back after a different key is put again with its
	 * later index, but the LinkedHashMap keeps its first place in the order, so the side bar
	 * letters follow first appearance.
	 */
	private void initMap(){
		recommendBrandPositionMap.clear();
		String str = "";
		for (int i = 0; i < brandChildPojos.size(); i++) {
			ScreenBrandChildPOJO pojo = brandChildPojos.get(i);
			if (!pojo.getKey().equals(str)) {
				recommendBrandPositionMap.put(pojo.getKey(), i);
			}
			str = pojo.getKey();
		}
		enLetterView.setLetters(recommendBrandPositionMap.keySet().toArray(new String[]{}));
	}

	private void initAdapter(){
		// The adapter starts empty and is filled through resetItems; this fragment is passed in as
		// its item click listener.
		mAdapter = new BrandRecommendSimpleNewAdapter(mContext, new ArrayList<>(),this);
		mAdapter.resetItems(brandChildPojos);
		StickyRecyclerHeadersDecoration top = new StickyRecyclerHeadersDecoration(mAdapter);
		mRecyclerView.addItemDecoration(top);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onClickItem(int position, View v) {
		// The position is used as an index into brandChildPojos, so the adapter's order must match
		// that list.
		ScreenBrandChildPOJO pojo= brandChildPojos.get(position);
		pojo.setSelect(!pojo.isSelect());
		String str = pojo.getBrandName();
		if(pojo.isSelect()){
			// Selecting adds the brand by name and id to ScreenValues and to hashMapBrand;
			// deselecting removes it from ScreenValues by name.
			mScreenValues.setBrand(str,pojo.getBrandId());
			hashMapBrand.put(pojo.getBrandId(), str);
		}else{
			mScreenValues.removeBrand(str);
		}
			
		// A full refresh is used because the tapped row's select flag changed in place. The host's
		// initFilter runs next, and the tap is logged with the brand name.
		mAdapter.notifyDataSetChanged();
		((GLActiveDetailNewActivity) mContext).initFilter();
		GLEventAnalysisUtil.makeBuriedPoint(mContext,"Screen","Brand",str);
	}

	/**
	 * Reset unticks every brand, empties the brand part of ScreenValues, calls the host's
	 * initFilter and logs the fixed "全部" label in place of a brand name.
	 */
	private void allClick(){
		for (int i = 0; i < brandChildPojos.size(); i++) {
			brandChildPojos.get(i).setSelect(false);
		}
		mAdapter.notifyDataSetChanged();
        mScreenValues.clearBrand();
		((GLActiveDetailNewActivity) mContext).initFilter();
		GLEventAnalysisUtil.makeBuriedPoint(mContext,"Screen","Brand","全部");
	}

	@Override
	public void onNoFastClick(View v) {
		// Only back, reset and confirm have cases. Back and confirm both just hide the host's
		// llAll panel and leave the picks as they are, since each tap has already been written to
		// ScreenValues.
		switch (v.getId()){
			case R.id.img_back:
				mHaitaoFiltre.llAll.setVisibility(View.GONE);
				break;
			case R.id.tv_reset:
				allClick();
				break;
			case R.id.tv_sure:
				mHaitaoFiltre.llAll.setVisibility(View.GONE);
				break;
		}
	}
}
