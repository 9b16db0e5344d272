/*
 * Runs countdown timers and draws their remaining time as single digits in a row's text views,
 * with a status label beside them. setTimerTask creates one GLTimeTaskLogic per caller tag. Its
 * tick listener copies the remaining time into the POJO and paints the digits through
 * setTimerData, setShowDays and setTimeText. Its activity listener stores the status, sets the
 * label text and forwards the status to the optional callback. Drawing happens only when the view
 * model's tag and the view's own tag both equal the POJO's tag. release stops every timer and
 * empties the map.
 */
package com.teldano.module.zhefengle.app.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskLogic;
import com.teldano.module.zhefengle.app.model.GLTimerViewModel;
import com.teldano.module.zhefengle.app.pojo.GLLocalTimerTaskPOJO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GLActiveTimeTaskUtil<T extends GLLocalTimerTaskPOJO> {
	private static final String TAG = "GLGroupBuyTimeTaskUtil"; 
	private static final int DAY = 0; // 天
	private static final int HOUR = 1; // 小时 
	private static final int MINUTE = 2; // 分钟
	private static final int SECOND = 3; // 秒
	
	private String mActiveTimeDownBeforeText;
	/**
	 * Only affects which second views setShowDays shows or hides; the digit text is the same for
	 * both formats.
	 */
	private int mTimeFormat = TIME_COLON; // 时间格式，使用:分隔
	public static final int TIME_COLON = 1; // 时间格式,使用':'分隔,如00:00:00
	public static final int TIME_SFM = 2; // 时间格式,使用'时','分','秒'分隔,如00时00分00秒
	/**
	 * The tick listener overwrites this on every tick, so a value from the constructor or setter
	 * holds only until the first tick.
	 */
	private boolean mOnlyShowHour = true;
	private IActiveTimeStatusCallback<T> mActiveTimeStatusCallback = null;
	/**
	 * Keyed by the caller's tag, so at most one timer exists per tag.
	 */
	private final LinkedHashMap<String, GLTimeTaskLogic> mTimerTaskLists = new LinkedHashMap<String, GLTimeTaskLogic>();
	
	public interface IActiveTimeStatusCallback<T extends GLLocalTimerTaskPOJO> {
		public void onTimeStatus(int activeTimeStatus, T timerPOJO);
	}
	
	public GLActiveTimeTaskUtil() {
		this(null);
	}
	
	/**
	 * this() runs this(null) first, so the default status text is set and no callback is
	 * registered before the flag is applied.
	 */
	public GLActiveTimeTaskUtil(boolean onlyShowHour) {
		this();
		mOnlyShowHour = onlyShowHour;
	}
	
	public void setmOnlyShowHour(boolean onlyShowHour){
		this.mOnlyShowHour=onlyShowHour;
	}
	
	public GLActiveTimeTaskUtil(IActiveTimeStatusCallback<T> timeStatusCallback) {
		setActiveTimeDownBeforeText(GLResourcesUtil.getString(R.string.start_from_the_distance));
		setActiveTimeStatusCallback(timeStatusCallback);
	}
	
	public void setActiveTimeStatusCallback(IActiveTimeStatusCallback<T> activeTimeStatusCallback) {
		mActiveTimeStatusCallback = activeTimeStatusCallback;
	}
	
	public void setTimeFormat(int timeFormat) {
		mTimeFormat = timeFormat;
	}
	
	public void setActiveTimeDownBeforeText(String activeTimeDownText) {
		// A null or empty argument falls back to the same resource string the constructor uses.
		mActiveTimeDownBeforeText = TextUtils.isEmpty(activeTimeDownText) ? GLResourcesUtil.getString(R.string.start_from_the_distance) : activeTimeDownText;
	}
	
	/**
	 * If a timer already exists under this tag, it is removed before being replaced, so two timers
	 * never keep writing into the map's entry for one tag. totalMs and hz are passed to
	 * GLTimeTaskLogic unchanged.
	 */
	public GLTimeTaskLogic setTimerTask(final String tag, final T timerPOJO, long totalMs, long hz) {
		GLTimeTaskLogic timeTaskLogic = mTimerTaskLists.get(tag);
		if (timeTaskLogic != null) {
			timeTaskLogic.removeTimer();
		}
		timeTaskLogic = new GLTimeTaskLogic<T>(timerPOJO, totalMs, hz, new GLTimeTaskLogic.ITimerTaskListener<T>() {
					@Override
					public void onTick(T timerPOJO, int position, GLTimeTaskLogic.TimerTaskData data) {
						if (timerPOJO != null) {
							// With 1 day 3 hours left, the flag turns false and the POJO gets days
							// 1, hours 3. With 0 days 5 hours, the flag turns true and hours
							// become 0*24+5 = 5. Because of this, the folded branch only ever runs
							// with zero days.
							if (data.mDays > 0) {
								mOnlyShowHour=false;
							}else {
								mOnlyShowHour=true;
							}
							
							if(mOnlyShowHour){
								timerPOJO.setDays(0);
								timerPOJO.setHours(data.mDays * 24 + data.mHours);
							}else{
								timerPOJO.setDays(data.mDays);
								timerPOJO.setHours(data.mHours);
							}
							timerPOJO.setMinutes(data.mMinutes);
							timerPOJO.setSeconds(data.mSeconds);
							// 设置倒计时的数据
							setTimerData(timerPOJO);
						}
					}
					
					@Override
					public void onActive(T timerPOJO, int activeType) {
						if (timerPOJO != null) {
							// The status must be stored first, because setTimeStatus reads it back
							// from the POJO.
							timerPOJO.setTimerStatus(activeType);
							// 设置时间状态
							setTimeStatus(timerPOJO);
							if (mActiveTimeStatusCallback != null) {
								mActiveTimeStatusCallback.onTimeStatus(activeType, timerPOJO);
							}
						}
					}
				});
		
		mTimerTaskLists.put(tag, timeTaskLogic);
		return timeTaskLogic;
	}
	
	public void release() {
		// Null entries are skipped. The map is cleared only after every timer has been removed.
		Iterator<Map.Entry<String, GLTimeTaskLogic>> iterator = mTimerTaskLists.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, GLTimeTaskLogic> entry = iterator.next();
			GLTimeTaskLogic timeTaskLogic = entry.getValue();
			if (timeTaskLogic == null) {
				continue;
			}
			timeTaskLogic.removeTimer();
		}
		mTimerTaskLists.clear();
	}
	
	private void setTimerData(T timerPOJO) {
		if (timerPOJO == null) {
			return;
		}
		String gbTag = timerPOJO.getTag();
		GLTimerViewModel timerViewModel = timerPOJO.getTimerViewModel();
		// The tag checks stop a view that now belongs to another item from showing this POJO's
		// time.
		if (timerViewModel != null && timerViewModel.getTag().equals(gbTag)) {
			// The minute view's tag is the only view tag checked before all the digit views are
			// written.
			Object tag = timerViewModel.getTvTimeMinute().getTag();
			if (tag != null && tag.equals(gbTag)) {
				// 设置内容
				setTimerContentByList(timerPOJO);
			}
		}
	}
	
	public void setTimeStatus(T timerPOJO) {
		if (timerPOJO == null) {
			return;
		}
		String gbTag = timerPOJO.getTag();
		GLTimerViewModel timerViewModel = timerPOJO.getTimerViewModel();
		if (timerViewModel != null && timerViewModel.getTag().equals(gbTag)) {
			TextView tvTimeStatus = timerViewModel.getTvTimeStatus();
			Object statusTag = tvTimeStatus.getTag();
			if (statusTag != null && statusTag.equals(gbTag)) {
				int timerStatus = timerPOJO.getTimerStatus();
				// Statuses 1 and 5 show the detail_active_only string, and 2 shows detail_is_over.
				// Statuses 3 and 4 show the configurable before-start text. Any other value blanks
				// the label.
				switch (timerStatus) {
					case 1:
						tvTimeStatus.setText(GLResourcesUtil.getString(R.string.detail_active_only));
						break;
					case 2:
						tvTimeStatus.setText(GLResourcesUtil.getString(R.string.detail_is_over));
						break;
					case 5:
						tvTimeStatus.setText(GLResourcesUtil.getString(R.string.detail_active_only));
						break;
					case 3:
					case 4:
						tvTimeStatus.setText(mActiveTimeDownBeforeText);
						break;
					default:
						// 既不显示开始，也不显示结束
						tvTimeStatus.setText("");
						break;
				}
			}
		}
	}
	
	/**
	 * Does not check timerPOJO or its view model for null, so callers must pass both non-null, as
	 * setTimerData does.
	 */
	public void setTimerContentByList(T timerPOJO) {
		int day = timerPOJO.getDays();
		int hour = timerPOJO.getHours();
		int minutes = timerPOJO.getMinutes();
		int seconds = timerPOJO.getSeconds();

		// setTimeText reads the first two characters of each string, so each must have at least
		// two.
		String dayStr = DateUtil.getTwoNum(day);
		String hourStr = DateUtil.getTwoNum(hour);
		String minuteStr = DateUtil.getTwoNum(minutes);
		String secondStr = DateUtil.getTwoNum(seconds);
		
		GLTimerViewModel timerViewModel = timerPOJO.getTimerViewModel();
		setShowDays(day, timerViewModel);
		setTimeText(DAY, dayStr, timerViewModel);
		setTimeText(HOUR, hourStr, timerViewModel);
		setTimeText(MINUTE, minuteStr, timerViewModel);
		setTimeText(SECOND, secondStr, timerViewModel);
	}
	
	/**
	 * The day views are shown or hidden only when the flag is false. With days left, the colon
	 * format keeps the second digits and the other format hides them, and the seconds suffix is
	 * always hidden. With no days, the second digits are shown and the suffix appears only in
	 * TIME_SFM.
	 */
	private void setShowDays(int day, GLTimerViewModel viewModel) {
		TextView tvDay = viewModel.getTvDay();
		TextView tvDay1 = viewModel.getTvDay1();
		TextView tvDayText = viewModel.getTvDayText();
		
		TextView tvTimeSecond = viewModel.getTvTimeSecond();
		TextView tvTimeSecond1 = viewModel.getTvTimeSecond1();
		TextView tvTimeSecondText = viewModel.getTvTimeSecondText();
		if (day > 0) {
			// 大于一天了，才显示天。
			if (!mOnlyShowHour) {
				tvDay.setVisibility(View.VISIBLE);
				tvDay1.setVisibility(View.VISIBLE);
				tvDayText.setVisibility(View.VISIBLE);
			}
			if(mTimeFormat == TIME_COLON) {
				tvTimeSecond.setVisibility(View.VISIBLE);
				tvTimeSecond1.setVisibility(View.VISIBLE);
			} else {
				// 秒没数字，隐藏掉
				tvTimeSecond.setVisibility(View.GONE);
				tvTimeSecond1.setVisibility(View.GONE);
			}
			// 秒的位数没有
			tvTimeSecondText.setVisibility(View.GONE);
		} else {
			// 天也设置隐藏
			if (!mOnlyShowHour) {
				tvDay.setVisibility(View.GONE);
				tvDay1.setVisibility(View.GONE);
				tvDayText.setVisibility(View.GONE);
			}
			tvTimeSecond.setVisibility(View.VISIBLE);
			tvTimeSecond1.setVisibility(View.VISIBLE);
			if (mTimeFormat == TIME_COLON) {
				tvTimeSecondText.setVisibility(View.GONE);
			} else {
				tvTimeSecondText.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 给控件设置显示的数字
	 *
	 * @param index
	 *            代表着天时分秒
	 * @param strDate
	 *            数字
	 * @param timerViewModel
	 */
	private void setTimeText(int index, String strDate, GLTimerViewModel timerViewModel) {
		// For "07", the first view gets "0" and the second gets "7".
		String beforeNum = strDate.substring(0, 1); // 两位数的第一位
		String afterNum = strDate.substring(1, 2); // 两位数的第二位
		switch (index) {
			case SECOND:
				setTextViewText(beforeNum, timerViewModel.getTvTimeSecond());
				setTextViewText(afterNum, timerViewModel.getTvTimeSecond1());
				break;
			case MINUTE:
				setTextViewText(beforeNum, timerViewModel.getTvTimeMinute());
				setTextViewText(afterNum, timerViewModel.getTvTimeMinute1());
				break;
			case HOUR:
				setTextViewText(beforeNum, timerViewModel.getTvTimeHour());
				setTextViewText(afterNum, timerViewModel.getTvTimeHour1());
				break;
			case DAY:
				setTextViewText(beforeNum, timerViewModel.getTvDay());
				setTextViewText(afterNum, timerViewModel.getTvDay1());
				break;
		}
	}
	
	/**
	 * A view model may lack some views; a null TextView is simply skipped.
	 */
	private void setTextViewText(String text, TextView tv) {
		if (tv != null) {
			tv.setText(text);
			tv.invalidate();
		}
	}
}
