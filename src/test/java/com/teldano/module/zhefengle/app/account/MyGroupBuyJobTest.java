package com.teldano.module.zhefengle.app.account;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.AppHost;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.act.MyGroupBuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopState;

/**
 * Job 33: "my group buys" in the user centre lists the group buys the user's orders joined, from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyGroupBuyJobTest {

    @Test
    public void myGroupBuysListsTheJoinedGroup() {
        long userId = AppHost.loginAs("13900003301").getUserId();
        ShopState state = AppHost.servers().state();
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("orderNum", "GB3301");
        order.addProperty("orderStatus", 2);
        order.addProperty("groupBuyId", 301);
        order.addProperty("createTime", ShopState.now());
        state.orders.add(order);
        String title = state.goods(1002).get("title").getAsString();

        AppHost host = new AppHost();
        GLMainActivity main = host.startToMain();
        AccountSteps.openUserCentre(main);
        AccountSteps.tapText(main.findViewById(R.id.user_center_item_container), "我的团购");
        MyGroupBuyActivity groups = host.waitFor(MyGroupBuyActivity.class, 30000);

        RecyclerView list = ((UltimateRecyclerView) groups.findViewById(R.id.urvList)).mRecyclerView;
        assertTrue(AccountSteps.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000));
        boolean shown = false;
        for (int i = 0; i < list.getAdapter().getItemCount() && !shown; i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            shown = AccountSteps.findText(row.itemView, title) != null;
        }
        assertTrue("group of " + title + " listed", shown);
    }
}
