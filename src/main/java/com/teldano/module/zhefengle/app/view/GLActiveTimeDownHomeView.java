/*
 * A FrameLayout that shows a countdown row: one status label, then two-digit hour, minute and
 * second groups, each followed by a separator label. The constructor inflates the layout and looks
 * up every child view, so all setters can be called right after construction. The style setters
 * change sizes, fonts, colours, backgrounds and the separator format of those views. setTimerTask
 * stores the views in a GLTimerViewModel on the task, passes the task to GLActiveTimeTaskUtil and
 * makes the row visible. reset hides the row again and clears its status and digit text.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.model.GLTimerViewModel;
import com.teldano.module.zhefengle.app.pojo.GLLocalTimerTaskPOJO;
import com.teldano.module.zhefengle.app.util.GLActiveTimeTaskUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GLActiveTimeDownHomeView<T extends GLLocalTimerTaskPOJO> extends FrameLayout {
	
	/**
	 * Values accepted by setTimeViewWH(int); any other value leaves the digit boxes at
	 * WRAP_CONTENT.
	 */
	public static final int TIME_VIEW_WH_SMALL = 100;
	public static final int TIME_VIEW_WH_BIG = 101;
	/**
	 * Values for setTimeFormat; only TIME_COLON is tested, so any other int gets the branch that
	 * shows the second separator.
	 */
	public static final int TIME_COLON = 1;//显示为冒号格式
	public static final int TIME_SFM = 2;//显示为时分秒格式
	/**
	 * Root of the inflated layout; every child field below is looked up in it, not in this
	 * FrameLayout.
	 */
	private View mView = null;
	private LinearLayout llCurrentTime = null;
    private TextView tvActiveStatus = null;//活动分会场状态,“距开始”、“距结束”
    private TextView tvTimeHour1 = null;
    private TextView tvTimeHour2 = null;
    private TextView tvTimeMinute1 = null;
    private TextView tvTimeMinute2 = null;
    private TextView tvTimeSecond1 = null;
    private TextView tvTimeSecond2 = null;
    private TextView tvTimeHourText = null;//显示“:”或者“时”
    private TextView tvTimeMinuteText = null;
    private TextView tvTimeSecondText = null;

	public GLActiveTimeDownHomeView(Context context) {
		this(context, null);
	}
	
	public GLActiveTimeDownHomeView(Context context, AttributeSet attrs) {
	    this(context, attrs, 0);
    }
	
	public GLActiveTimeDownHomeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflated with attachToRoot false so the views can be looked up before initView adds the
		// root with addView.
		mView = LayoutInflater.from(context).inflate(R.layout.item_active_time_down_view_home_layout, this, false);
		initView();
    }
	
	private void initView() {
		llCurrentTime = (LinearLayout) GLResourcesUtil.findView(mView, R.id.llCurrentTime);
		tvActiveStatus = (TextView) GLResourcesUtil.findView(mView, R.id.tvActiveStatus);
		tvTimeHour1 = (TextView) GLResourcesUtil.findView(mView, R.id.tvTimeHour1);
		tvTimeHour2 = (TextView) GLResourcesUtil.findView(mView, R.id.tvTimeHour2);
		tvTimeMinute1 = (TextView) GLResourcesUtil.findView(mView, R.id.tvTimeMinute1);
		tvTimeMinute2 = (TextView) GLResourcesUtil.findView(mView, R.id.tvTimeMinute2);
		tvTimeSecond1 = (TextView) GLResourcesUtil.findView(mView, R.id.tvTimeSecond1);
		tvTimeSecond2 = (TextView) GLResourcesUtil.findView(mView, R.id.tvTimeSecond2);
		tvTimeHourText = (TextView) GLResourcesUtil.findView(mView, R.id.tvTimeHourText);
		tvTimeMinuteText = (TextView) GLResourcesUtil.findView(mView, R.id.tvTimeMinuteText);
		tvTimeSecondText = (TextView) GLResourcesUtil.findView(mView, R.id.tvTimeSecondText);
		
		addView(mView);
    }
	
	/**
	 * 设置时间倒计时view
	 */
	public void setTimeDownGravity(int align) {
		llCurrentTime.setGravity(align);
		// The cast requires llCurrentTime's parent in the layout to be a FrameLayout; other parent
		// types would throw ClassCastException.
		FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) llCurrentTime.getLayoutParams(); //取控件当前的布局参数
		// Setting both the row's inner gravity and its own layout gravity aligns the row inside
		// this view and its children inside the row.
		linearParams.gravity = align;
		llCurrentTime.setLayoutParams(linearParams);
	}
	
	public void setActiveStatusViewWidth(int width){
		// Zero means "not set" and becomes WRAP_CONTENT; any other value, including MATCH_PARENT,
		// is used as given.
		width=width==0?LayoutParams.WRAP_CONTENT:width;
		// The cast requires the status label to sit inside a LinearLayout, which is also true of
		// the digit views in setTimeViewWH.
		LinearLayout.LayoutParams lp1=(android.widget.LinearLayout.LayoutParams) tvActiveStatus.getLayoutParams();
		lp1.width = width;
		tvActiveStatus.setLayoutParams(lp1);
	}
	
	/**
	 * 设置时间的宽高
	 */
	public void setTimeViewWH(int type) {
		// Example: TIME_VIEW_WH_BIG gives 15×20 dp after dp2px; an unknown type keeps WRAP_CONTENT
		// (-2), which the overload passes through unchanged because only 0 is remapped.
		int width = LayoutParams.WRAP_CONTENT;
		int height = LayoutParams.WRAP_CONTENT;
		if (type == TIME_VIEW_WH_SMALL) {
			width=(int)SystemUtil.dp2px(11);
			height=(int)SystemUtil.dp2px(13);
		} else if (type == TIME_VIEW_WH_BIG) {
			width=(int)SystemUtil.dp2px(15);
			height=(int)SystemUtil.dp2px(20);
		} 
		setTimeViewWH(width,height);
	}
	
	public void setTimeViewWH(int width,int height){
		width=width==0?LayoutParams.WRAP_CONTENT:width;
		height=height==0?LayoutParams.WRAP_CONTENT:height;
		// One LayoutParams object, taken from the first hour digit, is given to all six digit
		// views, so they share it; changing it later through any one of them changes all six.
		LinearLayout.LayoutParams lp=(android.widget.LinearLayout.LayoutParams) tvTimeHour1.getLayoutParams();
		lp.width = width;
		lp.height=height;
		tvTimeHour1.setLayoutParams(lp);
		tvTimeHour2.setLayoutParams(lp);
		tvTimeMinute1.setLayoutParams(lp);
		tvTimeMinute2.setLayoutParams(lp);
		tvTimeSecond1.setLayoutParams(lp);
		tvTimeSecond2.setLayoutParams(lp);
	}
	
	
	
	
	//是否容纳字体下的padding
	public void setViewIncludeFontPadding(boolean isInclude) {
		// Applied to the status, digit and separator labels alike, so text in the row stays
		// vertically aligned.
		tvActiveStatus.setIncludeFontPadding(isInclude);
		tvTimeHour1.setIncludeFontPadding(isInclude);
		tvTimeHour2.setIncludeFontPadding(isInclude);
		tvTimeHourText.setIncludeFontPadding(isInclude);
		tvTimeMinute1.setIncludeFontPadding(isInclude);
		tvTimeMinute2.setIncludeFontPadding(isInclude);
		tvTimeMinuteText.setIncludeFontPadding(isInclude);
		tvTimeSecond1.setIncludeFontPadding(isInclude);
		tvTimeSecond2.setIncludeFontPadding(isInclude);
		tvTimeSecondText.setIncludeFontPadding(isInclude);
	}
	/**
	 * 设置活动分会场状态显示的字体颜色,“距离开始”,“距离结束”
	 * 
	 * @param color
	 */
	public void setActiveStatusFormatFontColor(int color) {
		tvActiveStatus.setTextColor(color);
	}
	
	/**
	 * 设置活动分会场状态显示的字体大小
	 * 
	 * @param size
	 */
	public void setActiveStatusFormatFontSize(float size) {
		tvActiveStatus.setTextSize(size);
	}
	
	/**
	 * 设置活动分会场状态显示的字体类型，可以设置正常字体和加粗的字体（加粗值Typeface.BOLD）
	 * 
	 * @param typeface
	 */
	public void setActiveStatusFormatFontStyle(int typeface) {
		tvActiveStatus.setTypeface(Typeface.defaultFromStyle(typeface));
	}
	/**
	 * 时分秒的字体颜色
	 * 
	 * @param color
	 */
	public void setTimeFormatFontColor(int color) {
		// These three setters style only the separator labels; the digit boxes are styled by
		// setTimeFont* below.
		tvTimeHourText.setTextColor(color);
		tvTimeMinuteText.setTextColor(color);
		tvTimeSecondText.setTextColor(color);
	}
	
	/**
	 * 时分秒的字体大小
	 * 
	 * @param size
	 */
	public void setTimeFormatFontSize(float size) {
		tvTimeHourText.setTextSize(size);
		tvTimeMinuteText.setTextSize(size);
		tvTimeSecondText.setTextSize(size);
	}
	
	/**
	 * 时分秒的类型，可以设置正常字体和加粗的字体（加粗值Typeface.BOLD）
	 * 
	 * @param typeface
	 */
	public void setTimeFormatFontStyle(int typeface) {
		// A new default Typeface is looked up for each call; an int such as Typeface.BOLD or
		// Typeface.NORMAL selects the style.
		tvTimeHourText.setTypeface(Typeface.defaultFromStyle(typeface));
		tvTimeMinuteText.setTypeface(Typeface.defaultFromStyle(typeface));
		tvTimeSecondText.setTypeface(Typeface.defaultFromStyle(typeface));
	}
	
	/**
	 * 设置时间显示的字体颜色
	 * 
	 * @param color
	 */
	public void setTimeFontColor(int color) {
		tvTimeHour1.setTextColor(color);
		tvTimeHour2.setTextColor(color);
		tvTimeMinute1.setTextColor(color);
		tvTimeMinute2.setTextColor(color);
		tvTimeSecond1.setTextColor(color);
		tvTimeSecond2.setTextColor(color);
	}

	/**
	 * 设置时间显示的字体大小
	 * 
	 * @param size
	 */
	public void setTimeFontSize(float size) {
		tvTimeHour1.setTextSize(size);
		tvTimeHour2.setTextSize(size);
		tvTimeMinute1.setTextSize(size);
		tvTimeMinute2.setTextSize(size);
		tvTimeSecond1.setTextSize(size);
		tvTimeSecond2.setTextSize(size);
	}

	/**
	 * 设置时间显示的类型，可以设置正常字体和加粗的字体（加粗值Typeface.BOLD）
	 * 
	 * @param typeface
	 */
	public void setTimeFontStyle(int typeface) {
		tvTimeHour1.setTypeface(Typeface.defaultFromStyle(typeface));
		tvTimeHour2.setTypeface(Typeface.defaultFromStyle(typeface));
		tvTimeMinute1.setTypeface(Typeface.defaultFromStyle(typeface));
		tvTimeMinute2.setTypeface(Typeface.defaultFromStyle(typeface));
		tvTimeSecond1.setTypeface(Typeface.defaultFromStyle(typeface));
		tvTimeSecond2.setTypeface(Typeface.defaultFromStyle(typeface));
	}
	
	/**
	 * 设置时间显示的背景图片，resid应为资源id，即R.drawable.xxx
	 */
	public void setTimeViewBackground(int resId){
		tvTimeHour1.setBackgroundResource(resId);
		tvTimeHour2.setBackgroundResource(resId);
		tvTimeMinute1.setBackgroundResource(resId);
		tvTimeMinute2.setBackgroundResource(resId);
		tvTimeSecond1.setBackgroundResource(resId);
		tvTimeSecond2.setBackgroundResource(resId);
	}
	
	/**
	 * 设置时间显示的类型，TIME_COLON 或 TIME_SFM
	 * 
	 */
	public void setTimeFormat(int timeType){
		 // Colon format takes the separator text from a string resource and hides the seconds
		 // separator, giving "00:00:00". The other branch uses a literal ":" and leaves the
		 // seconds separator visible but empty.
		 if (timeType == TIME_COLON) {
			 //冒号格式状态：00:00:00
			 String colon = GLResourcesUtil.getString(R.string.colon);
			 tvTimeHourText.setText(colon);
	        tvTimeMinuteText.setText(colon);
	        tvTimeSecondText.setText("");
	        tvTimeSecondText.setVisibility(View.GONE);
	    } else {
	    	 tvTimeHourText.setText(":");
	         tvTimeMinuteText.setText(":");
	         tvTimeSecondText.setText("");
	         tvTimeSecondText.setVisibility(View.VISIBLE);
		} 
	}
	
	/**
	 * 重置时间状态
	 */
	public void reset() {
		GLResourcesUtil.getString(R.string.day);
		// Only the status and digit text is cleared; the separator labels keep their text and
		// style, so setTimeFormat does not need to be called again after a reset.
		llCurrentTime.setVisibility(View.GONE);
		tvActiveStatus.setText("");
		tvTimeHour1.setText("");
		tvTimeHour2.setText("");
		tvTimeMinute1.setText("");
		tvTimeMinute2.setText("");
		tvTimeSecond1.setText("");
		tvTimeSecond2.setText("");
	}
	
	/**
	 * 显示当前时间状态
	 */
	public void showCurentTime() {
		llCurrentTime.setVisibility(View.VISIBLE);
	}
	
	public void setTimerTask(int position, long startTime, long endTime, String tag, T task, GLActiveTimeTaskUtil<T> timeTask){
		// Every view in the row, the task and the view model get the same tag.
		tvActiveStatus.setTag(tag);
		tvTimeHour1.setTag(tag);
		tvTimeHour2.setTag(tag);
		tvTimeHourText.setTag(tag);
		tvTimeMinute1.setTag(tag);
		tvTimeMinute2.setTag(tag);
		tvTimeMinuteText.setTag(tag);
		tvTimeSecond1.setTag(tag);
		tvTimeSecond2.setTag(tag);
		tvTimeSecondText.setTag(tag);
		
		task.setTag(tag);
		task.setPosition(position);
		
		GLTimerViewModel timerViewModel = null;
		// The task's existing view model is reused when there is one, so binding the same task
		// again updates that model instead of replacing it.
		if ((timerViewModel=task.getTimerViewModel()) == null) {
			timerViewModel = new GLTimerViewModel();
		}
		
		timerViewModel.setTag(tag);
		timerViewModel.setStartTime(startTime);
		timerViewModel.setEndTime(endTime);
		timerViewModel.setTag(tag);
		timerViewModel.setTvTimeStatus(tvActiveStatus);
		// Each group's first digit view goes to the setter without a suffix and its second digit
		// view to the setter ending in 1.
		timerViewModel.setTvTimeHour(tvTimeHour1);
		timerViewModel.setTvTimeHour1(tvTimeHour2);
		timerViewModel.setTvTimeHourText(tvTimeHourText);
		timerViewModel.setTvTimeMinute(tvTimeMinute1);
		timerViewModel.setTvTimeMinute1(tvTimeMinute2);
		timerViewModel.setTvTimeMinuteText(tvTimeMinuteText);
		timerViewModel.setTvTimeSecond(tvTimeSecond1);
		timerViewModel.setTvTimeSecond1(tvTimeSecond2);
		timerViewModel.setTvTimeSecondText(tvTimeSecondText);

		// The model is stored on the task before the util calls, so the util receives the task
		// with its start and end times and views already set.
		task.setTimerViewModel(timerViewModel);
		
		// setTimeStatus is called before setTimerContentByList, and the row is made visible only
		// after both have run.
		timeTask.setTimeStatus(task);
		timeTask.setTimerContentByList(task);
		
		showCurentTime();
	}
}
