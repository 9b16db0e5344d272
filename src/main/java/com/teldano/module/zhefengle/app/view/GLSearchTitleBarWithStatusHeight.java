/*
 * Adds, in order, a blank spacer as tall as the status bar and an inflated title bar, so the bar
 * sits below the status bar. The bar starts hidden and appears once setTitleText or setSearchText
 * is called. Those two calls switch between a title mode (title text plus search icon) and a
 * search mode (search box only). setShareVisible stores a flag that title mode reads. Clicks on
 * the back, search box, search icon and share views go through the no-fast-click helper into
 * onNoFastClick, which forwards them to the SearchTitleBarClick set with setClickListener.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

/**
 * 绘制顶部固定的titerbar高度
 */
public class GLSearchTitleBarWithStatusHeight extends LinearLayout implements GLViewClickUtil.NoFastClickListener {
    private Context mContext;
    private View mTitleBar;
    private TextView mSearchText;
    private ImageView mSearchImage;
    private ImageView mShareImage;
    private TextView mTitleText;
    /**
     * Remembered so that a later setTitleText can show the share icon again after the bar changes
     * mode.
     */
    private boolean mIsShareVisible;

    private SearchTitleBarClick mClickListener;

    public GLSearchTitleBarWithStatusHeight(Context context) {
        this(context, null);
    }

    public GLSearchTitleBarWithStatusHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLSearchTitleBarWithStatusHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public void setClickListener(SearchTitleBarClick clickListener) {
        this.mClickListener = clickListener;
    }

    private void initView() {

        // Inflated with attachToRoot false so it can be hidden and then added after the spacer. It
        // stays GONE until one of the text setters makes it visible, so before that only the
        // spacer takes up space.
        mTitleBar = LayoutInflater.from(mContext).inflate(R.layout.haitao_search_titlebar, this, false);
        mTitleBar.setVisibility(GONE);
        ImageView back = (ImageView) GLResourcesUtil.findView(mTitleBar, R.id.ivLeft);
        mSearchText = (TextView) GLResourcesUtil.findView(mTitleBar, R.id.search_content);
        mTitleText = (TextView) GLResourcesUtil.findView(mTitleBar, R.id.filtrate_title);
        mSearchImage = (ImageView) GLResourcesUtil.findView(mTitleBar, R.id.filtrate_search);
        mShareImage = (ImageView) GLResourcesUtil.findView(mTitleBar, R.id.filtrate_share);
        GLViewClickUtil.setNoFastClickListener(back, this);
        GLViewClickUtil.setNoFastClickListener(mSearchText, this);
        GLViewClickUtil.setNoFastClickListener(mSearchImage, this);
        GLViewClickUtil.setNoFastClickListener(mShareImage, this);

        //加入状态栏高度的view，保证 titlebar居中
        LinearLayout headerView = new LinearLayout(mContext);
        // The spacer's height comes from SystemUtil.getStatusBarHeight(), so the bar's content
        // starts below the status bar when this view is drawn under it.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtil.getStatusBarHeight());
        headerView.setLayoutParams(headerParams);

        // The order of these two calls fixes the layout: spacer first, then the bar.
        addView(headerView);
        addView(mTitleBar);
    }

    /**
     * Switches to title mode: title and search icon shown, search box hidden. The share icon is
     * shown when share was enabled earlier.
     */
    public void setTitleText(String text) {
        mTitleBar.setVisibility(VISIBLE);
        mTitleText.setText(text);
        mTitleText.setVisibility(VISIBLE);
        mSearchText.setVisibility(GONE);
        mSearchImage.setVisibility(VISIBLE);
        if (mIsShareVisible) {
            mShareImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Search mode leaves the share icon untouched, so it keeps whatever visibility setShareVisible
     * or an earlier setTitleText gave it.
     */
    public void setSearchText(String text) {
        mTitleBar.setVisibility(VISIBLE);
        mSearchText.setText(text);
        mSearchText.setVisibility(VISIBLE);
        mTitleText.setVisibility(GONE);
        mSearchImage.setVisibility(GONE);
    }

    /**
     * Shows or hides the share icon at once and stores the flag that setTitleText reads for it.
     */
    public void setShareVisible(boolean visible) {
        mIsShareVisible = visible;
        mShareImage.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onNoFastClick(View v) {
        // The back ids go to onBack, the search box and search icon both go to toSearch, and the
        // share icon goes to toShare. Each branch does nothing while no listener has been set.
        switch (v.getId()) {
            case R.id.rlLeftLayout:
            case R.id.ivLeft:
                if (mClickListener != null) {
                    mClickListener.onBack();
                }
                break;
            case R.id.search_content:
            case R.id.filtrate_search:
                if (mClickListener != null) {
                    mClickListener.toSearch();
                }
                break;
            case R.id.filtrate_share:
                if (mClickListener != null) {
                    mClickListener.toShare();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receiver for the three bar actions, called only from onNoFastClick.
     */
    public interface SearchTitleBarClick {
        void onBack();

        void toSearch();

        void toShare();
    }
}
