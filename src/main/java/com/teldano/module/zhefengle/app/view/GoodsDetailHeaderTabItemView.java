/*
 * Builds one tab of a header strip: a title TextView and an indicator View inflated from
 * layout_tab_view_item, styled from GoodsDetailHeaderTabItemView XML attributes or the defaults
 * below. The constructor reads each attribute into a field, then pushes the values through the
 * public setters, so XML-built and code-built tabs style their children the same way. It finishes
 * with setSelected. Selection shows only through text color and indicator visibility, and the two
 * color setters just store values that the next setSelected call applies.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.SystemUtil;

public class GoodsDetailHeaderTabItemView extends LinearLayout {

    /**
     * Colors are ARGB ints with full alpha. The selected color also serves as the default
     * indicator color.
     */
    private static final int DEFAULT_NORMAL_COLOR = 0xff333333;
    private static final int DEFAULT_SELECTED_COLOR = 0xffE61128;
    /**
     * Default sizes are in sp or dp and are converted to pixels by SystemUtil before use. Both
     * margins default to zero.
     */
    private static final int DEFAULT_TEXT_SIZE = 15;
    private static final float DEFAULT_INDICATOR_HEIGHT = 4.5f;
    private static final int DEFAULT_INDICATOR_LEFT_MARGIN = 0;
    private static final int DEFAULT_INDICATOR_TOP_MARGIN = 0;

    private TextView mTextView;
    private View mIndicatorView;

    private String mText;
    private int mTextNormalColor;
    private int mTextSelectedColor;
    private int mTextSize;
    private int mIndicatorHeight;
    private int mIndicatorColor;
    private int mIndicatorTopMargin;
    private int mIndicatorLeftAndRightMargin;

    public GoodsDetailHeaderTabItemView(Context context) {
        this(context,null);
    }

    public GoodsDetailHeaderTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailHeaderTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GoodsDetailHeaderTabItemView);

        // Styleable indices of GoodsDetailHeaderTabItemView
        mText = typedArray.getString(R.styleable.GoodsDetailHeaderTabItemView_gd_tab_text);
        mTextNormalColor = typedArray.getColor(R.styleable.GoodsDetailHeaderTabItemView_gd_tab_textNormalColor, DEFAULT_NORMAL_COLOR);
        mTextSelectedColor = typedArray.getColor(R.styleable.GoodsDetailHeaderTabItemView_gd_tab_textSelectedColor, DEFAULT_SELECTED_COLOR);
        // getDimensionPixelSize already returns pixels, so the fallback is converted to match;
        // 15sp at a scale of 3 gives 45px.
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.GoodsDetailHeaderTabItemView_gd_tab_textSize, SystemUtil.sp2px(DEFAULT_TEXT_SIZE));
        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.GoodsDetailHeaderTabItemView_gd_tab_indicatorHeight, SystemUtil.dp2px(DEFAULT_INDICATOR_HEIGHT));
        mIndicatorColor = typedArray.getColor(R.styleable.GoodsDetailHeaderTabItemView_gd_tab_indicatorColor, DEFAULT_SELECTED_COLOR);
        mIndicatorTopMargin = typedArray.getDimensionPixelSize(R.styleable.GoodsDetailHeaderTabItemView_gd_tab_indicatorTopMargin, SystemUtil.dp2px(DEFAULT_INDICATOR_TOP_MARGIN));
        mIndicatorLeftAndRightMargin = typedArray.getDimensionPixelSize(R.styleable.GoodsDetailHeaderTabItemView_gd_tab_indicatorLeftAndRightMargin, SystemUtil.dp2px(DEFAULT_INDICATOR_LEFT_MARGIN));
        // Read here, but applied only at the end of the constructor, after the children exist and
        // both colors are stored.
        boolean isSelected = typedArray.getBoolean(R.styleable.GoodsDetailHeaderTabItemView_gd_tab_isSelected, false);

        // Recycled once every value has been copied out; the array must not be read after this.
        typedArray.recycle();

        // Passing this as root attaches the inflated children to this LinearLayout, which is what
        // lets findViewById below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_tab_view_item, this);

        mTextView = findViewById(R.id.tab_text);
        mIndicatorView = findViewById(R.id.tab_indicator);

        // Routing the stored values through the setters applies them to the child views. The color
        // setters only store, and setSelected at the end paints the text.
        setText(mText);
        setTextNormalColor(mTextNormalColor);
        setTextSelectedColor(mTextSelectedColor);
        setTextSize(mTextSize);
        setIndicatorHeight(mIndicatorHeight);
        setIndicatorTopMargin(mIndicatorTopMargin);
        setIndicatorLeftAndRightMargin(mIndicatorLeftAndRightMargin);

        setSelected(isSelected);
    }

    public void setText(String text) {
        mText = text;
        // A null title is shown as an empty string but stays null in mText.
        mTextView.setText(mText == null ? "" : mText);
    }

    public void setTextSelectedColor(int textSelectedColor) {
        mTextSelectedColor = textSelectedColor;
    }

    public void setTextNormalColor(int textNormalColor) {
        mTextNormalColor = textNormalColor;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
        // The value is already in pixels, so COMPLEX_UNIT_PX keeps TextView from scaling it again
        // as sp.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
    }

    public void setIndicatorHeight(int indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        // The cast requires the inflated indicator's params to be MarginLayoutParams. Calling
        // setLayoutParams again makes the changed height take effect in a new layout.
        MarginLayoutParams layoutParams = (MarginLayoutParams) mIndicatorView.getLayoutParams();
        layoutParams.height = mIndicatorHeight;
        mIndicatorView.setLayoutParams(layoutParams);
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        mIndicatorView.setBackgroundColor(mIndicatorColor);
    }

    public void setIndicatorTopMargin(int indicatorTopMargin) {
        mIndicatorTopMargin = indicatorTopMargin;
        MarginLayoutParams layoutParams = (MarginLayoutParams) mIndicatorView.getLayoutParams();
        layoutParams.topMargin = mIndicatorTopMargin;
        mIndicatorView.setLayoutParams(layoutParams);
    }

    public void setIndicatorLeftAndRightMargin(int indicatorLeftAndRightMargin) {
        mIndicatorLeftAndRightMargin = indicatorLeftAndRightMargin;

        // The margin goes on the title TextView's left and right sides, not on the indicator,
        // which widens the tab around its text.
        MarginLayoutParams layoutParams = (MarginLayoutParams) mTextView.getLayoutParams();
        layoutParams.leftMargin = mIndicatorLeftAndRightMargin;
        layoutParams.rightMargin = mIndicatorLeftAndRightMargin;
        mTextView.setLayoutParams(layoutParams);
    }

    @Override
    public void setSelected(boolean selected) {
        // INVISIBLE rather than GONE keeps the indicator's space, so a tab keeps the same height
        // whether selected or not.
        if (selected) {
            mTextView.setTextColor(mTextSelectedColor);
            mIndicatorView.setVisibility(VISIBLE);
        } else {
            mTextView.setTextColor(mTextNormalColor);
            mIndicatorView.setVisibility(INVISIBLE);
        }
    }
}
