/*
 * LinearLayout that inflates a text view and a bottom border image into itself. setSelectedTag
 * switches it between a selected look, with red text and the border shown, and an unselected look,
 * with black text and the border removed. Only the two-argument constructor exists, which XML
 * inflation uses.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;

/**
 * 类别名称：TextViewWithBottomBorder 类描述：带有下边线的TextView
 */
public class TextViewWithBottomBorder extends LinearLayout {

    private TextView textView;
    private ImageView borderImg;
    private Context mContext;

    private int textSelectedColor;
    private int textUnSelectedColor;

    private int imgSelectedBorder;

    private boolean isSelected = true;

    public TextViewWithBottomBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public void setTextStyle(int selectedColor, int unSelectedColor, int imgSelected) {
        this.textSelectedColor = unSelectedColor;
        this.textUnSelectedColor = unSelectedColor;
        this.imgSelectedBorder = imgSelected;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls must come after it.
        inflater.inflate(R.layout.textview_with_bottom_border, this);
        textView = (TextView) findViewById(R.id.tv_textview);
        borderImg = (ImageView) findViewById(R.id.iv_border);
    }

    public void setSelectedTag(boolean isSelected) {
        // Colors come from the standard_red and standard_black resources. GONE frees the border's
        // space, unlike INVISIBLE.
        if (isSelected) {
            textView.setTextColor(mContext.getResources().getColor(R.color.standard_red));
            borderImg.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.standard_black));
            borderImg.setVisibility(View.GONE);
        }
    }
}
