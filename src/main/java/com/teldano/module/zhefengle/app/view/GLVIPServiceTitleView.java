/*
 * Shows the VIP page header either as a text title or as a full-width image whose height follows a
 * width-to-height ratio. Each setVIPServiceTitle call clears the children and builds one of the
 * two, so nothing is inflated until that call.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * 描述：开通会员 页面顶部标题部分
 */

public class GLVIPServiceTitleView extends FrameLayout {

    private TextView tvTitle = null;
    private final Context mContext;
    private final int mScreenWidth;

    public GLVIPServiceTitleView(@NonNull Context context) {
        this(context, null);
    }

    public GLVIPServiceTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLVIPServiceTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mScreenWidth = SystemUtil.getDisplayAreaWidth();
    }

    private void initView() {
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_vip_service_title_layout, this, false);
        tvTitle = GLResourcesUtil.findView(rootView, R.id.tvTitle);
        this.addView(rootView);
    }

    public void setVIPServiceTitle(String title, String image, double ratio) {
        this.removeAllViews();
        // A missing image or a ratio of zero or less falls back to the text layout, which also
        // keeps the division below from dividing by zero or giving a negative height.
        if (TextUtils.isEmpty(image) || ratio <= 0) {
            initView();
            tvTitle.setText(title);
        } else {
            ImageView imageView = new ImageView(mContext);
            // Height is screen width divided by ratio, e.g. 1080 px at ratio 2.0 gives 540 px;
            // CENTER_CROP then fills that box keeping the image's proportions and cropping any
            // excess.
            int itemBgHeight = (int) (mScreenWidth * 1.0f / ratio);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mScreenWidth, itemBgHeight);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GLImageLoaderUtil.displayImage(image, imageView);
            this.addView(imageView);
        }
    }
}
