/*
 * Builds one row view per coupon in code each time setSupportCouponList is called, replacing any
 * rows from before. Whether a row is the chosen one is fixed when it is built, and its click sends
 * either onUnChooseCounpon or onCheckedCoupon. The view never changes the choice itself, so the
 * caller must call setSupportCouponList again with the new id for the check mark and border to
 * move. Blank fields simply leave their lines out of a row.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.pojo.CouponListPOJO;

import java.util.List;

/**
 * List of the coupons an order can use, one row each (value, name, limit and validity, a check
 * mark on the chosen one). Tapping another coupon chooses it; tapping the chosen one again
 * clears the choice.
 */
public class GLChooseCouponView extends LinearLayout {

    public interface IChooseCouponListener {
        void onCheckedCoupon(CouponListPOJO data);

        void onUnChooseCounpon();
    }

    public GLChooseCouponView(Context context) {
        this(context, null);
    }

    public GLChooseCouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLChooseCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * dp to px, truncated toward zero.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * @param chooseCouponId id of the coupon chosen now, 0 for none
     */
    public void setSupportCouponList(long chooseCouponId, List<CouponListPOJO> couponList,
                                     final IChooseCouponListener listener) {
        // Rows are cleared first, so a null list leaves the view empty.
        removeAllViews();
        if (couponList == null) {
            return;
        }
        for (final CouponListPOJO coupon : couponList) {
            if (coupon == null) {
                continue;
            }
            // Since 0 means none, a coupon whose id is 0 can never show as chosen.
            final boolean checked = chooseCouponId != 0 && coupon.getId() == chooseCouponId;
            View row = createRow(coupon, checked);
            // checked and coupon are captured when the row is built, so a tap reports the state
            // that row shows.
            row.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (checked) {
                    listener.onUnChooseCounpon();
                } else {
                    listener.onCheckedCoupon(coupon);
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // 10dp above every row, the first included.
            params.topMargin = dp(10);
            addView(row, params);
        }
    }

    private View createRow(CouponListPOJO coupon, boolean checked) {
        Context context = getContext();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(12), dp(10), dp(12), dp(10));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        // The chosen row's border takes the same colour as the value text; other rows get a pale
        // border.
        background.setStroke(dp(1), Color.parseColor(checked ? "#FF3A3A" : "#EEEEEE"));
        row.setBackground(background);

        TextView value = new TextView(context);
        value.setText("¥" + coupon.getCouponValue());
        value.setTextColor(Color.parseColor("#FF3A3A"));
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        value.setMinWidth(dp(80));
        row.addView(value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(VERTICAL);
        addLine(info, coupon.getCouponNum(), "#333333", 14);
        addLine(info, coupon.getPriceLimitTip(), "#666666", 12);
        addLine(info, joinTime(coupon.getStartTime(), coupon.getEndTime()), "#999999", 11);
        // Zero width with weight 1 lets the text column take all the space left between the value
        // and the check column.
        row.addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView check = new TextView(context);
        // Unchosen rows keep the empty 24dp check column so all rows line up.
        check.setText(checked ? "✓" : "");
        check.setTextColor(Color.parseColor("#FF3A3A"));
        check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.addView(check, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addLine(LinearLayout parent, String text, String color, int sizeSp) {
        // Null or empty text adds no line, so the row shrinks instead of showing a blank line.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setTextColor(Color.parseColor(color));
        line.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        parent.addView(line, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns null when both ends are blank, so addLine skips the line; with one end missing that
     * side stays empty, e.g. a start alone gives "start - ".
     */
    private static String joinTime(String start, String end) {
        if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            return null;
        }
        return (start == null ? "" : start) + " - " + (end == null ? "" : end);
    }
}
