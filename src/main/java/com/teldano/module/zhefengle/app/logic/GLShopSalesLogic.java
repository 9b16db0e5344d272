/*
 * Collects, per shop, the cart goods and the checked shop promotion activities of a settlement or
 * order page, and turns them into request data. putGoods and setCheckedShopSales fill two maps
 * keyed by shop id. getCheckedGoods, getCartSettlementData and getCartSettlementActIds read them
 * back and join the two maps by shop id through getActIdsOfShop. Every public method first calls
 * initMap, so after release the next call starts again with empty maps. Shops, goods and
 * activities come out in the order they were first added, because both map levels are
 * LinkedHashMaps.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;

import com.google.gson.Gson;
import com.teldano.module.zhefengle.app.model.GLShopCartSettlementModel;
import com.teldano.module.zhefengle.app.model.GLShoppingCartsModel;
import com.teldano.module.zhefengle.app.model.GLSubmitOrderDataModel;
import com.teldano.module.zhefengle.app.pojo.SomeShopSalesActivitiesPOJO;
import com.teldano.module.zhefengle.app.pojo.SubOrderPOJO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 结算页/订单详情：按店铺记录商品和已选中的店铺促销活动，生成下单和重新结算的参数
 */
public class GLShopSalesLogic {
    /**
     * key：店铺id，value：该店铺的商品（key 购物车id）
     */
    private Map<Long, Map<Long, SubOrderPOJO>> mGoodsMap = null;
    /**
     * key：店铺id，value：该店铺已选中的活动（key 活动id）
     */
    private Map<Long, Map<Long, SomeShopSalesActivitiesPOJO>> mShopSalesMap = null;

    /**
     * The context is not kept; the constructor only creates the two maps.
     */
    public GLShopSalesLogic(Context context) {
        initMap();
    }

    private void initMap() {
        if (mGoodsMap == null) {
            // Only the outer shop map is synchronized; the per-shop maps created later are plain
            // LinkedHashMaps.
            mGoodsMap = Collections.synchronizedMap(new LinkedHashMap<Long, Map<Long, SubOrderPOJO>>());
        }
        if (mShopSalesMap == null) {
            mShopSalesMap = Collections.synchronizedMap(new LinkedHashMap<Long, Map<Long, SomeShopSalesActivitiesPOJO>>());
        }
    }

    /**
     * 记录店铺的商品，同一购物车id重复加入时替换
     */
    public void putGoods(long shopId, SubOrderPOJO goods) {
        initMap();
        Map<Long, SubOrderPOJO> goodsOfShop = mGoodsMap.get(shopId);
        if (goodsOfShop == null) {
            goodsOfShop = new LinkedHashMap<>();
            mGoodsMap.put(shopId, goodsOfShop);
        }
        // goods must not be null. Re-putting an existing cart id replaces the value but keeps its
        // original position in the shop's order.
        goodsOfShop.put(goods.getShoppingCartId(), goods);
    }

    /**
     * 选中 / 取消店铺促销活动
     */
    public void setCheckedShopSales(long shopId, boolean isChecked, SomeShopSalesActivitiesPOJO shopSales) {
        initMap();
        Map<Long, SomeShopSalesActivitiesPOJO> salesOfShop = mShopSalesMap.get(shopId);
        // Unchecking removes only that activity and leaves the shop entry, even when it becomes
        // empty; an empty entry later yields no ids. Unchecking for a shop that never had a
        // checked activity does nothing.
        if (isChecked) {
            if (salesOfShop == null) {
                salesOfShop = new LinkedHashMap<>();
                mShopSalesMap.put(shopId, salesOfShop);
            }
            salesOfShop.put(shopSales.getActId(), shopSales);
        } else if (salesOfShop != null) {
            salesOfShop.remove(shopSales.getActId());
        }
    }

    /**
     * 购物车下单的商品：每个有商品的店铺一项（购物车id、已选活动id、店铺id）
     */
    public List<GLSubmitOrderDataModel> getCheckedGoods() {
        initMap();
        List<GLSubmitOrderDataModel> list = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, SubOrderPOJO>> entry : mGoodsMap.entrySet()) {
            // Shops without goods are skipped, so a shop that has only checked activities produces
            // no item.
            if (entry.getValue().isEmpty()) {
                continue;
            }
            GLSubmitOrderDataModel shopItem = new GLSubmitOrderDataModel();
            List<Long> shoppingCartIds = new ArrayList<>();
            for (SubOrderPOJO goods : entry.getValue().values()) {
                shoppingCartIds.add(goods.getShoppingCartId());
            }
            shopItem.setShoppingCarts(shoppingCartIds);
            List<Long> actIds = getActIdsOfShop(entry.getKey());
            // With no checked activities the setter is not called at all, so the model keeps its
            // default rather than getting an empty list.
            if (!actIds.isEmpty()) {
                shopItem.setActIds(actIds);
            }
            shopItem.setShopId(entry.getKey());
            list.add(shopItem);
        }
        return list;
    }

    /**
     * 重新结算（购物车进入）的数据：每个有商品的店铺一项（购物车id + 数量、已选活动id、店铺id）
     */
    public ArrayList<GLShopCartSettlementModel> getCartSettlementData() {
        initMap();
        ArrayList<GLShopCartSettlementModel> list = new ArrayList<>();
        for (Map.Entry<Long, Map<Long, SubOrderPOJO>> entry : mGoodsMap.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            GLShopCartSettlementModel settlementModel = new GLShopCartSettlementModel();
            List<GLShoppingCartsModel> shoppingCarts = new ArrayList<>();
            for (SubOrderPOJO goods : entry.getValue().values()) {
                GLShoppingCartsModel cartsModel = new GLShoppingCartsModel();
                cartsModel.setShoppingCartId(goods.getShoppingCartId());
                // Unlike getCheckedGoods, each cart entry here also carries the quantity taken
                // from the goods.
                cartsModel.setBuyNum(goods.getBuyNum());
                shoppingCarts.add(cartsModel);
            }
            settlementModel.setShoppingCarts(shoppingCarts);
            List<Long> actIds = getActIdsOfShop(entry.getKey());
            if (!actIds.isEmpty()) {
                settlementModel.setActIds(actIds);
            }
            settlementModel.setShopId(entry.getKey());
            list.add(settlementModel);
        }
        return list;
    }

    /**
     * 全部已选活动id（商品详情直接购买只有一个店铺），json 数组，如 "[12,15]"；没有选中活动时为 ""
     */
    public String getCartSettlementActIds() {
        initMap();
        List<Long> actIds = new ArrayList<>();
        // Covers every shop that ever had an activity checked, whether or not it has goods. For
        // example, shop 1 with {12} and shop 2 with {15} gives "[12,15]"; with everything
        // unchecked the result is "".
        for (Long shopId : mShopSalesMap.keySet()) {
            actIds.addAll(getActIdsOfShop(shopId));
        }
        return actIds.isEmpty() ? "" : new Gson().toJson(actIds);
    }

    /**
     * Returns a new list of the shop's activity ids in check order, or an empty list when there
     * are none. It does not call initMap, so it relies on the public caller having done so.
     */
    private List<Long> getActIdsOfShop(long shopId) {
        List<Long> actIds = new ArrayList<>();
        Map<Long, SomeShopSalesActivitiesPOJO> salesOfShop = mShopSalesMap.get(shopId);
        if (salesOfShop != null) {
            actIds.addAll(salesOfShop.keySet());
        }
        return actIds;
    }

    /**
     * Drops both maps. Any later public call recreates them empty, so goods and activities must be
     * put again.
     */
    public void release() {
        if (mGoodsMap != null) {
            mGoodsMap.clear();
            mGoodsMap = null;
        }
        if (mShopSalesMap != null) {
            mShopSalesMap.clear();
            mShopSalesMap = null;
        }
    }
}
