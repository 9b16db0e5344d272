/*
 * A FrameLayout overlay that covers its content area while a request is loading, has returned no
 * data, or has failed, and hides itself on success. The constructor inflates up to three stacked
 * child layouts, chosen by styled attributes with default layouts as fallback, and leaves the
 * overlay gone. setStatus then makes the overlay visible and shows exactly one child, or hides the
 * overlay on success. A tap on the error child calls the registered OnReloadListener, throttled
 * against double taps.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.NoDoubleClickUtil;
import com.teldano.module.zhefengle.app.util.ViewHelper;

/**
 * 网络请求状态遮罩层
 */
public class AUReloadView extends FrameLayout {

    /**
     * 请求正常
     */
    public static final int STATUS_SUCCESS = 0;

    /**
     * 正在请求数据
     */
    public static final int STATUS_LOADING = 1;

    /**
     * 空数据状态
     */
    public static final int STATUS_EMPTY = 2;

    /**
     * 其他错误
     */
    public static final int STATUS_ERR = 3;


    /**
     * Loading child; stays null when its layout id is 0, and the show methods then skip it.
     */
    private View mLoadingView;

    private View mEmptyView;

    private View mErrorView;

    public AUReloadView(Context context) {
        this(context, null);
    }

    public AUReloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AUReloadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The attributes' values are read into plain ids before recycle, so inflation below does
        // not need the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AUReloadView);
        // 属性下标: 0 空布局, 1 错误布局, 2 加载布局
        int emptyResourceID = a.getResourceId(R.styleable.AUReloadView_reload_empty_layout, R.layout.layout_reload_empty);
        int errorResourceID = a.getResourceId(R.styleable.AUReloadView_reload_error_layout, R.layout.layout_reload_error);
        int loadingResourceID = a.getResourceId(R.styleable.AUReloadView_reload_loading_layout, R.layout.layout_reload_loading);
        a.recycle();

        // Starts gone, so the covered content is visible until the first setStatus call; the
        // children themselves are added visible.
        showSelfLayout(false);

        if (loadingResourceID != 0) {
            mLoadingView = View.inflate(context, loadingResourceID, null);
            // Clickable so taps on the overlay are consumed here and do not reach the content
            // underneath.
            mLoadingView.setClickable(true);
            addView(mLoadingView);
        }

        if (emptyResourceID != 0) {
            mEmptyView = View.inflate(context, emptyResourceID, null);
            mEmptyView.setClickable(true);
            addView(mEmptyView);
        }

        if (errorResourceID != 0) {
            mErrorView = View.inflate(context, errorResourceID, null);
            // Setting the click listener also makes this child clickable, so it blocks touches
            // like the other two.
            addView(mErrorView);

            mErrorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防止重复点击
                    if (mOnReloadListener != null && NoDoubleClickUtil.isValidClick()) {
                        mOnReloadListener.onReload();
                    }
                    // Analytics tracking runs on every tap, including ones ignored above.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * 给空数据描述设置默认的空数据图片和文字
     *
     * @param desc 描述文字
     */
    public void setEmptyDes(String desc) {
        // Requires the empty child to exist and to contain a TextView with id layout_empty_text.
        TextView textView = (TextView) mEmptyView.findViewById(R.id.layout_empty_text);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_empty_iv);
        // Places the image above the text.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        textView.setText(desc);
    }

    /**
     * 给空数据描述设置图片和文字
     *
     * @param desc  描述文字
     * @param resId 图片
     */
    public void setEmptyDes(String desc, int resId) {
        TextView textView = (TextView) mEmptyView.findViewById(R.id.layout_empty_text);
        Drawable drawable = getResources().getDrawable(resId);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // Unlike the one-argument version, this one also centers the text horizontally.
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setText(desc);
    }

    /**
     * 设置状态
     *
     * @param status STATUS_EMPTY,STATUS_ERR,STATUS_SUCCESS,STATUS_LOADING
     */
    public void setStatus(int status) {
        // For example, STATUS_LOADING makes the overlay visible, shows the loading child and hides
        // empty and error. Any value outside the four constants changes nothing.
        switch (status) {
            case STATUS_ERR:
                showSelfLayout(true);
                showLoadingLayout(false);
                showErrorLayout(true);
                showEmptyLayout(false);
                break;
            case STATUS_EMPTY:
                showSelfLayout(true);
                showLoadingLayout(false);
                showEmptyLayout(true);
                showErrorLayout(false);
                break;
            case STATUS_SUCCESS:
                // Only the overlay is hidden; the children keep their last visibility until the
                // next non-success status.
                showSelfLayout(false);
                break;
            case STATUS_LOADING:
                showSelfLayout(true);
                showLoadingLayout(true);
                showEmptyLayout(false);
                showErrorLayout(false);
                break;
            default:
                break;
        }
    }

    /**
     * Controls the whole overlay, which also covers all three children.
     */
    public void showSelfLayout(boolean show) {
        if (show) {
            ViewHelper.setVisibility(this, VISIBLE);
        } else {
            ViewHelper.setVisibility(this, GONE);
        }
    }

    public void showErrorLayout(boolean show) {
        if (mErrorView != null) {
            if (show) {
                ViewHelper.setVisibility(mErrorView, VISIBLE);
            } else {
                ViewHelper.setVisibility(mErrorView, GONE);
            }
        }
    }

    public void showEmptyLayout(boolean show) {
        if (mEmptyView != null) {
            if (show) {
                ViewHelper.setVisibility(mEmptyView, VISIBLE);
            } else {
                ViewHelper.setVisibility(mEmptyView, GONE);
            }
        }
    }

    public void showLoadingLayout(boolean show) {
        if (mLoadingView != null) {
            if (show) {
                ViewHelper.setVisibility(mLoadingView, VISIBLE);
            } else {
                ViewHelper.setVisibility(mLoadingView, GONE);
            }
        }
    }

    /**
     * Null until setOnReloadListener is called; taps on the error child then trigger no reload.
     */
    private OnReloadListener mOnReloadListener;

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        mOnReloadListener = onReloadListener;
    }


    /**
     * Implemented by the screen that owns the request, to run it again when the error view is
     * tapped.
     */
    public interface OnReloadListener {

        void onReload();
    }
}
