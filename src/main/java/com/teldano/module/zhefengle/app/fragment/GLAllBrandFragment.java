/*
 * Reuses the all-shops sticky-header list for brands. getItems flattens the grouped brand lists
 * from the arguments into ShopIndexInnerPOJO rows, storing each brand's id and name in the shop
 * fields, and onItemClick opens the goods filter screen by brand. The view, adapter and click
 * routing are inherited unchanged.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;

import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BrandIndexInnerPOJO;
import com.teldano.module.zhefengle.app.pojo.BrandIndexListPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopIndexInnerPOJO;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全部品牌：按首字母分组的品牌列表（与全部店铺同样的列表，条目为品牌），点击打开该品牌的商品列表
 */
public class GLAllBrandFragment extends GLAllShopFragment {

    public static GLAllBrandFragment newInstance(List<BrandIndexListPOJO> brandIndexListPOJOs) {
        GLAllBrandFragment fragment = new GLAllBrandFragment();
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException if the list passed in is not Serializable; an
        // ArrayList is.
        bundle.putSerializable("param-value", (Serializable) brandIndexListPOJOs);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected List<ShopIndexInnerPOJO> getItems() {
        List<ShopIndexInnerPOJO> items = new ArrayList<>();
        // Uses the same argument key as the base class. A missing argument bundle yields an empty
        // list.
        List<BrandIndexListPOJO> list = getArguments() == null ? null : (List<BrandIndexListPOJO>) getArguments().getSerializable("param-value");
        if (list != null) {
            for (BrandIndexListPOJO pojo : list) {
                if (pojo.getInnerPOJOs() == null) {
                    continue;
                }
                for (BrandIndexInnerPOJO brand : pojo.getInnerPOJOs()) {
                    ShopIndexInnerPOJO item = new ShopIndexInnerPOJO();
                    // keyId and key are copied unchanged, so each row keeps its group fields.
                    item.setKeyId(brand.getKeyId());
                    item.setKey(brand.getKey());
                    // The brand id is stored in shopId, and onItemClick reads it back from there
                    // as the brand id.
                    item.setShopId(brand.getBrandId());
                    item.setShopName(brand.getBrandName());
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Type 3 puts the brand id in the third argument and -1 in the shop-id slot, the reverse of
     * the base class's type 4 call. The page name is fixed here instead of using mPageName, which
     * names the shops page.
     */
    @Override
    protected void onItemClick(ShopIndexInnerPOJO item) {
        // 类型 3：按品牌查看商品（条目的 shopId 为品牌id）
        GLToActivityUtils.toHaitaoFiltrateAct(mContext, 3, item.getShopId(), 0, 0, 0, "", item.getShopName(), -1L,
                new GLViewPageDataModel("全部品牌页"));
    }
}
