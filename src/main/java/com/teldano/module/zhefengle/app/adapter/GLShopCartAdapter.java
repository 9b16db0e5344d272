/*
 * Drives a swipeable cart list. The list holds shop header rows, goods rows, group-buy title rows
 * and promotion rows, or else an empty-cart block followed by recommended goods.
 * asyncSetShopCartData merges a new page of shops into the shops already held through
 * removeRepeatData, on a pool thread. It flattens the result into typed GLShopCartDataModel rows,
 * then swaps them into mData in the future callback and notifies OnShopCartDataChangeListener. The
 * type stored in each row model steers getItemViewType, onCreateViewHolder and onBindViewHolder to
 * one of the inner view holders. The merged shops and the collected disabled goods stay in fields
 * that callers read through getters, and clear() empties them together with the rows.
 */
package com.teldano.module.zhefengle.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.SwipeableUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeItemManagerInterface;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.adapter.viewholder.GLGoodsItemViewHolder;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.logic.GLShopCartLogic;
import com.teldano.module.zhefengle.app.model.GLShopCartDataModel;
import com.teldano.module.zhefengle.app.model.GLShopCartTagModel;
import com.teldano.module.zhefengle.app.model.GLShopCheckedDataModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.IndexAuthorRecComplexPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartPOJO;
import com.teldano.module.zhefengle.app.pojo.SomeShopSalesActivitiesPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.threadpool.FutureListener;
import com.teldano.module.zhefengle.app.threadpool.GLFuture;
import com.teldano.module.zhefengle.app.threadpool.GLThreadPool;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.view.GLShopCartLabelView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 购物车列表数据适配器
 */

public class GLShopCartAdapter extends SwipeableUltimateViewAdapter<GLShopCartDataModel> {

    private static final String TAG = "GLShopCartAdapter";
    /**
     * Format pattern read once in the constructor; ShopCartViewHolder passes it a single price
     * argument through String.format.
     */
    private final String mUnitPrice;
    /**
     * RGB_565 decodes goods images at two bytes per pixel instead of four, with no alpha channel.
     */
    private final DisplayImageOptions mOptions;
    //店铺商品信息
    private List<ShopCartPOJO> mShopCartPOJOs;
    //失效商品数据
    private List<ShopCartListPOJO> mDisabledGoods = null;
    //是否展示清除全部失效商品按钮
    private boolean isShowClearTips = false;

    /**
     * May be null; the future callback checks it before calling it.
     */
    private OnShopCartDataChangeListener mDataChangeListener = null;

    public GLShopCartAdapter(Context context, List<GLShopCartDataModel> data, IGLOnListItemClickListener listItemClickListener, OnShopCartDataChangeListener changeListener) {
        super(context, data, listItemClickListener);
        mDataChangeListener = changeListener;
        // Single swipe mode for the list rows.
        setMode(SwipeItemManagerInterface.Mode.Single);
        //商品图片显示配置
        mOptions = ImageUtil.getImageOptions(Bitmap.Config.RGB_565);
        mUnitPrice = GLResourcesUtil.getString(R.string.unit_price);
    }

    /**
     * Returns the live list, not a copy, so callers see each rebuild in place; it stays null until
     * the first asyncSetShopCartData call.
     */
    public List<ShopCartPOJO> getShopCartPOJOs() {
        return mShopCartPOJOs;
    }

    /**
     * Written by the rebuild job from GLShopCartLogic.hasClearTips; ShopItemViewHolder also reads
     * it to decide whether the first shop header shows its top spacer.
     */
    public boolean isShowClearTips() {
        return isShowClearTips;
    }

    public void setShowClearTips(boolean showClearTips) {
        isShowClearTips = showClearTips;
    }

    /**
     * Stays null until a rebuild meets its first disabled item; later rebuilds clear it but never
     * set it back to null.
     */
    public List<ShopCartListPOJO> getDisabledGoods() {
        return mDisabledGoods;
    }

    /**
     * Runs the rebuild on the app thread pool. The lists are created here, before the job is
     * submitted, so the job and the getters never see them as null. The job builds the new rows
     * aside; they replace the shown ones on the main thread, which the list reads. The listener
     * receives the job's result, not isInit: false when the merged list is empty, true when the
     * rows were rebuilt.
     */
    public synchronized void asyncSetShopCartData(final List<ShopCartPOJO> list, boolean query, final boolean isInit, final int adjustType, final List<GLShopCheckedDataModel> checkedGoods){
        if (mShopCartPOJOs == null) {
            mShopCartPOJOs = new ArrayList<>();
        }

        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Both buffers are local to this call and are filled by the job; the callback copies them
        // into the shown lists only on a TRUE result, so a FALSE result leaves the visible rows as
        // they were.
        final List<GLShopCartDataModel> rows = new ArrayList<>();
        final List<ShopCartPOJO> shops = new ArrayList<>();

        // The job builds the rows and the FutureListener applies them; the two anonymous classes
        // share the rows and shops buffers captured above.
        ZFLApplication.getIns().getThreadPool().submit(new GLThreadPool.Job<Boolean>() {
            @Override
            public Boolean run() {
                if(checkedGoods!=null){
                    GLLog.trace("lllll",checkedGoods.size()+"");
                }


                //获取不含重复数据的列表
                List<ShopCartPOJO> shopCartPOJOs = removeRepeatData(list);
                // removeRepeatData returns null for a null or empty page, which makes the job
                // return false; if nothing is held yet, it returns the page itself unmerged.
                if (GLListUtil.isEmpty(shopCartPOJOs)) {

                    return false;
                }

                GLLog.trace("uuuuu",mShopCartPOJOs.size()+"");

                // The merged list already holds the earlier shops plus the new ones, so the
                // callback replaces mShopCartPOJOs with it instead of appending.
                shops.addAll(shopCartPOJOs);
                // The merged list holds the earlier pages' shops too, so the disabled goods are counted afresh.
                if (mDisabledGoods != null) {
                    mDisabledGoods.clear();
                }

                // Rows come out per shop in a fixed order: header, its goods, an optional
                // group-buy title, then one row per promotion. For example, a shop with 2 goods, a
                // group-buy name and 1 promotion yields 5 rows. A shop with no goods yields no
                // rows but is still kept in shops.
                for (ShopCartPOJO shopCartPOJO : shopCartPOJOs) {
                    List<ShopCartListPOJO> shoppingCartListPOJOs = shopCartPOJO.getShoppingCartListPOJOs();

                    /**购物车店铺商品数据 start*/
                    if (GLListUtil.isEmpty(shoppingCartListPOJOs)) {
                        continue;
                    }
                    //有商品的情况下添加店铺标题
                    GLShopCartDataModel shopCartDataModel = new GLShopCartDataModel(SHOPCART_VIEW_TYPES.TYPE_SHOP_ITEM);
                    GLLog.trace(";;;","-------");
                    GLLog.trace(";;;","shopCartPOJO:"+shopCartPOJO.isCheckAllByShop());
                    GLLog.trace(";;;","-------");
                    // The header row keeps a reference to the shop itself, so changing the shop's
                    // check flags below also changes what this row shows.
                    shopCartDataModel.setShopCartPOJO(shopCartPOJO);
                    rows.add(shopCartDataModel);

                    //设置默认全选状态
                    shopCartPOJO.setCheckAllByShop(true);

                    //店铺下的商品数据
                    for (ShopCartListPOJO shopCartListPOJO : shoppingCartListPOJOs) {
                        // Type 0 marks a goods row; onBindViewHolder binds that type as a
                        // ShopCartViewHolder.
                        GLShopCartDataModel item = new GLShopCartDataModel(0);
                        item.setShopCartPOJO(shopCartPOJO);
                        item.setShopCartListPOJO(shopCartListPOJO);
                        //记录下所有失效的商品
                        if (shopCartListPOJO.isDisabled()) {
                            // Created lazily, so the getter can still return null if no page ever
                            // held a disabled item.
                            if (mDisabledGoods == null) {
                                mDisabledGoods = new ArrayList<>();
                            }
                            mDisabledGoods.add(shopCartListPOJO);
                        }

                        //设置默认的商品全选的状态
                        if (!shopCartListPOJO.isCheckByGoods()) {
                            // The shop flag was just set to true and any unchecked item turns it
                            // off. For example, with 3 items of which one is unchecked, the flag
                            // ends false. Disabled items count here as well.
                            shopCartPOJO.setCheckAllByShop(false);
                        }
                        rows.add(item);
                    }

                    //拼团部分 start
                    if (!TextUtils.isEmpty(shopCartPOJO.getGroupBuyActivityName())) {
                        // Added only when the shop has a non-empty group-buy activity name.
                        GLShopCartDataModel groupbuyDataModel = new GLShopCartDataModel(SHOPCART_VIEW_TYPES.TYPE_GROUP_BUY_TITLE);
                        groupbuyDataModel.setShopCartPOJO(shopCartPOJO);
                        rows.add(groupbuyDataModel);
                    }
                    /**拼团部分 end*/


                /**店铺促销活动信息 start*/
                    List<SomeShopSalesActivitiesPOJO> someShopSalesActivitys = shopCartPOJO.getSomeShopSalesActivitys();
                    // Each promotion becomes a row of its own, and each keeps both its shop and
                    // its promotion object.
                    if (!GLListUtil.isEmpty(someShopSalesActivitys)) {
                        for (SomeShopSalesActivitiesPOJO someShopSalesActivitiesPOJO : someShopSalesActivitys) {
                            GLShopCartDataModel activeModel = new GLShopCartDataModel(SHOPCART_VIEW_TYPES.TYPE_ACTIVE_ITEM);
                            activeModel.setShopCartPOJO(shopCartPOJO);
                            activeModel.setSomeShopSalesActivitiesPOJO(someShopSalesActivitiesPOJO);
                            rows.add(activeModel);
                        }
                    }
                }


                //显示清除全部失效商品
                isShowClearTips = GLShopCartLogic.hasClearTips(mDisabledGoods);

                // Returns true even when no shop had goods; the callback then leaves mData empty.
                return true;
            }
        }, new FutureListener<Boolean>() {
                    @Override
                    public void onFutureDone(final GLFuture<Boolean> booleanGLFuture) {

                        // Boolean.TRUE.equals also covers a null result, which is treated like
                        // false.
                        if (Boolean.TRUE.equals(booleanGLFuture.get())) {
                            //清空数据
                            mData.clear();
                            // mData is cleared and refilled in place, so the base adapter keeps
                            // working on the same list object.
                            mData.addAll(rows);
                            mShopCartPOJOs.clear();
                            mShopCartPOJOs.addAll(shops);
                            // A full refresh, because rows can move anywhere once pages have been
                            // merged.
                            notifyDataSetChanged();
                        }
                        if (mDataChangeListener != null && booleanGLFuture != null && booleanGLFuture.get() != null) {

                            mDataChangeListener.onDataChange(booleanGLFuture.get());
                        }
                    }
                }
        );
    }

    /**
     * 去掉重复的数据
     *
     * @param list
     * @return
     */
    private List<ShopCartPOJO> removeRepeatData(List<ShopCartPOJO> list) {
        // Returns null for a null or empty page; the caller's empty check catches that case.
        if (GLListUtil.isEmpty(list)) {
            return null;
        }
        GLLog.trace(TAG, "正在去掉重复商品");

        //说明adapter里面的数据为空，直接返回
        if (GLListUtil.isEmpty(mShopCartPOJOs)) {
            // With nothing held yet there is nothing to merge against, so the incoming objects go
            // through untouched.
            return list;
        }

        // Works on a copy because new shops are appended to it while mShopCartPOJOs is being
        // iterated below; appending to the iterated list itself would throw
        // ConcurrentModificationException.
        List<ShopCartPOJO> shopCartPOJOListBase = new ArrayList<>(mShopCartPOJOs);


        //用来储存商店的商品数据信息（商品shopCartListPOJO去重后数据）
        Map<Integer, List<ShopCartListPOJO>> mShopHashShopCart = new LinkedHashMap<>();
        //用来储存店铺的促销活动信息
        Map<Integer, List<SomeShopSalesActivitiesPOJO>> mShopHashSomeActives = new LinkedHashMap<>();
        //活动hashCode -> 合并后的互斥活动ID / 共享ID
        Map<Integer, Set<Long>> mActHashActIds = new LinkedHashMap<>();
        // Both activity maps are keyed by activity hashCode across all shops, so equal-hash
        // activities in different shops end up sharing one merged id set.
        Map<Integer, Set<Long>> mActHashShareIds = new LinkedHashMap<>();
        //shopCartPOJO hashCode -> 该店铺下合并后的商品列表和活动列表
        for (ShopCartPOJO cartPOJO : mShopCartPOJOs) {
            // A copy of the held shop's goods, so adding merged items does not change the shop's
            // own list until setShoppingCartListPOJOs in the second pass.
            List<ShopCartListPOJO> shoppingCartListPOJOs = new ArrayList<ShopCartListPOJO>();
            if (!GLListUtil.isEmpty(cartPOJO.getShoppingCartListPOJOs())) {
                shoppingCartListPOJOs.addAll(cartPOJO.getShoppingCartListPOJOs());
            }
            // The held activities are kept in a separate variable so that incoming activities can
            // be matched against them by hashCode further down.
            List<SomeShopSalesActivitiesPOJO> someShopSalesActivitiesPOJOs = cartPOJO.getSomeShopSalesActivitys();
            List<SomeShopSalesActivitiesPOJO> someShopSalesActivitiesPOJOsNew = new ArrayList<>();

            if (!GLListUtil.isEmpty(someShopSalesActivitiesPOJOs)) {
                someShopSalesActivitiesPOJOsNew.addAll(someShopSalesActivitiesPOJOs);
            }

            int shopCartHashCode = cartPOJO.hashCode();

            for (ShopCartPOJO shopCartPOJO : list) {
                // An incoming shop counts as the same shop as a held one when their hashCode
                // values are equal.
                if (shopCartHashCode == shopCartPOJO.hashCode()) {
                    List<ShopCartListPOJO> shopCartListPOJOs = shopCartPOJO.getShoppingCartListPOJOs();

                    //处理请求返回到了商品数据为空的情况
                    if (GLListUtil.isEmpty(shopCartListPOJOs)) {
                        // This continue, like the one for empty activities further down, moves
                        // straight to the next incoming shop and also skips the append check at
                        // the end of the loop body.
                        continue;
                    }

                    for (ShopCartListPOJO shopCartListPOJO : shopCartListPOJOs) {
                        // contains relies on the goods' equals, so duplicates are dropped and new
                        // items are appended in page order. For example, held [A, B] and incoming
                        // [B, C] give [A, B, C].
                        if (!shoppingCartListPOJOs.contains(shopCartListPOJO)) {
                            shoppingCartListPOJOs.add(shopCartListPOJO);
                        }
                    }


                    List<SomeShopSalesActivitiesPOJO> someShopSalesActivitys = shopCartPOJO.getSomeShopSalesActivitys();

                    //处理请求返回到了活动数据为空的情况
                    if (GLListUtil.isEmpty(someShopSalesActivitys)) {
                        continue;
                    }

                    //存在活动的情况下进行匹配
                    for (SomeShopSalesActivitiesPOJO someShopSalesActivitiesPOJO : someShopSalesActivitys) {
                        List<Long> mutexActList = someShopSalesActivitiesPOJO.getMutexAct();
                        List<Long> shareIdsList = someShopSalesActivitiesPOJO.getShareIds();


                        // Mutex ids and share ids are unioned per activity hash, across incoming
                        // activities and matching held ones. For example, incoming mutexAct [1, 2]
                        // and a held equal-hash activity with [2, 3] give {1, 2, 3}.
                        int hashSomeActive = someShopSalesActivitiesPOJO.hashCode();

                        // Reusing the stored set lets ids gathered from earlier shops or pages
                        // with the same activity hash build up, rather than start again.
                        Set<Long> mutexActSet = mActHashActIds.get(hashSomeActive);
                        Set<Long> shareIdsSet = mActHashShareIds.get(hashSomeActive);
                        if (mutexActSet == null) {
                            mutexActSet = new HashSet<>();
                        }

                        if (!GLListUtil.isEmpty(mutexActList)) {
                            mutexActSet.addAll(mutexActList);
                        }

                        if (shareIdsSet == null) {
                            shareIdsSet = new HashSet<>();
                        }

                        if (!GLListUtil.isEmpty(shareIdsList)) {
                            shareIdsSet.addAll(shareIdsList);
                        }

                        //合并已有数据中相同活动的ID
                        if (!GLListUtil.isEmpty(someShopSalesActivitiesPOJOs)) {
                            for (SomeShopSalesActivitiesPOJO shopSalesActivitiesPOJO : someShopSalesActivitiesPOJOs) {
                                List<Long> mutexAct = shopSalesActivitiesPOJO.getMutexAct();
                                List<Long> shareIds = shopSalesActivitiesPOJO.getShareIds();
                                if (hashSomeActive == shopSalesActivitiesPOJO.hashCode()) {
                                    if (!GLListUtil.isEmpty(mutexAct)) {
                                        mutexActSet.addAll(mutexAct);
                                    }
                                    if (!GLListUtil.isEmpty(shareIds)) {
                                        shareIdsSet.addAll(shareIds);
                                    }
                                }
                            }
                        }

                        mActHashActIds.put(hashSomeActive, mutexActSet);
                        mActHashShareIds.put(hashSomeActive, shareIdsSet);
                        // Held activities are already in the list; an incoming activity is added
                        // only when no equal one is present.
                        if (!someShopSalesActivitiesPOJOsNew.contains(someShopSalesActivitiesPOJO)) {
                            someShopSalesActivitiesPOJOsNew.add(someShopSalesActivitiesPOJO);
                        }

                    }


                }


                // Runs for each pair of held and incoming shop, and contains keeps a shop from
                // being appended twice. New shops therefore land after all held shops, in page
                // order.
                if (!shopCartPOJOListBase.contains(shopCartPOJO)) {
                    shopCartPOJOListBase.add(shopCartPOJO);
                }

            }
            // Stored even when nothing matched, so every held shop gets an entry in the goods map
            // and in the activity map.
            mShopHashShopCart.put(shopCartHashCode, shoppingCartListPOJOs);
            mShopHashSomeActives.put(shopCartHashCode, someShopSalesActivitiesPOJOsNew);
        }

        List<ShopCartPOJO> shopCartPOJOList = new ArrayList<>();

        // The second pass writes the merged results back onto the shop objects themselves, both
        // held and incoming, and builds the returned list in base order.
        for (ShopCartPOJO shopCartPOJO : shopCartPOJOListBase) {


            int shopHashCode = shopCartPOJO.hashCode();
            List<ShopCartListPOJO> shoppingCartListPOJOs = mShopHashShopCart.get(shopHashCode);

            // An empty or missing merged goods list leaves the shop's current goods as they are.
            if (!GLListUtil.isEmpty(shoppingCartListPOJOs)) {
                shopCartPOJO.setShoppingCartListPOJOs(shoppingCartListPOJOs);
            }


            List<SomeShopSalesActivitiesPOJO> someShopSalesActivitiesPOJOs = mShopHashSomeActives.get(shopHashCode);
            List<SomeShopSalesActivitiesPOJO> someShopSalesActivitiesPOJOsNew = new ArrayList<>();


            if (!GLListUtil.isEmpty(someShopSalesActivitiesPOJOs)) {

                for (SomeShopSalesActivitiesPOJO someShopSalesActivitiesPOJO : someShopSalesActivitiesPOJOs) {
                    int shareHashCode = someShopSalesActivitiesPOJO.hashCode();
                    // Each activity gets new id lists copied from the merged sets. The ids come
                    // out in HashSet iteration order, which may differ from the order in the
                    // response.
                    Set<Long> mutexActSet = mActHashActIds.get(shareHashCode);
                    Set<Long> shareIdsSet = mActHashShareIds.get(shareHashCode);
                    List<Long> mutexActList = new ArrayList<>();
                    List<Long> shareIdsList = new ArrayList<>();

                    if (!GLListUtil.isEmpty(mutexActSet)) {
                        mutexActList.addAll(mutexActSet);
                    }
                    if (!GLListUtil.isEmpty(shareIdsSet)) {
                        shareIdsList.addAll(shareIdsSet);
                    }
                    someShopSalesActivitiesPOJO.setMutexAct(mutexActList);
                    someShopSalesActivitiesPOJO.setShareIds(shareIdsList);
                    someShopSalesActivitiesPOJOsNew.add(someShopSalesActivitiesPOJO);
                }
            }
            // Every shop in the result is given a new list object for its activities, even when
            // that list is empty.
            shopCartPOJO.setSomeShopSalesActivitys(someShopSalesActivitiesPOJOsNew);

            shopCartPOJOList.add(shopCartPOJO);
        }

        return shopCartPOJOList;

    }

    /**
     * The cart row types start at 4. onBindViewHolder treats 0 as a goods row, 1 as the header,
     * and 2 and 3 as two further types.
     */
    public class SHOPCART_VIEW_TYPES extends UltimateViewAdapter<UltimateRecyclerviewViewHolder, GLShopCartDataModel>.VIEW_TYPES {
        public static final int TYPE_SHOP_ITEM = 4;//店铺栏目
        public static final int TYPE_ACTIVE_ITEM = 5;//店铺活动栏目
        public static final int TYPE_GROUP_BUY_TITLE = 6;//拼团活动
        public static final int TYPE_WATER_FALL_ITEM = 7;//瀑布流
        public static final int TYPE_BLANK = 8;//空白页
        public static final int TYPE_BOTTOM_GO_SHOPPING = 9;//去逛逛
    }

    @Override
    public UltimateRecyclerviewViewHolder getViewHolder(View view, int viewType) {
        UltimateRecyclerviewViewHolder holder = new UltimateRecyclerviewViewHolder(view);
        return holder;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UltimateRecyclerviewViewHolder holder = null;

        if (viewType == SHOPCART_VIEW_TYPES.TYPE_SHOP_ITEM) {
            View view = mInflater.inflate(R.layout.item_shopcart_shop, parent, false);
            holder = new ShopItemViewHolder(view, mListItemClickListener);
        } else if (viewType == SHOPCART_VIEW_TYPES.TYPE_ACTIVE_ITEM) { //活动类型
            View view = mInflater.inflate(R.layout.item_shopcart_sales_active, parent, false);
            holder = new ActiveItemViewHolder(view, mListItemClickListener);
        } else if (viewType == SHOPCART_VIEW_TYPES.TYPE_GROUP_BUY_TITLE) {  //拼团类型
            View view = mInflater.inflate(R.layout.item_shopcart_sales_active, parent, false);
            holder = new GroupBuyActiveNameItemViewHolder(view, mListItemClickListener);
        } else if (viewType == SHOPCART_VIEW_TYPES.TYPE_WATER_FALL_ITEM) { //瀑布流类型
            View v = mInflater.inflate(R.layout.item_goods_detail_waterfall_layout, parent, false);
            return holder = new GLGoodsItemViewHolder(v, mContext, new GLViewPageDataModel("购物车"));
        } else if (viewType == SHOPCART_VIEW_TYPES.TYPE_BLANK) { //空白页
            View v = mInflater.inflate(R.layout.layout_shopcar_no_data_header, parent, false);
            return holder = new UltimateRecyclerviewViewHolder(v);
        }
        else if (viewType == SHOPCART_VIEW_TYPES.TYPE_BOTTOM_GO_SHOPPING) { //去逛逛
            View v = mInflater.inflate(R.layout.item_shopcar_goshop, parent, false);
            return holder = new UltimateRecyclerviewViewHolder(v);
        }else {
            return holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_shopcart_goods, parent, false);
        return new ShopCartViewHolder(view, mListItemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        GLShopCartDataModel item = getItem(hasHeaderView() ? position - 1 : position);
        if (item != null) {
            return item.getType();
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * 清除数据，同时清空店铺数据和失效商品数据
     */
    @Override
    public void clear() {
        // super.clear() empties the rows; the shops and the disabled goods are kept as lists but
        // emptied, so the getters return empty lists, not null.
        super.clear();
        if (mShopCartPOJOs != null) {
            mShopCartPOJOs.clear();
        }
        if (mDisabledGoods != null) {
            mDisabledGoods.clear();
        }
    }

    @Override
    public int getAdapterItemCount() {
        return getDataSize();
    }

    @Override
    public long generateHeaderId(int position) {
        // Shifted by the header in the same way as getItemViewType, so the ids match data indexes.
        return hasHeaderView() ? position - 1 : position;
    }

    @Override
    public long getItemId(int position) {
        return hasHeaderView() ? position - 1 : position;
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, final int position) {
        // The data index is used for getItem and for the holders' setValue; the raw adapter
        // position is passed only to getItemViewType and the header binder.
        final int itemPosition = hasHeaderView() ? position - 1 : position;
        GLShopCartDataModel item = getItem(itemPosition);
        // A null item keeps type 1, so positions with no data row go to the header case.
        int type = 1;
        if (item != null) {
            type = getItemViewType(position);
        }

        switch (type) {
            case SHOPCART_VIEW_TYPES.TYPE_SHOP_ITEM: {
                // Every row type except the waterfall rows and the 2/3 types calls setFullSpan on
                // its itemView.
                setFullSpan(holder.itemView);
                ShopItemViewHolder viewHolder = (ShopItemViewHolder) holder;
                viewHolder.setValue(itemPosition, item);
            }
            return;
            case SHOPCART_VIEW_TYPES.TYPE_ACTIVE_ITEM: {
                setFullSpan(holder.itemView);
                ActiveItemViewHolder viewHolder = (ActiveItemViewHolder) holder;
                viewHolder.setValue(itemPosition, item);
            }
            return;
            case SHOPCART_VIEW_TYPES.TYPE_GROUP_BUY_TITLE: { //拼团状态
                setFullSpan(holder.itemView);
                GroupBuyActiveNameItemViewHolder viewHolder = (GroupBuyActiveNameItemViewHolder) holder;
                viewHolder.setValue(itemPosition, item);
            }
            return;
            case 1:{ //头部
                setFullSpan(holder.itemView);
                onBindHeaderViewHolder(holder, position);
            }
            return;
            case 2:
            case 3:
            {
                GLLog.trace("View_type","-------");
                // Types 2 and 3 get only setFullSpan2, with no data bound.
                setFullSpan2(holder.itemView);

            }
            return;

            case SHOPCART_VIEW_TYPES.TYPE_WATER_FALL_ITEM://瀑布流状态
            {
                GLGoodsItemViewHolder viewHolder = (GLGoodsItemViewHolder) holder;
                // Unlike the other rows, waterfall items make no span call here, and their holder
                // binds the recommendation object directly.
                viewHolder.setValue(item.getmUSAListPOJO());

            }
            return;
            case 0://商品item
            {
                setFullSpan(holder.itemView);
                // The base swipeable adapter binds first with the data index, then the goods
                // holder fills in its own views.
                super.onBindViewHolder(holder, itemPosition);

                ShopCartViewHolder viewHolder = (ShopCartViewHolder) holder;
                if (viewHolder != null && item != null) {
                    viewHolder.setValue(itemPosition, item);
                }else {
                    return;
                }

            }
            // break rather than return, so goods rows also reach the shared click binding after
            // the switch.
            break;
            //空白页
            case SHOPCART_VIEW_TYPES.TYPE_BLANK:{
                setFullSpan(holder.itemView);
                //购物车为空
                View GotoStrollBtn = holder.itemView.findViewById(R.id.goto_stroll);
                GotoStrollBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        GLViewManager.getIns().popToMainActivity();
                        GLMainActivity.getIns().setSelectedTab(0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
            return;
            case SHOPCART_VIEW_TYPES.TYPE_BOTTOM_GO_SHOPPING:
                // Carries no data, so it goes straight to the shared click binding below.
                break;
            default:
                return;
        }

        //商品item与去逛逛：点击回到首页
        setFullSpan(holder.itemView);
        // Set on the whole itemView on each bind, replacing any click listener set on that view
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GLViewManager.getIns().popToMainActivity();
                GLMainActivity.getIns().setSelectedTab(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }



    @Override
    public void onBindHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
    }


    /**
     * 店铺商品ViewHolder
     */
    private class ShopCartViewHolder extends UltimateRecyclerviewViewHolder {
        /**
         * Swipe-revealed delete area; like tvDelete, llDelete and ivDelete, its clicks go to the
         * same holder callback.
         */
        private LinearLayout llSlidevDelete;
        private final TextView tvDelete;
        private final LinearLayout llGoodsItem;
        private final ImageView ivSelectedGoods;
        private final ImageView ivGoodsImg;
        private final TextView tvUnderShelf;
        private final TextView tvGoodsTitle;
        private final TextView tvGoodsPrice;
        private final TextView tvGoodsSizeDesc;
        private final ImageView ivDecrease;
        private final TextView tvBuyNum;
        private final ImageView ivIncrease;
        private final LinearLayout llDelete;
        private final ImageView ivDelete;
        private final GLShopCartLabelView flLabelView;
        //标题前面的活动标签
        private final GLShopCartLabelView flShareLimitLable;
        /**
         * Shows the purchase limit text; it is visible only when the item has a positive limit and
         * a non-empty text.
         */
        private final TextView tvLimitNumText;

        ShopCartViewHolder(View itemView, IGLOnListItemClickListener listItemClickListener) {
            super(itemView, listItemClickListener);

            llSlidevDelete = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llSlidevDelete);
            tvDelete = (TextView) GLResourcesUtil.findView(itemView, R.id.tvDelete);
            llGoodsItem = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llGoodsItem);
            ivSelectedGoods = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivSelectedGoods);
            ivGoodsImg = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivGoodsImg);
            tvUnderShelf = (TextView) GLResourcesUtil.findView(itemView, R.id.tvUnderShelf);
            tvGoodsTitle = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsTitle);
            tvGoodsPrice = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsPrice);
            tvGoodsSizeDesc = (TextView) GLResourcesUtil.findView(itemView, R.id.tvGoodsSizeDesc);
            ivDecrease = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivDecrease);
            tvBuyNum = (TextView) GLResourcesUtil.findView(itemView, R.id.tvBuyNum);
            ivIncrease = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivIncrease);
            llDelete = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llDelete);
            ivDelete = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivDelete);
            flLabelView = (GLShopCartLabelView) GLResourcesUtil.findView(itemView, R.id.flLabelView);
            flShareLimitLable = (GLShopCartLabelView) GLResourcesUtil.findView(itemView, R.id.flShareLimitLable);
            tvLimitNumText = (TextView) GLResourcesUtil.findView(itemView, R.id.tvLimitNumText);

            // Each control reports to this holder as the click listener, through the no-fast-click
            // wrapper; the holder passes the click on with mPosition to the list listener given to
            // the base holder.
            GLViewClickUtil.setNoFastClickListener(llGoodsItem, this);
            GLViewClickUtil.setNoFastClickListener(ivSelectedGoods, this);
            GLViewClickUtil.setNoFastClickListener(ivDecrease, this);
            GLViewClickUtil.setNoFastClickListener(ivIncrease, this);
            GLViewClickUtil.setNoFastClickListener(llSlidevDelete, this);
            GLViewClickUtil.setNoFastClickListener(tvDelete, this);
            GLViewClickUtil.setNoFastClickListener(llDelete, this);
            GLViewClickUtil.setNoFastClickListener(ivDelete, this);
        }

        public void setValue(int position, GLShopCartDataModel item) {
            // mPosition is the data index, not the adapter position, so click handlers can look
            // the row up in mData directly.
            mPosition = position;


            // The title is cleared first, because recycled holders still show the previous item's
            // title until it is set again.
            tvGoodsTitle.setText("");
            ShopCartListPOJO shopCartListPOJO = item.getShopCartListPOJO();

            //加减按钮使用
            GLShopCartTagModel countTag = new GLShopCartTagModel(ivDecrease, tvBuyNum, ivIncrease);
            // Both buttons carry the same tag, so whichever is clicked can reach the count text
            // and the opposite button.
            ivDecrease.setTag(countTag);
            ivIncrease.setTag(countTag);

            GLShopCartLogic.setIsCheckedIcon(shopCartListPOJO.isCheckByGoods(), ivSelectedGoods);

            GLImageLoaderUtil.displayImage(shopCartListPOJO.getItemImgUrl(), ivGoodsImg, mOptions);

            //是否下架
            boolean isDisabled = shopCartListPOJO.isDisabled();
            // The under-shelf marker follows the item's disabled flag.
            if (isDisabled) {
                tvUnderShelf.setVisibility(View.VISIBLE);
            } else {
                tvUnderShelf.setVisibility(View.GONE);
            }

            //商品标题设置，有标签时在标题前补空格留出标签位置

            String itemTitle = shopCartListPOJO.getItemTitle();
            Log.i("....",tvGoodsTitle.getText().toString().replace(" ","")+"   "+itemTitle);
            // With no labels, the label view is hidden and the plain title is used.
            if (GLListUtil.isEmpty(shopCartListPOJO.getLabelList())) {
                tvGoodsTitle.setText(itemTitle);
                flShareLimitLable.setVisibility(View.GONE);
                tvGoodsTitle.setText(itemTitle);
            } else {
                flShareLimitLable.setVisibility(View.VISIBLE);

                //填充标签，返回标签宽度
                int actLimitLabelWidth = flShareLimitLable.setActiveShareLimitLable(shopCartListPOJO.getLabelList());
                //按空格宽度计算需要补的空格数
                GLLog.trace("w__",flShareLimitLable.getLayoutParams().width+"  __");
                int childCount = flShareLimitLable.getChildCount();
                final StringBuilder builder = new StringBuilder();
                if(childCount > 0) {
                    // The title is padded with spaces as wide as the drawn labels, plus one. For
                    // example, a 90 px label width and a 6 px space give i = 15, so 16 spaces are
                    // added. No padding is added when the label view has no children.
                    int i = (int) (actLimitLabelWidth / tvGoodsTitle.getPaint().measureText(" "));
                    for (int j = 0; j < i + 1; j++) {
                        builder.append(" ");
                    }
                }


                builder.append(itemTitle);
                tvGoodsTitle.setText(builder.toString());
            }

            String finnalPrice = "";

            // A positive group-buy id switches the shown price to the group-buy price.
            if (shopCartListPOJO.getGroupBuyId() > 0) {
                finnalPrice = String.format(mUnitPrice, shopCartListPOJO.getGroupBuyPrice());
            } else {
                finnalPrice = String.format(mUnitPrice, shopCartListPOJO.getItemCurPrice());
            }
            tvGoodsPrice.setText(finnalPrice);
            //商品描述设置
            setGoodsSizeDesc(shopCartListPOJO);

            //设置购买数量
            long buyNum = shopCartListPOJO.getBuyNum();
            long stock = shopCartListPOJO.getStock();
            int limitNum = shopCartListPOJO.getLimitNum();
            // A count of 0 or less is shown and checked as 1.
            buyNum = buyNum > 0 ? buyNum : 1;
            tvBuyNum.setText(buyNum + "");

            //设置加减按钮是否可以使用
            boolean isDecreaseCanUse = true;
            boolean isInCreaseCanUse = true;

            // Decrease is off at a count of 1, so the count can never be lowered below 1 from this
            // row.
            if (isDisabled || buyNum == 1) {//失效或购买数量为1
                isDecreaseCanUse = false;
            }

            // Increase is off once the count reaches stock or a positive limit. For example, with
            // count 3, stock 10 and limit 3, it is off; a limit of 0 means no limit.
            if (isDisabled || buyNum >= stock || (limitNum > 0 && buyNum >= limitNum)) {//失效、达到库存或达到限购数量
                isInCreaseCanUse = false;
            }
            //由购买数量决定后加减按钮使用
            GLShopCartLogic.setIncreaseCanUse(isInCreaseCanUse, ivIncrease);
            GLShopCartLogic.setDecreaseCanUse(isDecreaseCanUse, ivDecrease);

            //是否限购
            String limitNumText = shopCartListPOJO.getLimitNumText();
            if (limitNum > 0 && !TextUtils.isEmpty(limitNumText)) {
                tvLimitNumText.setText(limitNumText);
                tvLimitNumText.setVisibility(View.VISIBLE);
            } else {
                tvLimitNumText.setText("");
                tvLimitNumText.setVisibility(View.GONE);
            }
            // The item labels are set again on every bind, so recycled views show this item's
            // labels.
            flLabelView.setLabelListData(shopCartListPOJO.getItemLabelPOJOList());
        }

        private void setGoodsSizeDesc(ShopCartListPOJO shopCartListPOJO) {
            // Builds up to three "name:value" pairs separated by a full-width space. A pair is
            // skipped when its name is empty or equals the placeholder name it is compared
            // against. The view is hidden when no pair remains.
            StringBuilder sb = new StringBuilder();
            String aPropertyName = shopCartListPOJO.getaPropertyName();
            String bPropertyName = shopCartListPOJO.getbPropertyName();
            String cPropertyName = shopCartListPOJO.getcPropertyName();
            if (!TextUtils.isEmpty(aPropertyName) && !aPropertyName.equals("无需设置")) {
                sb.append(aPropertyName);
                sb.append(":");
                sb.append(shopCartListPOJO.getaProper());
                sb.append("　");
            }
            if (!TextUtils.isEmpty(bPropertyName) && !bPropertyName.equals("无需设置")) {
                sb.append(bPropertyName);
                sb.append(":");
                sb.append(shopCartListPOJO.getbProper());
                sb.append("　");
            }
            if (!TextUtils.isEmpty(cPropertyName) && !cPropertyName.equals("无需设置")) {
                sb.append(cPropertyName);
                sb.append(":");
                sb.append(shopCartListPOJO.getcProper());
            }

            String desc = sb.toString();
            if (!TextUtils.isEmpty(desc)) {
                tvGoodsSizeDesc.setVisibility(View.VISIBLE);
                tvGoodsSizeDesc.setText(desc);
            } else {
                tvGoodsSizeDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 活动的ViewHolder
     */
    private class ActiveItemViewHolder extends UltimateRecyclerviewViewHolder {
        /**
         * Selector for the shop promotion; enabled only while the shop still has goods that are
         * not disabled.
         */
        private final ImageView ivSelectedActive;

        private final TextView tvSalesPromotions;

        ActiveItemViewHolder(View itemView, IGLOnListItemClickListener listItemClickListener) {
            super(itemView, listItemClickListener);
            ivSelectedActive = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivSelectedActive);
            tvSalesPromotions = (TextView) GLResourcesUtil.findView(itemView, R.id.tvSalesPromotions);

            GLViewClickUtil.setNoFastClickListener(ivSelectedActive, this);
            GLViewClickUtil.setNoFastClickListener(tvSalesPromotions, this);
        }

        public void setValue(int position, GLShopCartDataModel item) {
            mPosition = position;

            ShopCartPOJO shopCartPOJO = item.getShopCartPOJO();
            SomeShopSalesActivitiesPOJO someShopSalesActivitiesPOJO = item.getSomeShopSalesActivitiesPOJO();

            // The selector is disabled but still drawn when every goods item of the shop is
            // disabled.
            ivSelectedActive.setEnabled(!shopCartPOJO.isAllDisabled());

            // The checked icon follows the promotion's own check flag, not the shop's.
            GLShopCartLogic.setIsCheckedIcon(someShopSalesActivitiesPOJO.isCheckShopSales(), ivSelectedActive);

            tvSalesPromotions.setText(someShopSalesActivitiesPOJO.getActName());
        }
    }

    /**
     * 拼团活动显示的名称 ViewHolder
     */
    private class GroupBuyActiveNameItemViewHolder extends UltimateRecyclerviewViewHolder {
        /**
         * The selector is made invisible rather than gone, so the name stays aligned with the
         * promotion rows that share this layout.
         */
        private final ImageView ivSelectedActive;
        private final TextView tvSalesPromotions;

        GroupBuyActiveNameItemViewHolder(View itemView, IGLOnListItemClickListener listItemClickListener) {
            super(itemView, listItemClickListener);
            ivSelectedActive = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivSelectedActive);
            tvSalesPromotions = (TextView) GLResourcesUtil.findView(itemView, R.id.tvSalesPromotions);

            // Done once in the constructor, since every group-buy row has no selector.
            ivSelectedActive.setEnabled(false);
            ivSelectedActive.setVisibility(View.INVISIBLE);
            GLViewClickUtil.setNoFastClickListener(tvSalesPromotions, this);
        }

        public void setValue(int position, GLShopCartDataModel item) {
            mPosition = position;
            ShopCartPOJO shopCartPOJO = item.getShopCartPOJO();
            // The shown name is the shop's group-buy activity name, which was non-empty when the
            // row was built.
            tvSalesPromotions.setText(shopCartPOJO.getGroupBuyActivityName());
        }
    }

    /**
     * 店铺ViewHolder
     */
    private class ShopItemViewHolder extends UltimateRecyclerviewViewHolder {
        private final View viewShopTopSpace;

        private final ImageView ivSelectedShopAll;

        private final LinearLayout llLableList;
        /**
         * Each holder gets its own label logic built from the adapter's context.
         */
        private final GLLableViewLogic mLableViewLogic = new GLLableViewLogic(mContext);
        private final TextView tvShopName;
        private final TextView tvShopDesc;

        private final RelativeLayout rlNotice;
        private final TextView tvNoticeContent;
        private final ImageView ivNoticeQuestion;
        private final TextView tvNoticeEnter;

        ShopItemViewHolder(View itemView, IGLOnListItemClickListener listItemClickListener) {
            super(itemView, listItemClickListener);
            viewShopTopSpace = GLResourcesUtil.findView(itemView, R.id.viewShopTopSpace);
            ivSelectedShopAll = (ImageView) GLResourcesUtil.findView(itemView, R.id.ivSelectedShopAll);
            llLableList = (LinearLayout) GLResourcesUtil.findView(itemView, R.id.llLableList);
            tvShopName = (TextView) GLResourcesUtil.findView(itemView, R.id.tvShopName);
            tvShopDesc = (TextView) GLResourcesUtil.findView(itemView, R.id.tvShopDesc);

            rlNotice = (RelativeLayout) GLResourcesUtil.findView(itemView, R.id.item_cart_notice);
            tvNoticeContent = (TextView) GLResourcesUtil.findView(itemView, R.id.item_cart_notice_content);
            ivNoticeQuestion = (ImageView) GLResourcesUtil.findView(itemView, R.id.item_cart_notice_question);
            tvNoticeEnter = (TextView) GLResourcesUtil.findView(itemView, R.id.item_cart_notice_enter);

            GLViewClickUtil.setNoFastClickListener(ivSelectedShopAll, this);
            GLViewClickUtil.setNoFastClickListener(tvShopName, this);
            GLViewClickUtil.setNoFastClickListener(tvShopDesc, this);
            GLViewClickUtil.setNoFastClickListener(ivNoticeQuestion, this);
            GLViewClickUtil.setNoFastClickListener(tvNoticeEnter, this);

        }

        public void setValue(int position, GLShopCartDataModel item) {
            mPosition = position;
            ShopCartPOJO shopCartPOJO = item.getShopCartPOJO();

            // The top spacer is hidden only on the first data row while no clear-tips bar is
            // shown. For example, position 0 with isShowClearTips false gives GONE; any other case
            // gives VISIBLE.
            if (position == 0 && !isShowClearTips) {
                viewShopTopSpace.setVisibility(View.GONE);
            } else {
                viewShopTopSpace.setVisibility(View.VISIBLE);
            }

            // Same rule as the promotion rows: a shop whose goods are all disabled cannot be
            // selected as a whole.
            ivSelectedShopAll.setEnabled(!shopCartPOJO.isAllDisabled());

            // Shows the select-all state that the rebuild worked out from the shop's goods.
            GLShopCartLogic.setIsCheckedIcon(shopCartPOJO.isCheckAllByShop(), ivSelectedShopAll);

            //设置店铺标签
            List<LabelPOJO> labelList = shopCartPOJO.getLabelPOJOList();
            // The label list goes to the per-holder label logic together with the row's label
            // container.
            mLableViewLogic.setLabelList(llLableList, labelList, 0);

            tvShopName.setText(shopCartPOJO.getShopName());

            String shopDesc = shopCartPOJO.getShopDesc();
            if (TextUtils.isEmpty(shopDesc)) {
                tvShopDesc.setVisibility(View.GONE);
            } else {
                tvShopDesc.setVisibility(View.VISIBLE);
                tvShopDesc.setText(shopDesc);
            }


            //设置通知文案
            String expFeeTip = shopCartPOJO.getExpFeeTip();
            String linkName = shopCartPOJO.getLinkName();
            // The notice is shown only with a non-empty fee tip; a null link name falls back to a
            // fixed default text.
            if (TextUtils.isEmpty(expFeeTip)) {
                rlNotice.setVisibility(View.GONE);
            }
            else {
                rlNotice.setVisibility(View.VISIBLE);
                tvNoticeContent.setText(expFeeTip);
                tvNoticeEnter.setText(linkName==null?"去逛逛":linkName);
            }
        }
    }

    @Override
    public void remove(int position) {
        // Does not change mData; it only signals the removal and a change from the position
        // onward, so later rows rebind with their new data indexes.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount());
    }


    public void appendAutoRecommendList(List<IndexAuthorRecComplexPOJO> list) {
        // Replaces the cart rows: one blank row, then one waterfall row per recommended share. For
        // example, two entries with 3 and 0 shares give 4 rows. The blank row is added straight to
        // mData, and the waterfall rows go through appendData.
        mData.clear();
        //空白页
        mData.add(new GLShopCartDataModel(SHOPCART_VIEW_TYPES.TYPE_BLANK));

        //瀑布流数据
        if (list != null) {
            for (IndexAuthorRecComplexPOJO authorRecComplexPOJO : list) {
                List<USAListPOJO> usaListPOJOs = authorRecComplexPOJO.getShares();
                if (!GLListUtil.isEmpty(usaListPOJOs)) {
                    for (USAListPOJO usaListPOJO : usaListPOJOs) {
                        GLShopCartDataModel item = new GLShopCartDataModel(SHOPCART_VIEW_TYPES.TYPE_WATER_FALL_ITEM);
                        item.setmUSAListPOJO(usaListPOJO);
                        appendData(item);
                    }
                }

            }
        }
    }

    /**
     * Called from the future callback with the rebuild job's result, whenever that result is not
     * null.
     */
    public interface OnShopCartDataChangeListener {
        public void onDataChange(boolean isInit);
    }
}
