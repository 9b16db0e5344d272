/*
 * Lets the user pick an order in a dialog and sends it into the chat session as an order message,
 * while the title hook returns null and the customize flag returns true.
 */
package com.teldano.module.zhefengle.app.action;

import com.mivonor.moyu.uikit.business.session.actions.TakeOrdersAction;
import com.mivonor.moyu.uikit.protocal.factory.MOYUMessageBuilder;
import com.teldano.module.zhefengle.app.view.MOYUChooseOrderDialog;

public class CTakeOrderActions extends TakeOrdersAction {

    @Override
    protected void onCustomViewClick() {
        new MOYUChooseOrderDialog(getContainer().activity, data -> {
            // A null pick means there is nothing to send, so no message goes out.
            if (data == null) {
                return;
            }
            getContainer().proxy.sendMessage(MOYUMessageBuilder.createOrderMsg(data.orderNumber, data.orderTime, data.orderStatusName, data.goodsItem.getItemTitle(), data.goodsItem.getSkuInfo(),  data.goodsItem.getBuyNum(), data.price,data.orderLink, data.goodsItem.getItemMainImg()));
        }).show();
    }

    @Override
    protected String initTitle() {
        return null;
    }

    @Override
    protected boolean isCustomize(){
        return true;
    }
}
