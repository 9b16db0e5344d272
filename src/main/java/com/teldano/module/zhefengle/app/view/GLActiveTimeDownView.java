/*
 * Shows an activity countdown as a status label plus two-digit day, hour, minute and second cells
 * with separator labels, all inflated from one layout into this FrameLayout. The styling setters
 * change size, font, color and background for groups of those TextViews. setTimeFormat chooses
 * between colon separators and unit-word separators. setTimerTask hands the TextViews to the timer
 * POJO's GLTimerViewModel and asks GLActiveTimeTaskUtil to fill them, while reset clears the
 * digits and hides the row until showCurentTime or setTimerTask shows it again.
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

/**
 * T lets setTimerTask accept and pass on a specific GLLocalTimerTaskPOJO subtype that matches the
 * GLActiveTimeTaskUtil<T> it is given.
 */
public class GLActiveTimeDownView<T extends GLLocalTimerTaskPOJO> extends FrameLayout {

    public static final int TIME_VIEW_WH_SMALL = 100;   //时间格子 宽11dp 高13dp

    public static final int TIME_VIEW_WH_BIG = 101;   //时间格子 宽15dp 高20dp

    public static final int TIME_COLON = 1;   //时间格式 冒号形式（00:00:00）

    public static final int TIME_SFM = 2;    //时间格式 时 分 秒形式（00时00分00秒）

    /**
     * Root of the inflated layout: every TextView field is looked up inside it, and it is the only
     * child this FrameLayout adds.
     */
    private final View mView;

    private LinearLayout llCurrentTime = null;

    private TextView tvActiveStatus = null;

    private TextView tvTimeDay1 = null;

    private TextView tvTimeDay2 = null;

    private TextView tvDayText = null;

    private TextView tvTimeHour1 = null;

    private TextView tvTimeHour2 = null;

    private TextView tvTimeMinute1 = null;

    private TextView tvTimeMinute2 = null;

    private TextView tvTimeSecond1 = null;

    private TextView tvTimeSecond2 = null;

    private TextView tvTimeHourText = null;

    private TextView tvTimeMinuteText = null;

    private TextView tvTimeSecondText = null;

    public GLActiveTimeDownView(Context context) {
        this(context, null);
    }

    public GLActiveTimeDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLActiveTimeDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this as parent but attachToRoot false, so it gets FrameLayout layout
        // params from its XML attributes; initView adds it only after all the child lookups.
        mView = LayoutInflater.from(context).inflate(R.layout.item_active_time_down_view_layout, this, false);
        initView();
    }

    private void initView() {
        llCurrentTime = GLResourcesUtil.findView(mView, R.id.llCurrentTime);
        tvActiveStatus = GLResourcesUtil.findView(mView, R.id.tvActiveStatus);
        tvTimeDay1 = GLResourcesUtil.findView(mView, R.id.tvTimeDay1);
        tvTimeDay2 = GLResourcesUtil.findView(mView, R.id.tvTimeDay2);
        tvDayText = GLResourcesUtil.findView(mView, R.id.tvDayText);
        tvTimeHour1 = GLResourcesUtil.findView(mView, R.id.tvTimeHour1);
        tvTimeHour2 = GLResourcesUtil.findView(mView, R.id.tvTimeHour2);
        tvTimeMinute1 = GLResourcesUtil.findView(mView, R.id.tvTimeMinute1);
        tvTimeMinute2 = GLResourcesUtil.findView(mView, R.id.tvTimeMinute2);
        tvTimeSecond1 = GLResourcesUtil.findView(mView, R.id.tvTimeSecond1);
        tvTimeSecond2 = GLResourcesUtil.findView(mView, R.id.tvTimeSecond2);
        tvTimeHourText = GLResourcesUtil.findView(mView, R.id.tvTimeHourText);
        tvTimeMinuteText = GLResourcesUtil.findView(mView, R.id.tvTimeMinuteText);
        tvTimeSecondText = GLResourcesUtil.findView(mView, R.id.tvTimeSecondText);

        addView(mView);

    }

    /**
     * Aligns the countdown row twice: its own child gravity and its layout gravity within its
     * parent. The cast requires llCurrentTime's parent in the inflated layout to be a FrameLayout.
     */
    public void setTimeDownGravity(int gravity) {
        llCurrentTime.setGravity(gravity);
        LayoutParams layoutParams = (LayoutParams) llCurrentTime.getLayoutParams();
        layoutParams.gravity = gravity;
        llCurrentTime.setLayoutParams(layoutParams);
    }

    public void setActiveStatusViewWidth(int width){
        // 0 means wrap content, so callers can pass 0 instead of LayoutParams.WRAP_CONTENT; any
        // other value, including MATCH_PARENT (-1), is applied as is, and the cast requires
        // tvActiveStatus to sit in a LinearLayout.
        width = width == 0 ? LayoutParams.WRAP_CONTENT : width;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvActiveStatus.getLayoutParams();
        layoutParams.width = width;
        tvActiveStatus.setLayoutParams(layoutParams);
    }

    /**
     * Maps a size preset to pixels, e.g. TIME_VIEW_WH_BIG gives dp2px(15) by dp2px(20). Any other
     * value keeps WRAP_CONTENT in both dimensions, which the two-argument overload passes through
     * unchanged because it only remaps 0.
     */
    public void setTimeViewWH(int whType) {
        int width = LayoutParams.WRAP_CONTENT;
        int height = LayoutParams.WRAP_CONTENT;
        if (whType == TIME_VIEW_WH_SMALL) {
            width = SystemUtil.dp2px(11);
            height = SystemUtil.dp2px(13);

        } else if (whType == TIME_VIEW_WH_BIG) {
            width = SystemUtil.dp2px(15);
            height = SystemUtil.dp2px(20);
        }
        setTimeViewWH(width, height);
    }

    public void setTimeViewWH(int width, int height) {
        width = width == 0 ? LayoutParams.WRAP_CONTENT : width;
        height = height == 0 ? LayoutParams.WRAP_CONTENT : height;
        // One LayoutParams object, taken from the first day cell, is set on all eight digit cells,
        // so they share that one instance and the same width and height; the separator labels keep
        // their own params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTimeDay1.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;

        tvTimeDay1.setLayoutParams(layoutParams);
        tvTimeDay2.setLayoutParams(layoutParams);
        tvTimeHour1.setLayoutParams(layoutParams);
        tvTimeHour2.setLayoutParams(layoutParams);
        tvTimeMinute1.setLayoutParams(layoutParams);
        tvTimeMinute2.setLayoutParams(layoutParams);
        tvTimeSecond1.setLayoutParams(layoutParams);
        tvTimeSecond2.setLayoutParams(layoutParams);

    }

    /**
     * Covers the status label, every digit cell and every separator label, unlike the other style
     * setters, which each touch one group.
     */
    public void setViewIncludeFontPadding(boolean includeFontPadding) {
        tvActiveStatus.setIncludeFontPadding(includeFontPadding);
        tvTimeDay1.setIncludeFontPadding(includeFontPadding);
        tvTimeDay2.setIncludeFontPadding(includeFontPadding);
        tvDayText.setIncludeFontPadding(includeFontPadding);
        tvTimeHour1.setIncludeFontPadding(includeFontPadding);
        tvTimeHour2.setIncludeFontPadding(includeFontPadding);
        tvTimeHourText.setIncludeFontPadding(includeFontPadding);
        tvTimeMinute1.setIncludeFontPadding(includeFontPadding);
        tvTimeMinute2.setIncludeFontPadding(includeFontPadding);
        tvTimeMinuteText.setIncludeFontPadding(includeFontPadding);
        tvTimeSecond1.setIncludeFontPadding(includeFontPadding);
        tvTimeSecond2.setIncludeFontPadding(includeFontPadding);
        tvTimeSecondText.setIncludeFontPadding(includeFontPadding);
    }

    public void setActiveStatusFormatFontColor(int fontColor) {
        tvActiveStatus.setTextColor(fontColor);
    }

    public void setActiveStatusFormatFontSize(float fontSize) {
        // TextView.setTextSize(float) takes the size in sp.
        tvActiveStatus.setTextSize(fontSize);
    }

    public void setActiveStatusFormatFontStyle(int style) {
        // style is a Typeface style constant such as Typeface.BOLD; the result is the default font
        // family in that style.
        Typeface tf = Typeface.defaultFromStyle(style);
        tvActiveStatus.setTypeface(tf);
    }

    /**
     * The format setters style only the separator labels for day, hour, minute and second, never
     * the digits.
     */
    public void setTimeFormatFontColor(int fontColor) {
        tvDayText.setTextColor(fontColor);
        tvTimeHourText.setTextColor(fontColor);
        tvTimeMinuteText.setTextColor(fontColor);
        tvTimeSecondText.setTextColor(fontColor);
    }

    public void setTimeFormatFontSize(float fontSize) {
        tvDayText.setTextSize(fontSize);
        tvTimeHourText.setTextSize(fontSize);
        tvTimeMinuteText.setTextSize(fontSize);
        tvTimeSecondText.setTextSize(fontSize);
    }

    public void setTimeFormatFontStyle(int style) {
        Typeface tf = Typeface.defaultFromStyle(style);
        tvDayText.setTypeface(tf);
        tvTimeHourText.setTypeface(tf);
        tvTimeMinuteText.setTypeface(tf);
        tvTimeSecondText.setTypeface(tf);
    }

    /**
     * The time setters style only the eight digit cells, never the separator labels.
     */
    public void setTimeFontColor(int fontColor) {
        tvTimeDay1.setTextColor(fontColor);
        tvTimeDay2.setTextColor(fontColor);
        tvTimeHour1.setTextColor(fontColor);
        tvTimeHour2.setTextColor(fontColor);
        tvTimeMinute1.setTextColor(fontColor);
        tvTimeMinute2.setTextColor(fontColor);
        tvTimeSecond1.setTextColor(fontColor);
        tvTimeSecond2.setTextColor(fontColor);
    }

    public void setTimeFontSize(float fontSize) {
        tvTimeDay1.setTextSize(fontSize);
        tvTimeDay2.setTextSize(fontSize);
        tvTimeHour1.setTextSize(fontSize);
        tvTimeHour2.setTextSize(fontSize);
        tvTimeMinute1.setTextSize(fontSize);
        tvTimeMinute2.setTextSize(fontSize);
        tvTimeSecond1.setTextSize(fontSize);
        tvTimeSecond2.setTextSize(fontSize);
    }


    public void setTimeFontStyle(int style) {
        Typeface tf = Typeface.defaultFromStyle(style);
        tvTimeDay1.setTypeface(tf);
        tvTimeDay2.setTypeface(tf);
        tvTimeHour1.setTypeface(tf);
        tvTimeHour2.setTypeface(tf);
        tvTimeMinute1.setTypeface(tf);
        tvTimeMinute2.setTypeface(tf);
        tvTimeSecond1.setTypeface(tf);
        tvTimeSecond2.setTypeface(tf);
    }

    /**
     * resId is a drawable or color resource used as the background of each digit cell.
     */
    public void setTimeViewBackground(int resId) {
        tvTimeDay1.setBackgroundResource(resId);
        tvTimeDay2.setBackgroundResource(resId);
        tvTimeHour1.setBackgroundResource(resId);
        tvTimeHour2.setBackgroundResource(resId);
        tvTimeMinute1.setBackgroundResource(resId);
        tvTimeMinute2.setBackgroundResource(resId);
        tvTimeSecond1.setBackgroundResource(resId);
        tvTimeSecond2.setBackgroundResource(resId);
    }

    /**
     * The day label is set in both branches. TIME_COLON puts colons after hours and minutes and
     * hides the seconds suffix. Any other value, TIME_SFM included, writes the hour, minute and
     * second unit words and shows the seconds suffix.
     */
    public void setTimeFormat(int timeFormat) {
        String day = GLResourcesUtil.getString(R.string.day);
        tvDayText.setText(day);
        if (timeFormat == TIME_COLON) {
            String colon = GLResourcesUtil.getString(R.string.colon);
            tvTimeHourText.setText(colon);
            tvTimeMinuteText.setText(colon);
            tvTimeSecondText.setText("");
            tvTimeSecondText.setVisibility(GONE);
        } else {
            String hour = GLResourcesUtil.getString(R.string.hour1);
            String minute = GLResourcesUtil.getString(R.string.minute1);
            String second = GLResourcesUtil.getString(R.string.second);
            tvTimeHourText.setText(hour);
            tvTimeMinuteText.setText(minute);
            tvTimeSecondText.setText(second);
            tvTimeSecondText.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the status text and every digit, hides the row, the day cells and the day label, and
     * restores the day label text. This class makes only llCurrentTime visible again, so the day
     * cells stay hidden here.
     */
    public void reset() {
        String day = GLResourcesUtil.getString(R.string.day);
        llCurrentTime.setVisibility(GONE);
        tvActiveStatus.setText("");
        tvTimeDay1.setVisibility(GONE);
        tvTimeDay2.setVisibility(GONE);
        tvDayText.setVisibility(GONE);
        tvDayText.setText(day);
        tvTimeDay1.setText("");
        tvTimeDay2.setText("");
        tvTimeHour1.setText("");
        tvTimeHour2.setText("");
        tvTimeMinute1.setText("");
        tvTimeMinute2.setText("");
        tvTimeSecond1.setText("");
        tvTimeSecond2.setText("");

    }

    public void showCurentTime() {
        llCurrentTime.setVisibility(VISIBLE);
    }

    /**
     * Binds one timer item to this view: tags all thirteen TextViews and the POJO with tag,
     * records position on the POJO, then wires a GLTimerViewModel to the TextViews before
     * taskLogic computes and draws the time.
     */
    public void setTimerTask(int position, long startTime, long endTime, String tag, T timerPOJO, GLActiveTimeTaskUtil<T> taskLogic) {
        tvActiveStatus.setTag(tag);
        tvTimeDay1.setTag(tag);
        tvTimeDay2.setTag(tag);
        tvDayText.setTag(tag);
        tvTimeHour1.setTag(tag);
        tvTimeHour2.setTag(tag);
        tvTimeHourText.setTag(tag);
        tvTimeMinute1.setTag(tag);
        tvTimeMinute2.setTag(tag);
        tvTimeMinuteText.setTag(tag);
        tvTimeSecond1.setTag(tag);
        tvTimeSecond2.setTag(tag);
        tvTimeSecondText.setTag(tag);

        timerPOJO.setTag(tag);
        timerPOJO.setPosition(position);
        // An existing view model on the POJO is reused, and its TextView references are replaced
        // with this view's, so it no longer points at previously bound cells.
        GLTimerViewModel timerViewModel = timerPOJO.getTimerViewModel();
        if (timerViewModel == null) {
            timerViewModel = new GLTimerViewModel();
        }

        timerViewModel.setTag(tag);
        timerViewModel.setStartTime(startTime);
        timerViewModel.setEndTime(endTime);
        timerViewModel.setTag(tag);
        timerViewModel.setTvTimeStatus(tvActiveStatus);
        // The view model's unsuffixed setters get the first digit cell of each pair and its "1"
        // setters get the second, e.g. setTvDay gets tvTimeDay1 and setTvDay1 gets tvTimeDay2.
        timerViewModel.setTvDay(tvTimeDay1);
        timerViewModel.setTvDay1(tvTimeDay2);
        timerViewModel.setTvDayText(tvDayText);
        timerViewModel.setTvTimeHour(tvTimeHour1);
        timerViewModel.setTvTimeHour1(tvTimeHour2);
        timerViewModel.setTvTimeHourText(tvTimeHourText);
        timerViewModel.setTvTimeMinute(tvTimeMinute1);
        timerViewModel.setTvTimeMinute1(tvTimeMinute2);
        timerViewModel.setTvTimeMinuteText(tvTimeMinuteText);
        timerViewModel.setTvTimeSecond(tvTimeSecond1);
        timerViewModel.setTvTimeSecond1(tvTimeSecond2);
        timerViewModel.setTvTimeSecondText(tvTimeSecondText);

        // Stored back so that a newly created model stays on the POJO for later calls.
        timerPOJO.setTimerViewModel(timerViewModel);

        // These calls receive only timerPOJO, so the view model must be attached to it first; the
        // row is shown only after both have run.
        taskLogic.setTimeStatus(timerPOJO);
        taskLogic.setTimerContentByList(timerPOJO);
        showCurentTime();
    }


}
