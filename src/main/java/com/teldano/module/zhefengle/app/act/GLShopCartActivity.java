/*
 * Shows the shopping cart by hosting a ShopCartFragment under a toolbar that has a back icon and a
 * title, and no right icon. initView builds the layout, sets up the header and adds the fragment.
 * The activity keeps its reference to that fragment so that a tap on the title and any activity
 * results can be passed on to it.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.view.View;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.ShopCartFragment;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;

/**
 * 购物车页面
 * 
 */
public class GLShopCartActivity extends GLParentActivity {
	private ShopCartFragment mShopCartFragment;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_shop_cart);
		initHeader();
		// Kept in a field because the title-click handler and onActivityResult both call into this
		// same fragment instance.
		mShopCartFragment = new ShopCartFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.frame, mShopCartFragment).commit();
	}

	@Override
	protected void initData() {

	}

	private void initHeader() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle(R.string.shopping_cart);
		mToolbarLogic.setRightIconVisiblity(View.GONE);
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int toolbarStatus) {

				switch (toolbarStatus) {
				case GLToolbarLogic.VIEW_LEFT: {
					GLViewManager.getIns().pop(GLShopCartActivity.this);
				}
				break;
				case GLToolbarLogic.VIEW_MIDDLE: {
					// A tap on the title calls the fragment's backTop.
					mShopCartFragment.backTop();
				}
				break;
				}

			}
		});
	}

	@Override
	protected boolean hasToolbar() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are forwarded only while the fragment is attached, and they reach it through
		// this call after the activity's own handling.
		if (mShopCartFragment != null && mShopCartFragment.isAdded()) {
			mShopCartFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
