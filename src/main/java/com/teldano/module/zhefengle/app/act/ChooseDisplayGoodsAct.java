/*
 * Lets a logged-in user pick goods from two tabbed lists, purchase history and shopping cart, into
 * a horizontal strip of square thumbnails capped at maxItemNum, then returns the picks as a JSON
 * string. initData reads the extras, and initView then checks login and the choose type, builds
 * the fragments before the pager, sizes the strip and, in select mode, replays pre-selected items.
 * List adapters reach processItemSelected to toggle an item, and tapping a thumbnail removes it.
 * itemWapperList is the shared record of picks, kept in step with the children of itemContainer,
 * and every change ends in updateItemCount, which refreshes the toolbar and can auto-confirm.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLGoodsHisAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.fragment.GLGoodsHisListFragment;
import com.teldano.module.zhefengle.app.fragment.GLShopCarListFragment;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.TipHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLLoveshowImageUploadManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.DisplayGoodPOJO;
import com.teldano.module.zhefengle.app.pojo.MqPickItemPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseDisplayGoodsAct extends GLParentActivity {
    /**
     * 选择宝贝页面的几个参数：
     * 数量、类型、预先选择的物品列表
     */
    public static final String DATA_MAX_ITEM_NUM = "maxItemNum";
    public static final String DATA_CHOOSE_TYPE = "chooseType";
    public static final String DATA_PRE_ITEM_LIST = "preItemList";

    /**
     * 选择宝贝页面的几个类型：添加、选择
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_SELECT = 2;

    /**
     * 选择宝贝页面的几个标签：购买历史、购物车
     */
    public static final int TAG_BUY_HISTORY = 1;
    public static final int TAG_SHOPPING_CART = 2;

    private SVProgressHUD svProgressHUD;

    private GLGoodsHisListFragment glGoodsHisListFragment;
    private GLShopCarListFragment glShopCarListFragment;

    /**
     * Upper bound on picks, 9 when the extra is absent; a value of 1 makes the first pick confirm
     * immediately.
     */
    private int maxItemNum;
    /**
     * Must be TYPE_ADD or TYPE_SELECT or the screen closes itself; it stays 0 when there are no
     * extras, and the extra defaults to -1, so both cases close.
     */
    private int type;
    /**
     * Side length in pixels of each square thumbnail, computed once in initView.
     */
    private int itemWidth;
    /**
     * True only while initInputData replays pre-selected items, so updateItemCount does not
     * auto-confirm during that replay.
     */
    private boolean loadingPreItems;

    private HorizontalScrollView itemScroll;
    private LayoutInflater layoutInflater;
    private LinearLayout itemContainer;


    private String[] pagertitleArr;//滑动标签里的值
    private List<Fragment> fragmentList = new ArrayList<>();
    private SlidingTabLayout stlSlidingTabs;
    private ViewPager viewPager;
    /**
     * Page-view tracking data taken from the "param-value-viewpage" extra and passed unchanged to
     * the analytics event.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    /**
     * Current picks in strip order; each entry's view is a child of itemContainer, and confirmBack
     * returns the items in this order.
     */
    private List<ItemWapper> itemWapperList = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            maxItemNum = data.getInt(DATA_MAX_ITEM_NUM, 9);
            type = data.getInt(DATA_CHOOSE_TYPE, -1);
            mViewPageDataModel = (GLViewPageDataModel) data.get("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        layoutInflater = LayoutInflater.from(this);
        svProgressHUD = new SVProgressHUD(mContext);

        // The login check comes before setContentView, and the early return skips every
        // findViewById call that would have no layout to search.
        if (!LoginHelper.isLogin()) {
            GLViewManager.getIns().pop(this);
            return;
        }
        setContentView(R.layout.activity_choose_display_goods_act_new);


        if (type != TYPE_ADD && type != TYPE_SELECT) {
            GLViewManager.getIns().pop(this);
            return;
        }

        itemContainer = (LinearLayout) findViewById(R.id.item_container);
        itemScroll = (HorizontalScrollView) findViewById(R.id.item_scroll);

        // Fragments are created before the pager adapter is set and before initInputData, because
        // both read glGoodsHisListFragment and glShopCarListFragment.
        initHeaderBar();
        initFrangmentData();
        initViewPager();

        // Four thumbnails fit across the screen after 50dp of spacing; if the display width were
        // 1080 and dp2px(50) gave 150, itemWidth would be (1080 - 150) / 4 = 232 after integer
        // division.
        itemWidth = (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(50)) / 4;
        ViewGroup.LayoutParams lp = itemContainer.getLayoutParams();
        if (lp != null) {
            // The strip is 20dp taller than a thumbnail so the square views fit with room to
            // spare.
            lp.height = itemWidth + SystemUtil.dp2px(20);
            itemContainer.setLayoutParams(lp);
        }
        itemScroll.setScrollbarFadingEnabled(false);

        loadingPreItems = true;
        initInputData(getIntent());
        loadingPreItems = false;
        setSenDataProperties();
    }

    /**
     * Sends the page-view analytics event named "选择宝贝页" with mViewPageDataModel attached.
     */
    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, "选择宝贝页", mViewPageDataModel);
    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("选择宝贝");
        mToolbarLogic.setRightText("确定");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(ChooseDisplayGoodsAct.this);
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        confirmBack();
                        break;
                    // Any other view id reaching this listener is ignored; id 1001 hides the
                    // toolbar tip image and stores the tip flag as false through TipHelper.
                    case 1001:
                        setTipLoveShowVisible(false);
                        TipHelper.setShowCarFirst(mContext, false);
                        break;
                }
            }
        });
    }

    /**
     * In select mode, marks each pre-selected item as checked in the adapter that matches its tag
     * and adds a thumbnail for it. Items whose shareId is already in the strip are checked again
     * but get no second thumbnail. A tag other than the two known values checks nothing but still
     * adds a thumbnail, and this path does not compare the count against maxItemNum.
     */
    private void initInputData(Intent data) {
        @SuppressWarnings("unchecked")
        ArrayList<DisplayGoodPOJO> preItemList = (ArrayList<DisplayGoodPOJO>) data.getSerializableExtra(DATA_PRE_ITEM_LIST);
        if (type == TYPE_SELECT && preItemList != null) {
            Iterator<DisplayGoodPOJO> itr = preItemList.iterator();
            while (itr.hasNext()) {
                DisplayGoodPOJO item = itr.next();

                switch (item.getTag()) {
                    case TAG_BUY_HISTORY:
                        glGoodsHisListFragment.mAdapter.addCheckedItem(item.getShareId());
                        break;
                    case TAG_SHOPPING_CART:
                        glShopCarListFragment.mAdapter.addCheckedItem(item.getShareId());
                        break;
                }

                // The wrapper is built before the duplicate test, so its left margin depends on
                // how many thumbnails are already present.
                ItemWapper wapper = obtainAndInitItemWapper(item);

                if (findItemWapper(item.getShareId()) == -1) {
                    itemContainer.addView(wapper.itemView);
                    itemWapperList.add(wapper);
                    updateItemCount();
                }
            }
        }
    }

    /**
     * Toggles an item picked in a list. If the adapter has not checked it, it is added only when
     * its shareId is not yet in the strip and fewer than maxItemNum items are held; at the cap a
     * toast appears instead. If the adapter has already checked it, it is unchecked and its
     * thumbnail is removed. A null result from DisplayGoodPOJO.obtain ends the call with no
     * change.
     */
    public void processItemSelected(final GLGoodsHisAdapter chooseGoodsListAdapter, final MqPickItemPOJO itemPOJO, int tag) {
        final DisplayGoodPOJO item = DisplayGoodPOJO.obtain(itemPOJO, tag);
        if (item == null) {
            return;
        }

        // An item absent from the adapter's checked set but already in the strip by shareId falls
        // through both inner branches and changes nothing.
        if (chooseGoodsListAdapter.findChecked(itemPOJO) == -1) {
            if (findItemWapper(item.getShareId()) == -1 && itemWapperList.size() < maxItemNum) {
                final ItemWapper itemWapper = ItemWapper.obtain(layoutInflater, item);
                itemWapper.itemView.setLayoutParams(calculateLayoutParams());
                itemWapper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseGoodsListAdapter.removeCheckedItem(itemPOJO);
                        // The index is looked up at click time because earlier removals may have
                        // shifted this thumbnail's position in the list.
                        int index = findItemWapper(itemWapper.item.getShareId());
                        if (index != -1) {
                            ItemWapper wapper = itemWapperList.get(index);
                            itemContainer.removeView(wapper.itemView);
                            itemWapperList.remove(index);

                            updateItemCount();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                chooseGoodsListAdapter.addCheckedItem(itemPOJO);
                itemContainer.addView(itemWapper.itemView);
                itemWapperList.add(itemWapper);
            } else if (itemWapperList.size() >= maxItemNum) {
                GLCommonManager.makeText(ChooseDisplayGoodsAct.this, "选择物品数量已达上限");
            }
        } else {
            chooseGoodsListAdapter.removeCheckedItem(itemPOJO);
            int index = findItemWapper(item.getShareId());
            if (index != -1) {
                ItemWapper wapper = itemWapperList.get(index);
                itemContainer.removeView(wapper.itemView);
                itemWapperList.remove(index);
            }
        }
        // Runs after both add and remove, so with maxItemNum 1 the first successful pick returns
        // the result at once.
        updateItemCount();
    }

    /**
     * Builds square itemWidth params with a 10dp left margin for every thumbnail but the first,
     * which leaves gaps between neighbours and none before the first item.
     */
    private ViewGroup.LayoutParams calculateLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);

        // Update margin
        if (itemWapperList.size() > 0) {
            lp.setMargins(SystemUtil.dp2px(10), 0, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }

        return lp;
    }

    /**
     * Creates a thumbnail for a pre-selected item, using the same sizing rule as
     * calculateLayoutParams. The tap handler unchecks the item by shareId in the adapter chosen by
     * its tag, so it does not need the list POJO.
     */
    private ItemWapper obtainAndInitItemWapper(final DisplayGoodPOJO item) {
        final ItemWapper itemWapper = ItemWapper.obtain(layoutInflater, item);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        // Update margin
        if (itemWapperList.size() > 0) {
            lp.setMargins(SystemUtil.dp2px(10), 0, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }

        itemWapper.itemView.setLayoutParams(lp);
        itemWapper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getTag()) {
                    case TAG_BUY_HISTORY:
                        glGoodsHisListFragment.mAdapter.removeCheckedItem(item.getShareId());
                        break;
                    case TAG_SHOPPING_CART:
                        glShopCarListFragment.mAdapter.removeCheckedItem(item.getShareId());
                        break;
                }
                int index = findItemWapper(itemWapper.item.getShareId());
                if (index != -1) {
                    ItemWapper wapper = itemWapperList.get(index);
                    itemContainer.removeView(wapper.itemView);
                    itemWapperList.remove(index);

                    updateItemCount();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return itemWapper;
    }

    /**
     * Collects the picked items in strip order, serializes them with Gson into the "itemList"
     * extra, sets RESULT_OK and pops the screen; with no picks the JSON is an empty array.
     */
    private void confirmBack() {
        ArrayList<DisplayGoodPOJO> itemList = new ArrayList<>();
        for (ItemWapper item : itemWapperList) {
            itemList.add(item.item);
        }

        Intent data = new Intent();
        data.putExtra("itemList", new Gson().toJson(itemList));
        setResult(Activity.RESULT_OK, data);
        GLViewManager.getIns().pop(this);
    }

    /**
     * Maps the flag to VISIBLE or GONE for the toolbar tip image.
     */
    private void setTipLoveShowVisible(boolean isVisible) {
        int v = isVisible ? View.VISIBLE : View.GONE;
        mToolbarLogic.setViewTipsImgVisibility(v);
    }

    private void initViewPager() {
        stlSlidingTabs = (SlidingTabLayout) findViewById(R.id.stlSlidingTabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Title order must match fragmentList order: index 0 is the purchase history fragment and
        // index 1 is the cart fragment.
        String[] pagertitleArrNew = {"购买记录", "购物车"};

        // With only two pages, a limit of 3 keeps both fragments alive while switching tabs, so
        // each list keeps its checked state.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new GLSlidingTabsViewPagerAdapter(getSupportFragmentManager(), pagertitleArrNew));

        stlSlidingTabs.setCustomTabView(R.layout.tab_layout3, R.id.tvTab);
        stlSlidingTabs.setSpace(SystemUtil.dp2px(-5), SystemUtil.dp2px(-5), 0, 0);
        stlSlidingTabs.setDistributeEvenly(true);
        stlSlidingTabs.setIsWeight(true);
        stlSlidingTabs.setIsHorizontalScrollBarEnabled(true);
        stlSlidingTabs.setSelectedIndicatorColors(GLResourcesUtil.getColor(R.color.red1));
        stlSlidingTabs.setTextStyle(12, GLResourcesUtil.getColor(R.color.black1), GLResourcesUtil.getColor(R.color.red1));
        stlSlidingTabs.setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_white));
        stlSlidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return GLResourcesUtil.getColor(R.color.red1);
            }

            @Override
            public int getUnderlineWidth(int position) {
                return SystemUtil.dp2px(40); //下划线的宽度
            }

            @Override
            public int getDividerColor(int position) {
                // 0 is the fully transparent ARGB value.
                return 0;
            }

            @Override
            public int getUnderlineColor(int position) {
                return 0;//下划线的颜色
            }

            @Override
            public boolean isFillVerticalLineFull() {
                return false;
            }
        });

        stlSlidingTabs.setCustomTabDivider(new SlidingTabLayout.TabDividerThickenssizer() {

            @Override
            public int getSelectedIndicatorThickness() {
                return 2; //底部下滑线的高度
            }

            @Override
            public int getBottomBorderThickness() {
                return 0;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Bound last, after the pager has its adapter and the tab styling is in place.
        stlSlidingTabs.setViewPager(viewPager);
    }

    private void initFrangmentData() {
        glGoodsHisListFragment = new GLGoodsHisListFragment();
        glShopCarListFragment = new GLShopCarListFragment();

        fragmentList.add(glGoodsHisListFragment);
        fragmentList.add(glShopCarListFragment);
    }

    /**
     * Serves fragments from fragmentList by position and takes the page count from the titles
     * array, so the two must stay the same length.
     */
    private class GLSlidingTabsViewPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles;

        GLSlidingTabsViewPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragmentList == null) {
                initFrangmentData();
            }
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * Pairs a picked item with the thumbnail view inflated for it, so a thumbnail can be found and
     * removed by the item's shareId.
     */
    private static class ItemWapper {
        DisplayGoodPOJO item;
        View itemView;

        static ItemWapper obtain(LayoutInflater layoutInflater, DisplayGoodPOJO item) {
            ItemWapper instance = new ItemWapper();
            instance.item = item;
            instance.itemView = GLLoveshowImageUploadManager.inflateThumbItemView(layoutInflater, item, true);
            return instance;
        }
    }

    /**
     * Linear scan that returns the index of the first wrapper whose item has the given shareId, or
     * -1 if there is none; an exception on one entry, such as a null item, is printed and that
     * entry is skipped.
     */
    private int findItemWapper(long shareId) {
        for (int i = 0; i < itemWapperList.size(); i++) {
            try {
                if (itemWapperList.get(i).item.getShareId() == shareId) {
                    return i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * Shows the strip and a count label such as "(3/9)确定" when picks exist, or hides the strip and
     * clears the right text when there are none. With maxItemNum 1 and no replay under way, it
     * calls confirmBack before updating the label.
     */
    private void updateItemCount() {
        if (itemWapperList.size() > 0) {
            if (maxItemNum == 1 && !loadingPreItems) {
                confirmBack();
            }
            itemScroll.setVisibility(View.VISIBLE);
            String rightBtnText = "(" + itemWapperList.size() + "/" + maxItemNum + ")" + "确定";
            mToolbarLogic.setRightText(rightBtnText);
        } else {
            itemScroll.setVisibility(View.GONE);
            mToolbarLogic.setRightText("");
        }
    }

    /**
     * Reports that this screen has a toolbar, which initHeaderBar and updateItemCount configure
     * through mToolbarLogic.
     */
    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
