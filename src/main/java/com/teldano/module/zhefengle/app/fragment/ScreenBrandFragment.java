/*
 * Shows a brand filter list grouped under letter headers, with a letter bar for jumping between
 * groups, and keeps the chosen brands in a shared ScreenValues. The grouped ScreenBrandPOJOs are
 * flattened into one child list headed by an "all" row. Selection flags are restored from
 * ScreenValues, and a letter-to-index map built from the flat list feeds the letter bar. A row
 * click either toggles one brand or, on the first row, clears them all, writes the change into
 * ScreenValues and asks the FiltrateScreenAct host to fetch again. setScreenValues must be called
 * before initView, because building the list reads ScreenValues without a null check.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.FiltrateScreenAct;
import com.teldano.module.zhefengle.app.adapter.BrandRecommendSimpleAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.OnTouchingLetterChangedListener;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandChildPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.view.EnLetterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScreenBrandFragment extends GLParentFragment implements IGLOnListItemClickListener {

	private List<ScreenBrandPOJO> brandPojos = new ArrayList<>();
	/**
	 * Flat list the adapter shows, so its indexes are adapter positions; index 0 is always the
	 * "all" row, which onClickItem relies on.
	 */
	private List<ScreenBrandChildPOJO> brandChildPojos = new ArrayList<>();
	private UltimateRecyclerView mRecyclerView;
	private EnLetterView enLetterView;
	private View view;
	private BrandRecommendSimpleAdapter mAdapter;//适配器
	private ScreenValues mScreenValues;
	private boolean isCreated = false;//视图是否已创建

	public void setPojos(List<ScreenBrandPOJO> pojos) {
		brandPojos.clear();
		brandPojos.addAll(pojos);
		// Before the view exists the source list is only stored. Afterwards the flat list, the
		// letter map and the adapter contents are all rebuilt from it.
		if (isCreated) {
			initPOJOs();
			initMap();
			mAdapter.resetItems(brandChildPojos);
		}
	}

	public void setScreenValues(ScreenValues screenValues) {
		mScreenValues = screenValues;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.screen_enletterview, container, false);
		isCreated = true;
		return view;
	}

	@Override
	protected void initData() {
		ArrayList<ScreenBrandPOJO> pojos = getArguments().getParcelableArrayList("list");
		brandPojos.addAll(pojos);
	}

	@Override
	protected void initView() {
		// 存放字母的地方
		TextView tvChar = (TextView) findView(view, R.id.character);
		// 初始化字母滑动条
		enLetterView = (EnLetterView) findView(view, R.id.letter_bar);
		enLetterView.setTextView(tvChar);
		enLetterView.setTextSize(10);
		mRecyclerView = (UltimateRecyclerView) findView(view, R.id.sticky_list);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setSaveEnabled(true);
		mRecyclerView.setClipToPadding(false);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));//布局管理器，必须设置

		enLetterView.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				Integer position = recommendBrandPositionMap.get(s);
				if (position != null) {
					mRecyclerView.scrollVerticallyToPosition(position);
				}
			}
		});
		initPOJOs();
		initMap();
		initAdapter();
	}

	private void initPOJOs() {
		brandChildPojos.clear();
		ScreenBrandChildPOJO all = new ScreenBrandChildPOJO("", "全部", "", -1, -1, false);
		brandChildPojos.add(all);
		for (int i = 0; i < brandPojos.size(); i++) {
			ScreenBrandPOJO pojo = brandPojos.get(i);
			List<ScreenBrandChildPOJO> childPOJOs = pojo.getBrands();
			for (int j = 0; j < childPOJOs.size(); j++) {
				// Each child gets its group's key and keyId, which the letter map and sticky
				// headers group by; this writes into the child objects held by the passed-in
				// groups.
				childPOJOs.get(j).setKey(pojo.getKey());
				childPOJOs.get(j).setKeyId(pojo.getKeyId());
			}
			brandChildPojos.addAll(childPOJOs);
		}
		// Saved brand IDs take priority; with none saved, the "all" row is the one marked
		// selected.
		if (mScreenValues.getBrandIds().size() > 0) {
			initSelect();
		} else {
			brandChildPojos.get(0).setSelect(true);
		}
	}

	private void initSelect() {
		for (Map.Entry<String, Long> entry : mScreenValues.getBrandIds().entrySet()) {
			long brandId = entry.getValue();
			for (int i = 0; i < brandChildPojos.size(); i++) {
				// Only the first row with a matching ID is marked, and saved IDs that match no row
				// are ignored.
				if (brandChildPojos.get(i).getBrandId() == brandId) {
					brandChildPojos.get(i).setSelect(true);
					break;
				}
			}
		}
	}

	//键值对<对应字母，索引>
	public Map<String, Integer> recommendBrandPositionMap = new LinkedHashMap<>();

	/**
	 * Records the index where each run of equal keys starts, and LinkedHashMap keeps the letters
	 * in list order. For example, brand keys A,A,B,B,C starting at index 1 give {A:1, B:3, C:5}. A
	 * key that reappears after a different key keeps its first place in the letter order, but its
	 * index moves to the later run.
	 */
	private void initMap() {
		recommendBrandPositionMap.clear();
		String preKey = "";
		for (int i = 0; i < brandChildPojos.size(); i++) {
			ScreenBrandChildPOJO pojo = brandChildPojos.get(i);
			if (!pojo.getKey().equals(preKey)) {
				recommendBrandPositionMap.put(pojo.getKey(), i);
			}
			preKey = pojo.getKey();
		}
		String[] letters = recommendBrandPositionMap.keySet().toArray(new String[0]);
		enLetterView.setLetters(letters);
	}

	private void initAdapter() {
		// The adapter starts empty and is filled through resetItems, the same call setPojos uses
		// for rebuilds. The header decoration reads group headers from this adapter.
		mAdapter = new BrandRecommendSimpleAdapter(mContext, new ArrayList<ScreenBrandChildPOJO>(), this);
		mAdapter.resetItems(brandChildPojos);
		StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
		mRecyclerView.addItemDecoration(headersDecor);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onClickItem(int position, View view) {
		// Position 0 is the "all" row and goes to allClick; any other row toggles one brand.
		if (position > 0) {
			ScreenBrandChildPOJO childPOJO = brandChildPojos.get(position);
			childPOJO.setSelect(!childPOJO.isSelect());
			String brandName = childPOJO.getBrandName();
			if (childPOJO.isSelect()) {
				// ScreenValues stores the brand by name together with its ID, while removal is by
				// name alone.
				mScreenValues.setBrand(brandName, childPOJO.getBrandId());
			} else {
				mScreenValues.removeBrand(brandName);
			}
			// Any brand click clears "all", so deselecting the last brand leaves no row selected
			// until allClick or a rebuild.
			brandChildPojos.get(0).setSelect(false);//将"全部"状态为未选中
			// After redrawing, the cast below requires the host to be FiltrateScreenAct, which
			// then refetches with the updated ScreenValues.
			mAdapter.notifyDataSetChanged();
			((FiltrateScreenAct) mContext).initFetchData();
			//埋点统计
			GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "Brand", brandName);
		} else allClick();
	}

	//所有点击
	private void allClick() {
		// Clears every flag, including the "all" row, then sets only index 0 and empties the brand
		// set in ScreenValues before the host refetches.
		for (int i = 0; i < brandChildPojos.size(); i++) {
			brandChildPojos.get(i).setSelect(false);
		}
		brandChildPojos.get(0).setSelect(true);
		mAdapter.notifyDataSetChanged();

		mScreenValues.clearBrand();
		((FiltrateScreenAct) mContext).initFetchData();
		//埋点统计
		GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "Brand", "全部");
	}


}
