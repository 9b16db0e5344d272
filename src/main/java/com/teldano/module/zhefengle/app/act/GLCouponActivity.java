/*
 * Shows the signed-in user's unused coupons in one fragment, and lets the user open the
 * usage-records page or an exchange dialog. The page model from the launching Intent is kept for
 * the analytics event and returned by a getter. initView binds the two header links, fills the
 * toolbar, sends the page-view event and then attaches the fragment. When the exchange dialog
 * reports success through onActivityResult, the held fragment is told to refresh. setCouponTitle
 * lets a caller replace the count shown in the toolbar title.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLCouponFragment;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

/**
 * @Tips 优惠券页
 */
public class GLCouponActivity extends GLParentActivity {

	public final static int TAB0 = 0;
	public final static int TAB1 = 1;
	public final static int TAB2 = 2;
	
	private static final int REQUEST_EXCHANGE_CODE = 0x01;

	/**
	 * These are list type codes passed to GLCouponFragment.newInstance. This page uses only the
	 * unused code, while GLCouponRecordActivity builds its tabs from the used and overdue codes.
	 */
	public final static int COUPON_TYPE_UNUSED = 0x01;
	public final static int COUPON_TYPE_USED = 0x02;
	public final static int COUPON_TYPE_OVERDUE = 0x03;

	private GLViewPageDataModel mViewPageDataModel = null;
	/**
	 * Kept so that onActivityResult can refresh the same list instance after a successful
	 * exchange.
	 */
	private GLCouponFragment mUnUsedCouponFragment = null;

	private TextView mTvCouponRecords = null;
	private TextView mTvExchangeCoupon;
	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Stays null when the launching Intent had no extras. The value, null or not, is what
			// the page-view event receives and what getViewPageDataModel returns.
			mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_coupon_layout);
		mTvCouponRecords = (TextView) findView(R.id.tv_coupon_records);
		mTvExchangeCoupon = (TextView) findView(R.id.tv_exchange_coupon);
		GLViewClickUtil.setNoFastClickListener(mTvCouponRecords,this);
		GLViewClickUtil.setNoFastClickListener(mTvExchangeCoupon,this);
		initHeaderBar();
		setSenDataProperties();
		initFragmentData();
	}

	@Override
	public void onNoFastClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_coupon_records) {
			// Opens the records page with a new page model labelled with this page's name, rather
			// than passing on the incoming one.
			GLToActivityUtils.toCouponRecordsActivity(this, new GLViewPageDataModel("我的优惠券"));
		} else if (id == R.id.tv_exchange_coupon) {
			showExchangeDialog();
		}
	}

	private void setSenDataProperties() {
		// 日志采集
		GLSensorsdataUtil.sendViewPageEvent(mContext, "优惠券页", mViewPageDataModel);
	}

	@Override
	public boolean needUserLogin() {
		return true;
	}

	/**
	 * @Description: 初始化页头部导航条
	 */
	private void initHeaderBar() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		// Starts with a placeholder count of 0, giving a title like "<my_coupons>(0)" until
		// setCouponTitle supplies the real number.
		mToolbarLogic.setMiddleTitle(String.format("%s(%s)",GLResourcesUtil.getString(R.string.my_coupons),"0"));
		mToolbarLogic.setRightText("");
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int viewId) {
				// 10001：左侧返回按钮
				if (viewId == GLToolbarLogic.VIEW_LEFT) {
					GLViewManager.getIns().pop(GLCouponActivity.this);
				}
			}
		});
	}

	private void showExchangeDialog(){
		// Started for a result with REQUEST_EXCHANGE_CODE, so onActivityResult can tell this reply
		// apart from others.
		GLViewManager.getIns().showActivity(mContext,new Intent(mContext,GLExchangeDialogActivity.class),REQUEST_EXCHANGE_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks must pass, so a cancelled or unsuccessful exchange leaves the list as it is.
		if (requestCode == REQUEST_EXCHANGE_CODE && resultCode == RESULT_OK){
			if (mUnUsedCouponFragment != null){
				mUnUsedCouponFragment.doRefresh();
			}
		}
	}

	public GLViewPageDataModel getViewPageDataModel() {
		return mViewPageDataModel;
	}

	/**
	 * @Description:初始化未使用优惠券列表
	 */
	private void initFragmentData() {
		//当前的列表类型 1:未使用 2:已使用 3:已过期
		mUnUsedCouponFragment = GLCouponFragment.newInstance(COUPON_TYPE_UNUSED);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.flContainer, mUnUsedCouponFragment);
		// Commits even if the activity state has already been saved, which means this transaction
		// can be lost if the activity is later restored.
		ft.commitAllowingStateLoss();
	}

	/**
	 * @Description:修改头部标题
	 */
	public void setCouponTitle(long count) {
		// For example, a count of 12 gives "<my_coupons>(12)". The long goes through %s, so it is
		// printed as-is with no padding.
		mToolbarLogic.setMiddleTitle(String.format("%s(%s)",GLResourcesUtil.getString(R.string.my_coupons),count));
	}

}
