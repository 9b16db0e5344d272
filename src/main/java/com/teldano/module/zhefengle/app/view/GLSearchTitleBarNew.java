/*
 * Provides a title bar like GLSearchTitleBar with two additions: a search box container and a
 * delete button that maps to a clear callback. The bar starts hidden and shows either a title or a
 * search field. Unlike the older bar, search mode hides the share icon outright, and title mode
 * shows it again only when setShareVisible last passed true. Clicks on the back, search, share and
 * delete views go through the fast-click guard into onNoFastClick, which picks the callback.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

public class GLSearchTitleBarNew extends LinearLayout implements GLViewClickUtil.NoFastClickListener {

    private Context mContext;

    private View mTitleBar;
    private TextView mSearchText;
    /**
     * The box around the search text, shown and hidden together with the text and the delete
     * button.
     */
    private RelativeLayout lin_search_content;
    private TextView mTitleText;
    private ImageView mSearchImage;
    private ImageView mShareImage, del;

    private boolean mIsShareVisible;

    /**
     * May stay null; each click branch checks for null and then skips the callback.
     */
    private SearchTitleBarClick mClickListener;

    public GLSearchTitleBarNew(Context context) {
        this(context, null);
    }

    public GLSearchTitleBarNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLSearchTitleBarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setClickListener(SearchTitleBarClick listener){
        this.mClickListener = listener;
    }

    private void initView(){
        mTitleBar = LayoutInflater.from(mContext).inflate(R.layout.haitao_search_titlebar_new,
                this, false);
        // Nothing is visible until setTitleText or setSearchText runs.
        mTitleBar.setVisibility(GONE);
        final ImageView rlyBack = GLResourcesUtil.findView(mTitleBar, R.id.ivLeft);
        mSearchText = GLResourcesUtil.findView(mTitleBar, R.id.search_content);
        lin_search_content = GLResourcesUtil.findView(mTitleBar, R.id.lin_search_content);
        mTitleText = GLResourcesUtil.findView(mTitleBar, R.id.filtrate_title);
        mSearchImage = GLResourcesUtil.findView(mTitleBar, R.id.filtrate_search);
        mShareImage = GLResourcesUtil.findView(mTitleBar, R.id.filtrate_share);
        // The delete button is wired like the others but is visible only in search mode.
        del= GLResourcesUtil.findView(mTitleBar, R.id.del);
        GLViewClickUtil.setNoFastClickListener(rlyBack, this);
        GLViewClickUtil.setNoFastClickListener(mSearchText, this);
        GLViewClickUtil.setNoFastClickListener(mSearchImage, this);
        GLViewClickUtil.setNoFastClickListener(mShareImage, this);
        GLViewClickUtil.setNoFastClickListener(del, this);

        addView(mTitleBar);
    }

    public void setTitleText(String title) {
        mTitleBar.setVisibility(VISIBLE);
        mTitleText.setText(title);
        mTitleText.setVisibility(VISIBLE);
        mSearchText.setVisibility(GONE);
        lin_search_content.setVisibility(GONE);
        del.setVisibility(GONE);
        mSearchImage.setVisibility(VISIBLE);
        // When the flag is false, the share icon keeps its current visibility, which is gone if
        // search mode ran before.
        if (mIsShareVisible){
            mShareImage.setVisibility(VISIBLE);
        }

    }

    /**
     * Search mode shows the text, the box and delete, and hides the title, search icon and share
     * regardless of the share flag.
     */
    public void setSearchText(String title) {
        mTitleBar.setVisibility(VISIBLE);
        mSearchText.setText(title);
        mSearchText.setVisibility(VISIBLE);
        lin_search_content.setVisibility(VISIBLE);
        del.setVisibility(VISIBLE);
        mTitleText.setVisibility(GONE);
        mSearchImage.setVisibility(GONE);
        mShareImage.setVisibility(GONE);
    }

    public void setShareVisible(boolean isShare) {
        mIsShareVisible = isShare;
        mShareImage.setVisibility(isShare ? VISIBLE : GONE);
    }


    /**
     * toSearchClick and clear replace the older bar's toSearch and add a hook for the delete
     * button.
     */
    public interface SearchTitleBarClick{
        void  onBack();
        void  toSearchClick();
        void  toShare();
        void  clear();
    }

    /**
     * Exposes the search TextView so callers can read or update the text directly.
     */
    public TextView getmSearchText() {
        return mSearchText;
    }

    @Override
    public void onNoFastClick(View v) {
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
                    mClickListener.toSearchClick();
                }
                break;
            case R.id.filtrate_share:
                if (mClickListener != null) {
                    mClickListener.toShare();
                }
                break;
            // Delete only notifies the listener; the bar does not clear the search text itself.
            case R.id.del:
                if (mClickListener != null) {
                    mClickListener.clear();
                }
                break;
        }
    }
}
