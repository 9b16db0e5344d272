package com.teldano.module.zhefengle.app.util;

import android.content.Context;

import com.teldano.module.zhefengle.app.model.GLCartSettlementDirectModel;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;

/**
 * 立即购买：打开订单确认页
 */
public class BuyNowLauncher {

    private BuyNowLauncher() {
    }

    public static void launch(Context context, GLCartSettlementDirectModel settlement, GLViewPageDataModel refer) {
        GLToActivityUtils.toOrderSettlementActivity(context, settlement, refer);
    }
}
