/*
 * A flow layout that lays out a cart item's labels side by side. setLabelListData builds one
 * inflated item per ShopCartLablePOJO: an icon sized from the downloaded bitmap, text, optional
 * colours and alpha, and an optional tap that opens a confirm dialog. setActiveShareLimitLable
 * instead builds one plain ImageView per LabelPOJO at a fixed height and returns their summed
 * width. Both first remove every child and hide the whole view on an empty list, so each call
 * replaces what the previous one drew. All images share the RGB_565 display options built once in
 * the constructor.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartLablePOJO;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import org.apmem.tools.layouts.FlowLayout;

import java.util.List;

/**
 * 购物车商品标签组, 横向排列
 */
public class GLShopCartLabelView extends FlowLayout {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final DisplayImageOptions mOptions;

    public GLShopCartLabelView(Context context) {
        this(context, null);
    }

    public GLShopCartLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLShopCartLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // RGB_565 bitmaps use two bytes per pixel and have no alpha channel.
        mOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
    }

    public void setLabelListData(List<ShopCartLablePOJO> lablds) {
        removeAllViews();
        if (GLListUtil.isEmpty(lablds)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        for (ShopCartLablePOJO labelPOJO : lablds) {
            View itemView = mInflater.inflate(R.layout.item_shopcart_label_layout, this, false);
            final ImageView ivLabelIcon = GLResourcesUtil.findView(itemView, R.id.ivLabelIcon);
            TextView tvLabelText = GLResourcesUtil.findView(itemView, R.id.tvLabelText);
            // The load finishes asynchronously, so the icon keeps its layout size until the
            // callback resizes it. A null bitmap leaves it as it is.
            GLImageLoaderUtil.loadImage(labelPOJO.getImgUrl(), mOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        int w = loadedImage.getWidth();
                        int h = loadedImage.getHeight();
                        // A third of the bitmap's pixel size is treated as dp and then converted.
                        // For example, a 60×36 bitmap becomes 20×12 dp before conversion, and the
                        // int cast truncates, so a width of 50 gives 16.
                        int iconWidth = SystemUtil.dp2px((int) (w * 1f / 3));
                        int iconHeight = SystemUtil.dp2px((int) (h * 1f / 3));
                        // This cast needs the icon's parent in item_shopcart_label_layout to be a
                        // LinearLayout.
                        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) ivLabelIcon.getLayoutParams();
                        iconParams.width = iconWidth;
                        iconParams.height = iconHeight;
                        ivLabelIcon.setLayoutParams(iconParams);
                        ivLabelIcon.setImageBitmap(loadedImage);
                    }
                }
            });

            tvLabelText.setText(labelPOJO.getText());

            String bgColor = labelPOJO.getBackgroundColor();
            if (!TextUtils.isEmpty(bgColor)) {
                // Color.parseColor throws IllegalArgumentException if the text returned by
                // getColorText is not a colour it can parse.
                itemView.setBackgroundColor(Color.parseColor(StringUtils.getColorText(bgColor)));
            }
            // The alpha is applied to the whole item, including its icon and text, and is set even
            // when no background colour was given. A value of 0 makes the item invisible.
            float alpa = labelPOJO.getBackgroundAlpha();
            itemView.setAlpha(alpa);

            String fontColor = labelPOJO.getFontColor();
            if (!TextUtils.isEmpty(fontColor)) {
                tvLabelText.setTextColor(Color.parseColor(StringUtils.getColorText(fontColor)));
            }

            final String strClickText = labelPOJO.getClickText();
            // The item becomes tappable only when isClick is true and the click text is non-empty.
            // The tap shows that text in a confirm dialog, whose button dismisses it and reports
            // the dialog click to the Sensors tracking helper.
            if (labelPOJO.isClick() && !TextUtils.isEmpty(strClickText)) {
                GLViewClickUtil.setNoFastClickListener(itemView, new GLViewClickUtil.NoFastClickListener() {
                    @Override
                    public void onNoFastClick(View v) {
                        GLDialogManager.showConfirmDialog(mContext, strClickText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                    }
                });
            }

            addView(itemView);
        }
    }

    /**
     * 根据服务端传入的动态添加标签
     */
    public int setActiveShareLimitLable(List<LabelPOJO> labelList) {
        // Returns -1 for an empty or null list. Otherwise it returns the sum of the image widths
        // in pixels; the 4 dp right margins are not counted.
        removeAllViews();
        if (GLListUtil.isEmpty(labelList)) {
            setVisibility(GONE);
            return -1;
        }

        setVisibility(VISIBLE);
        int labelTotalWidth = 0;
        int margin = SystemUtil.dp2px(4f);
        for (LabelPOJO labelPOJO : labelList) {
            int height = SystemUtil.dp2px(13f);
            // Proportion is the width-to-height ratio. For example, if dp2px(13f) gives 26, a
            // proportion of 3 gives a width of 78 and a proportion of 1.5 gives 39.
            int width = (int) (height * labelPOJO.getProportion());
            labelTotalWidth += width;

            FlowLayout.LayoutParams params = new LayoutParams(width, height);
            params.setGravity(Gravity.CENTER_VERTICAL);
            params.rightMargin = margin;
            params.topMargin = SystemUtil.dp2px(3f);
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(params);
            // FIT_XY stretches each image to exactly the computed box, so a wrong proportion
            // distorts it instead of cropping it.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GLImageLoaderUtil.displayImage(labelPOJO.getLabelImageUrl(), imageView, mOptions);
            addView(imageView);
        }
        return labelTotalWidth;
    }
}
