/*
 * Shows a shared popup whose title, content and options come from a GLCustomDialogDataModel in the
 * launching Intent. setTipsContent fills the views from that model. When the "no longer remind"
 * row is shown, it also restores the checkbox from the value stored under the model's preference
 * key. The "got it" button first saves the checkbox state under that key for other modules to
 * read, then closes the popup. When the button is hidden, a tap on the container closes it
 * instead. The width is set to 90% of the app width, and fades play on entry and exit.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.model.GLCustomDialogDataModel;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.GLCustomDialogContentView;

/**
 * 全局通用弹框
 */
public class GLCustomDialogActivity extends GLParentActivity {
  
	//Model中包含了初始化操作，包括标题、内容等
	private GLCustomDialogDataModel mDialogDataModel = null;
	
	//以下字段为内容容器和内容显示容器组件
	private LinearLayout llContainer = null;
	private TextView tvDialogTitle = null;
	private GLCustomDialogContentView llDialogContentView = null;
	private LinearLayout llNoLongerRemind = null;
	
	private CheckBox cbChooseCheck = null;
	private TextView tvGotIt = null;
	
	/**
	 * Preference key that the checkbox state is read from and written to. setTipsContent replaces
	 * it with the model's key.
	 */
	private String mSavePrefKey = "";
	
	@Override
	protected void initData() {
		overridePendingTransition(R.anim.popupwindow_enter_alpha, 0);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			// Stays null if no extras were passed, in which case setTipsContent closes the dialog
			// at once.
			mDialogDataModel = (GLCustomDialogDataModel) bundle.get("param-value");
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_custom_dialog_layout);
		llContainer = (LinearLayout) findView(R.id.llContainer);
		tvDialogTitle = (TextView) findView(R.id.tvDialogTitle);
		llDialogContentView = (GLCustomDialogContentView) findView(R.id.llDialogContentView);
		llNoLongerRemind = (LinearLayout) findView(R.id.llNoLongerRemind);
		
		cbChooseCheck = (CheckBox) findView(R.id.cbChooseCheck);
		tvGotIt = (TextView) findView(R.id.tvGotIt);
		setDialogWidth();
		setTipsContent();
	}
	
	/**
	 * 设置弹出框宽度
	 */
	private void setDialogWidth() {
		ViewGroup.LayoutParams layoutParams = llContainer.getLayoutParams();
		// For example, an app width of 1080 gives a container 972 wide; the cast drops any
		// fraction.
		layoutParams.width = (int) (mAppWidth * 0.9f);
		llContainer.setLayoutParams(layoutParams);
	}

	private void setTipsContent() {
		// With no model there is nothing to show, so the dialog closes and the views keep their
		// layout state.
		if (mDialogDataModel == null) {
			GLViewManager.getIns().pop(this);
			return;
		}
		
		mSavePrefKey = mDialogDataModel.getSavePrefKey();
		boolean isShowNoLongerRemind = mDialogDataModel.isShowNoLongerRemind();
		boolean isShowGotIt = mDialogDataModel.isShowGotIt();
		
		if (isShowNoLongerRemind) { //如果显示“不再弹出选框”则根据该KEY的存储值来设置是否选中
			// Reads false when nothing has been stored under the key yet.
			boolean isChecked = (Boolean) GLCommonVariables.getIns().readObject(mSavePrefKey, false); 
			cbChooseCheck.setChecked(isChecked);
		}
		
		if (!isShowGotIt) { //如果不显示“我知道了”按钮，则给Dialog添加点击事件，点击后消失
			// Registered only when the button is hidden; otherwise a tap on the container would
			// close the dialog without saving the choice.
			GLViewClickUtil.setNoFastClickListener(llContainer, this);
		}
		
		tvDialogTitle.setText(mDialogDataModel.getTitle());
		llDialogContentView.setContentData("", mDialogDataModel.getContent());
		llNoLongerRemind.setVisibility(isShowNoLongerRemind?View.VISIBLE:View.GONE);
		tvGotIt.setVisibility(isShowGotIt?View.VISIBLE:View.GONE);
		
	}

	@Override
	protected void setListener() {
		GLViewClickUtil.setNoFastClickListener(llNoLongerRemind, this);
		GLViewClickUtil.setNoFastClickListener(tvGotIt, this);
	}

	@Override
	public void onNoFastClick(View v) {
		int id = v.getId();
		if (id == R.id.tvGotIt) {
			boolean isChecked = cbChooseCheck.isChecked(); //是否选中“不再弹出选框”
			//使用KEY值存储选择情况，以便在其它模块使用时判断
			GLCommonVariables.getIns().saveObject(mSavePrefKey, isChecked); 
			GLViewManager.getIns().pop(this);
		} else if (id == R.id.llNoLongerRemind) {
			// The whole row acts as the toggle, so tapping anywhere in it flips the checkbox.
			cbChooseCheck.setChecked(!cbChooseCheck.isChecked());
		} else if (id == R.id.llContainer) {
			GLViewManager.getIns().pop(this);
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
