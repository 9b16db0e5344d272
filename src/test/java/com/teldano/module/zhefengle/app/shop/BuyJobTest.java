package com.teldano.module.zhefengle.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLGoodsDetailActivity;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 15, 17-20: the buying path from goods detail to an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class BuyJobTest {

    @Test
    public void goodsDetailShowsTheServersTitleAndPrice() {
        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AppHost.loginAs("13900150001");
        GLToActivityUtils.toHaitaoDetailAct(main, 1001, null);
        GLGoodsDetailActivity detail = host.waitFor(GLGoodsDetailActivity.class, 10000);
        AppHost.idle(1000);
        TextView title = detail.findViewById(R.id.tvGoodsTitle);
        TextView price = detail.findViewById(R.id.tvPrice);
        assertTrue(title.getText().toString(), title.getText().toString().contains("真丝印花连衣裙"));
        assertEquals("¥299.00", price.getText().toString());
    }
}
