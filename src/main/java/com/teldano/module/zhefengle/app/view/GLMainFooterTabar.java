/*
 * Builds the app's bottom tab bar from a list of tab descriptions and routes tab taps to a
 * listener. initFooterBar must run first: it inflates the frames for the side tabs, turns each
 * menu into a FooterbarMenusRes, fills positions 0, 1, 3 and 4 through setTab and hands position 2
 * to a separate GLFooterbarCenterView. The resulting mMenusViews list is shared by setSelectedTab,
 * which recolors tabs and swaps their icons, and by setFooterbarCount, which shows badges.
 * Side-tab taps arrive in onNoFastClick with the position read from a view tag, and center taps
 * arrive in onClickCenterTab. Both end in setFooterbarSeletced, which tells the listener whether
 * the tapped tab is new or already current.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.pojo.HomeTabPOJO;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * FooterTabbar
 */
public class GLMainFooterTabar extends LinearLayout implements GLViewClickUtil.NoFastClickListener, GLFooterbarCenterView.IFooterbarCenterTabClickListener {

    private final LayoutInflater mInflater;
    private final Context mContext;

    private GLFooterbarCenterView mFooterbarCenterView = null;
    private DisplayImageOptions mOptions;
    /**
     * One entry per built tab in menu order; positions 0 to 4 each produce an entry, so list
     * position equals tab index, which setSelectedTab and setFooterbarCount rely on.
     */
    private List<FooterbarMenusView> mMenusViews = null;
    /**
     * When true, icon fields hold drawable resource ids as numeric strings; when false they hold
     * image URLs.
     */
    private boolean isUseDefaultMenus = false;
    private int mCurrentSelectedTab = 0;//当前选中的tab，默认选中第一个
    /**
     * Frames for tabs 0, 1, 3 and 4; the tab at position 2 is drawn by mFooterbarCenterView
     * instead.
     */
    private FrameLayout flTab1 = null;
    private FrameLayout flTab2 = null;
    private FrameLayout flTab3 = null;
    private FrameLayout flTab4 = null;
    private IFooterbarClickListener mFooterbarClickListener = null;

    public GLMainFooterTabar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;

    }

    private void setFooterbarClickListener(IFooterbarClickListener listener) {
        this.mFooterbarClickListener = listener;
    }

    public GLMainFooterTabar(Context context) {
        this(context, null);
    }

    public GLMainFooterTabar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rebuilds the bar from scratch: removeAllViews drops any earlier layout and mMenusViews is
     * replaced, so calling it again discards the old tab views. The center view must be non-null,
     * because it is used before any menu is read. A null menu stops the loop, so later menus are
     * ignored, and menus past position 4 find no frame in setTab and are skipped. Afterwards tab 0
     * is highlighted and the listener is told it is the default.
     */
    public void initFooterBar(boolean isUseDefaultMenus, List<HomeTabPOJO> menus, GLFooterbarCenterView layoutFooterbarCenterView, IFooterbarClickListener clickListener) {
        setFooterbarClickListener(clickListener);
        this.mFooterbarCenterView = layoutFooterbarCenterView;
        mFooterbarCenterView.setCenterTabClickListener(this);
        this.removeAllViews();
        this.isUseDefaultMenus = isUseDefaultMenus;
        View view = mInflater.inflate(R.layout.item_footerbar_layout, this, false);

        flTab1 = GLResourcesUtil.findView(view, R.id.flTab1);
        flTab2 = GLResourcesUtil.findView(view, R.id.flTab2);
        flTab3 = GLResourcesUtil.findView(view, R.id.flTab3);
        flTab4 = GLResourcesUtil.findView(view, R.id.flTab4);

        this.addView(view);

        mMenusViews = new ArrayList<>();

        int count = menus.size();
        for (int i = 0; i < count; i++) {
            HomeTabPOJO menu = menus.get(i);
            if (menu == null) {
                break;
            }
            FooterbarMenusRes footerbarMenusRes = new FooterbarMenusRes();
            footerbarMenusRes.mText = menu.getNormalName();
            footerbarMenusRes.mPress = menu.getSelectedIcon();
            footerbarMenusRes.mNormal = menu.getNormalIcon();
            footerbarMenusRes.mTextPress = menu.getSelectedName();

            // Options are created lazily once and reused for the preloads, setTab and
            // setSelectedTab.
            if (mOptions == null) {
                mOptions = ImageUtil.getImageOptions();
            }

            ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(mContext);
            ImageLoader.getInstance().init(config);
            // 预加载图片
            GLImageLoaderUtil.loadImage(footerbarMenusRes.mNormal, mOptions, null);
            GLImageLoaderUtil.loadImage(footerbarMenusRes.mPress, mOptions, null);

            FooterbarMenusView menuView = null;
            // Position 2 gets no inflated views; only its resources are kept, so setSelectedTab
            // can pass them to the center view.
            if (i == 2) {
                menuView = new FooterbarMenusView();
                menuView.isCenterTab = true;
                menuView.mFooterbarMenusRes = footerbarMenusRes;
                mFooterbarCenterView.setCenterData(isUseDefaultMenus, footerbarMenusRes.mText, footerbarMenusRes.mNormal);
            } else {
                menuView = setTab(i, footerbarMenusRes);
                // Null only for positions that have no frame, i.e. 5 and above.
                if (menuView == null) {
                    continue;
                }
            }
            mMenusViews.add(menuView);

        }

        // 给与第一个Tab一个默认选中状态
        setSelectedTab(0);
        if (mFooterbarClickListener != null) {
            mFooterbarClickListener.setDefaultTab(0);
        }
    }

    /**
     * 设置底部tab角标个数
     *
     * @param index 角标位置 0,1,2,3,4
     * @param count 需要显示的数字
     */
    public void setFooterbarCount(int index, int count) {
        // The count is stored on the application object for every index, not just the center one.
        ZFLApplication.getIns().shopCarNum = count;
        if (index == 2) {
            mFooterbarCenterView.setCenterTabCount(count);
        } else {
            // index must be an existing position in mMenusViews; side tabs 0, 1, 3 and 4 carry a
            // badge view once built.
            TextView tvCount = mMenusViews.get(index).tvFooterCount;

            if (count <= 0) {
                tvCount.setVisibility(View.GONE);
                return;
            }
            // Example: 7 shows "7" and 100 shows "99+"; zero or a negative count hides the badge
            // above.
            String strCount = count > 99 ? "99+" : String.valueOf(count);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(strCount);
        }
    }

    /**
     * Maps tab positions to frames while skipping 2: positions 3 and 4 use flTab3 and flTab4, and
     * any other value returns null.
     */
    private ViewGroup getTabParentView(int index) {
        ViewGroup parentView = null;
        switch (index) {
            case 0:
                parentView = flTab1;
                break;
            case 1:
                parentView = flTab2;
                break;
            case 3:
                parentView = flTab3;
                break;
            case 4:
                parentView = flTab4;
                break;
            default:
                break;
        }
        return parentView;
    }

    /**
     * Inflates one side-tab view into its frame and returns the holder for it, or null when the
     * position has no frame.
     */
    private FooterbarMenusView setTab(int index, FooterbarMenusRes menu) {
        ViewGroup parentView = getTabParentView(index);
        if (parentView == null) {
            return null;
        }
        if (mOptions == null) {
            mOptions = ImageUtil.getImageOptions();
        }

        View view = mInflater.inflate(R.layout.item_footerbar_tab_layout, parentView, false);
        RelativeLayout rlFooterLayout = GLResourcesUtil.findView(view, R.id.rlFooterLayout);
        LinearLayout llFooter = GLResourcesUtil.findView(view, R.id.llFooter);
        ImageView ivFooterImg = GLResourcesUtil.findView(view, R.id.ivFooterImg);
        TextView tvFooterText = GLResourcesUtil.findView(view, R.id.tvFooterText);
        TextView tvFooterCount = GLResourcesUtil.findView(view, R.id.tvFooterCount);

        // Every tappable view carries the position under R.id.position, so onNoFastClick can
        // recover it whichever view received the tap.
        parentView.setTag(R.id.position, index);
        rlFooterLayout.setTag(R.id.position, index);
        llFooter.setTag(R.id.position, index);
        ivFooterImg.setTag(R.id.position, index);
        tvFooterText.setTag(R.id.position, index);
        tvFooterCount.setTag(R.id.position, index);
        GLViewClickUtil.setNoFastClickListener(parentView, this);
        GLViewClickUtil.setNoFastClickListener(rlFooterLayout, this);
        GLViewClickUtil.setNoFastClickListener(llFooter, this);
        GLViewClickUtil.setNoFastClickListener(ivFooterImg, this);

        // Clears the frame so that a repeated initFooterBar does not stack tab views.
        parentView.removeAllViews();
        parentView.addView(view);

        if (isUseDefaultMenus) {
            // Here mNormal is parsed to a drawable id.
            ivFooterImg.setImageResource(GLNumberUtils.stringToInt(menu.mNormal));
        } else {
            GLImageLoaderUtil.displayImage(menu.mNormal, ivFooterImg, mOptions);
        }
        tvFooterText.setText(menu.mText);

        FooterbarMenusView menusView = new FooterbarMenusView();
        menusView.isCenterTab = false;
        menusView.rlFooterLayout = rlFooterLayout;
        menusView.llFooter = llFooter;
        menusView.ivFooterImg = ivFooterImg;
        menusView.tvFooterText = tvFooterText;
        menusView.tvFooterCount = tvFooterCount;
        menusView.mFooterbarMenusRes = menu;

        return menusView;
    }

    /**
     * Only updates appearance and mCurrentSelectedTab; it does not notify the listener. The
     * selected tab gets the pressed icon, red text and its selected label, plus an analytics event
     * that uses its normal label. All other tabs revert to the normal icon, black text and normal
     * label. An index outside the list leaves every tab unselected but is still stored as
     * mCurrentSelectedTab.
     */
    public void setSelectedTab(int index) {
        int count = mMenusViews.size();
        int colorPress = GLResourcesUtil.getColor(R.color.standard_red2);
        int colorNormal = GLResourcesUtil.getColor(R.color.zfl_black);
        for (int i = 0; i < count; i++) {
            FooterbarMenusView footerbarMenusView = mMenusViews.get(i);
            FooterbarMenusRes menusRes = footerbarMenusView.mFooterbarMenusRes;
            boolean isSelected = i == index;

            if (footerbarMenusView.isCenterTab) {
                mFooterbarCenterView.setSelectedCenterTab(isUseDefaultMenus, isSelected, colorPress, colorNormal, menusRes.mPress, menusRes.mNormal, menusRes.mText, menusRes.mTextPress);
                if (isSelected) {
                    GLEventAnalysisUtil.makeBuriedPoint(mContext, "Global", "Tab", menusRes.mText);
                }
            } else {
                ImageView footerImg = footerbarMenusView.ivFooterImg;
                TextView footerText = footerbarMenusView.tvFooterText;
                String url = null;
                if (isSelected) {
                    url = menusRes.mPress;
                    footerText.setTextColor(colorPress);
                    // A null label leaves the current text in place.
                    if (menusRes.mTextPress != null) {
                        footerText.setText(menusRes.mTextPress);
                    }
                    GLEventAnalysisUtil.makeBuriedPoint(mContext, "Global", "Tab", menusRes.mText);
                } else {
                    url = menusRes.mNormal;
                    footerText.setTextColor(colorNormal);
                    if (menusRes.mText != null) {
                        footerText.setText(menusRes.mText);
                    }
                }

                if (isUseDefaultMenus) {
                    footerImg.setImageResource(GLNumberUtils.stringToInt(url));
                } else {
                    GLImageLoaderUtil.displayImage(url, footerImg, mOptions);
                }
            }
        }
        mCurrentSelectedTab = index;
    }

    /**
     * Tapping the tab that is already current asks the listener to scroll to top, and any other
     * tab is reported as a switch. Neither branch changes the highlight, which changes only
     * through setSelectedTab.
     */
    private void setFooterbarSeletced(int index) {
        if (mCurrentSelectedTab == index) {
            if (mFooterbarClickListener != null) {
                mFooterbarClickListener.onClickTabScrollToTop(index);
            }
        } else {
            if (mFooterbarClickListener != null) {
                mFooterbarClickListener.onClickFooterbarTab(index);
            }
        }
    }

    @Override
    public void onNoFastClick(View v) {
        // Every view given this listener was tagged in setTab, so the tag holds an Integer.
        int index = (Integer) v.getTag(R.id.position);
        setFooterbarSeletced(index);
    }

    @Override
    public void onClickCenterTab() {
        // Center taps use the fixed position 2.
        setFooterbarSeletced(2);
    }

    /**
     * Holder for one tab; for the center tab only isCenterTab and mFooterbarMenusRes are set, and
     * the view fields stay null.
     */
    private class FooterbarMenusView implements Serializable {
        boolean isCenterTab = false;
        RelativeLayout rlFooterLayout;
        LinearLayout llFooter;
        ImageView ivFooterImg;
        TextView tvFooterText;
        TextView tvFooterCount;
        FooterbarMenusRes mFooterbarMenusRes;
    }

    /**
     * mNormal and mPress are URLs or numeric resource-id strings depending on isUseDefaultMenus;
     * mText and mTextPress are the unselected and selected labels.
     */
    private class FooterbarMenusRes implements Serializable {
        String mText;
        String mPress;
        String mNormal;
        String mTextPress;
    }

    /**
     * Callbacks: scroll-to-top for a repeat tap, tab switch for a new tap, and setDefaultTab once
     * after initFooterBar selects tab 0.
     */
    public interface IFooterbarClickListener {
        void onClickTabScrollToTop(int index);

        void onClickFooterbarTab(int index);

        void setDefaultTab(int index);
    }
}
