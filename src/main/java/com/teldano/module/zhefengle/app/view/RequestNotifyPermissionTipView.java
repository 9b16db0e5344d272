/*
 * Builds a horizontal notification-permission hint bar entirely in code: a close mark, a one-line
 * text that fills the remaining width, and a filled button. Callers set the text with setContent
 * and receive clicks through the listener. On close the bar hides itself before notifying, while
 * the button only notifies and leaves visibility to the caller.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Thin bar asking the user to turn on notifications: a hint text, an "开启" button and a close
 * mark. The button reports start(); the close mark hides the bar and reports off().
 */
public class RequestNotifyPermissionTipView extends LinearLayout {

    /**
     * Callback for the two actions; each call is skipped when no listener is set.
     */
    public interface RequestNotifyPermissionTipViewClickListener {
        /*** 关闭提示条 */
        void off();

        /*** 去开启通知 */
        void start();
    }

    private final TextView mContentView;
    /**
     * May stay null; the close mark then still hides the bar, and the button does nothing.
     */
    private RequestNotifyPermissionTipViewClickListener mListener;

    public RequestNotifyPermissionTipView(Context context) {
        this(context, null);
    }

    public RequestNotifyPermissionTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RequestNotifyPermissionTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#FFF4E5"));
        int padding = dp(12);
        setPadding(padding, dp(8), padding, dp(8));

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.parseColor("#999999"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setPadding(0, 0, dp(8), 0);
        // The bar is hidden before off() is called, so it disappears even without a listener, and
        // a listener sees it already hidden.
        close.setOnClickListener(v -> {
            setVisibility(View.GONE);
            if (mListener != null) {
                mListener.off();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mContentView = new TextView(context);
        mContentView.setTextColor(Color.parseColor("#FF6A00"));
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mContentView.setSingleLine(true);
        // A width of 0 with weight 1 gives the text all the width left over by the close mark and
        // the button, which pushes the button to the right edge; the single line keeps the bar
        // height fixed.
        addView(mContentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView start = new TextView(context);
        start.setText("开启");
        start.setTextColor(Color.WHITE);
        start.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        start.setBackgroundColor(Color.parseColor("#FF6A00"));
        start.setPadding(dp(10), dp(3), dp(10), dp(3));
        start.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.start();
            }
        });
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Converts dp to whole pixels by truncating: 12dp at density 2.75 is 33.0, giving 33px, and
     * 3dp at density 1.5 is 4.5, giving 4px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setContent(CharSequence content) {
        mContentView.setText(content);
    }

    public void setRequestNotifyPermissionTipViewClickListener(RequestNotifyPermissionTipViewClickListener listener) {
        mListener = listener;
    }
}
