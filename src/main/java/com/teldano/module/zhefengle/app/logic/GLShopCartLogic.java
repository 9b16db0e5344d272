/*
 * Tracks, per shop, which cart goods and gift activities are selected, with running counts and
 * prices, and turns that selection into checkout request models. setChecked, setCheckedAll,
 * setCheckedData and the gift setters feed putGoods/removeGoods and the gift helpers, which update
 * a CheckedShopGoodsEntity in the shared mCheckGoodsMap and adjust its totals via
 * calculatePriceAndCountOfShop. getCheckedTotal, getCheckedGoods and getCartSettlementData read
 * the same map. Goods keys follow LoginHelper.isLogin() at each call, so an item selected under
 * one login state is not found by a removal under the other. Static helpers set checkbox and
 * plus/minus icons and decide when the clear-disabled-goods tip shows.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;
import android.widget.ImageView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLLocalShopCheckedDataModel;
import com.teldano.module.zhefengle.app.model.GLShopCartCheckedModel;
import com.teldano.module.zhefengle.app.model.GLShopCartDataModel;
import com.teldano.module.zhefengle.app.model.GLShopCartSettlementModel;
import com.teldano.module.zhefengle.app.model.GLShopCheckedDataModel;
import com.teldano.module.zhefengle.app.model.GLShoppingCartsModel;
import com.teldano.module.zhefengle.app.pojo.CartEditBuyNumPOJO;
import com.teldano.module.zhefengle.app.pojo.LocalAddToCartPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCartPOJO;
import com.teldano.module.zhefengle.app.pojo.SomeShopSalesActivitiesPOJO;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLNumberUtils;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车逻辑，包含购物车的各种逻辑
 */
public class GLShopCartLogic {
    // 删除的失效商品数
    private static int mDelDisabledGoodsCount = 0;

    /**
     * The counter is static, so it is shared by every GLShopCartLogic instance and keeps growing
     * until resetDelDisabledGoodsCount; hasClearTips reads it.
     */
    public static void addDelDisabledGoodsCount() {
        mDelDisabledGoodsCount++;
    }

    public static int getDelDisabledGoodsCount() {
        return mDelDisabledGoodsCount;
    }

    public static void resetDelDisabledGoodsCount() {
        mDelDisabledGoodsCount = 0;
    }

    /**
     * 失效商品提示 关闭时间
     */
    public static long getTipsCloseTime() {
        // Stored under the key shopCartTipsCloseTime; when nothing has been saved this returns 0,
        // which hasClearTips treats as a tip that was never closed.
        Object value = GLCommonVariables.getIns().readObject("shopCartTipsCloseTime");
        if (value == null) {
            return 0;
        }
        // setTipsCloseTime stores a boxed Long, which this cast unboxes; any other stored type
        // would make the cast throw ClassCastException.
        return (long) value;
    }

    public static void setTipsCloseTime(long currentTime) {
        // hasClearTips later subtracts this value from DateUtil.getCurrentTime(true), so the value
        // saved here must use the same time unit as that call.
        GLCommonVariables.getIns().saveObject("shopCartTipsCloseTime", currentTime);
    }

    /**
     * 是否能显示清空提示
     * if （条件一：删除失效商品成功≥4）；
     * OR
     * （条件二：购物车失效商品≥10）AND（商品失效提示关闭时间无/首次关闭/与当前时间间隔＞72h）；
     *
     * @param disabledGoodsPOJOs
     * @return
     */
    public static boolean hasClearTips(List<ShopCartListPOJO> disabledGoodsPOJOs) {
        // An empty list never shows the tip, even when the deletion counter has already reached 4.
        if (GLListUtil.isEmpty(disabledGoodsPOJOs)) {
            return false;
        }
        // Condition one: four or more successful deletions of disabled goods since the last reset;
        // a count of 4 with a single disabled item still returns true.
        if (mDelDisabledGoodsCount >= 4) {
            return true;
        } else if (disabledGoodsPOJOs.size() >= 10) {
            long currentTime = DateUtil.getCurrentTime(true);
            long tipsCloseTime = getTipsCloseTime();
            // Condition two needs at least 10 disabled goods and a tip that was never closed
            // (stored 0) or was closed more than 72*60*60*1000 = 259,200,000 units ago, which is
            // 72 hours when both times are in milliseconds. The product fits in an int, so it does
            // not overflow before being compared with the long difference.
            if (tipsCloseTime == 0 || currentTime - tipsCloseTime > 72 * 60 * 60 * 1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * 全选购物车-设置状态
     *
     * @param isChecked
     * @param iv_ic_checked
     */
    public static void setIsCheckedIcon(boolean isChecked, ImageView iv_ic_checked) {
        // Only the drawable changes; the view's enabled state is left as it is.
        if (isChecked) {
            iv_ic_checked.setImageResource(R.drawable.icon_checked);
        } else {
            iv_ic_checked.setImageResource(R.drawable.icon_unchecked);
        }
    }

    /**
     * 全选购物车-设置状态
     *
     * @param isChecked
     * @param iv_ic_checked
     */
    public static void setIsCheckedIcon2(boolean isChecked, ImageView iv_ic_checked) {
        // Same choice as setIsCheckedIcon, but it uses the icon_checked_new / icon_uncheck_new
        // pair.
        if (isChecked) {
            iv_ic_checked.setImageResource(R.drawable.icon_checked_new);
        } else {
            iv_ic_checked.setImageResource(R.drawable.icon_uncheck_new);
        }
    }

    /**
     * 设置减数量是否可用
     *
     * @param canUse 减能否能用
     * @param ivDec  减号的图片控件
     */
    public static void setDecreaseCanUse(boolean canUse, ImageView ivDec) {
        // The image and the enabled flag change together, so a greyed minus button also stops
        // taking clicks; invalidate() asks for a redraw with the new drawable.
        if (canUse) {
            ivDec.setImageResource(R.drawable.jian_hao_ke_dian_ji);
            ivDec.setEnabled(true);
            ivDec.invalidate();
        } else {
            ivDec.setImageResource(R.drawable.jian_hao_bu_ke_dian_ji);
            ivDec.setEnabled(false);
            ivDec.invalidate();
        }
    }

    /**
     * 设置加数量是否可用
     *
     * @param canUse 加数量是否能用
     * @param ivInc  加号的图片控件
     */
    public static void setIncreaseCanUse(boolean canUse, ImageView ivInc) {
        // Mirrors setDecreaseCanUse for the plus button.
        if (canUse) {
            ivInc.setImageResource(R.drawable.jia_hao_ke_dian_ji);
            ivInc.setEnabled(true);
            ivInc.invalidate();
        } else {
            ivInc.setImageResource(R.drawable.jia_hao_bu_ke_dian_ji);
            ivInc.setEnabled(false);
            ivInc.invalidate();
        }
    }

    /**
     * Used only when getCartSettlementData passes it to GLEventAnalysisUtil.makeOrderPost.
     */
    private final Context mContext;

    /**
     * 所有选中商品的Map
     */
    private Map<String, CheckedShopGoodsEntity> mCheckGoodsMap = null;

    /**
     * 构造方法
     * @param context context
     */
    public GLShopCartLogic(Context context) {
        mContext = context;
        // release() can set the map to null again, which is why most methods call initMap before
        // they touch it.
        initMap();
    }

    /**
     * 初始化Map
     */
    private void initMap() {
        // There is one CheckedShopGoodsEntity per getTag key, which is the shop id alone.
        // LinkedHashMap keeps the shops in the order they were first added, and the readers below
        // return them in that order.
        if (mCheckGoodsMap == null) {
            mCheckGoodsMap = Collections.synchronizedMap(new LinkedHashMap<String, CheckedShopGoodsEntity>());
        }
    }

    /**
     * 获取已选中商品的结算数据
     * @return list
     */
    public GLCheckResult<ArrayList<GLShopCartSettlementModel>> getCartSettlementData() {
        // Each shop in the map becomes one settlement model. A shop whose goods map is empty is
        // dropped even when it has gifts selected, because actIds alone never add it to the list.
        initMap();
        ArrayList<GLShopCartSettlementModel> list = new ArrayList<GLShopCartSettlementModel>();
        boolean isHaveSellItem = false;
        for (Map.Entry<String, CheckedShopGoodsEntity> entry : mCheckGoodsMap.entrySet()) {
            CheckedShopGoodsEntity entity = entry.getValue();
            long shopId = entity.getShopId();
            GLShopCartSettlementModel settlementModel = new GLShopCartSettlementModel();
            List<GLShoppingCartsModel> shoppingCartsDataModels = new ArrayList<GLShoppingCartsModel>();
            List<Long> actIdList = new ArrayList<Long>();
            Map<String, ShopCartListPOJO> goodsMap = entity.getCheckedGoodsMap();
            if (goodsMap != null && !goodsMap.isEmpty()) {
                for (ShopCartListPOJO data : goodsMap.values()) {
                    // A groupBuyId of 0 or less marks ordinary goods, and the group-buy id is then
                    // left unset on the request model.
                    long gbId = data.getGroupBuyId();
                    GLShoppingCartsModel cardsDataModel = new GLShoppingCartsModel();
                    cardsDataModel.setShoppingCartId(data.getShoppingCartId());
                    cardsDataModel.setBuyNum(data.getBuyNum());
                    if (gbId > 0) {
                        cardsDataModel.setGroupBuyId(gbId);
                    }

                    shoppingCartsDataModels.add(cardsDataModel);

                    // The analytics event fires once for every selected item on each call, so
                    // calling this method twice reports the same items twice.
                    GLEventAnalysisUtil.makeOrderPost(mContext, data.getShareId(), data.getFirstCategory(),
                            data.getSecondCategory());
                }
                settlementModel.setShoppingCarts(shoppingCartsDataModels);
            }

            Map<Long, SomeShopSalesActivitiesPOJO> shopSalesMap = entity.getCheckedShopSalesMap();
            if (shopSalesMap != null && !shopSalesMap.isEmpty()) {
                for (SomeShopSalesActivitiesPOJO data : shopSalesMap.values()) {
                    actIdList.add(data.getActId());
                }
                settlementModel.setActIds(actIdList);
            }
            if (!GLListUtil.isEmpty(shoppingCartsDataModels)) {
                settlementModel.setShopId(shopId);
                list.add(settlementModel);
                isHaveSellItem = true;
            }
        }
        GLCheckResult<ArrayList<GLShopCartSettlementModel>> result = new GLCheckResult<ArrayList<GLShopCartSettlementModel>>();
        // On failure only the balance_empty_tips message is set; the list is not attached to the
        // result.
        if (isHaveSellItem) {
            result.setSuccess(true);
            result.setT(list);
        } else {
            result.setSuccess(false);
            result.setErrorMsg(GLResourcesUtil.getString(R.string.balance_empty_tips));
        }
        return result;
    }

    /**
     * 获取指定店铺已选中商品列表
     * @param shopId shopId
     * @param groupBuyId groupBuyId
     * @return GLShopCheckedDataModel
     */
    public GLShopCheckedDataModel getCheckedGoodsOfShop(long shopId, long groupBuyId) {
        GLShopCheckedDataModel dataModel = new GLShopCheckedDataModel();
        // getCheckedItem returns a new, unregistered entity when the shop has no selection, so
        // this yields empty lists rather than failing and never adds an entry to the map. getTag
        // uses only shopId, so groupBuyId does not change which entity is found.
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        List<Long> shoppingCartIds = new ArrayList<Long>();
        List<Long> actIdList = new ArrayList<Long>();
        for (ShopCartListPOJO data : entity.getCheckedGoodsMap().values()) {
            shoppingCartIds.add(data.getShoppingCartId());
        }
        dataModel.setShoppingCartIds(shoppingCartIds);
        for (SomeShopSalesActivitiesPOJO d : entity.getCheckedShopSalesMap().values()) {
            actIdList.add(d.getActId());
        }
        dataModel.setActIds(actIdList);
        dataModel.setShopId(shopId);
        return dataModel;
    }

    /**
     * 获取本地购物车指定店铺已选中商品列表
     *
     * @param shopId 店铺id
     * @param groupBuyId 团购id
     * @return GLLocalShopCheckedDataModel
     */
    public GLLocalShopCheckedDataModel getLocalCheckedGoodsOfShop(long shopId, long groupBuyId) {
        GLLocalShopCheckedDataModel dataModel = new GLLocalShopCheckedDataModel();
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        List<LocalAddToCartPOJO> localCartShareInfoParamsList = new ArrayList<LocalAddToCartPOJO>();
        List<Long> actIdList = new ArrayList<Long>();
        for (ShopCartListPOJO data : entity.getCheckedGoodsMap().values()) {
            // Every entry gets the groupBuyId argument rather than the item's own getGroupBuyId(),
            // unlike getLocalCheckedGoods, so all goods of the shop carry the same id here.
            localCartShareInfoParamsList.add(new LocalAddToCartPOJO(data.getShareId(), data.getSkuId(), data.getBuyNum(), groupBuyId));
        }
        dataModel.setLocalCartShareInfoParams(localCartShareInfoParamsList);
        for (SomeShopSalesActivitiesPOJO d : entity.getCheckedShopSalesMap().values()) {
            actIdList.add(d.getActId());
        }
        dataModel.setActIds(actIdList);
        dataModel.setShopId(shopId);
        return dataModel;
    }

    /**
     * 获取指定店铺已选中商品列表
     * @param shopId shopId
     * @param groupBuyId groupBuyId
     * @param filterGroupBuy filterGroupBuy
     * @return GLShopCheckedDataModel
     */
    public GLShopCheckedDataModel getCheckedGoodsOfShop(long shopId, long groupBuyId, boolean filterGroupBuy) {
        GLShopCheckedDataModel dataModel = new GLShopCheckedDataModel();
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        List<Long> shoppingCartIds = new ArrayList<Long>();
        List<Long> actIdList = new ArrayList<Long>();
        for (ShopCartListPOJO data : entity.getCheckedGoodsMap().values()) {
            // filterGroupBuy=true keeps only group-buy goods (groupBuyId > 0), and false keeps
            // only ordinary goods (0 or less). With items having ids 5 and 0 in one shop, true
            // returns the first and false the second. Gift actIds are not filtered either way.
            if (filterGroupBuy) {
                if (data.getGroupBuyId() > 0) {
                    shoppingCartIds.add(data.getShoppingCartId());
                }
            } else {
                if (data.getGroupBuyId() <= 0) {
                    shoppingCartIds.add(data.getShoppingCartId());
                }
            }
        }
        dataModel.setShoppingCartIds(shoppingCartIds);
        for (SomeShopSalesActivitiesPOJO d : entity.getCheckedShopSalesMap().values()) {
            actIdList.add(d.getActId());
        }
        dataModel.setActIds(actIdList);
        dataModel.setShopId(shopId);
        return dataModel;
    }

    /**
     * 获取已选中商品列表，无选中商品时返回null
     * @return list
     */
    public List<GLShopCheckedDataModel> getCheckedGoods() {
        initMap();
        List<GLShopCheckedDataModel> list = new ArrayList<GLShopCheckedDataModel>();
        boolean isHaveSellItem = false;
        for (Map.Entry<String, CheckedShopGoodsEntity> entry : mCheckGoodsMap.entrySet()) {
            CheckedShopGoodsEntity entity = entry.getValue();
            long shopId = entity.getShopId();
            GLShopCheckedDataModel shopItem = new GLShopCheckedDataModel();
            List<Long> shoppingCartIds = new ArrayList<Long>();
            List<Long> actIdList = new ArrayList<Long>();
            Map<String, ShopCartListPOJO> goodsMap = entity.getCheckedGoodsMap();
            if (goodsMap != null && !goodsMap.isEmpty()) {
                for (ShopCartListPOJO data : goodsMap.values()) {
                    shoppingCartIds.add(data.getShoppingCartId());
                }
                shopItem.setShoppingCartIds(shoppingCartIds);
            }

            Map<Long, SomeShopSalesActivitiesPOJO> shopSalesMap = entity.getCheckedShopSalesMap();
            if (shopSalesMap != null && !shopSalesMap.isEmpty()) {
                for (SomeShopSalesActivitiesPOJO data : shopSalesMap.values()) {
                    actIdList.add(data.getActId());
                }
                shopItem.setActIds(actIdList);
            }
            // A shop enters the list only when it has at least one cart id; selected gifts alone
            // do not add it.
            if (!GLListUtil.isEmpty(shoppingCartIds)) {
                shopItem.setShopId(shopId);
                list.add(shopItem);
                isHaveSellItem = true;
            }
        }
        // Returns null rather than an empty list to signal that nothing is selected.
        if (isHaveSellItem) {
            return list;
        }
        return null;
    }


    /**
     * 获取已选中商品列表，未登录时
     *
     * @return
     */
    public List<GLLocalShopCheckedDataModel> getLocalCheckedGoods() {
        initMap();
        List<GLLocalShopCheckedDataModel> list = new ArrayList<GLLocalShopCheckedDataModel>();
        boolean isHaveSellItem = false;
        for (Map.Entry<String, CheckedShopGoodsEntity> entry : mCheckGoodsMap.entrySet()) {
            CheckedShopGoodsEntity entity = entry.getValue();
            long shopId = entity.getShopId();
            GLLocalShopCheckedDataModel shopItem = new GLLocalShopCheckedDataModel();
            List<LocalAddToCartPOJO> localCartShareInfoParamsList = new ArrayList<LocalAddToCartPOJO>();
            List<Long> actIdList = new ArrayList<Long>();
            Map<String, ShopCartListPOJO> goodsMap = entity.getCheckedGoodsMap();
            if (goodsMap != null && !goodsMap.isEmpty()) {
                for (ShopCartListPOJO data : goodsMap.values()) {
                    // This is the not-logged-in counterpart of getCheckedGoods: each item becomes
                    // a LocalAddToCartPOJO built from its share id, sku id, buy count and its own
                    // group-buy id.
                    localCartShareInfoParamsList.add(new LocalAddToCartPOJO(data.getShareId(), data.getSkuId(), data.getBuyNum(), data.getGroupBuyId()));
                }
                shopItem.setLocalCartShareInfoParams(localCartShareInfoParamsList);
            }

            Map<Long, SomeShopSalesActivitiesPOJO> shopSalesMap = entity.getCheckedShopSalesMap();
            if (shopSalesMap != null && !shopSalesMap.isEmpty()) {
                for (SomeShopSalesActivitiesPOJO data : shopSalesMap.values()) {
                    actIdList.add(data.getActId());
                }
                shopItem.setActIds(actIdList);
            }
            if (!GLListUtil.isEmpty(localCartShareInfoParamsList)) {
                shopItem.setShopId(shopId);
                list.add(shopItem);
                isHaveSellItem = true;
            }
        }
        // Like getCheckedGoods, this returns null when no shop has a selected item.
        if (isHaveSellItem) {
            return list;
        }
        return null;
    }

    /**
     * 判断是否全选
     * @param goodsAndShopDataModelList list
     * @return boolean
     */
    public boolean isCheckedAll(List<ShopCartPOJO> goodsAndShopDataModelList) {
        if (GLListUtil.isEmpty(goodsAndShopDataModelList)) {
            return false;
        }
        //计算未失效商品个数
        int checkedGoodsCount = 0;
        //选中的商品个数
        int checkedCount = 0;
        // Only goods that are not disabled are counted, and only their check flags are read;
        // mCheckGoodsMap is not consulted. With 5 items, 1 disabled and 4 checked, 4 == 4 gives
        // true, while 3 checked gives false. A non-empty list whose goods are all disabled gives 0
        // == 0 and returns true.
        for (ShopCartPOJO data : goodsAndShopDataModelList) {
            List<ShopCartListPOJO> goodsList = data.getShoppingCartListPOJOs();
            if (GLListUtil.isEmpty(goodsList)) {
                continue;
            }
            for (ShopCartListPOJO goods : goodsList) {
                if (!goods.isDisabled()) {
                    checkedGoodsCount++;
                    if (goods.isCheckByGoods()) {
                        checkedCount++;
                    }
                }
            }
        }
        if (checkedGoodsCount == checkedCount) {
            return true;
        }
        return false;
    }


    /**
     * 设置选中状态
     *
     * @param shopId
     * @param isChecked
     * @param data
     */
    public void setChecked(long shopId, boolean isChecked, ShopCartListPOJO data) {
        // A null item is ignored. Only the selection map and the totals change here; the caller
        // sets the item's own check flag, as setCheckedAll does before calling.
        if (data == null) {
            return;
        }

        if (isChecked) {
            putGoods(shopId, data);
        } else {
            removeGoods(shopId, data);
        }
    }

    /**
     * 获取tag
     *
     * @param shopId
     * @param gbId
     * @return
     */
    private String getTag(long shopId, long gbId) {
        // Returns just the shop id as text, so shop 88 with any gbId gives "88". Goods of one shop
        // with different group-buy ids therefore share a single entity and a single set of totals.
        return "" + shopId;
    }

    /**
     * 本地购物车时Map的key
     *
     * @param shareId 分享id
     * @param skuId 商品sku id
     * @return String
     */
    private String getLocalTag(long shareId, long skuId) {
        // Share id 12 and sku id 34 give "12_34". This key is used when not logged in; once logged
        // in, the shoppingCartId string is used instead.
        return shareId + "_" + skuId;
    }


    /**
     * 删除普通或者已失效的购物车商品
     *
     * @param delDataModel 要删除的商品
     * @param goodsAndShopDataModelList 商品Model列表
     * @return 是否删除掉了整个店铺               true 整个店铺删除
     */
    public boolean deleteGoods(GLShopCartDataModel delDataModel, List<GLShopCartDataModel> goodsAndShopDataModelList) {
        ShopCartPOJO delShopPOJO = delDataModel.getShopCartPOJO();
        ShopCartListPOJO delGoodsPOJO = delDataModel.getShopCartListPOJO();
        // The shop POJO is read before the item's null check, so delDataModel must carry a
        // ShopCartPOJO.
        long shopId = delShopPOJO.getShopId();
        if (delGoodsPOJO == null) {
            return false;
        }
        // The steps run in order: the item leaves the selection (and the totals, if it was
        // selected), then it is dropped from the device-side cart when not logged in, and only
        // then is the display list pruned.
        removeGoods(shopId, delGoodsPOJO);
        if (!LoginHelper.isLogin()) {
            GLLocalCartLogic.deleteGoods(delGoodsPOJO.getShareId(), delGoodsPOJO.getSkuId());
        }
        return isDeleteOfShop(goodsAndShopDataModelList, shopId, delGoodsPOJO);
    }

    /**
     * 是否删除了某一个店铺的购物车
     */
    private boolean isDeleteOfShop(List<GLShopCartDataModel> goodsAndShopDataModelList, long shopId, ShopCartListPOJO delGoodsPOJO) {
        boolean isDeleteAll = false;
        if (GLListUtil.isEmpty(goodsAndShopDataModelList)) {
            return false;
        }
        // Type 4 is the shop row, 0 a goods row and 5 the gift row, as marked in setCheckedAll.
        // Rows are removed through the iterator, so the loop carries on over the shortened list
        // without ConcurrentModificationException.
        Iterator<GLShopCartDataModel> it = goodsAndShopDataModelList.iterator();
        boolean find = false;
        while (it.hasNext()) {
            GLShopCartDataModel dataModel = it.next();
            ShopCartPOJO shopPOJO = dataModel.getShopCartPOJO();
            if (shopPOJO.getShopId() != shopId) {
                continue;
            }
            int type = dataModel.getType();
            List<ShopCartListPOJO> goodsPOJOList = shopPOJO.getShoppingCartListPOJOs();
            // The first matching item is removed from the shop row's own goods list; when that
            // leaves the list empty the shop row goes too, and that is the only case that returns
            // true.
            if (type == 4) {
                for (Iterator<ShopCartListPOJO> itGoods = goodsPOJOList.iterator(); itGoods.hasNext();) {
                    ShopCartListPOJO goodsPOJO = itGoods.next();
                    if (isEquals(goodsPOJO, delGoodsPOJO)) {
                        itGoods.remove();
                        find = true;
                        break;
                    }
                }
                if (find) {
                    if (GLListUtil.isEmpty(goodsPOJOList)) {
                        it.remove();
                        isDeleteAll = true;
                    }
                }
            } else if (type == 0) {
                // Goods rows are matched one at a time through isEquals and dropped from the
                // display list.
                if (isEquals(dataModel.getShopCartListPOJO(), delGoodsPOJO)) {
                    it.remove();
                }
            } else if (type == 5) {
                // find is set only by a type-4 row seen earlier in the loop, so a gift row is
                // removed only when it comes after its shop row and its own ShopCartPOJO's goods
                // list is empty.
                if (find) {
                    if (GLListUtil.isEmpty(goodsPOJOList)) {
                        it.remove();
                    }
                }
            }
        }
        return isDeleteAll;
    }

    /**
     * 判断两个商品是否是同一个
     *
     * @param goodsPOJO
     * @param delGoodsPOJO
     * @return
     */
    public boolean isEquals(ShopCartListPOJO goodsPOJO, ShopCartListPOJO delGoodsPOJO) {
        boolean equals = false;
        // Matches on the same identity that keys the selection map: shoppingCartId once logged in,
        // share id plus sku id otherwise. The login state is read again on each call.
        if (LoginHelper.isLogin()) {
            equals = goodsPOJO.getShoppingCartId() == delGoodsPOJO.getShoppingCartId();
        } else {
            equals = goodsPOJO.getShareId() == delGoodsPOJO.getShareId() && goodsPOJO.getSkuId() == delGoodsPOJO.getSkuId();
        }
        return equals;
    }

    /**
     * 取消商家赠品 的选中状态
     *
     * @param shopId
     * @param groupBuyId
     * @param someShopSalesActivityPOJOList
     */
    public void setUncheckedShopSales(long shopId, long groupBuyId, List<SomeShopSalesActivitiesPOJO> someShopSalesActivityPOJOList) {
        for (SomeShopSalesActivitiesPOJO d : someShopSalesActivityPOJOList) {
            // Only gifts flagged as checked are touched: the flag is cleared first, then the gift
            // leaves the shop's selection by actId. The list must not be null.
            if (d.isCheckShopSales()) {
                d.setCheckShopSales(false);
                setCheckedShopSales(shopId, groupBuyId, false, d);
            }
        }
    }

    /**
     * 获取某个店铺下选中的商品的数量
     *
     * @param goodsPOJOList
     * @return
     */
    public int getCheckedCountByShop(List<ShopCartListPOJO> goodsPOJOList) {
        if (GLListUtil.isEmpty(goodsPOJOList)) {
            return 0;
        }
        int count = 0;
        // Counts the check flag of every item, disabled ones included, without looking at
        // mCheckGoodsMap.
        for (ShopCartListPOJO p : goodsPOJOList) {
            if (p.isCheckByGoods()) {
                count++;
            }
        }
        return count;
    }

    /**
     *
     * 获取选中的商家赠品的数量
     * @return count
     */
    public int getCheckedSalesCount() {
        initMap();
        int count = 0;
        // Sums the sizes of each shop's gift map. putShopSales keeps one entry per actId per shop,
        // so the result is the number of selected (shop, activity) pairs.
        for (CheckedShopGoodsEntity entity : mCheckGoodsMap.values()) {
            count += entity.getCheckedShopSalesMap().size();
        }
        return count;
    }

    /**
     * 获取选中的商品中有团购的数量
     * @return gbCount
     */
    public int getCheckedGroupBuyCount() {
        initMap();
        int gbCount = 0;
        for (CheckedShopGoodsEntity entity : mCheckGoodsMap.values()) {
            HashSet<Long> gbIdHashSet = entity.getGroupBuyIds();
            // Counts the positive ids in each shop's group-buy set and adds them up across shops,
            // so the same id in two shops counts twice: shop A holding {0, 7} and shop B holding
            // {7} give 2.
            for (long gbId : gbIdHashSet) {
                if (gbId > 0) {
                    gbCount++;
                }
            }
        }
        return gbCount;
    }

    /**
     * 判断某个店铺是否全选
     *
     * @param shopId
     * @param groupBuyId
     * @param goodsPOJOList
     * @return
     */
    public synchronized boolean isCheckedAll(long shopId, long groupBuyId, List<ShopCartListPOJO> goodsPOJOList) {
        if (GLListUtil.isEmpty(goodsPOJOList)) {
            return false;
        }
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        if (entity == null) {
            return false;
        }
        int size = goodsPOJOList.size();
        int disabledCount = 0;
        int truelyCount = 0;
        // An enabled item counts as selected only when its check flag is set and the same identity
        // (the isEquals rule, written inline) is in the shop's selection map. With 4 items, 1
        // disabled and the other 3 checked and mapped, 4 - 1 == 3 gives true; when all 4 are
        // disabled the method returns false.
        for (int i = 0; i < size; i++) {
            ShopCartListPOJO data = goodsPOJOList.get(i);
            if (data.isDisabled()) {
                disabledCount++;
                continue;
            }
            for (ShopCartListPOJO d : entity.getCheckedGoodsMap().values()) {
                boolean isEquals = false;
                if (LoginHelper.isLogin()) {
                    isEquals = data.getShoppingCartId() == d.getShoppingCartId();
                } else {
                    isEquals = data.getShareId() == d.getShareId() && data.getSkuId() == d.getSkuId();
                }
                if (data.isCheckByGoods() && isEquals) {
                    truelyCount++;
                }
            }
        }
        if (size == disabledCount) {
            return false;
        }
        if (size - disabledCount == truelyCount) {
            return true;
        }
        return false;
    }


    /**
     * 根据商品信息计算购物车选中商品的数量和总价
     *
     * @param shopId     该商品的店铺id
     * @param isAdd      true-添加购物车，false-删除购物车
     * @param data       商品信息
     */
    private void calculatePriceAndCountOfShop(long shopId, boolean isAdd, ShopCartListPOJO data) {
        initMap();
        long groupBuyId = data.getGroupBuyId();
        String tag = getTag(shopId, groupBuyId);
        // putGoods has already stored the entity, so this lookup returns that same entity and the
        // totals below are written onto it.
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        GLShopCartCheckedModel model = entity.getCartCheckedModelMap();
        if (model == null) {
            model = new GLShopCartCheckedModel();
        }
        // The item's current buyNum is used both when adding and when subtracting. The totals stay
        // balanced only if every buyNum change on a selected item has gone through
        // calculatePriceAndCountOfEditNum.
        long buyNum = data.getBuyNum();
        long totalCount = model.getTotalCount();
        BigDecimal totalOrgPrice = null;
        String itemPriceStr = null;
        BigDecimal itemTotal = null;
        // Group-buy goods (groupBuyId > 0) are priced by getGroupBuyPrice and summed into the
        // group-buy total; other goods use getItemCurPrice and the ordinary total.
        if (groupBuyId > 0) {
            totalOrgPrice = model.getTotalGroupBuyPrice();
            itemPriceStr = data.getGroupBuyPrice();
        } else {
            totalOrgPrice = model.getTotalOrgPrice();
            itemPriceStr = data.getItemCurPrice();
        }
        double itemCurPriceDouble = GLNumberUtils.stringToDouble(itemPriceStr);
        // new BigDecimal(double) keeps the double's exact binary value, so a price such as 0.1 is
        // carried as 0.1000000000000000055511151231257827021181583404541015625 rather than exactly
        // 0.1.
        BigDecimal itemCurPrice = new BigDecimal(itemCurPriceDouble);
        BigDecimal buyNumBD = new BigDecimal(buyNum);
        itemTotal = itemCurPrice.multiply(buyNumBD);
        // For a price of "10.5" and buyNum 3 with no group buy, adding raises the count by 3 and
        // the ordinary total by 31.5; removing subtracts the same amounts.
        if (isAdd) {
            totalCount += buyNum;
            totalOrgPrice = totalOrgPrice.add(itemTotal);
        } else {
            totalCount -= buyNum;
            totalOrgPrice = totalOrgPrice.subtract(itemTotal);
        }
        model.setTotalCount(totalCount);

        if (groupBuyId > 0) {
            model.setTotalGroupBuyPrice(totalOrgPrice);
        } else {
            model.setTotalOrgPrice(totalOrgPrice);
        }
        // The overall price is always rebuilt as group-buy total plus ordinary total, which also
        // replaces any price that getCheckedTotal(long, long, double) wrote into this model.
        BigDecimal finalPrice1 = model.getTotalGroupBuyPrice();
        BigDecimal finalPrice2 = model.getTotalOrgPrice();
        model.setTotalPrice(finalPrice1.add(finalPrice2));
        mCheckGoodsMap.put(tag, entity);
    }


    /**
     * 编辑购物车商品数量时，由此方法计算价格和数量
     *
     * @param shopId
     * @param groupBuyId
     * @param isAdd      true-添加购物车，false-删除购物车
     * @param buyNum     购买数量
     * @param data       商品信息
     */
    public void calculatePriceAndCountOfEditNum(long shopId, long groupBuyId, boolean isAdd, long buyNum, ShopCartListPOJO data) {
        initMap();
        String tag = getTag(shopId, groupBuyId);
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        GLShopCartCheckedModel model = entity.getCartCheckedModelMap();
        if (model == null) {
            model = new GLShopCartCheckedModel();
        }
        Map<String, ShopCartListPOJO> goodsMap = entity.getCheckedGoodsMap();
        // A shop with no selected goods keeps its totals as they are, so editing the count of an
        // item in an unselected shop changes nothing here.
        if (goodsMap == null || goodsMap.isEmpty()) {
            return;
        }
        if (goodsMap.values().isEmpty()) {
            return;
        }
        long totalCount = model.getTotalCount();
        BigDecimal totalOrgPrice = null;
        String itemPriceStr = null;
        BigDecimal itemTotal = null;
        if (groupBuyId > 0) {
            totalOrgPrice = model.getTotalGroupBuyPrice();
            itemPriceStr = data.getGroupBuyPrice();
        } else {
            totalOrgPrice = model.getTotalOrgPrice();
            itemPriceStr = data.getItemCurPrice();
        }
        double itemCurPriceDouble = GLNumberUtils.stringToDouble(itemPriceStr);
        BigDecimal itemCurPrice = new BigDecimal(itemCurPriceDouble);
        // buyNum is added to or subtracted from totals that already include the item's earlier
        // quantity, so the caller passes the difference: raising 2 to 5 means isAdd=true and
        // buyNum=3. The price branch follows the groupBuyId argument, not data's own id.
        BigDecimal buyNumBD = new BigDecimal(buyNum);
        itemTotal = itemCurPrice.multiply(buyNumBD);
        if (isAdd) {
            totalCount += buyNum;
            totalOrgPrice = totalOrgPrice.add(itemTotal);
        } else {
            totalCount -= buyNum;
            totalOrgPrice = totalOrgPrice.subtract(itemTotal);
        }
        model.setTotalCount(totalCount);

        if (groupBuyId > 0) {
            model.setTotalGroupBuyPrice(totalOrgPrice);
        } else {
            model.setTotalOrgPrice(totalOrgPrice);
        }
        BigDecimal finalPrice1 = model.getTotalGroupBuyPrice();
        BigDecimal finalPrice2 = model.getTotalOrgPrice();
        model.setTotalPrice(finalPrice1.add(finalPrice2));
        mCheckGoodsMap.put(tag, entity);
    }

    /**
     * 获取选中商品的总价格
     *
     * @return
     */
    public GLShopCartCheckedModel getCheckedTotal() {
        initMap();
        GLShopCartCheckedModel cartCheckedModel = new GLShopCartCheckedModel();
        if (mCheckGoodsMap.isEmpty()) {
            return cartCheckedModel;
        }
        long totalCount = 0;
        BigDecimal finalTotalPrice = new BigDecimal(0);
        // Sums the stored per-shop totals and skips shops whose goods map is empty, such as ones
        // holding only gifts or left empty by removeGoods. An empty map returns a fresh model with
        // its default values.
        for (Map.Entry<String, CheckedShopGoodsEntity> entry : mCheckGoodsMap.entrySet()) {
            CheckedShopGoodsEntity entity = entry.getValue();
            Map<String, ShopCartListPOJO> checkedGoodsMap = entity.getCheckedGoodsMap();
            if (checkedGoodsMap == null || checkedGoodsMap.isEmpty()) {
                continue;
            }
            if (!checkedGoodsMap.values().isEmpty()) {
                GLShopCartCheckedModel model = entity.getCartCheckedModelMap();
                totalCount += model.getTotalCount();
                finalTotalPrice = finalTotalPrice.add(model.getTotalPrice());
            }
        }
        cartCheckedModel.setTotalCount(totalCount);
        cartCheckedModel.setTotalPrice(finalTotalPrice);
        return cartCheckedModel;
    }

    /**
     * 获取选中商品编辑减少总价格
     *
     * @return
     */
    public double getReduceTotal(Map<Long, CartEditBuyNumPOJO> reduceSkuMap) {
        initMap();
        double totalPrice = 0;
        if (reduceSkuMap.isEmpty() || mCheckGoodsMap.isEmpty()) {
            return totalPrice;
        }
        // Adds up getReduce() of each entry, so reductions of 5.0 and 2.5 give 7.5. The result is
        // 0 when either map is empty, and a null reduceSkuMap would throw.
        for (Map.Entry<Long, CartEditBuyNumPOJO> entry : reduceSkuMap.entrySet()) {
            CartEditBuyNumPOJO c = entry.getValue();
            totalPrice = totalPrice + c.getReduce();
        }
        return totalPrice;
    }

    /**
     * 计算选中商品总价格，指定店铺的总价以price为准
     *
     * @param targetShopId
     * @param groupbuyId
     * @param price
     * @return
     */
    public GLShopCartCheckedModel getCheckedTotal(long targetShopId, long groupbuyId, double price) {
        initMap();
        GLShopCartCheckedModel model = new GLShopCartCheckedModel();
        if (mCheckGoodsMap.isEmpty()) {
            return model;
        }
        long totalCount = 0;
        BigDecimal totalPrice = new BigDecimal(0);
        long shopId, gbId;
        for (Map.Entry<String, CheckedShopGoodsEntity> entry : mCheckGoodsMap.entrySet()) {
            CheckedShopGoodsEntity entity = entry.getValue();
            shopId = entity.getShopId();
            gbId = entity.getGroupBuyId();
            Map<String, ShopCartListPOJO> checkedGoodsMap = entity.getCheckedGoodsMap();
            if (checkedGoodsMap == null || checkedGoodsMap.isEmpty()) {
                continue;
            }
            if (!checkedGoodsMap.values().isEmpty()) {
                GLShopCartCheckedModel m = entity.getCartCheckedModelMap();
                // The override is written into the target shop's stored model, so a later
                // getCheckedTotal() also sees price until the next add or remove for that shop
                // rebuilds its total from the two sub-totals. Only the price is replaced; the
                // shop's count still comes from its model.
                if (shopId == targetShopId) {
                    m.setTotalPrice(new BigDecimal(price));
                }
                totalCount += m.getTotalCount();
                totalPrice = totalPrice.add(m.getTotalPrice());
            }
        }
        model.setTotalCount(totalCount);
        model.setTotalPrice(totalPrice);
        return model;
    }

    /**
     * 设置赠品活动的选中状态
     *
     * @param shopId
     * @param groupBuyId
     * @param isChecked
     * @param data
     */
    public void setCheckedShopSales(long shopId, long groupBuyId, boolean isChecked, SomeShopSalesActivitiesPOJO data) {
        // A null gift is ignored. As with setChecked, only the selection map changes here, and the
        // gift's own check flag is left to the caller.
        if (data == null) {
            return;
        }

        if (isChecked) {
            putShopSales(shopId, groupBuyId, data);
        } else {
            removeShopSales(shopId, groupBuyId, data);
        }
    }

    /**
     * 设置取消赠品活动的选中状态
     *
     * @param shopId
     * @param groupBuyId
     * @param actId
     */
    public void setUnCheckedShopSales(long shopId, long groupBuyId, long actId) {
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        if (entity == null) {
            return;
        }
        Map<Long, SomeShopSalesActivitiesPOJO> map = entity.getCheckedShopSalesMap();
        if (map == null) {
            return;
        }
        // The gift is looked up by actId among the shop's selected gifts; an actId that is not
        // selected makes this a no-op.
        SomeShopSalesActivitiesPOJO data = map.get(actId);
        if (data == null) {
            return;
        }
        data.setCheckShopSales(false);
        removeShopSales(shopId, groupBuyId, data);
    }

    /**
     * 设置全选
     *
     * @return 列表中的全选状态是否改变了
     */
    public boolean setCheckedAll(boolean checked, List<GLShopCartDataModel> goodsAndShopDataModelList) {
        boolean isAllReadyChecked = false;
        // Element 0 is read before the loop, so an empty list throws IndexOutOfBoundsException. If
        // the first row has no ShopCartPOJO, the method returns false without changing anything.
        GLShopCartDataModel tempItem = goodsAndShopDataModelList.get(0);
        ShopCartPOJO shopPOJO = tempItem.getShopCartPOJO();
        if (shopPOJO == null) {
            return false;
        }
        for (GLShopCartDataModel data : goodsAndShopDataModelList) {
            int type = data.getType();
            shopPOJO = data.getShopCartPOJO();
            long shopId = shopPOJO.getShopId();
            long gbId = shopPOJO.getGroupBuyId();
            if (4 == type) {//店铺
                // Shop rows only get their check-all flag set; unchecking also sets ExpFeeTip to
                // null.
                shopPOJO.setCheckAllByShop(checked);
                if (!checked) {
                    shopPOJO.setExpFeeTip(null);
                }
                isAllReadyChecked = true;
            } else if (0 == type) {//商品
                List<ShopCartListPOJO> goodsPOJOList = shopPOJO.getShoppingCartListPOJOs();
                int size = goodsPOJOList.size();
                int disabledCount = 0;
                for (ShopCartListPOJO d : goodsPOJOList) {
                    if (d.isDisabled()) {
                        disabledCount++;
                    }
                }
                // Every goods row recounts its shop's disabled items. When all of them are
                // disabled, the shop is marked all-disabled and its check-all flag is forced off,
                // whatever checked is.
                if (disabledCount == size) {
                    shopPOJO.setAllDisabled(true);
                    shopPOJO.setCheckAllByShop(false);
                }
                ShopCartListPOJO goodsPOJO = data.getShopCartListPOJO();
                // Disabled items are never touched. When checking, items that are already checked
                // are skipped so putGoods does not add their price a second time. When unchecking,
                // removeGoods subtracts only for items found in the map, so items that were
                // already unchecked change nothing.
                if ((checked && goodsPOJO.isCheckByGoods()) || goodsPOJO.isDisabled()) {
                    continue;
                }
                goodsPOJO.setCheckByGoods(checked);
                setChecked(shopId, checked, goodsPOJO);
                isAllReadyChecked = true;
            } else if (5 == type) {//赠品列表
                // Gifts are only ever cleared here; checking all never selects a gift.
                if (!checked) {
                    List<SomeShopSalesActivitiesPOJO> someShopSalesActivityPOJOList = shopPOJO.getSomeShopSalesActivitys();
                    setUncheckedShopSales(shopId, gbId, someShopSalesActivityPOJOList);
                }
            }
        }
        // True when the list held a shop row or at least one goods row changed state.
        return isAllReadyChecked;
    }

    /**
     * 加载缓存数据，初始化选中商品
     *
     * @param goodsAndShopDataModelList
     */
    public void setCheckedData(List<GLShopCartDataModel> goodsAndShopDataModelList) {
        if (GLListUtil.isEmpty(goodsAndShopDataModelList)) {
            return;
        }
        // The selection and every shop's totals are discarded first, so the setChecked calls below
        // rebuild the totals from zero. The clear happens even when the first row then turns out
        // to have no ShopCartPOJO.
        clear();
        GLShopCartDataModel tempItem = goodsAndShopDataModelList.get(0);
        ShopCartPOJO shopPOJO = tempItem.getShopCartPOJO();
        if (shopPOJO == null) {
            return;
        }
        for (GLShopCartDataModel data : goodsAndShopDataModelList) {
            int type = data.getType();
            shopPOJO = data.getShopCartPOJO();
            long shopId = shopPOJO.getShopId();
            long gbId = shopPOJO.getGroupBuyId();
            if (4 == type) {// 店铺
                shopPOJO.setExpFeeTip(null);
            } else if (0 == type) {//商品
                List<ShopCartListPOJO> goodsPOJOList = shopPOJO.getShoppingCartListPOJOs();
                int size = goodsPOJOList.size();
                int disabledCount = 0;
                for (ShopCartListPOJO d : goodsPOJOList) {
                    if (d.isDisabled()) {
                        disabledCount++;
                    }
                }
                if (disabledCount == size) {
                    shopPOJO.setAllDisabled(true);
                    shopPOJO.setCheckAllByShop(false);
                }
                ShopCartListPOJO goodsPOJO = data.getShopCartListPOJO();
                boolean checked = goodsPOJO.isCheckByGoods();
                GLLog.trace("checkgoods", "" + checked);
                // Items flagged as checked in the loaded data are put back into the selection,
                // which also adds their price and count. Unflagged items stay out, and disabled
                // items are not filtered here.
                if (checked) {
                    setChecked(shopId, true, goodsPOJO);
                }
            }
        }
    }


    /**
     * 清空选中数据
     */
    public void clear() {
        if (mCheckGoodsMap != null) {
            // Keeps the map object, so the instance stays usable; gift selections and totals are
            // cleared along with the goods.
            mCheckGoodsMap.clear();
        }
    }

    /**
     * 释放所有变量
     */
    public void release() {
        if (mCheckGoodsMap != null) {
            // After this the map is null, but every method that reads it first calls initMap,
            // directly or through getCheckedItem, so a later call starts from an empty selection.
            // System.gc() is only a request to the runtime.
            mCheckGoodsMap.clear();
            mCheckGoodsMap = null;
            System.gc();
        }
    }

    /**
     * 获取某个店铺下已选中的商品和赠品
     *
     * @param shopId
     * @param groupBuyId
     * @return
     */
    private CheckedShopGoodsEntity getCheckedItem(long shopId, long groupBuyId) {
        initMap();
        String tag = getTag(shopId, groupBuyId);
        // A shop with no entry gets a new empty entity that is not stored. Callers that change it
        // put it into mCheckGoodsMap under getTag themselves, as putGoods, removeGoods and the
        // gift methods do. This method never returns null.
        CheckedShopGoodsEntity entity = mCheckGoodsMap.get(tag);
        if (entity == null) {
            entity = new CheckedShopGoodsEntity();
        }
        return entity;
    }

    /**
     * 添加商品 选中
     *
     * @param shopId
     * @param data
     */
    private void putGoods(long shopId, ShopCartListPOJO data) {
        initMap();
        long groupBuyId = data.getGroupBuyId();
        String tag = getTag(shopId, groupBuyId);
        String tempTag = null;
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        // The key follows the current login state: the shopping cart id once logged in, share id
        // plus sku id otherwise.
        if (LoginHelper.isLogin()) {
            tempTag = "" + data.getShoppingCartId();
        } else {
            tempTag = getLocalTag(data.getShareId(), data.getSkuId());
        }
        Map<String, ShopCartListPOJO> goodsMap = entity.getCheckedGoodsMap();
        // Removing before putting moves an already-selected item to the end of the LinkedHashMap
        // order and replaces the stored object. The price is still added again below, so a second
        // put for a selected item counts it twice.
        if (goodsMap.get(tempTag) != null) {
            goodsMap.remove(tempTag);
        }
        goodsMap.put(tempTag, data);
        entity.setShopId(shopId);
        // The entity's single groupBuyId is overwritten by the latest item's id, while
        // getGroupBuyIds collects every id among the selected goods.
        entity.setGroupBuyId(groupBuyId);
        entity.getGroupBuyIds().add(data.getGroupBuyId());
        // The entity must be in the map before calculatePriceAndCountOfShop runs, because that
        // method looks it up again. Otherwise it would build a new empty entity and store it in
        // place of this one, losing the item just added.
        mCheckGoodsMap.put(tag, entity);

        calculatePriceAndCountOfShop(shopId, true, data);
    }

    /**
     * 删除商品
     *
     * @param shopId
     * @param data
     */
    private void removeGoods(long shopId, ShopCartListPOJO data) {
        // Totals are subtracted by calculatePriceAndCountOfShop only when the goods were found
        // in the map.
        long groupBuyId = data.getGroupBuyId();
        String tag = getTag(shopId, groupBuyId);
        String tempTag = null;
        ShopCartListPOJO removed = null;
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        if (entity != null) {
            if (LoginHelper.isLogin()) {
                tempTag = "" + data.getShoppingCartId();
            } else {
                tempTag = getLocalTag(data.getShareId(), data.getSkuId());
            }
            // remove returns null when the item was not selected under this key, and that keeps
            // the subtraction below from running for it.
            removed = entity.getCheckedGoodsMap().remove(tempTag);
            //店铺下已无该团购ID的选中商品时，将该商品的团购ID从集合中移除
            boolean hasSameGroupBuy = false;
            // The scan uses the removed item's groupBuyId: removing one of two selected items with
            // group-buy id 7 keeps 7 in the set, while removing the last one drops it.
            for (ShopCartListPOJO d : entity.getCheckedGoodsMap().values()) {
                if (d.getGroupBuyId() == groupBuyId) {
                    hasSameGroupBuy = true;
                    break;
                }
            }
            if (!hasSameGroupBuy) {
                entity.getGroupBuyIds().remove(data.getGroupBuyId());
            }
            // The entity is stored even when nothing was removed, so an unselected shop can gain
            // an empty entity; the readers skip shops whose goods map is empty.
            mCheckGoodsMap.put(tag, entity);
        }
        if (removed != null) {
            calculatePriceAndCountOfShop(shopId, false, data);
        }
    }

    /**
     *
     * 将指定赠品添加至用户 选中的赠品Map中
     * @param data POJO
     * @param map Map
     */
    private void addShopSalesToMap(SomeShopSalesActivitiesPOJO data, Map<Long, SomeShopSalesActivitiesPOJO> map) {
        SomeShopSalesActivitiesPOJO temp;
        long actId = data.getActId();
        // Keeps the first object stored for an actId; adding a gift whose actId is already present
        // leaves the existing object in place.
        temp = map.get(actId);
        if (temp == null) {
            map.put(actId, data);
        }
    }

    /**
     * 添加赠品至选中列表
     *
     * @param shopId
     * @param groupBuyId
     * @param data
     */
    private void putShopSales(long shopId, long groupBuyId, SomeShopSalesActivitiesPOJO data) {
        String tag = getTag(shopId, groupBuyId);
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        List<Long> mutexActList = data.getMutexAct();
        Map<Long, SomeShopSalesActivitiesPOJO> checkedShopSalesMap = entity.getCheckedShopSalesMap();
        if (GLListUtil.isEmpty(mutexActList)) {
            addShopSalesToMap(data, checkedShopSalesMap);
        } else {
            // 取消与当前赠品互斥的已选赠品
            for (long actId : mutexActList) {
                // Each actId in the mutex list clears and removes at most one selected gift,
                // taking it out of the backing map through the values() iterator. Selecting
                // activity 3 with mutex list [1, 2] while 1 is selected unchecks and drops 1, then
                // adds 3.
                for (Iterator<SomeShopSalesActivitiesPOJO> it = checkedShopSalesMap.values().iterator(); it.hasNext();) {
                    SomeShopSalesActivitiesPOJO d = it.next();
                    if (actId == d.getActId()) {
                        d.setCheckShopSales(false);
                        it.remove();
                        break;
                    }
                }
            }
            addShopSalesToMap(data, checkedShopSalesMap);
        }
        // Registers the entity in case getCheckedItem had only just created it.
        mCheckGoodsMap.put(tag, entity);
    }

    /**
     * 删除购物车赠品
     *
     * @param shopId
     * @param groupBuyId
     * @param data
     */
    private void removeShopSales(long shopId, long groupBuyId, SomeShopSalesActivitiesPOJO data) {
        getTag(shopId, groupBuyId);
        // Delegates by actId; the gift's own check flag is left as it is.
        removeShopSales(shopId, groupBuyId, data.getActId());
    }

    /**
     * 根据赠品活动ID，删除某个店铺下的赠品
     *
     * @param shopId
     * @param groupBuyId
     * @param actId
     */
    private void removeShopSales(long shopId, long groupBuyId, long actId) {
        String tag = getTag(shopId, groupBuyId);
        CheckedShopGoodsEntity entity = getCheckedItem(shopId, groupBuyId);
        if (entity != null) {
            // Removing an actId that is not present changes nothing, but the entity is still
            // stored.
            entity.getCheckedShopSalesMap().remove(actId);
            mCheckGoodsMap.put(tag, entity);
        }
    }

    /**
     * 删除某个商店的所有商品
     *
     * @param shopId
     * @param groupBuyId
     */
    private void removeShop(long shopId, long groupBuyId) {
        initMap();
        String tag = getTag(shopId, groupBuyId);
        // Drops the whole shop entry at once, including its selected gifts, group-buy ids and
        // totals, so they no longer count in getCheckedTotal.
        mCheckGoodsMap.remove(tag);
    }

    /**
     * 店铺中选中的商品数据集
     *
     */
    private class CheckedShopGoodsEntity implements Serializable {

        /**
         * This is a non-static inner class, so each entity holds a reference to its enclosing
         * GLShopCartLogic. The constructor runs init so all four collections exist from the start.
         */
        CheckedShopGoodsEntity() {
            init();
        }

        /**
         * 选中的普通商品
         */
        private Map<String, ShopCartListPOJO> mCheckedGoodsMap = null;
        /**
         * 选中的商家赠品
         */
        private Map<Long, SomeShopSalesActivitiesPOJO> mCheckedShopSalesMap = null;

        /**
         * 选中商品的总个数及总价格
         */
        private GLShopCartCheckedModel mCartCheckedModelMap = null;

        /**
         * 选中的商品 中已存在的 团购ID
         */
        private HashSet<Long> mGroupBuyIds = null;

        /**
         * Set by putGoods; an entity stored by removeGoods or the gift methods before any item was
         * put keeps 0.
         */
        private long mShopId;

        /**
         * Holds the id of the last item put; getCheckedTotal(long, long, double) reads it.
         */
        private long mGroupBuyId;

        /**
         * Every getter calls init again, so a collection set to null would be recreated. Once
         * created, the same objects stay for the entity's life, which lets callers change the
         * returned maps directly.
         */
        private void init() {
            if (mCheckedGoodsMap == null) {
                mCheckedGoodsMap = Collections.synchronizedMap(new LinkedHashMap<String, ShopCartListPOJO>());
            }
            if (mCheckedShopSalesMap == null) {
                mCheckedShopSalesMap = Collections.synchronizedMap(new LinkedHashMap<Long, SomeShopSalesActivitiesPOJO>());
            }
            if (mCartCheckedModelMap == null) {
                mCartCheckedModelMap = new GLShopCartCheckedModel();
            }
            if (mGroupBuyIds == null) {
                mGroupBuyIds = new HashSet<Long>();
            }

        }

        /**
         * Returns the live map, not a copy; putGoods and removeGoods add and remove entries
         * through it.
         */
        Map<String, ShopCartListPOJO> getCheckedGoodsMap() {
            init();
            return mCheckedGoodsMap;
        }

        Map<Long, SomeShopSalesActivitiesPOJO> getCheckedShopSalesMap() {
            init();
            return mCheckedShopSalesMap;
        }

        GLShopCartCheckedModel getCartCheckedModelMap() {
            init();
            return mCartCheckedModelMap;
        }

        /**
         * Holds the group-buy ids of the selected goods, 0 and negative ones included;
         * getCheckedGroupBuyCount counts only the positive ones.
         */
        HashSet<Long> getGroupBuyIds() {
            init();
            return mGroupBuyIds;
        }

        public long getShopId() {
            return mShopId;
        }

        public void setShopId(long shopId) {
            this.mShopId = shopId;
        }

        public long getGroupBuyId() {
            return mGroupBuyId;
        }

        public void setGroupBuyId(long groupBuyId) {
            this.mGroupBuyId = groupBuyId;
        }

        @Override
        public String toString() {
            // The nested collections print through their own toString, so the output grows with
            // the selection.
            return "CheckedShopGoodsEntity{" +
                    "mCheckedGoodsMap=" + mCheckedGoodsMap +
                    ", mCheckedShopSalesMap=" + mCheckedShopSalesMap +
                    ", mCartCheckedModelMap=" + mCartCheckedModelMap +
                    ", mGroupBuyIds=" + mGroupBuyIds +
                    ", mShopId=" + mShopId +
                    ", mGroupBuyId=" + mGroupBuyId +
                    '}';
        }
    }
}
