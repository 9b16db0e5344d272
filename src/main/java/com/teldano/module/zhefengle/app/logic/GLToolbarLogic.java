/*
 * Builds a page title bar entirely in code and exposes setters that show, hide and fill its parts.
 * The view is a vertical LinearLayout holding a status-bar container with a 48dp FrameLayout
 * inside, then a 1px divider. The left, middle and right groups are layered in that FrameLayout by
 * gravity, so the middle group stays centred on the whole bar whatever the width of the sides. All
 * clickable parts go through GLViewClickUtil's no-fast-click wrapper into onNoFastClick.
 * onNoFastClick turns each view into one of the VIEW_* codes and passes it to the single listener
 * field.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.List;

/**
 * 页面标题栏：左侧返回，中间标题，右侧图标/文字
 */
public class GLToolbarLogic implements GLViewClickUtil.NoFastClickListener {

    /**
     * 左侧按钮
     */
    public static final int VIEW_LEFT = 10001;
    /**
     * 中间标题
     */
    public static final int VIEW_MIDDLE = 10002;
    /**
     * 右侧图标
     */
    public static final int VIEW_RIGHT_ICON = 10003;
    /**
     * 右侧第二个图标
     */
    public static final int VIEW_RIGHT_IMG = 10004;
    /**
     * 右侧文字
     */
    public static final int VIEW_RIGHT_TEXT = 10005;

    /**
     * Receives one of the VIEW_* codes; ToolbarEvents.OnToolbarClickListener extends this
     * interface, so both listener setters store into the same field.
     */
    public interface IToolbarViewClickListener {
        void onViewClick(int viewId);
    }

    private final Context mContext;

    private final LinearLayout mToolbarLayout;
    private final FrameLayout mToolbar;
    private final View mUnderLine;

    private final ImageView ivLeftIcon;
    private final TextView tvLeftText;
    private final LinearLayout llMiddle;
    private final TextView tvMiddleTitle;
    private final ImageView ivMiddleTitleImg;
    private final ImageView ivImgTitle;
    private final LinearLayout llMiddleLabel;
    private final LinearLayout llRightLayout;
    private final ImageView ivRightImg;
    private final FrameLayout flRightIcon;
    private final ImageView ivRightIcon;
    private final View viewTipsImg;
    private final TextView tvRightText;

    /**
     * Null until a listener setter is called; clicks are dropped while it is null.
     */
    private IToolbarViewClickListener mListener;

    public GLToolbarLogic(Context context) {
        mContext = context;
        // Sizes are converted once with the screen density; at density 3.0 the bar is 144px high
        // and the side padding is 36px.
        int height = dp2px(48);
        int padding = dp2px(12);

        mToolbarLayout = new LinearLayout(context);
        mToolbarLayout.setOrientation(LinearLayout.VERTICAL);
        mToolbarLayout.setBackgroundColor(Color.WHITE);

        // 状态栏占位容器，页面可调整它的上边距
        RelativeLayout compatStatusView = new RelativeLayout(context);
        // The container gets a fixed resource id so that a page can find it in the view tree and
        // adjust the space above the bar.
        compatStatusView.setId(R.id.compatStatusView);
        mToolbar = new FrameLayout(context);
        compatStatusView.addView(mToolbar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mToolbarLayout.addView(compatStatusView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mUnderLine = new View(context);
        mUnderLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        mToolbarLayout.addView(mUnderLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        // 左侧
        LinearLayout llLeft = new LinearLayout(context);
        llLeft.setGravity(Gravity.CENTER_VERTICAL);
        ivLeftIcon = new ImageView(context);
        ivLeftIcon.setPadding(padding, 0, padding, 0);
        ivLeftIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Every optional part starts GONE and becomes visible only when its setter is called, so
        // an unconfigured bar shows just an empty title area.
        ivLeftIcon.setVisibility(View.GONE);
        llLeft.addView(ivLeftIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        tvLeftText = createText(context, 15);
        tvLeftText.setVisibility(View.GONE);
        llLeft.addView(tvLeftText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        mToolbar.addView(llLeft, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        // 中间
        llMiddle = new LinearLayout(context);
        llMiddle.setGravity(Gravity.CENTER);
        tvMiddleTitle = createText(context, 18);
        tvMiddleTitle.setSingleLine(true);
        tvMiddleTitle.setEllipsize(TextUtils.TruncateAt.END);
        // The title is kept to one line of at most 220dp and ends with an ellipsis, which keeps a
        // long title in the centre area.
        tvMiddleTitle.setMaxWidth(dp2px(220));
        llMiddle.addView(tvMiddleTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ivMiddleTitleImg = new ImageView(context);
        ivMiddleTitleImg.setPadding(dp2px(4), 0, 0, 0);
        ivMiddleTitleImg.setVisibility(View.GONE);
        llMiddle.addView(ivMiddleTitleImg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        llMiddleLabel = new LinearLayout(context);
        llMiddleLabel.setGravity(Gravity.CENTER_VERTICAL);
        llMiddleLabel.setVisibility(View.GONE);
        llMiddle.addView(llMiddleLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ivImgTitle = new ImageView(context);
        ivImgTitle.setVisibility(View.GONE);
        llMiddle.addView(ivImgTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The middle group fills the bar height and is centred in the FrameLayout, independent of
        // the left and right groups.
        mToolbar.addView(llMiddle, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));

        // 右侧
        llRightLayout = new LinearLayout(context);
        llRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        ivRightImg = new ImageView(context);
        ivRightImg.setPadding(padding, 0, 0, 0);
        ivRightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivRightImg.setVisibility(View.GONE);
        llRightLayout.addView(ivRightImg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        flRightIcon = new FrameLayout(context);
        flRightIcon.setVisibility(View.GONE);
        ivRightIcon = new ImageView(context);
        ivRightIcon.setPadding(padding, 0, padding, 0);
        ivRightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The right icon sits inside its own FrameLayout so that the red dot can be layered on its
        // top-end corner.
        flRightIcon.addView(ivRightIcon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        // 右侧图标上的小红点
        viewTipsImg = new View(context);
        android.graphics.drawable.GradientDrawable dot = new android.graphics.drawable.GradientDrawable();
        dot.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#FF3B30"));
        viewTipsImg.setBackground(dot);
        viewTipsImg.setVisibility(View.GONE);
        // The dot is 7dp square, placed 12dp from the top and 9dp from the right edge of the icon
        // frame.
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp2px(7), dp2px(7), Gravity.END | Gravity.TOP);
        dotParams.topMargin = dp2px(12);
        dotParams.rightMargin = dp2px(9);
        flRightIcon.addView(viewTipsImg, dotParams);
        // Click handling is registered on this frame rather than on the inner image, so it is the
        // frame's visibility that setRightIcon and setRightIconVisiblity change.
        llRightLayout.addView(flRightIcon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        tvRightText = createText(context, 15);
        tvRightText.setPadding(padding, 0, padding, 0);
        tvRightText.setVisibility(View.GONE);
        llRightLayout.addView(tvRightText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        mToolbar.addView(llRightLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));

        // Both the left image and the left text are registered, and both report VIEW_LEFT.
        GLViewClickUtil.setNoFastClickListener(ivLeftIcon, this);
        GLViewClickUtil.setNoFastClickListener(tvLeftText, this);
        GLViewClickUtil.setNoFastClickListener(llMiddle, this);
        GLViewClickUtil.setNoFastClickListener(ivRightImg, this);
        GLViewClickUtil.setNoFastClickListener(flRightIcon, this);
        GLViewClickUtil.setNoFastClickListener(tvRightText, this);
    }

    private TextView createText(Context context, int sp) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    private int dp2px(float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; 7dp at density 2.75 is
        // 19.25, which becomes 19px.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 标题栏整体（标题栏 + 底部分割线）
     */
    public View getToolbarView() {
        // This outer layout is what a page adds to its hierarchy; the setters change its children
        // in place.
        return mToolbarLayout;
    }

    /**
     * 是否显示底部分割线
     */
    public void setNavigationUnderLine(boolean isShow) {
        mUnderLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNoFastClick(View view) {
        // Views are matched by identity against the fields, and a view that is not listed is
        // ignored.
        if (mListener == null) {
            return;
        }
        if (view == ivLeftIcon || view == tvLeftText) {
            mListener.onViewClick(VIEW_LEFT);
        } else if (view == llMiddle) {
            mListener.onViewClick(VIEW_MIDDLE);
        } else if (view == flRightIcon) {
            mListener.onViewClick(VIEW_RIGHT_ICON);
        } else if (view == ivRightImg) {
            mListener.onViewClick(VIEW_RIGHT_IMG);
        } else if (view == tvRightText) {
            mListener.onViewClick(VIEW_RIGHT_TEXT);
        }
    }

    /**
     * Whichever setter ran last wins, because both write the same field.
     */
    public void setToolbarClickListener(IToolbarViewClickListener listener) {
        mListener = listener;
    }

    public void setOnToolbarClickListener(ToolbarEvents.OnToolbarClickListener listener) {
        mListener = listener;
    }

    public void setLeftIcon(int resId) {
        ivLeftIcon.setImageResource(resId);
        ivLeftIcon.setVisibility(View.VISIBLE);
    }

    /**
     * This only changes visibility: nothing in the class sets the left text, so it shows whatever
     * text it already holds.
     */
    public void setLeftTextVisiblity(int visibility) {
        tvLeftText.setVisibility(visibility);
    }

    public void setMiddleTitle(String title) {
        tvMiddleTitle.setText(title);
        // This makes the text title visible again after setImgTitle hid it, but leaves the image
        // title as it is.
        tvMiddleTitle.setVisibility(View.VISIBLE);
    }

    public void setMiddleTitle(int resId) {
        setMiddleTitle(mContext.getString(resId));
    }

    public void setTitle(String title) {
        setMiddleTitle(title);
    }

    public void setMiddleTextColor(int color) {
        tvMiddleTitle.setTextColor(color);
    }

    /**
     * 标题右侧的小图标（如下拉箭头）
     */
    public void setMiddleTitleImg(int resId) {
        ivMiddleTitleImg.setImageResource(resId);
        ivMiddleTitleImg.setVisibility(View.VISIBLE);
    }

    /**
     * 标题右侧的用户标签
     */
    public void setMiddleLabel(List<LabelPOJO> labelPOJOs) {
        // Old labels are removed first so that repeated calls replace the labels rather than add
        // to them; null or empty hides the container.
        llMiddleLabel.removeAllViews();
        if (labelPOJOs == null || labelPOJOs.isEmpty()) {
            llMiddleLabel.setVisibility(View.GONE);
            return;
        }
        llMiddleLabel.setVisibility(View.VISIBLE);
        // A new GLLableViewLogic is created on each call and given the container to fill.
        new GLLableViewLogic(mContext).setUserLabelList(llMiddleLabel, labelPOJOs);
    }

    /**
     * 用图片代替文字标题
     */
    public void setImgTitle(Context context, String imgUrl, int width, int height) {
        // Hides the text title and shows the image in its place; width and height are used as
        // given, without dp conversion.
        tvMiddleTitle.setVisibility(View.GONE);
        ivImgTitle.setVisibility(View.VISIBLE);
        // The cast holds because ivImgTitle was added to llMiddle with LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImgTitle.getLayoutParams();
        params.width = width;
        params.height = height;
        ivImgTitle.setLayoutParams(params);
        // Glide is tied to the passed context rather than mContext.
        Glide.with(context).load(imgUrl).into(ivImgTitle);
    }

    public void setRightIcon(int resId) {
        ivRightIcon.setImageResource(resId);
        // The frame, not the image, is made visible, because the frame holds both the icon and the
        // dot.
        flRightIcon.setVisibility(View.VISIBLE);
    }

    public void setRightIconVisiblity(int visibility) {
        flRightIcon.setVisibility(visibility);
    }

    /**
     * 右侧第二个图标
     */
    public void setRightImg(int resId) {
        ivRightImg.setImageResource(resId);
        ivRightImg.setVisibility(View.VISIBLE);
    }

    /**
     * 公告图标（右侧第二个图标）
     */
    public void setBroadcastIcon(int resId) {
        // Shares the ivRightImg slot with setRightImg, so whichever is called last sets the image.
        setRightImg(resId);
    }

    /**
     * 右侧图标上的提示小红点
     */
    public void setViewTipsImgVisibility(int visibility) {
        // The dot is a child of the icon frame, so it is shown only while the right icon frame is
        // visible.
        viewTipsImg.setVisibility(visibility);
    }

    /**
     * 空文字时隐藏
     */
    public void setRightText(String text) {
        tvRightText.setText(text);
        // An empty or null text hides the right text, and that also removes its click target.
        tvRightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightText(int resId) {
        setRightText(mContext.getString(resId));
    }

    public void setRightTextSize(int sp) {
        tvRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * @param colorResId 颜色资源id
     */
    public void setRightTextColor(int colorResId) {
        // The argument is resolved as a color resource id; passing a raw color value would look up
        // the wrong resource.
        tvRightText.setTextColor(ContextCompat.getColor(mContext, colorResId));
    }

    public View getRightLayout() {
        return llRightLayout;
    }

    /**
     * @param colorResId 颜色资源id
     */
    public void setToolbarBgColor(int colorResId) {
        mToolbarLayout.setBackgroundColor(ContextCompat.getColor(mContext, colorResId));
    }

    /**
     * @param color 颜色值，如 #FFFFFF；无法解析时不变
     */
    public void setToolbarBgColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // A missing "#" is added, so "FFFFFF" and "#FFFFFF" give the same result. A value
            // Color.parseColor cannot read is caught, and the old background stays.
            mToolbarLayout.setBackgroundColor(Color.parseColor(color.startsWith("#") ? color : "#" + color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
