/*
 * Draws a goods name of at most two lines in one paint and a price in another, with the price
 * pinned to the right edge and its bottom level with the bottom of a two-line name block. All text
 * layout happens in onDraw from the current width, and there the name's second line is shortened
 * to leave room for the price plus a fixed margin. setGoodsName redraws at once, while
 * setGoodsPrice only stores the value for the next draw.
 */
package com.mivonor.moyu.uikit.business.session.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mivonor.moyu.uikit.R;
import com.mivonor.moyu.uikit.common.util.media.FontUtil;
import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

public class OrderNamePriceView extends View {

    private String goodsName;
    private CharSequence goodsPrice;
    private TextPaint textPaint;
    private TextPaint pricePaint;

    /**
     * Gap in pixels kept between the end of the name's second line and the price.
     */
    private int marginDef = ScreenUtil.dip2px(30);

    public OrderNamePriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public OrderNamePriceView(Context context) {
        this(context, null);
    }

    public OrderNamePriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.color_333333));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ScreenUtil.dip2px(16));
        pricePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        pricePaint.setColor(getResources().getColor(R.color.color_E61128));
        pricePaint.setStyle(Paint.Style.FILL);
        pricePaint.setTextSize(ScreenUtil.dip2px(14));
        pricePaint.setTypeface(FontUtil.getCZRegularTTF(getContext()));
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
        invalidate();
    }

    public CharSequence getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(CharSequence goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 200 px is the fallback for each dimension when the parent does not fix it exactly.
        int w = 200;
        int h = 200;
        setMeasuredDimension(measureDimension(w, widthMeasureSpec),
                measureDimension(h, heightMeasureSpec));
    }

    /**
     * Determines one dimension of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The dimension of the view, honoring constraints from measureSpec
     */
    public int measureDimension(int defaultSize, int measureSpec) {
        // Example with a default of 200: EXACTLY 350 gives 350, AT_MOST 150 gives 150, AT_MOST 500
        // gives 200, and UNSPECIFIED gives 200.
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //Must be this size
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            result = Math.min(defaultSize, specSize);
        } else {
            //Be whatever you want
            result = defaultSize;
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a name nothing is drawn, not even the price.
        if (goodsName == null || goodsName.isEmpty()) {
            return;
        }
        int measuredWidth = getWidth();
        // The price is laid out at full width only to read its first line's width and its total
        // height, which later fix where it is drawn.
        StaticLayout price = new StaticLayout(getGoodsPrice() == null ? "" : getGoodsPrice(), pricePaint, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int priceWidth = 0;
        int top = 0;
        if (price.getLineCount() >= 1) {
            priceWidth = (int) price.getLineWidth(0);
            top = price.getHeight();
        }
        StaticLayout temp = new StaticLayout(goodsName, textPaint, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        String content;
        // A longer name is cut to its first two lines; cut records that text was dropped, so "..."
        // is still appended even when the second line fits.
        if (temp.getLineCount() >= 2) {
            String firstLint = goodsName.substring(temp.getLineStart(0), temp.getLineEnd(0));
            String secondLint = goodsName.substring(temp.getLineStart(1), temp.getLineEnd(1));
            boolean cut = temp.getLineCount() > 2;
            // The second line is laid out again with end truncation at the width left after the
            // price and the margin; for example, width 600, price 120 and margin 90 leave 390 px.
            temp = new StaticLayout(secondLint, 0, secondLint.length(), textPaint, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 10.0f, 1.0f, false, TextUtils.TruncateAt.END, measuredWidth - priceWidth - marginDef);
            // When the layout reports an ellipsis, only the characters before the ellipsis start
            // are kept, and a literal "..." follows them.
            if (temp.getEllipsisCount(0) > 0) {
                content = firstLint + secondLint.substring(temp.getLineStart(0), temp.getEllipsisStart(0)) + "...";
            } else {
                content = firstLint + secondLint + (cut ? "..." : "");
            }
        } else {
            content = goodsName.substring(temp.getLineStart(0), temp.getLineEnd(0));
        }
        StaticLayout product = new StaticLayout(content, textPaint, measuredWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        int contentHeight;
        if (product.getLineCount() <= 1) {
            // A one-line name still reserves two lines of height, so the price sits at the level
            // of a second line; a 40 px line gives 80.
            contentHeight = product.getHeight() * 2;
        } else {
            contentHeight = product.getHeight();
        }
        //商品名称居左绘制
        canvas.save();
        product.draw(canvas);
        canvas.restore();
        //商品价格居右绘制
        canvas.translate(measuredWidth - priceWidth, contentHeight - top);
        // The canvas was moved right by width minus price width, and down so that the price's
        // bottom meets contentHeight: with contentHeight 80 and a price 30 high, it starts at y
        // 50.
        price.draw(canvas);
    }


}
