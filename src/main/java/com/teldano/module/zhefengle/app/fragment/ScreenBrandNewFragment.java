/*
 * Shows a full-screen brand picker: brands grouped by letter under sticky headers, and a letter
 * bar that jumps to a group and, on API 23 and up, follows scrolling. It also has back, reset and
 * confirm controls. The grouped ScreenBrandPOJOs are flattened into one list, selection is
 * restored from ScreenValues when one is set, and a letter-to-index map built from that list
 * drives the letter bar. A row click toggles a brand in ScreenValues and hashMapBrand, then asks a
 * HaitaoFiltrateNewAct or GLSeriesRecommendNewActivity host to refresh its filter. Reset clears
 * all selections, while back and confirm hide the host's llAll container.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLSeriesRecommendNewActivity;
import com.teldano.module.zhefengle.app.act.HaitaoFiltrateNewAct;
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

public class ScreenBrandNewFragment extends GLParentFragment implements IGLOnListItemClickListener {

	private List<ScreenBrandPOJO> brandPojos = new ArrayList<>();
	/**
	 * Flat list the adapter shows; there is no "all" row, so its indexes match adapter positions
	 * and are used directly by onClickItem and the scroll listener.
	 */
	private List<ScreenBrandChildPOJO> brandChildPojos = new ArrayList<>();
	private UltimateRecyclerView mRecyclerView;
	private EnLetterView enLetterView;
	private View view;
	private BrandRecommendSimpleNewAdapter mAdapter;//适配器
	private ScreenValues mScreenValues;
	private boolean isCreated = false;//视图是否已创建
	/**
	 * Maps brand ID to name for brands selected in this fragment. onClickItem adds an entry on
	 * select, while deselect and reset leave entries in place. The map is created in initData and
	 * is null before that.
	 */
	public HashMap<Long, String> hashMapBrand;
	/**
	 * Host activity captured at view creation; onNoFastClick uses it to reach the host's llAll.
	 */
	private Activity mActivity;

	private LinearLayout ll_top;
	private ImageView imgBack;
	private TextView tv_title;
	private TextView tv_reset;
	private TextView tv_sure;

	public void setPojos(List<ScreenBrandPOJO> pojos) {
		brandPojos.clear();
		brandPojos.addAll(pojos);
		// Before the view exists the list is only stored. Afterwards the flat list, the letter map
		// and the adapter are rebuilt.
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
		view = inflater.inflate(R.layout.screen_enletterview_new, container, false);
		mActivity = getActivity();
		isCreated = true;
		return view;
	}

	@Override
	protected void initData() {
		ArrayList<ScreenBrandPOJO> pojos = getArguments().getParcelableArrayList("list");
		// A missing "list" argument leaves brandPojos as it is instead of failing.
		if (pojos != null) brandPojos.addAll(pojos);
		hashMapBrand = new HashMap<>();
	}

	@Override
	protected void initView() {
		// 存放字母的地方
		TextView tvChar = (TextView) findView(view, R.id.character);
		// 初始化字母滑动条
		enLetterView = (EnLetterView) findView(view, R.id.letter_bar);
		enLetterView.setTextView(tvChar);
		enLetterView.setTextSize(10);

		imgBack = (ImageView) findView(view, R.id.img_back);
		tv_title = (TextView) findView(view, R.id.tv_title);
		tv_reset = (TextView) findView(view, R.id.tv_reset);
		tv_sure = (TextView) findView(view, R.id.tv_sure);
		ll_top = (LinearLayout) findView(view, R.id.ll_top);
		// Shifts the top bar's margin by the status-bar height that SystemUtil reports.
		GLViewPropertiseUtil.changeMargins(ll_top, SystemUtil.getStatusBarHeight());
		tv_title.setText("所有品牌");

		mRecyclerView = (UltimateRecyclerView) findView(view, R.id.sticky_list);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setSaveEnabled(true);
		mRecyclerView.setClipToPadding(false);
		// Kept in a field so the scroll listener can ask it for the first visible position.
		manager = new LinearLayoutManager(mContext);
		mRecyclerView.setLayoutManager(manager);//布局管理器，必须设置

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
		initListener();
		GLViewClickUtil.setNoFastClickListener(imgBack, this);
		GLViewClickUtil.setNoFastClickListener(tv_reset, this);
		GLViewClickUtil.setNoFastClickListener(tv_sure, this);
		// ll_top and tv_title get the listener too, but onNoFastClick has no branch for their IDs,
		// so clicks on them do nothing.
		GLViewClickUtil.setNoFastClickListener(ll_top, this);
		GLViewClickUtil.setNoFastClickListener(tv_title, this);
	}

	LinearLayoutManager manager;

	private void initListener() {
		// The scroll-driven letter highlight is added only on API 23 and up; older versions still
		// jump when a letter is touched.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
					// findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no
					// row is visible, for example with an empty list, and that case is skipped.
					if (firstVisibleItemPosition < 0) return;
					// The first visible row's group key becomes the highlighted letter, so the bar
					// tracks which group is at the top.
					String key = brandChildPojos.get(firstVisibleItemPosition).getKey();
					enLetterView.setSelectKey(key);
				}
			});
		}
	}

	private void initPOJOs() {
		brandChildPojos.clear();
		for (int i = 0; i < brandPojos.size(); i++) {
			ScreenBrandPOJO pojo = brandPojos.get(i);
			List<ScreenBrandChildPOJO> childPOJOs = pojo.getBrands();
			for (int j = 0; j < childPOJOs.size(); j++) {
				// Copies the group's key and keyId onto each child, which the letter map, the
				// headers and the scroll highlight read; this writes into the passed-in child
				// objects.
				childPOJOs.get(j).setKey(pojo.getKey());
				childPOJOs.get(j).setKeyId(pojo.getKeyId());
			}
			brandChildPojos.addAll(childPOJOs);
		}
		// Selection is restored only when ScreenValues is set and holds brand IDs; otherwise no
		// select flags are set here.
		if (mScreenValues != null && mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
			initSelect();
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
	 * Records the index where each run of equal keys starts, in list order. For example, keys
	 * A,A,B,C give {A:0, B:2, C:3}. A key that comes back after another key keeps its first place
	 * among the letters, but its index moves to the later run.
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
		// Starts empty and is filled through resetItems, the same call setPojos uses; the sticky
		// header decoration takes its headers from this adapter.
		mAdapter = new BrandRecommendSimpleNewAdapter(mContext, new ArrayList<ScreenBrandChildPOJO>(), this);
		mAdapter.resetItems(brandChildPojos);
		StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
		mRecyclerView.addItemDecoration(headersDecor);
		mRecyclerView.setAdapter(mAdapter);
	}

	@Override
	public void onClickItem(int position, View view) {
		// Every position is a brand here. The flag flips, then ScreenValues gets the brand by name
		// and ID, or loses it by name alone.
		ScreenBrandChildPOJO childPOJO = brandChildPojos.get(position);
		childPOJO.setSelect(!childPOJO.isSelect());
		String brandName = childPOJO.getBrandName();
		if (childPOJO.isSelect()) {
			mScreenValues.setBrand(brandName, childPOJO.getBrandId());
			hashMapBrand.put(childPOJO.getBrandId(), brandName);
		} else {
			mScreenValues.removeBrand(brandName);
		}
		mAdapter.notifyDataSetChanged();

		// The check is on mContext, while onNoFastClick checks mActivity. Hosts of any other type
		// get no filter refresh.
		if (mContext instanceof HaitaoFiltrateNewAct) {
			((HaitaoFiltrateNewAct) mContext).initFilter();
		} else if (mContext instanceof GLSeriesRecommendNewActivity) {
			((GLSeriesRecommendNewActivity) mContext).initFilter();
		}

		//埋点统计
		GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "Brand", brandName);
	}

	//所有点击
	private void allClick() {
		// Clears every flag and the brand set in ScreenValues, then refreshes the host filter the
		// same way onClickItem does.
		for (int i = 0; i < brandChildPojos.size(); i++) {
			brandChildPojos.get(i).setSelect(false);
		}
		mAdapter.notifyDataSetChanged();

		mScreenValues.clearBrand();
		if (mContext instanceof HaitaoFiltrateNewAct) {
			((HaitaoFiltrateNewAct) mContext).initFilter();
		} else if (mContext instanceof GLSeriesRecommendNewActivity) {
			((GLSeriesRecommendNewActivity) mContext).initFilter();
		}

		//埋点统计
		GLEventAnalysisUtil.makeBuriedPoint(mContext, "Screen", "Brand", "全部");
	}

	@Override
	public void onNoFastClick(View v) {
		int id = v.getId();
		// Back and confirm run the same code and only hide the host's llAll, since each click has
		// already written its selection into ScreenValues.
		if (id == R.id.img_back) {
			if (mActivity instanceof HaitaoFiltrateNewAct) {
				((HaitaoFiltrateNewAct) mActivity).llAll.setVisibility(View.GONE);
			} else if (mActivity instanceof GLSeriesRecommendNewActivity) {
				((GLSeriesRecommendNewActivity) mActivity).llAll.setVisibility(View.GONE);
			}
		} else if (id == R.id.tv_reset) {
			// Reset clears the selections but leaves the picker open.
			allClick();
		} else if (id == R.id.tv_sure) {
			if (mActivity instanceof HaitaoFiltrateNewAct) {
				((HaitaoFiltrateNewAct) mActivity).llAll.setVisibility(View.GONE);
			} else if (mActivity instanceof GLSeriesRecommendNewActivity) {
				((GLSeriesRecommendNewActivity) mActivity).llAll.setVisibility(View.GONE);
			}
		}
	}
}
