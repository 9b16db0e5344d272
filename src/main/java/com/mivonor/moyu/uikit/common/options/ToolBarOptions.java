/*
 * Plain mutable toolbar settings: logo, back-icon and title resource ids, a title string and a
 * navigation flag.
 */
package com.mivonor.moyu.uikit.common.options;

/**
 * 头部bar样式
 */
public class ToolBarOptions {
	/**
	 * logo的resId
	 */
	public int logoId;

	/**
	 * 返回按钮的resId
	 */
	public int navigateId;

	/**
	 * 标题的resId
	 */
	public int titleId;

	public String titleString;

	/**
	 * 默认没有返回按钮
	 */
	public boolean isNeedNavigate = false;
}
