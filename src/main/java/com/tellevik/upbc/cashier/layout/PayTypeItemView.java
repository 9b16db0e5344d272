/*
 * One selectable pay-type row for a PayOption, built in code: an icon chosen from the option's
 * code, the name filling the free width, and a selected mark at the end. updateSelection compares
 * codes, so a row counts as selected whenever the chosen option has the same code, even if it is a
 * different object. It sets both the view's selected state and the mark image. The option is fixed
 * at construction and read back with getOption.
 */
package com.tellevik.upbc.cashier.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevik.upbc.cashier.R;
import com.tellevik.upbc.cashier.pay.model.PayOption;

/**
 * One row of the cashier's pay types: icon, name and a selected mark.
 */
public class PayTypeItemView<T extends PayOption> extends LinearLayout {
    private final T option;
    private final ImageView selectedView;

    public PayTypeItemView(Context context, T option) {
        super(context);
        this.option = option;
        // One dp rounded down to whole pixels, used as the unit for padding and sizes.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        // Set on the row itself so a parent that adds it without layout parameters still gives it
        // full width.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ImageView iconView = new ImageView(context);
        iconView.setId(R.id.tellevik_li_iv_icon);
        // iconOf maps only codes 1 and 2; every other code gets the third icon.
        iconView.setImageResource(iconOf(option));
        addView(iconView, new LayoutParams(24 * dp, 24 * dp));

        TextView nameView = new TextView(context);
        nameView.setId(R.id.tellevik_li_tv_name);
        nameView.setText(option.getName());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameView.setTextColor(getResources().getColor(R.color.tellevik_black));
        // Zero width with weight 1 lets the name take all the space left after the icon and the
        // mark, which keeps the mark at the right edge.
        LayoutParams nameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        nameParams.leftMargin = 12 * dp;
        addView(nameView, nameParams);

        selectedView = new ImageView(context);
        selectedView.setId(R.id.tellevik_li_iv_selected);
        addView(selectedView, new LayoutParams(20 * dp, 20 * dp));
        // Starting with a null selection leaves the row unselected and gives the mark an image
        // from the start.
        updateSelection(null);
    }

    // 1 微信 2 支付宝 3 银联（PayType 的 code）
    private static int iconOf(PayOption option) {
        switch (option.getCode()) {
            case 1:
                return R.mipmap.tellevik_pay_type_wxpay;
            case 2:
                return R.mipmap.tellevik_pay_type_alipay;
            default:
                return R.mipmap.tellevik_pay_type_cuppay;
        }
    }

    public T getOption() {
        return option;
    }

    /**
     * Marks this row selected when the chosen option is its own.
     */
    public void updateSelection(T selected) {
        // A null selection never matches; a chosen option with code 2 selects every row whose
        // option has code 2.
        boolean isSelected = selected != null && selected.getCode() == option.getCode();
        // setSelected also drives any selected-state drawables or colours on this row.
        setSelected(isSelected);
        selectedView.setImageResource(isSelected ? R.mipmap.tellevik_base_selected : R.mipmap.tellevik_base_unselected);
    }
}
