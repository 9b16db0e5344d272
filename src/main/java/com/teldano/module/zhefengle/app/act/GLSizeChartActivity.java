/*
 * Shows a size chart that arrives in the launching intent as a serialized SizeChartPOJO. It fills
 * a GLSizeChartView with that chart, and its toolbar offers a back icon only. When the extra is
 * missing, the page closes itself right away.
 */
package com.teldano.module.zhefengle.app.act;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.SizeChartPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.view.GLSizeChartView;

/**
 * 尺码表页面。
 * 
 */
public class GLSizeChartActivity extends GLParentActivity {

	@Override
	protected void initView() {
		SizeChartPOJO sizeChartPOJO = (SizeChartPOJO) getIntent().getSerializableExtra("sizeChartPOJO");
		// With no chart, the page pops and returns before setContentView, so neither the layout
		// nor the toolbar is set up.
		if (sizeChartPOJO == null) {
			GLViewManager.getIns().pop(this);
			return;
		}
		setContentView(R.layout.activity_size_chart);

		GLSizeChartView llSizeChart = (GLSizeChartView) findView(R.id.llSizeChart);
		initHeaderBar();
		// Passes the chart to the view with the flag set to false.
		llSizeChart.setSizeChart(false,sizeChartPOJO);
	}

	@Override
	protected void initData() {

	}

	private void initHeaderBar() {
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle(GLResourcesUtil.getString(R.string.sku_size_table));

		// Only the left icon is handled, and taps on any other toolbar part are ignored.
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int toolbarStatus) {

				switch (toolbarStatus) {
				case GLToolbarLogic.VIEW_LEFT: {
					GLViewManager.getIns().pop(GLSizeChartActivity.this);
				}
				break;
				}

			}
		});
	}

}
