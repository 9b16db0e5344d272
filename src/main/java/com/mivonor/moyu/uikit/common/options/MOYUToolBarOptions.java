/*
 * Toolbar preset whose constructor picks the dark logo and back icon and turns navigation on.
 */
package com.mivonor.moyu.uikit.common.options;

import com.mivonor.moyu.uikit.R;

/**
 * 头部栏样式
 */
public class MOYUToolBarOptions extends ToolBarOptions {
	public MOYUToolBarOptions() {
		logoId = R.drawable.moyu_actionbar_nest_dark_logo;
		navigateId = R.drawable.moyu_actionbar_dark_back_icon;
		isNeedNavigate = true;
	}
}
