/*
 * Maps bottom-tab type codes to home fragments and supplies the default tab list. Each constant
 * holds an int code; getFragment turns such a code into a GLHomeBaseFragment, and getDefaultMenus
 * builds HomeTabPOJO entries whose menuType comes from getType. A tab's menuType can therefore be
 * passed back into getFragment to pick its page. The codes run from 0 to 5 in declaration order.
 */
package com.teldano.module.zhefengle.app.common;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLHomeBaseFragment;
import com.teldano.module.zhefengle.app.fragment.GLCategoryAndSearchFragment;
import com.teldano.module.zhefengle.app.fragment.GLJunTuanFragment;
import com.teldano.module.zhefengle.app.fragment.GLNewHomeFragment;
import com.teldano.module.zhefengle.app.fragment.HotGoodsFragment;
import com.teldano.module.zhefengle.app.fragment.ShopCartFragment;
import com.teldano.module.zhefengle.app.fragment.UserCenterFragment;
import com.teldano.module.zhefengle.app.fragment.ZuiInFragment;
import com.teldano.module.zhefengle.app.pojo.HomeTabPOJO;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页tab对应的Fragment枚举
 */
public enum GLHomePageEnum {
    PAGE_HOME(0),
    PAGE_CATEGORY(1),
    PAGE_CUT(2),
    PAGE_CART(3),
    PAGE_USER_CENTER(4),
    PAGE_JUN_TUAN(5);

    /**
     * Tab code returned by getType. It is assigned only in the constructor, and for every constant
     * here it equals the ordinal.
     */
    private int mType;

    GLHomePageEnum(int type) {
        this.mType = type;
    }

    /**
     * Chooses the fragment by raw int rather than by constant, so callers can pass plain codes.
     * Code 6 has no constant here but still yields HotGoodsFragment. Code 0 and any other
     * unmatched value, for example -1 or 7, fall to the default and yield GLNewHomeFragment.
     */
    public static GLHomeBaseFragment getFragment(int pageType) {
        switch (pageType) {
            case 1:
                return GLCategoryAndSearchFragment.newInstance();
            case 2:
                return ZuiInFragment.newInstance();
            case 3:
                return ShopCartFragment.newInstance();
            case 4:
                return UserCenterFragment.newInstance();
            case 5:
                return GLJunTuanFragment.newInstance();
            case 6:
                return HotGoodsFragment.newInstance();
            default:
                return GLNewHomeFragment.newInstance();
        }
    }

    public int getType() {
        return mType;
    }

    /**
     * 获取默认的底部tab菜单
     */
    public static List<HomeTabPOJO> getDefaultMenus() {
        // Builds a new list on each call, so a caller can change it without affecting later calls.
        // Tabs are added in code order 0 to 4, and PAGE_JUN_TUAN gets no default tab.
        List<HomeTabPOJO> ls = new ArrayList<>();
        HomeTabPOJO homeMenu = new HomeTabPOJO();
        // Normal and selected names come from the same string resource, so for every default tab
        // the two names are equal.
        homeMenu.setNormalName(GLResourcesUtil.getString(R.string.footer_index));
        homeMenu.setSelectedName(GLResourcesUtil.getString(R.string.footer_index));
        // Icons are stored as the decimal text of the drawable resource id, so a reader of these
        // fields must parse the text back to an int resource id.
        homeMenu.setSelectedIcon(String.valueOf(R.drawable.icon_new_home_pressed));
        homeMenu.setNormalIcon(String.valueOf(R.drawable.icon_new_home));
        homeMenu.setMenuType(PAGE_HOME.getType());
        ls.add(homeMenu);

        HomeTabPOJO categoryMenu = new HomeTabPOJO();
        categoryMenu.setNormalName(GLResourcesUtil.getString(R.string.tab_category));
        categoryMenu.setSelectedName(GLResourcesUtil.getString(R.string.tab_category));
        categoryMenu.setSelectedIcon(String.valueOf(R.drawable.icon_new_category_pressed));
        categoryMenu.setNormalIcon(String.valueOf(R.drawable.icon_new_category));
        categoryMenu.setMenuType(PAGE_CATEGORY.getType());
        ls.add(categoryMenu);

        HomeTabPOJO cutMenu = new HomeTabPOJO();
        cutMenu.setNormalName(GLResourcesUtil.getString(R.string.cut_price));
        cutMenu.setSelectedName(GLResourcesUtil.getString(R.string.cut_price));
        cutMenu.setSelectedIcon(String.valueOf(R.drawable.icon_limit_buy_pressed));
        cutMenu.setNormalIcon(String.valueOf(R.drawable.icon_limit_buy));
        cutMenu.setMenuType(PAGE_CUT.getType());
        ls.add(cutMenu);

        HomeTabPOJO cartMenu = new HomeTabPOJO();
        cartMenu.setNormalName(GLResourcesUtil.getString(R.string.shop_cart));
        cartMenu.setSelectedName(GLResourcesUtil.getString(R.string.shop_cart));
        cartMenu.setSelectedIcon(String.valueOf(R.drawable.icon_new_shopcar_pressed));
        cartMenu.setNormalIcon(String.valueOf(R.drawable.icon_new_shopcar));
        cartMenu.setMenuType(PAGE_CART.getType());
        ls.add(cartMenu);

        HomeTabPOJO userCenterMenu = new HomeTabPOJO();
        userCenterMenu.setNormalName(GLResourcesUtil.getString(R.string.footer_center));
        userCenterMenu.setSelectedName(GLResourcesUtil.getString(R.string.footer_center));
        userCenterMenu.setSelectedIcon(String.valueOf(R.drawable.icon_new_mine_pressed));
        userCenterMenu.setNormalIcon(String.valueOf(R.drawable.icon_new_mine));
        userCenterMenu.setMenuType(PAGE_USER_CENTER.getType());
        ls.add(userCenterMenu);

        return ls;
    }

}
