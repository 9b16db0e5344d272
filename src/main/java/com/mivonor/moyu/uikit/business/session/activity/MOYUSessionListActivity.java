/*
 * Shows the current user's shop conversations in a plain RecyclerView. The list is fetched over
 * HTTP on every resume. A receive-message observer, added in onCreate and removed in onDestroy,
 * lets the adapter refresh the matching shop row as messages arrive. Tapping a row switches
 * MOYUIMKit to that shop and opens the one-to-one chat for the current user. Only the latest fetch
 * counts: the earlier request is unsubscribed before a new one starts and when the screen is
 * destroyed.
 */
package com.mivonor.moyu.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivonor.moyu.uikit.api.core.MOYUIMClient;
import com.mivonor.moyu.uikit.api.core.MOYUIMKit;
import com.mivonor.moyu.uikit.business.session.adapter.MOYUSessionListAdapter;
import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.activity.UIActivity;
import com.mivonor.moyu.uikit.http.helper.HttpManager;
import com.mivonor.moyu.uikit.http.helper.MOYURequestCallback;
import com.mivonor.moyu.uikit.http.pojo.MOYUSessionListPOJO;
import com.mivonor.moyu.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.mivonor.moyu.uikit.protocal.message.common.MOYUMessage;
import com.mivonor.moyu.uikit.protocal.service.MOYUMessageServiceObserve;
import com.mivonor.moyu.uikit.protocal.service.MOYUObserver;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 店铺会话列表：点击进入该店铺的单聊
 */
public class MOYUSessionListActivity extends UIActivity {

    private MOYUSessionListAdapter adapter;
    private Subscription subscription;

    public static void start(Context context) {
        Intent intent = new Intent(context, MOYUSessionListActivity.class);
        // Starting from a non-activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // 收到新消息时刷新对应店铺的会话
    private final MOYUObserver<MOYUMessage> receiveObserver = message -> {
        if (message != null && adapter != null) {
            adapter.notifyItemByShopID(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MOYUSessionListAdapter(this, session -> {
            // The shop ID has to be set before the chat opens, because the chat is started with
            // only the current user ID as its account.
            MOYUIMKit.getInstance().setShopID(session.getShopId());
            P2PMessageActivity.start(this, MOYUIMClient.getInstance().getCurrentUserId(), new DefaultP2PSessionCustomization());
        });
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
        MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).addObserveRecieveMessage(receiveObserver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSessions();
    }

    private void loadSessions() {
        // Cancelling the previous call stops a slow earlier response from overwriting a newer list
        // when the screen resumes again quickly.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = HttpManager.getInstance().getShopSessionList(MOYUConfigEntity.appKey, MOYUIMClient.getInstance().getCurrentUserId(),
                new MOYURequestCallback<ArrayList<MOYUSessionListPOJO>>() {
                    @Override
                    public void onSuccess(ArrayList<MOYUSessionListPOJO> response) {
                        // A null body is shown as an empty list.
                        adapter.setData(response == null ? new ArrayList<>() : response);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastHelper.showToast(MOYUSessionListActivity.this, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Removing the observer here undoes the add in onCreate, so the message service no longer
        // holds the finished activity.
        MOYUIMClient.getInstance().getService(MOYUMessageServiceObserve.class).removeObserveRecieveMessage(receiveObserver);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
