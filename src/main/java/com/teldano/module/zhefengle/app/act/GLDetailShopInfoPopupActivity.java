/*
 * Shows a product's shop details as a popup activity: initData tints the status bar and reads a
 * DetailInfoPOJO, an icon string and a layout-gravity code from the launching intent. initView
 * then inflates the layout and hands all three values to GLDetailShopInfoPopupContentView.
 * initView depends on initData having run first, and setListener depends on the views that
 * initView found. The close icon, the done text and the header view each pop the activity through
 * GLViewManager, and finish slides the window out toward the bottom.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.manager.SystemBarTintManager;
import com.teldano.module.zhefengle.app.pojo.DetailInfoPOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.view.GLDetailShopInfoPopupContentView;

/**
 * 商品详情 店铺popupwindow界面
 * 
 */
public class GLDetailShopInfoPopupActivity extends GLParentActivity {

	/**
	 * Extra key under which callers pass CENTER_TOP or CENTER_VERTICAL. Any int is read and
	 * forwarded to the content view as it is, and a missing key gives CENTER_TOP.
	 */
	public static final String INTENT_CENTER_TOP = "INTENT-LayoutGravity";

	/**
	 * 上面部分，上方居中 100
	 */
	public static final int CENTER_TOP = 100;
	/**
	 * 上下居中 101
	 */
	public static final int CENTER_VERTICAL = 101;

	private int mLayoutGravity = CENTER_TOP;
	private String mIcon = null;
	private DetailInfoPOJO mDetailInfoPOJO = null;

	private RelativeLayout rlParentContainer = null;
	private ImageView ivClose = null;
	private TextView tvDetailTitle = null;
	private GLDetailShopInfoPopupContentView llInfoContentView = null;

	@Override
	protected void initData() {

		SystemBarTintManager tintManager = new SystemBarTintManager(GLDetailShopInfoPopupActivity.this);
		// 激活状态栏
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(GLResourcesUtil.getColor(R.color.alpha_bg_black));

		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// The model must be present here, because setDetailInfoData reads its title with no
			// null check, so launching without this extra fails in initView. The icon falls back
			// to an empty string and the gravity to CENTER_TOP.
			mDetailInfoPOJO = (DetailInfoPOJO) mBundle.get("param-value");
			mIcon = mBundle.getString("param-value1", "");
			mLayoutGravity = mBundle.getInt(INTENT_CENTER_TOP, CENTER_TOP);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_detail_shopinfo_popu);
		rlParentContainer = (RelativeLayout) findView(R.id.rlParentContainer);
		ivClose = (ImageView) findView(R.id.ivClose);
		tvDetailTitle = (TextView) findView(R.id.tvDetailTitle);
		llInfoContentView = (GLDetailShopInfoPopupContentView) findView(R.id.llInfoContentView);
		view_head = findView(R.id.view_head);
		tvComplet = (TextView) findView(R.id.tvComplet);

		setDetailInfoData();
	}

	private void setDialogWidth() {
		ViewGroup.LayoutParams relParams = rlParentContainer.getLayoutParams();
		relParams.width = mAppWidth;

		// 调整popupwindow父布局的高度
		relParams.height = DensityUtils.dp2px(mContext,343);
		rlParentContainer.setLayoutParams(relParams);
		setWindowAttributes();
	}

	private void setWindowAttributes() {
		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
	}

	private void setDetailInfoData() {
		tvDetailTitle.setText(mDetailInfoPOJO.getDetailTitle());
		llInfoContentView.setInfoContentData(mLayoutGravity, mIcon, mDetailInfoPOJO);
	}

	@Override
	protected void setListener() {
		GLViewClickUtil.setNoFastClickListener(ivClose, this);
		GLViewClickUtil.setNoFastClickListener(tvComplet, this);
		GLViewClickUtil.setNoFastClickListener(view_head, this);
	}

	@Override
	public void onNoFastClick(View view) {
		int id = view.getId();
		// Close and done share one path, and the header view below gets the same pop, so a tap on
		// it closes the popup just as the two controls do.
		if (id == R.id.ivClose || id == R.id.tvComplet) {
			GLViewManager.getIns().pop(GLDetailShopInfoPopupActivity.this);
		} else if (id == R.id.view_head) {// 拦截点击事件
			GLViewManager.getIns().pop(GLDetailShopInfoPopupActivity.this);
		}
	}


	@Override
	public void finish() {
		// The exit animation is set right after super.finish() so that it replaces the default
		// transition; the 0 means the screen shown next gets no enter animation.
		super.finish();
		overridePendingTransition(0, R.anim.slide_out_from_bottom);
	}

	private View view_head;
	private TextView tvComplet = null;

	@Override
	protected boolean hasSwipeBackLayout() {
		return false;
	}

	@Override
	protected boolean isPopupActivity() {
		return true;
	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}
}
