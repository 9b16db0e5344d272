/*
 * Price range filter screen built from the screen_price_new layout: a two-column grid of preset
 * ScreenPricePOJO ranges plus typed minimum and maximum fields bound to a shared ScreenValues.
 * Presets come from the "list" argument in initData or from setPojos, and the fields are prefilled
 * whenever ScreenValues holds a maximum. setScreenValues must be called before initView. Keyboard
 * closing runs only when the context is a FiltrateScreenAct, while initRet casts the context to
 * FiltrateScreenAct to start a fetch after saving a valid range.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.FiltrateScreenAct;
import com.teldano.module.zhefengle.app.adapter.ScreenPriceAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.manager.ScrollGridLayoutManager;
import com.teldano.module.zhefengle.app.pojo.ScreenPricePOJO;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenPriceNewFragment extends GLParentFragment {
	private View view;
	private ScreenPriceAdapter screenPriceAdapter;
	private EditText priceMin, priceMax;
	/**
	 * Handed to ScreenPriceAdapter in initView; setPojos refills this same list in place.
	 */
	private List<ScreenPricePOJO> priceList = new ArrayList<>();
	private boolean isCreated = false;

	public void setPojos(List<ScreenPricePOJO> list) {
		this.priceList.clear();
		this.priceList.addAll(list);
		if (isCreated) {
			// A maximum above 0 means a range is stored; -1 in the minimum means no lower bound.
			if (mScreenValues.getMaxPrice() > 0) {
				priceMax.setText(initPriceText(mScreenValues.getMaxPrice()));
				if (mScreenValues.getMinPrice() != -1)
					priceMin.setText(initPriceText(mScreenValues.getMinPrice()));
			}
			screenPriceAdapter.notifyDataSetChanged();
		}
	}

	private ScreenValues mScreenValues;

	public void setScreenValues(ScreenValues mScreenValues) {
		this.mScreenValues = mScreenValues;
	}

	@Override
	protected void initData() {
		Bundle bundle = this.getArguments();
		// Needs arguments holding a parcelable "list"; without them this throws
		// NullPointerException.
		List<ScreenPricePOJO> list = bundle.getParcelableArrayList("list");
		priceList.addAll(list);
	}

	@Override
	protected void initView() {
		RecyclerView mRecyclerView = (RecyclerView) findView(view, R.id.id_recyclerview);
		LinearLayout priceLayout = (LinearLayout) findView(view, R.id.price_layout);

		priceMin = (EditText) findView(view, R.id.price_min);
		priceMax = (EditText) findView(view, R.id.price_max);

		GLTextViewUtil.setTextViewTypeface(priceMin);
		GLTextViewUtil.setTextViewTypeface(priceMax);

		MyKeyListener listener = new MyKeyListener();
		priceMin.setOnKeyListener(listener);
		priceMax.setOnKeyListener(listener);

		if (mScreenValues.getMaxPrice() > 0) {
			priceMax.setText(initPriceText(mScreenValues.getMaxPrice()));
			if (mScreenValues.getMinPrice() != -1)
				priceMin.setText(initPriceText(mScreenValues.getMinPrice()));
		}

		// Presets are laid out in two columns.
		mRecyclerView.setLayoutManager(new ScrollGridLayoutManager(mContext, 2));
		screenPriceAdapter = new ScreenPriceAdapter(mContext, priceList, priceMin, priceMax);
		screenPriceAdapter.setScreenValues(mScreenValues);
		mRecyclerView.setAdapter(screenPriceAdapter);
		mRecyclerView.setFocusable(false);

		priceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check guards the cast to FiltrateScreenAct; under any other host, a tap on
				// the price area only records the click.
				if (mContext instanceof FiltrateScreenAct) {
					((FiltrateScreenAct) getActivity()).closeInput();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.screen_price_new, container, false);
		isCreated = true;
		return view;
	}

	private String initPriceText(double cont) {
		// Whole-number display, truncated toward zero, so 150.8 becomes "150".
		return String.valueOf((int) cont);
	}

	/**
	 * 自定义键盘监听回车事件重载
	 **/
	private class MyKeyListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				if (mContext instanceof FiltrateScreenAct) {
					((FiltrateScreenAct) mContext).closeInput();
				}
			}
			// Returning false keeps the key flowing to the EditText; Enter's down and up events
			// each reach this method.
			return false;
		}
	}

	/**
	 * Empty fields read as -1. For example, min "50" and max "30" restore the fields, while min
	 * "30" and max "50" store 30 and 50 and refetch.
	 */
	public void initRet() {
		try {
			int first = -1;
			int last = -1;
			// The length check runs on untrimmed text, so text of only spaces passes it. parseInt
			// of the trimmed empty string then throws, and the catch leaves ScreenValues
			// unchanged; non-integer text ends the same way.
			if (priceMin.getText().toString().length() > 0)
				first = Integer.parseInt(priceMin.getText().toString().trim());
			if (priceMax.getText().toString().length() > 0)
				last = Integer.parseInt(priceMax.getText().toString().trim());
			// An empty max stays -1 and means no upper bound, so only a min above an entered max
			// lands here.
			if (last != -1 && first > last) {
				// 如果最底价大于最高价，则恢复价格
				priceMin.setText(mScreenValues.getMaxPrice() > 0 && mScreenValues.getMinPrice() != -1 ? initPriceText(mScreenValues.getMinPrice()) : "");
				priceMax.setText(mScreenValues.getMaxPrice() > 0 ? initPriceText(mScreenValues.getMaxPrice()) : "");
			} else {
				// The minimum may be -1 here; it is stored as the unset value that the prefill
				// checks.
				mScreenValues.setMinPrice(first);
				mScreenValues.setMaxPrice(last);
				((FiltrateScreenAct) mContext).initFetchData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
