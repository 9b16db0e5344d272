/*
 * Opens the goods picker dialog from the more panel with a single all-goods tab and passes the
 * dialog the container.
 */
package com.mivonor.moyu.uikit.business.session.actions;

import androidx.fragment.app.FragmentActivity;

import com.mivonor.moyu.uikit.business.session.actions.pojo.GoodsTypeItemPOJO;
import com.mivonor.moyu.uikit.business.session.actions.pojo.MOYUGoodsTypePOJO;
import com.mivonor.moyu.uikit.business.session.view.dialog.GoodsDefaultDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送商品：弹出商品选择框，商品由接入方通过 MOYUUIKit.setGoodsListData 提供
 */
public class TakeGoodsAction extends BaseAction {

    @Override
    public String getTitle() {
        return "商品";
    }

    @Override
    public void onClick() {
        // The dialog is shown through the support fragment manager, so a host that is not a
        // FragmentActivity, or a missing container, makes the tap do nothing.
        if (!(getActivity() instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) getActivity();
        MOYUGoodsTypePOJO goodsType = new MOYUGoodsTypePOJO();
        goodsType.setTitle("选择商品");
        GoodsTypeItemPOJO tab = new GoodsTypeItemPOJO();
        tab.setTabTitle("全部商品");
        List<GoodsTypeItemPOJO> tabs = new ArrayList<>();
        tabs.add(tab);
        goodsType.setTabs(tabs);
        new GoodsDefaultDialogFragment(activity, goodsType, getContainer())
                .show(activity.getSupportFragmentManager(), "GoodsDefaultDialogFragment");
    }
}
