/*
 * Shows one tab per ViewPager page inside a horizontally scrolling container and keeps those tabs
 * in step with the pager. setViewPager installs an internal page-change listener and calls
 * populateTabStrip. That method inflates a custom layout or builds a default TextView for each
 * page, then applies the width, padding, margin and background settings stored earlier by the
 * setters. As the pager scrolls, the listener passes the position and fraction to the strip and
 * scrolls so the current tab sits a fixed offset from the left edge. On selection it recolors the
 * new and the previous title, toggles the selected state, and relays every event to an optional
 * client listener. Layout setters are read only while tabs are built, so they take effect only
 * when called before setViewPager.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.base.GLBasePagerAdapter;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>To use the component, simply add it to your view hierarchy, then pass the {@link ViewPager}
 * to {@link #setViewPager(ViewPager)}. The sliding tabs strip will automatically track
 * viewpager page changes and scroll accordingly.</p>
 * <p>A custom {@link TabColorizer} can be used to change the colour of the indicator and divider
 * views. Alternatively, a custom tab layout can be provided via
 * {@link #setCustomTabView(int, int)}. If a layout is not provided, a default TextView is used.</p>
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);

        /**
         * @return return the color of the line for each tab
         */
        int getUnderlineColor(int position);

        int getUnderlineWidth(int position);

        boolean isFillVerticalLineFull();
    }

    /**
     * Supplies the two thickness values that setCustomTabDivider hands to the tab strip.
     */
    public interface TabDividerThickenssizer {
        int getSelectedIndicatorThickness();

        int getBottomBorderThickness();
    }

    /**
     * Converted to pixels in the constructor as mTitleOffset; at density 3 this gives 72 px, the
     * gap kept to the left of the current tab when scrolling, except for the first tab at rest.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    /**
     * Fallback text size in sp, used by createDefaultTabView whenever mTextSize is zero or
     * negative.
     */
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    private int mTitleOffset;

    /**
     * Zero means no custom layout, so populateTabStrip builds a default TextView instead; the text
     * view id is also used by the page listener to find the title child to recolor.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    /**
     * Zero skips the icon lookup entirely, so no entry is put in mTabImageViews.
     */
    private int mTabViewImageViewId;//前面icon id

    /**
     * Only has an effect together with mIsWeight; if mIsWeight is false, tabs wrap their content
     * regardless.
     */
    private boolean mDistributeEvenly;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    /**
     * Tab点击事件
     */
    private TabItemClickListener mItemClickListener = null;

    /**
     * Holds one child per page in adapter order, so a child's index equals its page position;
     * scrollToTab, both listeners and removeViewByPosition rely on this.
     */
    private final SlidingTabStrip mTabStrip;

    private int mTextSize = TAB_VIEW_TEXT_SIZE_SP;
    /**
     * Zero means "not set": colors are applied only when nonzero, so a fully transparent color can
     * never be chosen here.
     */
    private int mTextColor = 0x00000000;
    private int mSelectedColor = 0x00000000;
    private boolean mIsWeight = true;//是否按权重均分
    private boolean isSetMargin = false;
    /**
     * Keyed by page position; an entry may be null when a tab has no TextView.
     */
    private SparseArray<TextView> mTabTitleViews = new SparseArray<TextView>();
    private SparseArray<ImageView> mTabImageViews = new SparseArray<ImageView>();// 存放前面icon
    /**
     * -1 marks a margin as unset, so -1 cannot be requested as a real margin.
     */
    private int leftSpace = -1, rightSpace = -1, topSpace = -1, bottomSpace = -1;
    private int mFirstTabMargin = -1, mLastTabMargin = -1;
    /**
     * -1 keeps leftPaddingSpace and rightPaddingSpace on the first or last tab.
     */
    private int mFirstTabPadding = -1, mLastTabPadding = -1;
    /**
     * Applied only to tabs laid out with wrap_content width, never to weighted tabs.
     */
    private int leftPaddingSpace = 0, rightPaddingSpace = 0, topPaddingSpace = 0, bottomPaddingSpace = 0;
    /**
     * Zero means no resource; the normal backgrounds are applied individually, but
     * setSelectedBgStyle acts only when all six are nonzero.
     */
    private int leftBgResId = 0, centerBgResId = 0, rightBgResId = 0, leftSelectedBgResId = 0, centerSelectedResId = 0, rightSelectedResId = 0;
    private boolean isHorizontalScrollBarEnabled = false;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here, so each creation path builds the strip and
     * computes mTitleOffset once.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);

        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // Dips to pixels via display density; for example, 24 × 2.0 = 48 px.
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

        mTabStrip = new SlidingTabStrip(context);
        // The strip is this scroll view's single child; together with fillViewport it spans at
        // least the full width, which lets weighted tabs share that width.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     * <p/>
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} and
     * {@link #setDividerColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        // Stored by the strip itself; this layout keeps no copy.
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setCustomTabDivider(TabDividerThickenssizer tabDividerThickenssizer) {
        mTabStrip.setCustomTabDivider(tabDividerThickenssizer);
    }

    /**
     * Read only in populateTabStrip, so it must be set before setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }


    public void setTabItemClickListener(final TabItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setIsWeight(boolean isWeight) {
        mIsWeight = isWeight;
    }

    /**
     * Stored and applied at once, overriding the constructor's disabling of the scroll bar.
     */
    public void setIsHorizontalScrollBarEnabled(boolean isHorizontalScrollBarEnabled) {
        this.isHorizontalScrollBarEnabled = isHorizontalScrollBarEnabled;
        this.setHorizontalScrollBarEnabled(isHorizontalScrollBarEnabled);
    }

    /**
     * True gives every tab the left and right space as margins, with the first and last margins
     * taking over at the ends; false applies those spaces only to the outer edges of the first and
     * last tabs.
     */
    public void setMargin(final boolean isSetMargin) {
        this.isSetMargin = isSetMargin;
    }

    /**
     * Values are used as raw layout margins, so they must already be in pixels; -1 leaves a side
     * unchanged.
     */
    public void setSpace(int left, int right, int top, int bottom) {
        leftSpace = left;
        rightSpace = right;
        topSpace = top;
        bottomSpace = bottom;
    }

    /**
     * Used only when isSetMargin is true; -1 falls back to leftSpace or rightSpace.
     */
    public void setFristAndLastTabMargin(int firstMargin, int lastMargin) {
        mFirstTabMargin = firstMargin;
        mLastTabMargin = lastMargin;
    }

    /**
     * Overrides only the outer padding of the first and last wrap_content tabs.
     */
    public void setFristAndLastTabPadding(int firstPadding, int lastPadding) {
        mFirstTabPadding = firstPadding;
        mLastTabPadding = lastPadding;
    }

    /**
     * Raw pixel padding for wrap_content tabs; top and bottom apply to every such tab.
     */
    public void setPaddingSpace(int left, int right, int top, int bottom) {
        leftPaddingSpace = left;
        rightPaddingSpace = right;
        topPaddingSpace = top;
        bottomPaddingSpace = bottom;
    }

    /**
     * Sets the background of the whole strip rather than of individual tabs.
     */
    public void setBackgroundStyle(int resId) {
        mTabStrip.setBackgroundResource(resId);
    }

    /**
     * The first tab takes the left resources, the last tab takes the right ones, and the rest take
     * the center ones; with a single tab the left resource wins because position 0 is checked
     * first.
     */
    public void setTabBackgroundStyle(int leftBgRes, int centerBgRes, int rightBgRes, int leftSelectedBgRes, int centerSelectedRes, int rightSelectedRes) {
        leftBgResId = leftBgRes;
        centerBgResId = centerBgRes;
        rightBgResId = rightBgRes;
        leftSelectedBgResId = leftSelectedBgRes;
        centerSelectedResId = centerSelectedRes;
        rightSelectedResId = rightSelectedRes;
    }


    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array. Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the colors to be used for tab dividers. These colors are treated as a circular array.
     * Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener}. When using {@link SlidingTabLayout} you are
     * required to set any {@link ViewPager.OnPageChangeListener} through this method.
     * This is so
     * that the layout can update it's scroll position correctly.
     *
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The pager's own listener slot is taken by the internal listener in setViewPager, so
        // clients pass theirs here; each callback is relayed only after the layout has done its
        // own work.
        mViewPagerPageChangeListener = listener;
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutResId Layout id to be inflated
     * @param textViewId  id of the {@link TextView} in the inflated view
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        this.mTabViewLayoutId = layoutResId;
        this.mTabViewTextViewId = textViewId;
    }

    /**
     * Same as the two-id version, but it also names an ImageView inside the layout to use as the
     * icon in front of the title.
     */
    public void setCustomTabView(int layoutResId, int textViewId, int iconViewId) {
        this.mTabViewLayoutId = layoutResId;
        this.mTabViewTextViewId = textViewId;
        this.mTabViewImageViewId = iconViewId;
    }

    /**
     * Only the default tab view uses textSize, in sp; the colors are applied to both default and
     * custom titles when they are nonzero.
     */
    public void setTextStyle(int textSize, int colorNormal, int colorSelected) {
        this.mTextSize = textSize;
        this.mTextColor = colorNormal;
        this.mSelectedColor = colorSelected;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are cleared first, so calling this again rebuilds the tabs instead of adding
        // duplicates; passing null just leaves the strip empty.
        this.mTabStrip.removeAllViews();

        this.mViewPager = viewPager;
        if (viewPager != null) {
            // The pager must already have an adapter, because populateTabStrip reads its page
            // count straight away.
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * {@link #setCustomTabView(int, int)} .
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);

        textView.setGravity(Gravity.CENTER);
        // A size of zero or less falls back to 12 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize <= 0 ? TAB_VIEW_TEXT_SIZE_SP : mTextSize);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        // LinearLayout params are required, because populateTabStrip casts each tab's layout
        // params to that type.
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // If we're running on ICS or newer, enable all-caps to match the Action Bar tab style
            textView.setAllCaps(true);
        }

        // 16 dp on every side; at density 2 that is 32 px.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);

        return textView;
    }

    /**
     * Builds the tabs in page order, so each child index matches its page position, and records
     * the title and icon views under that position.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();
        final int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            View tabView = null;
            TextView tabTitleView = null;//tab 标题
            ImageView tabImageView = null; // tab的前面图

            if (mTabViewLayoutId != 0) {
                // If there is a custom tab view layout id set, try and inflate it
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip,
                        false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
                if (mTabViewImageViewId != 0) {
                    tabImageView = (ImageView) tabView.findViewById(mTabViewImageViewId);
                    if (tabImageView != null) {
                        // Only adapters of this base type can supply an icon; any other adapter
                        // still has the found ImageView recorded, so setPageTitleImage can fill it
                        // in later.
                        if (adapter instanceof GLBasePagerAdapter) {
                            setPageTitleImage(i, tabImageView, ((GLBasePagerAdapter) adapter).getPageTitleIcon(i));
                        }
                        mTabImageViews.put(i, tabImageView);
                    }
                }
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            // Covers a custom layout whose root is itself the TextView, or the default view, when
            // no title was found by id.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            // Example: three tabs with mIsWeight true each get width 0 and weight 1, a third of
            // the strip each; six tabs without even distribution wrap their content, receive
            // padding and make the strip scrollable.
            if (mDistributeEvenly && mIsWeight) {
                params.width = 0;
                params.weight = 1;
            } else if (count <= 4 && mIsWeight) {
                params.width = 0;
                params.weight = 1;
            } else {
                params.width = LayoutParams.WRAP_CONTENT;
                // Example: with leftPaddingSpace 10 and mFirstTabPadding 30, tab 0 gets 30 on the
                // left and every other tab gets 10.
                int left = leftPaddingSpace;
                int right = rightPaddingSpace;
                if (i == 0 && mFirstTabPadding != -1) {
                    left = mFirstTabPadding;
                }
                if (i == (count - 1) && mLastTabPadding != -1) {
                    right = mLastTabPadding;
                }
                tabView.setPadding(left, topPaddingSpace, right, bottomPaddingSpace);
            }
            // Each side is set separately, and a -1 side keeps whatever margin the layout params
            // already had.
            if (isSetMargin) {
                if (i == 0 && mFirstTabMargin != -1) {
                    params.leftMargin = mFirstTabMargin;
                } else if (leftSpace != -1) {
                    params.leftMargin = leftSpace;
                }
                if (i == (count - 1) && mLastTabMargin != -1) {
                    params.rightMargin = mLastTabMargin;
                } else if (rightSpace != -1) {
                    params.rightMargin = rightSpace;
                }
                if (topSpace != -1) {
                    params.topMargin = topSpace;
                }
                if (bottomSpace != -1) {
                    params.bottomMargin = bottomSpace;
                }
            } else {
                // Without per-tab margins, the left and right spaces act as outer insets of the
                // whole row; a single tab receives both.
                if (leftSpace != -1 && i == 0) {
                    params.leftMargin = leftSpace;
                }
                if (rightSpace != -1 && i == (count - 1)) {
                    params.rightMargin = rightSpace;
                }
                if (topSpace != -1) {
                    params.topMargin = topSpace;
                }
                if (bottomSpace != -1) {
                    params.bottomMargin = bottomSpace;
                }
            }
            tabView.setLayoutParams(params);
            // Position decides the background; this choice matches the one made again in
            // setSelectedBgStyle.
            if (i == 0) {
                if (leftBgResId != 0) {
                    tabView.setBackgroundResource(leftBgResId);
                }
            } else if (i == (count - 1)) {
                if (rightBgResId != 0) {
                    tabView.setBackgroundResource(rightBgResId);
                }
            } else {
                if (centerBgResId != 0) {
                    tabView.setBackgroundResource(centerBgResId);
                }
            }

            if (tabTitleView != null) {
                CharSequence text = adapter.getPageTitle(i);
                tabTitleView.setText(text);
                // The title color is applied only when one was set; otherwise the color from the
                // layout or the default TextView stays.
                if (mTextColor != 0) {
                    tabTitleView.setTextColor(mTextColor);
                }
            }


            // All tabs share one click listener, which finds the tab's position by comparing
            // views.
            tabView.setOnClickListener(tabClickListener);
            mTabStrip.addView(tabView);
            // 设置当前项为选中状态
            if (i == mViewPager.getCurrentItem()) {
                tabView.setSelected(true);
                mTabStrip.onViewPagerPageChanged(i, 0);
            }

            // Also stores null for tabs without a title, so updateTitleView and setSelectedBgStyle
            // see an entry at every position.
            mTabTitleViews.put(i, tabTitleView);
        }

    }

    /**
     * Removes the strip child and the title entry at this position; the other title and icon
     * entries keep their keys.
     */
    public void removeViewByPosition(int position) {
        mTabTitleViews.remove(position);
        mTabStrip.removeViewAt(position);
    }


    /**
     * 更新标题栏
     */
    public void updateTitleView(int position, String title) {
        // Does nothing when no title view is recorded for the position.
        if (mTabTitleViews != null && mTabTitleViews.get(position) != null) {
            TextView textView = mTabTitleViews.get(position);
            textView.setText(title);
            textView.invalidate();
        }
    }

    /**
     * 获取标题栏前面的图标
     *
     * @param position
     * @return
     */
    public ImageView getTitleImageView(int position) {
        // Returns null when that tab has no icon view recorded.
        ImageView imageView = null;
        if (mTabImageViews != null) {
            imageView = mTabImageViews.get(position);
        }

        return imageView;
    }

    /**
     * 更新标题前图标资源
     *
     * @param position
     * @param resId
     */
    public void setPageTitleImage(int position, int resId) {
        setPageTitleImage(position, null, resId);
    }

    public void setPageTitleImage(int position, CharSequence uri) {
        setPageTitleImage(position, null, uri);
    }

    /**
     * The lookup by position is used only when no view is passed in; with neither a view nor a
     * recorded icon, nothing happens.
     */
    private void setPageTitleImage(int position, ImageView imageView, int resId) {
        if (imageView == null) {
            imageView = getTitleImageView(position);
        }
        if (imageView != null) {
            imageView.setImageResource(resId);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private void setPageTitleImage(int position, ImageView imageView, CharSequence uri) {
        if (imageView == null) {
            imageView = getTitleImageView(position);
        }
        // An empty or null uri leaves the icon untouched, including its visibility; otherwise the
        // image is loaded with options built for RGB_565 bitmaps.
        if (imageView != null && !TextUtils.isEmpty(uri)) {
            imageView.setVisibility(View.VISIBLE);
            GLImageLoaderUtil.displayImage(uri.toString(), imageView, ImageUtil.getImageOptions(Bitmap.Config.RGB_565));
        }
    }

    /**
     * 设置标题前图标 visibility
     *
     * @param position
     * @param visibility
     */
    public void setTitleIconVisibility(int position, int visibility) {
        ImageView imageView = getTitleImageView(position);
        if (imageView != null) {
            imageView.setVisibility(visibility);
        }
    }

    /**
     * Acts only when all six background resources are nonzero; it then gives every title view its
     * position's normal or selected background and color, reading each one from mTabTitleViews.
     */
    public void setSelectedBgStyle(int position) {
        if (leftSelectedBgResId != 0 && rightSelectedResId != 0 && centerSelectedResId != 0
                && leftBgResId != 0 && rightBgResId != 0 && centerBgResId != 0) {
            int count = mViewPager.getAdapter().getCount();
            for (int i = 0; i < count; i++) {
                TextView textView = mTabTitleViews.get(i);
                if (position == i) {
                    textView.setTextColor(mSelectedColor);
                    if (i == 0) {
                        textView.setBackgroundResource(leftSelectedBgResId);
                    } else if (i == (count - 1)) {
                        textView.setBackgroundResource(rightSelectedResId);
                    } else {
                        textView.setBackgroundResource(centerSelectedResId);
                    }
                } else {
                    textView.setTextColor(mTextColor);
                    if (i == 0) {
                        textView.setBackgroundResource(leftBgResId);
                    } else if (i == (count - 1)) {
                        textView.setBackgroundResource(rightBgResId);
                    } else {
                        textView.setBackgroundResource(centerBgResId);
                    }
                }
                textView.invalidate();
            }
        }
    }


    /**
     * Once attached, the scroll position is moved to the pager's current tab at rest.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Example: a tab whose left edge is at 400 px, with offset 0 and mTitleOffset 72, scrolls to
     * 328; the first tab at rest scrolls to its own left edge, 0 for the first child.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // Out-of-range indexes, including calls made before any tab exists, are ignored.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;

            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= mTitleOffset;
            }

            // HorizontalScrollView clamps this value to the scrollable range, so targets past
            // either end simply stop at the edge.
            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * Installed on the pager by setViewPager; every callback updates the tabs first and then
     * forwards to mViewPagerPageChangeListener when one is set.
     */
    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Latest scroll state, read by onPageSelected to decide whether to snap the strip.
         */
        private int mScrollState;

        /**
         * 上一次选中的位置
         */
        private int beforePostion = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            int tabStripChildCount = mTabStrip.getChildCount();
            // Guards against scroll events that arrive before the tabs are built or after they are
            // cleared.
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            View view = mTabStrip.getChildAt(position);
            /**
             * Tab item 第一个点击颜色没变,单独处理第一个项
             */
            if (position == 0 && beforePostion == -1) {
                if (view != null) {
                    if (view instanceof TextView) {
                        if (mSelectedColor != 0)
                            ((TextView) view).setTextColor(mSelectedColor);
                    } else if (view instanceof ViewGroup) {
                        ViewGroup groupView = (ViewGroup) view;
                        // Only direct children are searched, so the title must be an immediate
                        // child of the tab layout with id mTabViewTextViewId.
                        for (int indext = 0; indext < groupView.getChildCount(); indext++) {
                            View childView = groupView.getChildAt(indext);
                            if (childView instanceof TextView && childView.getId() == mTabViewTextViewId) {
                                if (mSelectedColor != 0) {
                                    ((TextView) childView).setTextColor(mSelectedColor);
                                    childView.invalidate();
                                }
                                if (mSelectedColor != 0) {
                                    ((TextView) childView).setTextColor(mSelectedColor);
                                }
                                break;
                            }
                        }
                    }
                    if (leftSelectedBgResId != 0) {
                        view.setBackgroundResource(leftSelectedBgResId);
                    }
                }
                beforePostion = position;
            }
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            int selectedTitleOffset = 0;
            if (view != null) {
                // Converts the swipe fraction into pixels of the current tab; for example, 0.5 ×
                // 200 px wide = 100 px further along.
                selectedTitleOffset = (int) (positionOffset * view.getWidth());
            }
            scrollToTab(position, selectedTitleOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Recorded so onPageSelected can tell an idle jump from a drag or settle.
            mScrollState = state;

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        /**
         * Recolors the new title, resets the previous title, moves the selected flag, and snaps
         * the strip if no scroll is running.
         */
        @Override
        public void onPageSelected(int position) {

            /**
             * 处理选择后颜色的变更
             */
            View view = mTabStrip.getChildAt(position);
            if (view != null) {
                if (view instanceof TextView) {
                    if (mSelectedColor != 0)
                        ((TextView) view).setTextColor(mSelectedColor);
                } else if (view instanceof ViewGroup) {
                    ViewGroup groupView = (ViewGroup) view;
                    for (int indext = 0; indext < groupView.getChildCount(); indext++) {
                        View childView = groupView.getChildAt(indext);
                        if (childView instanceof TextView && childView.getId() == mTabViewTextViewId) {
                            if (mSelectedColor != 0) {
                                ((TextView) childView).setTextColor(mSelectedColor);
                                childView.invalidate();
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * 处理选择前的颜色 变更
             *
             */
            view = mTabStrip.getChildAt(beforePostion);
            if (view != null) {
                if (view instanceof TextView) {
                    if (mTextColor != 0) ((TextView) view).setTextColor(mTextColor);
                } else if (view instanceof ViewGroup) {
                    ViewGroup groupView = (ViewGroup) view;
                    for (int indext = 0; indext < groupView.getChildCount(); indext++) {
                        View childView = groupView.getChildAt(indext);
                        if (childView instanceof TextView && childView.getId() == mTabViewTextViewId) {
                            if (mTextColor != 0) {
                                ((TextView) childView).setTextColor(mTextColor);
                                childView.invalidate();
                            }
                            break;
                        }
                    }
                }
            }
            beforePostion = position;

            // 设置标题选中状态
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View selectView = mTabStrip.getChildAt(i);
                selectView.setSelected(position == i);
            }

            // During a drag or settle, onPageScrolled keeps moving the strip, so it is snapped
            // here only while idle.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * tab 点击事件
     */
    private class TabClickListener implements OnClickListener {
        /**
         * Finds the tab's position by identity; tapping the tab that is already current also
         * notifies mItemClickListener before setCurrentItem, and the click is reported to the
         * auto-track helper on every path.
         */
        @Override
        public void onClick(View v) {
            int tabItemCount = mTabStrip.getChildCount();
            for (int i = 0; i < tabItemCount; i++) {
                if (v == mTabStrip.getChildAt(i)) {
                    if (mViewPager.getCurrentItem() == i) {//如果当前页再次进入响应事件
                        if (mItemClickListener != null) {
                            mItemClickListener.onTabItemClick(i);
                        }
                    }
                    mViewPager.setCurrentItem(i);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * tab 点击事件
     */
    public interface TabItemClickListener {
        /**
         * The position is the tab's index in the strip, which is also its page index.
         */
        void onTabItemClick(int position);
    }

}
