/*
 * Binds GLTimeTaskLogic countdowns to the views of a list item. setTimerTaskView looks up the time
 * views in a row and works out their top offsets from the item size and an aspect proportion. It
 * then builds a GLTimeTaskLogic whose listener writes the tick text and rearranges the row for
 * each status. The ByList methods do the same layout and text work on views held by a
 * GLTimerViewModel, driven by their callers. The view fields are shared between calls: each entry
 * point rebinds them before setActiveViewByStatus reads them.
 */
package com.teldano.module.zhefengle.app.logic;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.model.GLTimerViewModel;
import com.teldano.module.zhefengle.app.pojo.GLLocalTimerTaskPOJO;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

/**
 * 定时器Logic处理
 */
public class GLTimeTaskViewLogic<T> {
	/**
	 * Item layouts accepted by getViewLocation; any other value gives both offsets 0.
	 */
	public static final int TYPE_OLD = 0x001;
	public static final int TYPE_NEW = 0x002;

	/**
	 * Item size used by getViewLocation, set through the constructor or setWidthAndHeight.
	 */
	private int mItemWidth, mItemHeight; // item的宽高
	// 活动时间
	private LinearLayout llActiveTime = null;
	private TextView tvActiveOnly = null;
	private TextView tvActiveTime = null;
	private TextView tvActiveHour = null;
	private TextView tvActiveTips = null;

	/**
	 * 
	 * @param itemWidth item的宽度
	 * @param itemHeight item的高度
	 */
	public GLTimeTaskViewLogic(int itemWidth, int itemHeight) {
		setWidthAndHeight(itemWidth, itemHeight);
	}

	public void setWidthAndHeight(int itemWidth, int itemHeight) {
		this.mItemWidth = itemWidth;
		this.mItemHeight = itemHeight;
	}

	public GLTimeTaskLogic setTimerTaskView(final T data, int type, View convertView, String startTime, String endTime, double proportion) {
		llActiveTime = (LinearLayout) GLResourcesUtil.findView(convertView, R.id.llActiveTime);
		// The block is hidden and null returned only when both times are empty; a single empty
		// time reaches the GLTimeTaskLogic constructor, which throws NullPointerException.
		if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
			llActiveTime.setVisibility(View.GONE);
			return null;
		}

		llActiveTime.setVisibility(View.VISIBLE);
		tvActiveOnly = (TextView) GLResourcesUtil.findView(convertView, R.id.tvActiveOnly);
		tvActiveTime = (TextView) GLResourcesUtil.findView(convertView, R.id.tvActiveTime);
		tvActiveHour = (TextView) GLResourcesUtil.findView(convertView, R.id.tvActiveHour);
		tvActiveTips = (TextView) GLResourcesUtil.findView(convertView, R.id.tvActiveTips);

		tvActiveOnly.setVisibility(View.GONE);
		// The Point carries two values: x is the top margin for the countdown, and y is the top
		// margin for the tips text.
		Point offset = getViewLocation(type, proportion);

		// The returned logic has already reported its first status, because its constructor starts
		// the countdown; calling removeTimer on it is the only way to stop its ticks.
		return setTimerTask(data, startTime, endTime, offset.x, offset.y);
	}

	/**
	 * 刷新倒计时文本数据
	 */
	public void setTimerContentByList(GLTimerViewModel mTimerViewModel, GLLocalTimerTaskPOJO mPOJO) {
		TextView tvActiveTime = mTimerViewModel.getTvTimeMinute();
		// Only the text of the minute view changes here; the label and visibility come from
		// setTimerLocationByList.
		tvActiveTime.setText(DateUtil.getTimeTaskValue(mPOJO.getDays(), mPOJO.getHours(), mPOJO.getMinutes(), mPOJO.getSeconds()));
		tvActiveTime.invalidate();
	}

	/**
	 * 初始化显示的View
	 * @param type item的类型 TYPE_OLD和TYPE_NEW
	 * @param proportion item的比例
	 * @param status 活动的状态
	 *            GLTimeTaskLogic.ACTIVE_TIME_DOWN_BEFORE
	 *            GLTimeTaskLogic.ACTIVE_TIME_DOWN_LATER
	 *            GLTimeTaskLogic.ACTIVE_IS_OVER
	 */
	public void setTimerLocationByList(int type, GLTimerViewModel mTimerViewModel, double proportion, int status) {
		// 活动时间
		llActiveTime = mTimerViewModel.getLlActiveTime();
		// Rebinds the shared view fields to this model's row before setActiveViewByStatus uses
		// them.
		tvActiveOnly = mTimerViewModel.getTvActiveOnly();
		tvActiveTime = mTimerViewModel.getTvTimeMinute();
		tvActiveHour = mTimerViewModel.getTvTimeHour();
		tvActiveTips = mTimerViewModel.getTvTimeStatus();
		Point offset = getViewLocation(type, proportion);

		setActiveViewByStatus(status, offset.x, offset.y);
	}

	/**
	 * 设置活动时间任务
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param topMargin 相对于顶部的距离
	 * @param topMarginTips 没有时间内容时显示的提示相关于顶部距离
	 */
	private GLTimeTaskLogic setTimerTask(T data, String startTime, String endTime, final int topMargin, final int topMarginTips) {
		// The listener keeps the views bound on this call, so each timer draws into its own row.
		final LinearLayout llTime = llActiveTime;
		final TextView tvOnly = tvActiveOnly;
		final TextView tvTime = tvActiveTime;
		final TextView tvHour = tvActiveHour;
		final TextView tvTips = tvActiveTips;
		// The constructor reports the first status and tick right away, so these views are updated
		// before this method returns; later ticks run each second on the Looper of the
		// constructing thread.
		return new GLTimeTaskLogic<T>(data, startTime, endTime, new GLTimeTaskLogic.ITimerTaskListener<T>() {
			@Override
			public void onTick(T data, int status, GLTimeTaskLogic.TimerTaskData mTimerTaskData) {
				String time = DateUtil.getTimeTaskValue(mTimerTaskData.mDays, mTimerTaskData.mHours, mTimerTaskData.mMinutes, mTimerTaskData.mSeconds);
				tvTime.setText(time);
				tvTime.invalidate();
			}

			@Override
			public void onActive(T data, int status) {
				// This row's views are put back into the shared fields, because
				// setActiveViewByStatus reads only the fields and another row may have rebound
				// them.
				llActiveTime = llTime;
				tvActiveOnly = tvOnly;
				tvActiveTime = tvTime;
				tvActiveHour = tvHour;
				tvActiveTips = tvTips;
				setActiveViewByStatus(status, topMargin, topMarginTips);
			}
		});
	}

	/**
	 * 获取View在item显示的位置
	 * @param type item的类型 TYPE_OLD和TYPE_NEW
	 * @param proportion item的比例
	 */
	private Point getViewLocation(int type, double proportion) {
		// TYPE_OLD example with width 300, height 400 and a rounded proportion of 2.0: h = 150,
		// hours = 200, topMargin = 400 - 150 - 200 + 60 = 110 and topMarginTips = 150. TYPE_NEW
		// with the same numbers gives 400 - 150 - 5 = 245 for both.
		double itemProportion = GLNumberUtils.get1PointDouble(proportion);
		int topMargin = 0, topMarginTips = 0;
		// 活动时间
		if (type == TYPE_OLD) {
			double activeTimeH = mItemWidth * 1.0f;
			double heightTimer = mItemHeight * 1.0f;
			int h = (int) (activeTimeH / itemProportion);
			int hours = (int) (heightTimer / itemProportion);
			topMargin = (int) (heightTimer - h - hours + hours * 0.3f);
			topMarginTips = (int) (heightTimer - h - hours + hours * 0.5f);
		} else if (type == TYPE_NEW) {
			double imgHeight = mItemHeight * 1.0f;
			double imgWidth = mItemWidth * 1.0f;
			imgHeight -= (imgWidth / itemProportion);
			topMargin = (int) imgHeight - 5;
			topMarginTips = topMargin;
		}

		return new Point(topMargin, topMarginTips);
	}

	/**
	 * 设置计时器类型
	 * @param topMargin
	 */
	private void setActiveViewByStatus(int status, int topMargin, int topMarginTips) {
		String tipsString = "";
		String hours = "";
		boolean isShowTimeTask = true;
		// ACTIVE_TIME_DOWN and ACTIVE_TIME_DOWN_BEFORE share the about-to-begin label, and
		// ACTIVE_IS_START and ACTIVE_TIME_DOWN_LATER share the starting label; an unknown status
		// takes the tips path with empty text.
		switch (status) {
		case GLTimeTaskLogic.ACTIVE_IS_START:
			hours = GLResourcesUtil.getString(R.string.active_is_starting);
			break;
		case GLTimeTaskLogic.ACTIVE_IS_OVER:// 已结束
			tipsString = GLResourcesUtil.getString(R.string.was_finished);
			isShowTimeTask = false;
			break;
		case GLTimeTaskLogic.ACTIVE_TIME_DOWN:
		case GLTimeTaskLogic.ACTIVE_TIME_DOWN_BEFORE:// 倒计时
			hours = GLResourcesUtil.getString(R.string.active_about_to_begin);

			break;
		case GLTimeTaskLogic.ACTIVE_TIME_DOWN_LATER:// 时间倒计时
			hours = GLResourcesUtil.getString(R.string.active_is_starting);
			break;
		default:
			isShowTimeTask = false;
			break;
		}
		// Everything is hidden first, so each status ends up with one arrangement: the time plus
		// its label, or the tips text alone.
		llActiveTime.setVisibility(View.VISIBLE);
		tvActiveOnly.setVisibility(View.GONE);
		tvActiveTime.setVisibility(View.GONE);
		tvActiveHour.setVisibility(View.GONE);
		tvActiveTips.setVisibility(View.GONE);
		if (isShowTimeTask) {
			// The cast needs llActiveTime to sit in a FrameLayout; layout params of any other type
			// cause a ClassCastException.
			FrameLayout.LayoutParams activeTimeParams = (FrameLayout.LayoutParams) llActiveTime.getLayoutParams();
			activeTimeParams.topMargin = topMargin;
			llActiveTime.setLayoutParams(activeTimeParams);
			tvActiveHour.setText(hours);
			// The time text is not set here; it keeps whatever onTick or setTimerContentByList
			// last wrote.
			tvActiveTime.setVisibility(View.VISIBLE);
			tvActiveHour.setVisibility(View.VISIBLE);
		} else {
			FrameLayout.LayoutParams activeTimeParams = (FrameLayout.LayoutParams) llActiveTime.getLayoutParams();
			activeTimeParams.topMargin = topMarginTips;
			llActiveTime.setLayoutParams(activeTimeParams);
			tvActiveTips.setVisibility(View.VISIBLE);
			tvActiveTips.setText(tipsString);
			tvActiveTips.invalidate();
		}
	}
}
