/*
 * Shows a countdown to an end timestamp as a label plus three two-digit fields, refreshed by ticks
 * from a shared TimerManager. init must run before setData or setColor, because it inflates the
 * layout and binds the TextView fields they use. setData stores the target time and mode and
 * registers a tick listener once. Each tick calls setEndTime, which recomputes the remaining time
 * against the device clock. The listener is removed on detach and added again on attach.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.FontUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.TimerManager;

import java.util.Calendar;

public class GLGoodsDetailCountDownView extends LinearLayout {
    private final LayoutInflater mInflater;
    private long startTime;
    private long endTime;
    /**
     * Selects the day or hour format used on each tick; it starts in hour mode.
     */
    private int model = HourModel;
    public static final int DayModel = 1;
    public static final int HourModel = 2;
    /**
     * Bound by init; these are null until init has run.
     */
    private TextView des,first, second, third,dot1,dot2;
    private OnCommentItemClickListener mClickListener = null;
    public GLGoodsDetailCountDownView(Context context) {
        this(context, null);
    }

    public GLGoodsDetailCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLGoodsDetailCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
    }
    public void setClickListener(OnCommentItemClickListener listener){
        mClickListener = listener;

    }


    /**
     * Replaces any earlier content and rebinds all six fields to fresh views. The custom typeface
     * goes on the label and the three digit fields but not on the separators, and color is applied
     * last because setColor needs the bound views.
     */
    public  void init( String color){
        removeAllViews();
        View v = mInflater.inflate(R.layout.item_detail_count_down, this, false);
        des = (TextView) v.findViewById(R.id.des);
        first = (TextView) v.findViewById(R.id.first);
        second = (TextView) v.findViewById(R.id.second);
        third = (TextView) v.findViewById(R.id.third);
        dot1= (TextView) v.findViewById(R.id.dot1);
        dot2 = (TextView) v.findViewById(R.id.dot2);

        des.setTypeface(FontUtil.getCZRegularTTF( getContext()));
        first.setTypeface(FontUtil.getCZRegularTTF( getContext()));
        second.setTypeface(FontUtil.getCZRegularTTF( getContext()));
        third.setTypeface(FontUtil.getCZRegularTTF( getContext()));

        addView(v);
        setColor(color);

    }
    public void setModle(){

    }


    /**
     * The start value is stored but the display only uses end. The tick listener is registered
     * once, on the first call, and reads the latest stored end on each tick, so later calls change
     * both the mode and the target time. It is taken off the shared timer while the view is out of
     * its window and put back when the view returns.
     */
    public void setData(long start,final  long end,int model){
        this.startTime = start;
        this.endTime = end;
        this.model = model;
        // The day label is set to 10sp and the hour label to 12sp; any other model value leaves
        // the size as it is, and setEndTime then updates only when under a second remains.
        if(model == DayModel){
            des.setTextSize(10);

        }else if(model==HourModel){
            des.setTextSize(12);
        }
        if(mOnTickListener == null){
            mOnTickListener = new TimerManager.OnTickListener() {
                @Override
                public void onTick() {
                    setEndTime(endTime);
                }
            };
            TimerManager.getInstance().addOnTickListener(mOnTickListener);
        }
    }
    private TimerManager.OnTickListener mOnTickListener;;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOnTickListener != null) {
            // Removed first: setData may have registered it before the view was attached.
            TimerManager.getInstance().removeOnTickListener(mOnTickListener);
            TimerManager.getInstance().addOnTickListener(mOnTickListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TimerManager.getInstance().removeOnTickListener(mOnTickListener);
        super.onDetachedFromWindow();
    }

    /**
     * The parameter is the target end time in epoch milliseconds, despite its name; the value
     * shown is that target minus the current time.
     */
    private void setEndTime(long currentTime) {
        Calendar calendar = Calendar.getInstance();
        //获得当前时间的毫秒数
        long currentMilliseconds = calendar.getTimeInMillis();

        long diffMills = currentTime - currentMilliseconds;
        // When less than one second is left, or the target has passed, the fields show 00 00 00
        // and the label keeps its previous text.
        if(diffMills < 1000){
            first.setText("00");
            second.setText("00");
            third.setText("00");
            return;
        }

        // Truncates to whole seconds, so for example 90061500 ms becomes 90061 s.
        int second = (int) (diffMills / 1000);

        if (model == DayModel) {
            // 90061 s gives day 1, hour 1, minute 1, s 1, shown as "剩1天" and 01 01 01.
            int day = second / 3600 / 24;
            int hour = (second - day * 3600 * 24) / 3600;
            int minute = (second - day * 3600 * 24 - hour * 3600) / 60;
            int s = second -day*3600 * 24 - hour * 3600 - minute * 60;

            GLLog.trace("time__", day+" "+hour+" "+minute);




            this.des.setText("剩"+day+"天");
            this.first.setText(hour < 10 ? "0"+hour : hour+"");
            this.second.setText(minute < 10 ? "0"+minute : minute+"");
            this.third.setText(s < 10 ? "0" + s : s + "");
        } else if (model == HourModel) {
            // Hours are not capped at 24, so 90061 s shows 25 01 01; a value of 100 hours or more
            // shows three digits.
            int hour = second / 3600;
            int minute = (second - hour * 3600) / 60;
            int s = second - hour * 3600 - minute * 60;

            this.des.setText("仅剩");
            this.first.setText(hour < 10 ? "0"+hour : hour+"");
            this.second.setText(minute < 10 ? "0"+minute : minute+"");
            this.third.setText(s < 10 ? "0" + s : s + "");
        }

    }

    /**
     * A null or empty color leaves all colors unchanged; otherwise Color.parseColor must accept
     * the string (for example "#FF5000"), or it throws IllegalArgumentException.
     */
    public void setColor( String color){
        if(TextUtils.isEmpty(color)){
            return;
        }
        setBackgroundColor(first,color);
        setBackgroundColor(second,color);
        setBackgroundColor(third,color);
        setTextViewColor(des,color);
        setTextViewColor(dot1,color);
        setTextViewColor(dot2,color);
    }
    private void setTextViewColor(TextView textView, String c){
        textView.setTextColor(Color.parseColor(c));
    }
    private void setBackgroundColor(TextView textView, String c){
        // The layout must give each digit field a GradientDrawable background, or this cast fails;
        // recoloring that drawable keeps its shape.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground();
        gradientDrawable.setColor(Color.parseColor(c));
        textView.setBackground(gradientDrawable);
    }
    public interface OnCommentItemClickListener{
        void OnClick();
    }
}
