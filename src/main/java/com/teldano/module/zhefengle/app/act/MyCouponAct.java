/*
 * Shows the logged-in user's coupons as one tab per entry of CouponListTitles.pageTitles, each tab
 * a pull-to-refresh list in a ViewPager tied to a TabPageIndicator. onCreate fills
 * waterfallAdapters and pullFrames tab by tab, so index i in both lists is tab i, and refreshPage
 * uses that index to request list type i + 1. Creation and every pull both call refreshPage, which
 * reloads all tabs and skips any still loading. Each response handler replaces only its own tab's
 * items and closes only its own pull header.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.d.TitleBarUtils;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.l.a.HttpHelper;
import com.teldano.module.zhefengle.app.l.Logger;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.MyCouponTabPageAdapter;
import com.teldano.module.zhefengle.app.adapter.MyCouponWaterfallAdapter;
import com.teldano.module.zhefengle.app.b.CouponListTitles;
import com.teldano.module.zhefengle.app.pojo.CouponListPOJO;
import com.teldano.module.zhefengle.app.pojo.GsonResult;
import com.teldano.module.zhefengle.app.view.ZFLPtrFrameLayout;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;
import com.viewpagerindicator.TabPageIndicator;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyCouponAct extends BaseAct implements View.OnClickListener {

	private List<MyCouponWaterfallAdapter> waterfallAdapters = new ArrayList<MyCouponWaterfallAdapter>();
	private List<ZFLPtrFrameLayout> pullFrames = new ArrayList<ZFLPtrFrameLayout>();
	private TabPageIndicator couponIndicator;
	private ViewPager couponPager;
	private MyCouponTabPageAdapter pagerAdapter;
	private View couponHeader;
	private LayoutInflater layoutInflater;
	private long userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() only schedules closing and onCreate keeps running, so the second check below,
		// with its else, is what keeps setup from running for a logged-out user.
		if (!LoginHelper.isLogin()) {
			this.finish();
		}

		setContentView(R.layout.my_coupon_waterfall);
		if (!LoginHelper.isLogin()) {
			this.finish();
		} else {
			// Read once here; every list request sends it together with the token.
			userId = LoginHelper.getUserId(this);

			layoutInflater = LayoutInflater.from(this);
			couponHeader = findViewById(R.id.coupon_header);
			couponIndicator = (TabPageIndicator) this.findViewById(R.id.coupon_indicator);
			couponPager = (ViewPager) findViewById(R.id.coupon_pager);

			TitleBarUtils.setTitle(couponHeader, "优惠券", "");
			TitleBarUtils.setColors(couponHeader, 0, R.color.standard_black);
			TitleBarUtils.setupTitleBar(couponHeader, this);

			pagerAdapter = new MyCouponTabPageAdapter(new ArrayList<View>());
			couponPager.setAdapter(pagerAdapter);
			couponIndicator.setViewPager(couponPager);
			pagerAdapter.setmTabPageIndicator(couponIndicator);

			for (int i = 0; i < CouponListTitles.pageTitles.size(); i++) {
				int index = i + 1;
				try {
					View listView = layoutInflater.inflate(R.layout.my_coupon_list, null);
					final ListView lv_couponList = (ListView) listView.findViewById(R.id.coupon_list);
					ZFLPtrFrameLayout pullFrame = (ZFLPtrFrameLayout) listView.findViewById(R.id.frame);
					// The pull header takes 500 ms to close after a refresh completes.
					pullFrame.setDurationToCloseHeader(500);

					PullRefreshHeader pullRefreshHeader = new PullRefreshHeader(this);
					pullFrame.setHeaderView(pullRefreshHeader);
					pullFrame.addPtrUIHandler(pullRefreshHeader);

					MyCouponWaterfallAdapter waterfallAdapter = new MyCouponWaterfallAdapter(this, new ArrayList<CouponListPOJO>());
					lv_couponList.setAdapter(waterfallAdapter);
					setEventListener(pullFrame, lv_couponList, waterfallAdapter, index);

					pagerAdapter.appendListView(listView);

					waterfallAdapters.add(waterfallAdapter);
					pullFrames.add(pullFrame);
				} catch (Exception e) {
					logger.error(e);
				}
			}
			refreshPage();
		}
	}

	/**
	 * Reloads every tab from its first page, with tab i asking for list type i + 1, so the first
	 * tab sends type 1.
	 */
	private void refreshPage() {
		for (int i = 0; i < CouponListTitles.pageTitles.size(); i++) {
			try {
				MyCouponWaterfallAdapter waterfallAdapter = waterfallAdapters.get(i);
				ZFLPtrFrameLayout pullFrame = pullFrames.get(i);
				// A tab still loading is skipped; its running request's onFinish still closes that
				// tab's header.
				if (waterfallAdapter.isLoading()) {
					continue;
				}
				waterfallAdapter.setLoading(true);
				waterfallAdapter.reSetPage();
				RequestParams params = new RequestParams();
				params.put("userId", userId);
				params.put("listType", i + 1);
				params.put("token", this.getToken());
				HttpHelper.getInstance(this).get(
						"http://api.zhefengle.cn/coupon.html?op=list",
						params, new ListRefreshResponseHandler(pullFrame, waterfallAdapter));
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}

	private void setEventListener(final ZFLPtrFrameLayout pullFrame, final ListView lv_couponList,
			final MyCouponWaterfallAdapter waterfallAdapter, final int index) {
		pullFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Refresh is allowed only when the list cannot scroll further up, that is at its
				// top or when it has no rows.
				return !(lv_couponList.canScrollVertically(-1));
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull on any tab reloads all tabs, not only the visible one.
				refreshPage();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_left_imgview:
			finish();
			break;
		}
	}

	private class ListRefreshResponseHandler extends com.teldano.module.zhefengle.app.e.ContextResponseHandler {
		private final Logger logger = Logger.get(getClass());
		private MyCouponWaterfallAdapter myCouponWaterfallAdapter;
		private ZFLPtrFrameLayout pullFrame;

		private ListRefreshResponseHandler(ZFLPtrFrameLayout pullFrame, MyCouponWaterfallAdapter myCouponWaterfallAdapter) {
			super(MyCouponAct.this);
			this.pullFrame = pullFrame;
			this.myCouponWaterfallAdapter = myCouponWaterfallAdapter;
		}

		@Override
		public com.teldano.module.zhefengle.app.interfaces.LoadingHandler getLoadingHandler() {
			return MyCouponAct.this;
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Closes this tab's header after any outcome; other tabs' headers close through their
			// own handlers.
			pullFrame.refreshComplete();

			myCouponWaterfallAdapter.setLoading(false);
		}

		@Override
		public void handleResponseFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		}

		@Override
		public void handleResponseSuccess(int statusCode, Header[] headers, String responseString) {
			try {
				GsonResult<List<CouponListPOJO>> result = gson.fromJson(responseString, new TypeToken<GsonResult<List<CouponListPOJO>>>() {
				}.getType());
				String code = result.getCode();
				String msg = result.getMessage();
				if ("success".equals(code)) {
					List<CouponListPOJO> couponListPOJOs = result.getModel();
					if (couponListPOJOs != null) {
						// Items are replaced rather than appended because refreshPage reset the
						// page first; an empty list is passed on too, but the page advances only
						// when coupons arrived.
						myCouponWaterfallAdapter.reSetItems(couponListPOJOs);
						if (couponListPOJOs.size() > 0) {
							myCouponWaterfallAdapter.addPage();
						}
					}
				} else {
					Toast.makeText(MyCouponAct.this, msg, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				logger.error(e);
			}
		}
	}
}
