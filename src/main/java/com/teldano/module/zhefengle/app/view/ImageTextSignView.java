/*
 * A tile with an icon, a label and a count badge, built from an inflated layout. The constructor
 * reads custom XML attributes, applies icon size, text margin, size and colour, then fills content
 * through setText, setImage and setCount. setSignPOJO fills all three from one data object and
 * loads the image by URL with Glide. The badge hides at zero and shows at most "99+".
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ImageTextSignPOJO;

public class ImageTextSignView extends FrameLayout {

    private ImageView mImageView;
    private TextView mTextView;
    private TextView mSignTextView;
    private ImageTextSignPOJO mSignPOJO;

    public ImageTextSignView(Context context) {
        // Both shorter constructors pass through to the three-argument one, so the layout is
        // inflated and the attributes are read in one place.
        this(context, null, 0);
    }

    public ImageTextSignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextSignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取布局
        LayoutInflater.from(context).inflate(R.layout.layout_img_txt_sign, this);

        // 设置可点击以及获取焦点
        setClickable(true);
        setFocusable(true);

        mImageView = (ImageView) findViewById(R.id.icon);
        mTextView = (TextView) findViewById(R.id.text);
        mSignTextView = (TextView) findViewById(R.id.sign);

        // 获得自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageTextSignView);
        String textStr = a.getString(R.styleable.ImageTextSignView_its_e_text);
        int imgId = a.getResourceId(R.styleable.ImageTextSignView_its_b_image, 0);
        // Every attribute defaults to 0, and each check below treats 0 as not set, so a colour
        // value of 0 leaves the layout's own colour.
        int signTxtCount = a.getInt(R.styleable.ImageTextSignView_its_a_signTextCount, 0);
        float iconWidth = a.getDimension(R.styleable.ImageTextSignView_its_c_iconWidth, 0);
        float txtMargin = a.getDimension(R.styleable.ImageTextSignView_its_d_textMargin, 0);
        float txtSize = a.getDimension(R.styleable.ImageTextSignView_its_g_textSize, 0);
        int txtColor = a.getInt(R.styleable.ImageTextSignView_its_f_textColor, 0);

        // 设置图片大小
        if (iconWidth != 0) {
            mImageView.getLayoutParams().width = (int) iconWidth;
            mImageView.getLayoutParams().height = (int) iconWidth;
        }
        // 设置文字距离上面距离
        if (txtMargin != 0) {
            // The cast requires the text view's parent in the inflated layout to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTextView.getLayoutParams();
            layoutParams.setMargins(0, (int) txtMargin, 0, 0);
        }
        // 设置文字大小
        if (txtSize != 0) {
            // getDimension already returns pixels, so the pixel unit keeps the size from being
            // scaled twice.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize);
        }
        // 设置文字颜色
        if (txtColor != 0) {
            mTextView.setTextColor(txtColor);
        }

        a.recycle(); // 回收

        // Null text and image id 0 are skipped so the layout's own content stays, while a count of
        // 0 hides the badge.
        setText(textStr);
        setImage(imgId);
        setCount(signTxtCount);
    }

    public void setSignPOJO(ImageTextSignPOJO pojo) {
        this.mSignPOJO = pojo;

        // The pojo is dereferenced at once, so it must not be null. Unlike setText and
        // setImage(String), a null text or URL becomes an empty string instead of being skipped,
        // so an earlier label is cleared.
        String text = this.mSignPOJO.getText();
        String imgUrl = this.mSignPOJO.getImageUrl();
        int count = this.mSignPOJO.getCount();

        // 设置文字
        mTextView.setText(text == null ? "" : text);

        // 设置图片
        Glide.with(getContext()).load(imgUrl == null ? "" : imgUrl).into(mImageView);

        // 设置标记(数量)
        if (count <= 0) {
            if (View.INVISIBLE != mSignTextView.getVisibility()) {
                mSignTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (View.VISIBLE != mSignTextView.getVisibility()) {
                mSignTextView.setVisibility(View.VISIBLE);
            }
            // 最大显示为99+
            String value = count < 100 ? String.valueOf(count) : "99+";
            mSignTextView.setText(value);
        }
    }

    /**
     * 设置文字
     */
    public void setText(String str) {
        if (str != null) {
            mTextView.setText(str);
        }
    }

    /**
     * 设置图片
     */
    public void setImage(String url) {
        if (url != null) {
            Glide.with(getContext()).load(url).into(mImageView);
        }
    }

    /**
     * 设置图片
     */
    public void setImage(int resId) {
        if (resId != 0) {
            mImageView.setImageResource(resId);
        }
    }

    /**
     * 设置标记(数量)
     */
    public void setCount(int count) {
        // A zero or negative count makes the badge INVISIBLE, which keeps its space in the layout,
        // and visibility is only set when it differs.
        if (count <= 0) {
            if (View.INVISIBLE != mSignTextView.getVisibility()) {
                mSignTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (View.VISIBLE != mSignTextView.getVisibility()) {
                mSignTextView.setVisibility(View.VISIBLE);
            }
            // 最大显示为99+
            String value = count < 100 ? String.valueOf(count) : "99+";
            mSignTextView.setText(value);
        }
    }
}
