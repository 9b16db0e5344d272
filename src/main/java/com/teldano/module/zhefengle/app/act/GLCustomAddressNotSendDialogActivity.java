/*
 * Shows a popup listing the items that cannot be delivered to the chosen address, with buttons to
 * close it or to go back and change the items. initData reads the item list and the caller's name
 * from the launching Intent. initView shows the items in a vertical RecyclerView whose adapter
 * wraps that same list, and sizes the dialog container to three quarters of the app width. A fade
 * plays on entry in initData and on exit in finish.
 */
package com.teldano.module.zhefengle.app.act;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.AddressNotSendNewAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.pojo.QuickPayPOJO;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 不可配送商品弹框
 */
public class GLCustomAddressNotSendDialogActivity extends GLParentActivity {
	
	private LinearLayout llContainer = null;
	private TextView tvGotIt = null;
	private TextView toShopCar;
	private ImageView close;
 
	private MaxHeightRecyclerView overLimitRecycle;
	private AddressNotSendNewAdapter adapter;
	/**
	 * Filled in initData and then handed to the adapter by reference in initList.
	 */
	private List<QuickPayPOJO.UndeliverableItemList> list = new ArrayList<>();
	private String from;

	@Override
	protected void initData() {
		overridePendingTransition(R.anim.popupwindow_enter_alpha, 0);
		if(getIntent() != null) {
			List<QuickPayPOJO.UndeliverableItemList> undeliverableItemList = (List<QuickPayPOJO.UndeliverableItemList>) getIntent().getSerializableExtra("undeliverableItemList");
			list.addAll(undeliverableItemList);
			// Name of the launching screen. It decides how many extra screens the go-back button
			// closes.
			from = getIntent().getStringExtra("from");
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_custom_address_not_send_dialog_layout);
		llContainer = (LinearLayout) findView(R.id.llContainer);
		tvGotIt = (TextView) findView(R.id.tvGotIt);
		close = (ImageView) findView(R.id.close);
		toShopCar = (TextView) findView(R.id.toShopCar);
		initList();
		toShopCar.setText("返回上一页修改商品");
		setDialogWidth();
	}

	/**
	 * 设置弹出框宽度
	 */
	private void setDialogWidth() {
		ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
		// For example, an app width of 1080 gives a container 810 wide; the cast drops any
		// fraction.
		layoutParams.width = (int) (mAppWidth * 0.75f);
		llContainer.setLayoutParams(layoutParams);
	}

	private void initList() {
		overLimitRecycle = (MaxHeightRecyclerView) findView(R.id.overLimitRecycle);
		final LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		overLimitRecycle.setLayoutManager(manager);
		adapter = new AddressNotSendNewAdapter(this, list);
		overLimitRecycle.setAdapter(adapter);
	}
	@Override
	protected void setListener() {
		GLViewClickUtil.setNoFastClickListener(tvGotIt, this);
		GLViewClickUtil.setNoFastClickListener(close, this);
		GLViewClickUtil.setNoFastClickListener(toShopCar, this);

	}

	@Override
	public void onNoFastClick(View v) {
		int id = v.getId();
		if (id == R.id.close) {
			GLViewManager.getIns().pop(this);
		} else if (id == R.id.toShopCar) {
			// Closes this dialog and then the activity the view manager reports as last. If from
			// equals "GLPaymentSelectedActivity", it closes one more, so the user lands further
			// back in the stack.
			GLViewManager ins=GLViewManager.getIns();
			ins.pop(this);
			ins.pop(ins.getLastActivity());  //pop之前页面
			if ("GLPaymentSelectedActivity".equals(from)){
				ins.pop(ins.getLastActivity());
			}
		}

	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}
	
	@Override
	protected boolean hasSwipeBackLayout() {
		return false;
	}
	
	@Override
	protected boolean isPopupActivity() {
		return true;
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called right after super.finish() so the exit fade replaces the default closing
		// transition.
		overridePendingTransition(0, R.anim.popupwindow_exit_alpha);
	}
}
