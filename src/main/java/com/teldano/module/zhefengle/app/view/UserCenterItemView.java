/*
 * Builds one menu row in code: a fixed-size icon, a title that takes the free width, and a
 * trailing arrow character. setTitle and setImageUrl are the only ways to fill the row, and the
 * icon is loaded through the shared ImageLoader instance.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One row of the "me" page menu: icon, title and a right arrow.
 */
public class UserCenterItemView extends LinearLayout {
    private final ImageView mIconView;
    private final TextView mTitleView;

    public UserCenterItemView(Context context) {
        this(context, null);
    }

    public UserCenterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The row is at least 50dp tall and may grow if the title wraps onto more lines.
        setMinimumHeight(dp(50));
        setPadding(dp(15), 0, dp(15), 0);

        mIconView = new ImageView(context);
        mIconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon is a fixed 22dp square with a 12dp gap before the title; FIT_CENTER keeps the
        // image's aspect ratio inside that square.
        LayoutParams iconParams = new LayoutParams(dp(22), dp(22));
        iconParams.rightMargin = dp(12);
        addView(mIconView, iconParams);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        // A width of 0 with weight 1 gives the title all the remaining space, which pushes the
        // arrow to the right edge.
        addView(mTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView arrow = new TextView(context);
        arrow.setText(">");
        arrow.setTextColor(Color.parseColor("#BBBBBB"));
        addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Truncates to whole pixels: 15dp at density 1.5 is 22.5, giving 22px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * Loads the icon; an empty url clears it.
     */
    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            mIconView.setImageDrawable(null);
        } else if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, mIconView);
        }
    }
}
