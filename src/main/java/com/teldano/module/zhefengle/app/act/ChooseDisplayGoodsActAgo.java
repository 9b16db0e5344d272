/*
 * Lets a logged-in user pick goods from two remote lists, purchase history and shopping cart, and
 * hands the picks back to the calling screen. The two ListViews sit in a ViewPager, and the tab
 * highlight follows the pager's page-change callback. Each list loads its data in pages from the
 * same endpoint, told apart by the op parameter. A tap on a row adds or removes a thumbnail in a
 * horizontal strip; itemWapperList, the strip's child views and each adapter's checked set are
 * updated together on the same code paths. Confirming returns the picked items as JSON, and with a
 * limit of one the first pick confirms at once.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.ChooseGoodsListAdapter;
import com.teldano.module.zhefengle.app.adapter.ChooseGoodsPageAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.TipHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLLoveshowImageUploadManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.DisplayGoodPOJO;
import com.teldano.module.zhefengle.app.pojo.MqPickItemPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseDisplayGoodsActAgo extends GLParentActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys read by initData and initInputData; when the max-count extra is absent the
     * limit defaults to 9.
     */
    public static final String DATA_MAX_ITEM_NUM = "maxItemNum";
    public static final String DATA_PRE_ITEM_LIST = "preItemList";
    public static final String DATA_CHOOSE_TYPE = "chooseType";
    /**
     * Values of the chooseType extra; initView closes the screen for any other value, including
     * the -1 default.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_SELECT = 2;

    /**
     * Source tags stored on each DisplayGoodPOJO; the same numbers are passed as itemType when a
     * row is picked and as the op value of the matching page request, so a restored item is routed
     * back to the adapter it came from.
     */
    private static final int TAG_BUY_HISTORY = 1;
    private static final int TAG_SHOPPING_CART = 2;

    private TextView buyHistory;
    private TextView shoppingCart;
    private ListView buyHistoryList;
    private ListView shoppingCartList;
    private ViewPager choosePager;

    /**
     * Each adapter owns its rows, its set of checked items and the paging state (page, loading,
     * noMore) that the scroll listeners read and update.
     */
    private ChooseGoodsListAdapter buyHistoryAdapter = new ChooseGoodsListAdapter(this, new ArrayList<>());
    private ChooseGoodsListAdapter shoppingCartAdapter = new ChooseGoodsListAdapter(this, new ArrayList<>());

    private LinearLayout itemContainer;
    private HorizontalScrollView itemScroll;
    private SVProgressHUD svProgressHUD;

    /**
     * 最大可选择的宝贝数量
     */
    private int maxItemNum;

    /**
     * 当前操作类型, 包括{@link #TYPE_ADD 添加} 和 {@link #TYPE_SELECT 选择}
     */
    private int type;

    private LayoutInflater layoutInflater;

    /**
     * Side length in pixels of one square thumbnail in the selection strip, computed in initView.
     */
    private int itemWidth;

    /**
     * True while the previous selection is restored, so single-pick mode does not return at once.
     */
    private boolean restoringInput;

    /**
     * Analytics context from the param-value-viewpage extra, passed on with the page-view event;
     * it stays null when the extra is absent.
     */
    private GLViewPageDataModel mViewPageDataModel = null;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With no extras at all, type and maxItemNum keep their default of 0, so initView closes
        // the screen.
        if (extras != null) {
            maxItemNum = extras.getInt(DATA_MAX_ITEM_NUM, 9);
            type = extras.getInt(DATA_CHOOSE_TYPE, -1);
            mViewPageDataModel = (GLViewPageDataModel) extras.get("param-value-viewpage");
        }
    }

    @Override
    protected void initView() {
        layoutInflater = LayoutInflater.from(this);
        svProgressHUD = new SVProgressHUD(mContext);
        // The login check runs before the layout is set, so a logged-out user never sees this
        // screen.
        if (!LoginHelper.isLogin()) {
            GLViewManager.getIns().pop(this);
            return;
        }

        setContentView(R.layout.choose_display_goods);

        // Relies on type having been read from the intent; an unknown mode closes the screen
        // before any view is looked up or any listener attached.
        if (type != TYPE_ADD && type != TYPE_SELECT) {
            GLViewManager.getIns().pop(this);
            return;
        }

        buyHistory = findViewById(R.id.buy_history);
        shoppingCart = findViewById(R.id.shopping_cart);
        choosePager = findViewById(R.id.choose_pager);
        itemContainer = findViewById(R.id.item_container);
        itemScroll = findViewById(R.id.item_scroll);

        initHeaaderBar();

        buyHistory.setOnClickListener(this);
        shoppingCart.setOnClickListener(this);

        // Both pages inflate the same list layout with no parent; the pager adapter places them in
        // the ViewPager.
        buyHistoryList = (ListView) layoutInflater.inflate(R.layout.choose_display_goods_list, null, false);
        shoppingCartList = (ListView) layoutInflater.inflate(R.layout.choose_display_goods_list, null, false);

        buyHistoryList.setAdapter(buyHistoryAdapter);
        shoppingCartList.setAdapter(shoppingCartAdapter);

        // Fits four thumbnails across the screen after reserving 50dp. Example: a 1080px display
        // at 3x density reserves 150px, giving (1080 - 150) / 4 = 232px.
        itemWidth = (SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(50)) / 4;

        final ViewGroup.LayoutParams layoutParams = itemContainer.getLayoutParams();
        if (layoutParams != null) {
            // The strip is made 20dp taller than one thumbnail; with the numbers above it becomes
            // 232 + 60 = 292px.
            layoutParams.height = itemWidth + SystemUtil.dp2px(20);
            itemContainer.setLayoutParams(layoutParams);
        }

        // Order matters: index 0 is purchase history and index 1 is the cart, matching onClick and
        // onPageSelected.
        final List<View> list = new ArrayList<>();
        list.add(buyHistoryList);
        list.add(shoppingCartList);

        ChooseGoodsPageAdapter adapter = new ChooseGoodsPageAdapter(list);
        choosePager.setAdapter(adapter);
        choosePager.addOnPageChangeListener(this);
        itemScroll.setScrollbarFadingEnabled(false);

        // The pager starts on page 0 and no page-selected event has fired yet, so the first tab is
        // highlighted directly.
        selectIndicator(buyHistory);

        setListEventListener();

        // The pre-selected list is read straight from the launching intent, after the adapters and
        // strip exist.
        initInputData(getIntent());
        setSenDataProperties();
    }

    private void setSenDataProperties() {
        GLSensorsdataUtil.sendViewPageEvent(mContext, "选择宝贝页", mViewPageDataModel);
    }

    private void initHeaaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("选择宝贝");
        mToolbarLogic.setRightText("确定");
        // The right text confirms and returns the picks; the left icon closes the screen without
        // calling setResult.
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int id) {
                switch (id) {
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        confirmBack();
                        break;
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(ChooseDisplayGoodsActAgo.this);
                        break;
                    // A click reported with id 1001 hides the toolbar tip image and turns the
                    // stored tip flag off through TipHelper.
                    case 1001:
                        setTipLoveShowVisible(false);
                        TipHelper.setShowCarFirst(mContext, false);
                        break;
                }
            }
        });
    }

    /**
     * Collects the picked items in strip order and returns them as a JSON array under itemList
     * with RESULT_OK; an empty pick still returns an empty array. Callers pass the pre-selection
     * as a Serializable list but receive JSON back.
     */
    private void confirmBack() {
        ArrayList<DisplayGoodPOJO> items = new ArrayList<>();
        for (ItemWapper wapper : itemWapperList) {
            items.add(wapper.item);
        }

        Intent intent = new Intent();
        intent.putExtra("itemList", new Gson().toJson(items));
        setResult(RESULT_OK, intent);

        GLViewManager.getIns().pop(this);
    }

    /**
     * 设置tip
     */
    private void setTipLoveShowVisible(boolean toShow) {
        int vis = toShow ? View.VISIBLE : View.GONE;
        mToolbarLogic.setViewTipsImgVisibility(vis);
    }

    /**
     * Only select mode accepts a pre-selected list; each entry is marked checked in the adapter
     * named by its tag and appended to the strip unless an entry with the same shareId is already
     * there.
     */
    private void initInputData(Intent intent) {
        // The extra must hold an ArrayList of DisplayGoodPOJO; the cast is unchecked.
        ArrayList<DisplayGoodPOJO> items = (ArrayList<DisplayGoodPOJO>) intent.getSerializableExtra(DATA_PRE_ITEM_LIST);
        // 如果是添加新的宝贝不能有预传入数据
        if (type != TYPE_SELECT || items == null) {
            return;
        }

        // Set around the loop so updateItemCount does not confirm when the limit is one; otherwise
        // the first restored item would end the screen before the user could change anything.
        restoringInput = true;
        for (DisplayGoodPOJO displayGoodPOJO : items) {
            // An entry with any other tag is still shown in the strip, but neither list marks it
            // as checked.
            switch (displayGoodPOJO.getTag()) {
                case TAG_BUY_HISTORY:
                    buyHistoryAdapter.addCheckedItem(displayGoodPOJO.getShareId());
                    break;
                case TAG_SHOPPING_CART:
                    shoppingCartAdapter.addCheckedItem(displayGoodPOJO.getShareId());
                    break;
            }

            // The wrapper is built before the duplicate test, so a duplicate's inflated view is
            // simply dropped.
            final ItemWapper wapper = obtainAndInitItemWapper(displayGoodPOJO);

            if (findItemWapper(displayGoodPOJO.getShareId()) == -1) {
                itemContainer.addView(wapper.itemView);
                itemWapperList.add(wapper);
                updateItemCount();
            }
        }
        restoringInput = false;
    }

    /**
     * Builds a thumbnail for a restored item. The left margin is 10dp unless the strip is empty,
     * decided once when the view is created. Tapping the thumbnail unchecks the item by shareId in
     * the adapter named by its tag and removes it from the strip.
     */
    private ItemWapper obtainAndInitItemWapper(final DisplayGoodPOJO item) {
        final ItemWapper itemWapper = ItemWapper.obtain(layoutInflater, item);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        final int margin = itemWapperList.size() > 0 ? SystemUtil.dp2px(10) : 0;
        layoutParams.setMargins(margin, 0, 0, 0);
        itemWapper.itemView.setLayoutParams(layoutParams);
        itemWapper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (item.getTag()) {
                    case TAG_BUY_HISTORY:
                        buyHistoryAdapter.removeCheckedItem(item.getShareId());
                        break;
                    case TAG_SHOPPING_CART:
                        shoppingCartAdapter.removeCheckedItem(item.getShareId());
                        break;
                }

                // The item is looked up again at click time, because positions shift as other
                // thumbnails are removed.
                int position = findItemWapper(itemWapper.item.getShareId());
                if (position != -1) {
                    ItemWapper wapper = itemWapperList.get(position);
                    itemContainer.removeView(wapper.itemView);
                    itemWapperList.remove(position);
                    updateItemCount();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return itemWapper;
    }

    /**
     * Both lists follow one scheme: when the visible rows reach within six rows of the end and the
     * adapter is neither loading nor exhausted, the next page is requested.
     */
    private void setListEventListener() {
        buyHistoryList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The loading flag blocks repeat requests while one is in flight, since onScroll
                // fires many times during one scroll.
                if (buyHistoryAdapter.isNoMore() || buyHistoryAdapter.isLoading()) {
                    return;
                }

                // Example: 20 rows loaded and 10 visible from row 5 gives 15 >= 14, so a request
                // starts. With an empty list 0 >= -6 holds, so the first page is requested as soon
                // as onScroll is reported, without the user scrolling.
                if (visibleItemCount + firstVisibleItem >= totalItemCount - 6) {
                    buyHistoryAdapter.setLoading(true);
                    long userId = LoginHelper.getUserId(mContext);
                    final Map<String, Object> params = new LinkedHashMap<>();
                    // op 1 is sent for this list and op 2 for the cart, on the same endpoint.
                    params.put("op", 1);
                    params.put("userId", userId);
                    // The page number comes from the adapter and advances only after a non-empty
                    // reply.
                    params.put("page", buyHistoryAdapter.getPage());
                    Subscription subscription = RetrofitHelper.getHttpsApi()
                            .releaseAiShaiPickItem("meiquan/ai_shai_pick_item.html", RetrofitHelper.getRequestParams(mContext, params))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MySubscriber<List<MqPickItemPOJO>>(mContext) {
                                @Override
                                public void success(GsonResult<List<MqPickItemPOJO>> result) {
                                    super.success(result);
                                    String code = result.getCode();
                                    String message = result.getMessage();
                                    // Any code other than success shows the server message and
                                    // stops further paging for this list.
                                    if ("success".equals(code)) {
                                        List<MqPickItemPOJO> itemList = result.getModel();
                                        if (itemList == null) {
                                            return;
                                        }
                                        // A non-empty page is appended and advances the counter;
                                        // an empty page marks the list exhausted.
                                        int pageSize = itemList.size();
                                        if (pageSize > 0) {
                                            buyHistoryAdapter.appendItems(itemList);
                                            buyHistoryAdapter.addPage();
                                            buyHistoryAdapter.setNoMore(false);
                                        } else {
                                            buyHistoryAdapter.setNoMore(true);
                                        }

                                        // Once the counter is past 1 after a reply, noMore is
                                        // forced on, so later scrolling issues no further request
                                        // for this list.
                                        if (buyHistoryAdapter.getPage() > 1) {
                                            buyHistoryAdapter.setNoMore(true);
                                        }
                                    } else {
                                        GLCommonManager.makeText(ChooseDisplayGoodsActAgo.this, message);
                                        buyHistoryAdapter.setNoMore(true);
                                    }
                                    buyHistoryAdapter.setLoading(false);
                                }

                                @Override
                                public void failure(GsonResult<List<MqPickItemPOJO>> result) {
                                    super.failure(result);
                                    buyHistoryAdapter.setLoading(false);
                                    buyHistoryAdapter.setNoMore(true);
                                }
                            });
                    addSubscription(subscription);
                }
            }
        });

        shoppingCartList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same paging logic as the purchase-history list, applied to the cart adapter with
                // op 2.
                if (shoppingCartAdapter.isNoMore() || shoppingCartAdapter.isLoading()) {
                    return;
                }

                if (visibleItemCount + firstVisibleItem >= totalItemCount - 6) {
                    shoppingCartAdapter.setLoading(true);
                    long userId = LoginHelper.getUserId(mContext);
                    final Map<String, Object> params = new LinkedHashMap<>();
                    params.put("op", 2);
                    params.put("userId", userId);
                    params.put("page", shoppingCartAdapter.getPage());
                    Subscription subscription = RetrofitHelper.getHttpsApi()
                            .releaseAiShaiPickItem("meiquan/ai_shai_pick_item.html", RetrofitHelper.getRequestParams(mContext, params))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MySubscriber<List<MqPickItemPOJO>>(mContext) {
                                @Override
                                public void success(GsonResult<List<MqPickItemPOJO>> result) {
                                    super.success(result);
                                    String code = result.getCode();
                                    String message = result.getMessage();
                                    if ("success".equals(code)) {
                                        List<MqPickItemPOJO> itemList = result.getModel();
                                        if (itemList == null) {
                                            return;
                                        }
                                        int pageSize = itemList.size();
                                        if (pageSize > 0) {
                                            shoppingCartAdapter.appendItems(itemList);
                                            shoppingCartAdapter.addPage();
                                            shoppingCartAdapter.setNoMore(false);
                                        } else {
                                            shoppingCartAdapter.setNoMore(true);
                                        }

                                        if (shoppingCartAdapter.getPage() > 1) {
                                            shoppingCartAdapter.setNoMore(true);
                                        }
                                    } else {
                                        GLCommonManager.makeText(ChooseDisplayGoodsActAgo.this, message);
                                        shoppingCartAdapter.setNoMore(true);
                                    }
                                    shoppingCartAdapter.setLoading(false);
                                }

                                @Override
                                public void failure(GsonResult<List<MqPickItemPOJO>> result) {
                                    super.failure(result);
                                    shoppingCartAdapter.setLoading(false);
                                    shoppingCartAdapter.setNoMore(true);
                                }
                            });
                    addSubscription(subscription);
                }
            }
        });

        // Row taps pass the source tag, 1 for history and 2 for cart, so the picked item records
        // which list it came from.
        buyHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MqPickItemPOJO itemPOJO = (MqPickItemPOJO) buyHistoryAdapter.getItem(position);
                processItemSelected(buyHistoryAdapter, itemPOJO, 1);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        shoppingCartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MqPickItemPOJO itemPOJO = (MqPickItemPOJO) shoppingCartAdapter.getItem(position);
                processItemSelected(shoppingCartAdapter, itemPOJO, 2);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Toggles a row. If the adapter has it unchecked, a thumbnail is added only when no strip
     * entry shares its shareId and the strip holds fewer than maxItemNum items; at the limit a
     * toast is shown. If the row is checked, it is unchecked and its thumbnail removed. Example
     * with maxItemNum 9: a tenth unchecked row only shows the toast.
     */
    private void processItemSelected(final ChooseGoodsListAdapter chooseGoodsListAdapter, final MqPickItemPOJO itemPOJO, int itemType) {
        final DisplayGoodPOJO displayGoodPOJO = DisplayGoodPOJO.obtain(itemPOJO, itemType);
        // When obtain yields null, the tap is ignored and no state changes.
        if (displayGoodPOJO == null) {
            return;
        }

        if (chooseGoodsListAdapter.findChecked(itemPOJO) == -1) {
            int position = findItemWapper(displayGoodPOJO.getShareId());
            // If the shareId is already in the strip, for example from the restored list, and the
            // limit is not reached, nothing is added and the row stays unchecked.
            if (position == -1 && itemWapperList.size() < maxItemNum) {
                final ItemWapper itemWapper = ItemWapper.obtain(layoutInflater, displayGoodPOJO);
                itemWapper.itemView.setLayoutParams(calculateLayoutParams());
                itemWapper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unchecks by the row object, while restored thumbnails uncheck by
                        // shareId.
                        chooseGoodsListAdapter.removeCheckedItem(itemPOJO);
                        int position = findItemWapper(itemWapper.item.getShareId());
                        if (position != -1) {
                            ItemWapper wapper = itemWapperList.get(position);
                            itemContainer.removeView(wapper.itemView);
                            itemWapperList.remove(position);
                            updateItemCount();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // The adapter's checked set, the strip's children and itemWapperList are updated
                // together so their contents stay aligned.
                chooseGoodsListAdapter.addCheckedItem(itemPOJO);
                itemContainer.addView(itemWapper.itemView);
                itemWapperList.add(itemWapper);
            } else if (itemWapperList.size() >= maxItemNum) {
                GLCommonManager.makeText(this, "选择物品数量已达上限");
            }
        } else {
            chooseGoodsListAdapter.removeCheckedItem(itemPOJO);
            int position = findItemWapper(displayGoodPOJO.getShareId());
            if (position != -1) {
                ItemWapper itemWapper = itemWapperList.get(position);
                itemContainer.removeView(itemWapper.itemView);
                itemWapperList.remove(position);
            }
        }
        // Runs on every path, so with maxItemNum 1 the first successful pick returns at once.
        updateItemCount();
    }

    /**
     * Picked items in strip order, one entry per child view of itemContainer; confirmBack returns
     * this order and findItemWapper indexes into it.
     */
    private List<ItemWapper> itemWapperList = new ArrayList<>();

    /**
     * Uses the same square size and left-margin rule as obtainAndInitItemWapper, read from the
     * list size before the new wrapper is added.
     */
    private ViewGroup.LayoutParams calculateLayoutParams() {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        final int margin = itemWapperList.size() > 0 ? SystemUtil.dp2px(10) : 0;
        layoutParams.setMargins(margin, 0, 0, 0);
        return layoutParams;
    }

    /**
     * Refreshes the strip and the confirm label from the list size; for example, 3 picks with a
     * limit of 9 shows (3/9)确定. With no picks the strip is hidden and the label is emptied.
     */
    private void updateItemCount() {
        if (itemWapperList.size() > 0) {
            // Single-pick mode returns as soon as something is chosen, except while initInputData
            // restores the earlier choice; confirmBack runs first, and the lines below still
            // update the views.
            if (maxItemNum == 1 && !restoringInput) {
                confirmBack();
            }
            itemScroll.setVisibility(View.VISIBLE);
            String title = "(" + itemWapperList.size() + "/" + maxItemNum + ")确定";
            mToolbarLogic.setRightText(title);
        } else {
            itemScroll.setVisibility(View.GONE);
            mToolbarLogic.setRightText("");
        }
    }

    /**
     * Linear search by shareId that returns the index or -1; an entry whose check throws is logged
     * and skipped, so the search goes on.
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

    private void unSelectIndicators() {
        buyHistory.setTextColor(getResources().getColor(R.color.standard_text_black));
        buyHistory.setBackgroundResource(R.color.standard_white);
        shoppingCart.setTextColor(getResources().getColor(R.color.standard_text_black));
        shoppingCart.setBackgroundResource(R.color.standard_white);
    }

    /**
     * Both tabs are reset to the plain style first, so exactly one tab is highlighted.
     */
    private void selectIndicator(TextView indicator) {
        unSelectIndicators();
        indicator.setBackgroundResource(R.drawable.tab_d_selected_red);
        indicator.setTextColor(getResources().getColor(R.color.standard_red));
    }

    /**
     * Tab taps only move the pager; the highlight changes in onPageSelected, which also covers
     * swipes.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.buy_history) {
            choosePager.setCurrentItem(0);
        } else if (id == R.id.shopping_cart) {
            choosePager.setCurrentItem(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            selectIndicator(buyHistory);
        } else if (i == 1) {
            selectIndicator(shoppingCart);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Tells the base activity that this screen requires a logged-in user, alongside the explicit
     * check in initView.
     */
    @Override
    public boolean needUserLogin() {
        return true;
    }

    /**
     * Pairs a picked item with its inflated thumbnail; the item's shareId is the key used to find
     * and remove entries.
     */
    private static class ItemWapper {

        View itemView;
        DisplayGoodPOJO item;

        static ItemWapper obtain(LayoutInflater inflater, DisplayGoodPOJO item) {
            ItemWapper wapper = new ItemWapper();
            wapper.item = item;
            wapper.itemView = GLLoveshowImageUploadManager.inflateThumbItemView(inflater, item, true);
            return wapper;
        }
    }
}
