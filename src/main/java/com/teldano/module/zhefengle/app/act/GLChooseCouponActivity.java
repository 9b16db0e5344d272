/*
 * Receives the currently chosen coupon id and a coupon list through the launching intent, then
 * shows either that list in a scrolling GLChooseCouponView or an empty-state label. The user's
 * pick comes back through the IChooseCouponListener callbacks, which put the choice in a result
 * intent and pop the page. initView reads the fields that initData fills, so it depends on
 * initData having run first. The result code is set to the default before any pick, so closing the
 * page without choosing reports no selection.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.CouponListPOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.GLChooseCouponView;

import java.util.List;

/**
 * 优惠券选择页面
 */
public class GLChooseCouponActivity extends GLParentActivity implements
		GLChooseCouponView.IChooseCouponListener {

	private RelativeLayout rlTicketContainer = null;
	private LinearLayout llContainer = null;

	private ScrollView svScroll = null;
	private GLChooseCouponView llChooseCouponView = null;
	private TextView tvEmptyCoupon = null;

	/**
	 * Stays 0 when there are no extras or the key is missing; it is handed to the coupon view
	 * together with the list.
	 */
	private long mChooseCouponId = 0;
	/**
	 * Stays null without extras, which GLListUtil.isEmpty treats as empty, so the empty label is
	 * shown.
	 */
	private List<CouponListPOJO> mCouponListPOJOs = null;

	/** Activity退出时的标识：执行错误 */
	public static final int RESULT_CODE_ERROR = 0;
	/** Activity退出时的标识：默认 */
	public static final int RESULT_CODE_DEFAULT = 1;
	/** Activity退出时的标识：选择了 */
	public static final int RESULT_CODE_CHOSE = 2;

	@Override
	protected void initData() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mChooseCouponId = mBundle.getLong("param-value", 0);
			// Unchecked cast: the caller must put a List of CouponListPOJO under "param-value1",
			// and a missing key leaves the field null.
			mCouponListPOJOs = (List<CouponListPOJO>) mBundle
					.get("param-value1");
		}
	}

	@Override
	protected void initView() {
		// Without a login the page reports RESULT_CODE_ERROR and pops before the layout is
		// inflated, so none of the view fields below are assigned.
		if (!LoginHelper.isLogin()) {
			setResult(RESULT_CODE_ERROR);
			GLViewManager.getIns().pop(this);
			return;
		}
		setContentView(R.layout.activity_choose_coupon_layout);
		// Set before any interaction, so a tap outside the panel or a back press returns
		// RESULT_CODE_DEFAULT with no data; a later choice overwrites it.
		setResult(RESULT_CODE_DEFAULT);
		rlTicketContainer = findView(R.id.rlTicketContainer);
		llContainer = findView(R.id.llContainer);

		svScroll = findView(R.id.svScroll);
		llChooseCouponView = findView(R.id.llChooseCouponView);
		tvEmptyCoupon = findView(R.id.tvEmptyCoupon);

		svScroll.smoothScrollTo(0, 0);

		// The panel takes the full screen width and 60% of the height, e.g. a 1080x1920 screen
		// gives 1080x1152.
		int newWidth = mDeviceSizePoint.x;
		int newHeight = (int) (mDeviceSizePoint.y * 0.6f);

		RelativeLayout.LayoutParams mInfoContainerLp = (RelativeLayout.LayoutParams) llContainer
				.getLayoutParams();
		mInfoContainerLp.width = newWidth;
		mInfoContainerLp.height = newHeight;

		llContainer.setLayoutParams(mInfoContainerLp);

		if (GLListUtil.isEmpty(mCouponListPOJOs)) {
			svScroll.setVisibility(View.GONE);
			tvEmptyCoupon.setVisibility(View.VISIBLE);
		} else {
			svScroll.setVisibility(View.VISIBLE);
			tvEmptyCoupon.setVisibility(View.GONE);
			llChooseCouponView.setSupportCouponList(mChooseCouponId,
					mCouponListPOJOs, this);
		}
	}

	@Override
	protected void setListener() {
		// Both containers get the listener, but onNoFastClick only handles rlTicketContainer, so
		// taps inside the panel fall through the switch and do not close it.
		GLViewClickUtil.setNoFastClickListener(rlTicketContainer, this);
		GLViewClickUtil.setNoFastClickListener(llContainer, this);
	}

	@Override
	public void onNoFastClick(View v) {
		switch (v.getId()) {
		case R.id.rlTicketContainer:
			// Closing here keeps whatever result is already set.
			GLViewManager.getIns().pop(this);
			break;
		}
	}

	@Override
	public void onCheckedCoupon(CouponListPOJO data) {
		// A null item is ignored and the page stays open.
		if (data != null) {
			// The coupon number travels back under the "couponTitle" extra.
			setChooseCoupon(data.getId(), data.getCouponValue(),
					data.getCouponNum());
		}
	}

	/**
	 * Packs id, value and title under the keys "couponId", "couponValue" and "couponTitle" with
	 * RESULT_CODE_CHOSE, then pops the page.
	 */
	private void setChooseCoupon(long couponId, double couponValue,
			String couponTitle) {
		Intent mIntent = new Intent();
		mIntent.putExtra("couponId", couponId);
		mIntent.putExtra("couponValue", couponValue);
		mIntent.putExtra("couponTitle", couponTitle);
		setResult(RESULT_CODE_CHOSE, mIntent);
		GLViewManager.getIns().pop(this);
	}

	@Override
	public void onUnChooseCounpon() {
		// Clearing the selection is still reported as RESULT_CODE_CHOSE, with id 0, value 0 and an
		// empty title.
		setChooseCoupon(0, 0, "");
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is applied after super.finish, so the page slides out downward.
		overridePendingTransition(0, R.anim.slide_out_from_bottom);
	}

	@Override
	protected boolean hasSwipeBackLayout() {
		return false;
	}

	@Override
	public boolean needUserLogin() {
		return true;
	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}
}
