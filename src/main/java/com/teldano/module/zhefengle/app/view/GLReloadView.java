/*
 * Covers a page with a loading, failed or offline panel and hides itself once content has loaded.
 * setViewByStatus switches between a normal panel (loading text, or failure icon and text) and a
 * network panel, and decides whether tapping the whole view retries. A retry tap goes through the
 * no-fast-click helper to onNoFastClick and then on to the registered IViewOnClickListener.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class GLReloadView extends LinearLayout implements GLViewClickUtil.NoFastClickListener {
    private View mView = null;
    private ImageView ivLoading = null;
    private TextView tvLoading = null;
    private TextView tvNewLoading = null;
    private TextView tvReload = null;
    private TextView tvReload1 = null;
    private TextView tvConnectFailDes = null;

    private final LayoutInflater mInflater;

    /*** 加载中 */
    public static final int STATUS_LOADING = 1000;
    /*** 加载成功 跟隐藏类似的效果(GONE/INVISIBLE) */
    public static final int STATUS_LOAD_SUCCESS = 1001;
    /*** 加载失败 */
    public static final int STATUS_LOAD_FAILED = 1002;

    /**
     * Network interruption; unlike the other states it only swaps panels and leaves this view's
     * own visibility and tap handler as they were.
     */
    public static final int STATUS_WIFI_OUT = 1003;

    /*** 监听器 */
    private IViewOnClickListener mViewOnClickListener = null;

    /**
     * normalLin holds the loading and failure content, wifiLin the network-interrupted content;
     * after any status call at most one of them is visible.
     */
    private LinearLayout normalLin, wifiLin;

    public GLReloadView(Context context) {
        this(context, null);
    }

    public GLReloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLReloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initView();
    }

    private void initView() {
        mView = mInflater.inflate(R.layout.item_reload_layout, this, false);
        ivLoading = (ImageView) GLResourcesUtil.findView(mView, R.id.ivLoading);
        tvLoading = (TextView) GLResourcesUtil.findView(mView, R.id.tvLoading);
        tvNewLoading = (TextView) GLResourcesUtil.findView(mView, R.id.tvNewLoading);
        tvReload = (TextView) GLResourcesUtil.findView(mView, R.id.tvReload);
        tvReload1 = (TextView) GLResourcesUtil.findView(mView, R.id.tvReload1);
        normalLin = (LinearLayout) GLResourcesUtil.findView(mView, R.id.normal_lin);
        wifiLin = (LinearLayout) GLResourcesUtil.findView(mView, R.id.wifi_lin);
        tvConnectFailDes = (TextView) GLResourcesUtil.findView(mView, R.id.connet_fail_des);

        addView(mView);
    }

    /**
     * 配置界面数据
     */
    public void setViewByStatus(int status) {
        // Any other status value matches no case and changes nothing.
        switch (status) {
            case STATUS_LOADING:// 加载中
                normalLin.setVisibility(VISIBLE);
                wifiLin.setVisibility(GONE);
                mView.setVisibility(VISIBLE);
                // Only the loading text shows; the other items stay INVISIBLE so the panel keeps
                // its size.
                ivLoading.setVisibility(INVISIBLE);
                tvLoading.setVisibility(INVISIBLE);
                tvReload.setVisibility(INVISIBLE);
                tvConnectFailDes.setVisibility(INVISIBLE);
                tvNewLoading.setVisibility(VISIBLE);
                tvNewLoading.setText(GLResourcesUtil.getString(R.string.view_loading));
                setVisibility(VISIBLE);
                // Clearing the tap handler stops taps during loading from triggering a retry.
                GLViewClickUtil.setNoFastClickListener(this, null);
                break;

            case STATUS_LOAD_FAILED:// 加载失败
                normalLin.setVisibility(VISIBLE);
                wifiLin.setVisibility(GONE);
                mView.setVisibility(VISIBLE);
                ivLoading.setVisibility(VISIBLE);
                tvLoading.setVisibility(VISIBLE);
                // Hides the loading text left from STATUS_LOADING, since the failure text takes
                // its place.
                tvNewLoading.setVisibility(INVISIBLE);
                tvReload.setVisibility(VISIBLE);
                tvLoading.setText(GLResourcesUtil.getString(R.string.view_load_faild_text));
                setVisibility(VISIBLE);

                //重试按钮事件
                GLViewClickUtil.setNoFastClickListener(this, this);
                break;
            case STATUS_LOAD_SUCCESS:// 加载成功

                normalLin.setVisibility(GONE);
                wifiLin.setVisibility(GONE);
                // INVISIBLE rather than GONE, so the view keeps its layout space; a tap handler
                // set on failure stays attached.
                setVisibility(INVISIBLE);
                break;
            case STATUS_WIFI_OUT://网络中断
                // This view is not made VISIBLE here, so after STATUS_LOAD_SUCCESS the offline
                // panel stays hidden until another status shows the view.
                normalLin.setVisibility(GONE);
                wifiLin.setVisibility(VISIBLE);
                tvConnectFailDes.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setIViewOnClickListener(IViewOnClickListener l) {
        mViewOnClickListener = l;
    }

    @Override
    public void onNoFastClick(View v) {
        // With no listener registered, a retry tap does nothing.
        if (mViewOnClickListener != null) {
            //重新加载当前页面
            mViewOnClickListener.onClickView();
        }
    }

    public interface IViewOnClickListener {
        void onClickView();
    }
}
