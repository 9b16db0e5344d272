/*
 * Vertical container with an inner list of item views and a bottom toggle row. addItem puts each
 * item into both the items list and the inner layout. refresh hides every item from index defCount
 * on unless expanded, and shows the toggle row only when there are more than defCount items.
 * Tapping the row flips expanded and calls refresh, so callers must call refresh once after adding
 * items for the folded state to show at all.
 */
package com.tellevik.upbc.cashier.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevik.upbc.cashier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that shows its first defCount items and a "show other pay types" row that unfolds the rest.
 */
public class ExpandableLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Kept in the order items were added; an item's index decides whether it stays visible when
     * the list is folded.
     */
    private final List<View> items = new ArrayList<>();
    private final LinearLayout listLayout;
    private final LinearLayout bottomLayout;
    private final TextView bottomText;
    private final ImageView bottomIcon;
    /**
     * Number of items that stay visible when folded; the XML attribute overrides the default of 2.
     */
    private int defCount = 2;
    /**
     * Starts false, so the first refresh shows the folded list.
     */
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Instances built in code pass no attributes and keep the default count.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.tellevik_ExpandableLayout);
            defCount = a.getInt(R.styleable.tellevik_ExpandableLayout_tellevik_defCount, defCount);
            // The typed array must be recycled once it has been read.
            a.recycle();
        }
        setOrientation(VERTICAL);
        // One dp rounded down to whole pixels and used as a unit below; at density 2.625 it is 2,
        // so 10 * dp is 20 px there.
        int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        listLayout = new LinearLayout(context);
        listLayout.setId(R.id.tellevik_le_ll_list);
        listLayout.setOrientation(VERTICAL);
        addView(listLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        bottomLayout = new LinearLayout(context);
        bottomLayout.setId(R.id.tellevik_le_ll_bottom);
        bottomLayout.setGravity(Gravity.CENTER);
        bottomLayout.setPadding(0, 10 * dp, 0, 10 * dp);
        bottomText = new TextView(context);
        bottomText.setId(R.id.tellevik_le_tv_text);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        bottomLayout.addView(bottomText);
        bottomIcon = new ImageView(context);
        bottomIcon.setId(R.id.tellevik_le_iv_icon);
        bottomIcon.setImageResource(R.mipmap.tellevik_base_arrow);
        bottomLayout.addView(bottomIcon, new LayoutParams(12 * dp, 12 * dp));
        // The whole row takes the tap, not only the text or the arrow.
        bottomLayout.setOnClickListener(this);
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addItem(View item) {
        items.add(item);
        // A new item is visible until the next refresh applies the folded state.
        listLayout.addView(item);
    }

    /**
     * Applies the folded or unfolded state to the items added so far.
     */
    public void refresh() {
        for (int i = 0; i < items.size(); i++) {
            // With defCount 2 and five items folded, indices 0 and 1 stay visible and 2 to 4 are
            // gone.
            items.get(i).setVisibility(expanded || i < defCount ? VISIBLE : GONE);
        }
        // With defCount items or fewer there is nothing to unfold, so the row is hidden.
        bottomLayout.setVisibility(items.size() > defCount ? VISIBLE : GONE);
        bottomText.setText(expanded ? R.string.tellevik_hide_other_pay_type : R.string.tellevik_show_other_pay_type);
        // The arrow image is turned half a turn while the list is unfolded.
        bottomIcon.setRotation(expanded ? 180 : 0);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        refresh();
    }
}
