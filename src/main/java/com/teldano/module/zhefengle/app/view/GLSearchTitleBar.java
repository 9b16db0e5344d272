/*
 * Provides a title bar that starts hidden and becomes visible in one of two modes. setTitleText
 * shows a fixed title with a search icon, and setSearchText shows a tappable search field. Taps on
 * the back, search-field, search-icon and share views go through GLViewClickUtil's fast-click
 * guard into onNoFastClick. onNoFastClick maps the view ID to a SearchTitleBarClick callback. The
 * share flag set by setShareVisible is remembered, so a later switch to title mode can bring the
 * share icon back.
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
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class GLSearchTitleBar extends LinearLayout implements GLViewClickUtil.NoFastClickListener {

    private Context mContext;

    private View mTitleBar;
    private TextView mSearchText;
    private TextView mTitleText;
    private ImageView mSearchImage;
    private ImageView mShareImage;

    /**
     * Read by setTitleText, so whether title mode shows share depends on the last setShareVisible
     * call.
     */
    private boolean mIsShareVisible;

    /**
     * May stay null; every click branch checks for null and then does nothing.
     */
    private SearchTitleBarClick mClickListener;

    public GLSearchTitleBar(Context context) {
        this(context, null);
    }

    public GLSearchTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLSearchTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setClickListener(SearchTitleBarClick listener){
        this.mClickListener = listener;
    }

    private void initView(){
        // Inflated without attaching, so the children can be looked up and wired before the bar is
        // added as this view's only child.
        mTitleBar = LayoutInflater.from(mContext).inflate(R.layout.haitao_search_titlebar,
                this, false);
        // The bar stays gone until setTitleText or setSearchText is called.
        mTitleBar.setVisibility(GONE);
        final ImageView rlyBack = GLResourcesUtil.findView(mTitleBar, R.id.ivLeft);
        mSearchText = GLResourcesUtil.findView(mTitleBar, R.id.search_content);
        mTitleText = GLResourcesUtil.findView(mTitleBar, R.id.filtrate_title);
        mSearchImage = GLResourcesUtil.findView(mTitleBar, R.id.filtrate_search);
        mShareImage = GLResourcesUtil.findView(mTitleBar, R.id.filtrate_share);

        // Routing all four views to this class's onNoFastClick lets one switch on view ID decide
        // the callback.
        GLViewClickUtil.setNoFastClickListener(rlyBack, this);
        GLViewClickUtil.setNoFastClickListener(mSearchText, this);
        GLViewClickUtil.setNoFastClickListener(mSearchImage, this);
        GLViewClickUtil.setNoFastClickListener(mShareImage, this);

        addView(mTitleBar);
    }

    /**
     * Title mode hides the search field and shows the search icon; the share icon is shown if share
     * is enabled.
     */
    public void setTitleText(String title) {
        mTitleBar.setVisibility(VISIBLE);
        mTitleText.setText(title);
        mTitleText.setVisibility(VISIBLE);
        mSearchText.setVisibility(GONE);
        mSearchImage.setVisibility(VISIBLE);
        // When the flag is false, the share icon is left as it was rather than hidden.
        if (mIsShareVisible){
            mShareImage.setVisibility(VISIBLE);
        }

    }

    /**
     * Search mode does not touch the share icon, so it keeps whatever visibility it had before.
     */
    public void setSearchText(String title) {
        mTitleBar.setVisibility(VISIBLE);
        mSearchText.setText(title);
        mSearchText.setVisibility(VISIBLE);
        mTitleText.setVisibility(GONE);
        mSearchImage.setVisibility(GONE);
    }

    /**
     * The flag is also read by setTitleText for the share icon.
     */
    public void setShareVisible(boolean isShare) {
        mIsShareVisible = isShare;
        mShareImage.setVisibility(isShare ? VISIBLE : GONE);
    }


    public interface SearchTitleBarClick{
        void  onBack();
        void  toSearch();
        void  toShare();
    }

    public TextView getmTitleText() {
        return mTitleText;
    }

    /**
     * Replacing the reference redirects later setTitleText calls to the new view. That view gets
     * no click wiring from this class, because wiring happens only during construction.
     */
    public void setmTitleText(TextView mTitleText) {
        this.mTitleText = mTitleText;
    }

    @Override
    public void onNoFastClick(View v) {
        // The back icon maps to onBack, the search field and icon both map to toSearch, and share
        // maps to toShare; other IDs are ignored.
        switch (v.getId()) {
            case R.id.ivLeft:
            case R.id.rlLeftLayout :
                if(mClickListener != null){
                    mClickListener.onBack();
                }
                break;
            case R.id.search_content:
            case R.id.filtrate_search :
                if(mClickListener != null){
                    mClickListener.toSearch();
                }
                break;
            case R.id.filtrate_share:
                if (mClickListener != null) {
                    mClickListener.toShare();
                }
                break;
        }
    }

    public void setmSearchText(TextView mSearchText) {
        this.mSearchText = mSearchText;
    }
}
