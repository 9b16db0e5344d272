/*
 * Shows the supported bank names in a plain list below the title bar. The names come from the
 * comma-separated value stored by the application step. If none are stored, the application info
 * is queried, and its bank names are added to the list and stored for next time. A failed query
 * only shows a message and leaves the list empty.
 */
package com.jalrevio.installmentpay.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrevio.installmentpay.beans.LLBankCardInfo;
import com.jalrevio.installmentpay.beans.LLBaseParam;
import com.jalrevio.installmentpay.beans.LLInitInfo;
import com.jalrevio.installmentpay.http.okhttp.util.HttpException;
import com.jalrevio.installmentpay.http.request.HttpRequestManager;
import com.jalrevio.installmentpay.http.request.RequestCallback;
import com.jalrevio.installmentpay.util.PrefsStore;
import com.jalrevio.installmentpay.util.RequestBuilder;
import com.jalrevio.installmentpay.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支持的银行：names kept from the application info ("bankNames"), queried from it when none are kept yet.
 */
public class LLBankListActivity extends LLBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout rootLayout = createRootLayout();
        RelativeLayout titleLayout = createTitleBar(false);
        rootLayout.addView(titleLayout);

        String names = PrefsStore.getString(activity, "bankNames", "");
        // An empty stored value gives a new growable list, which the query branch needs because
        // the adapter adds to it; the list made by the split has a fixed size and is only shown.
        final List<String> banks = TextUtils.isEmpty(names) ? new ArrayList<String>() : Arrays.asList(names.split(","));
        ListView listView = new ListView(activity);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(matchParent, matchParent);
        layout.addRule(RelativeLayout.BELOW, titleLayout.getId());
        listView.setLayoutParams(layout);
        listView.setBackgroundColor(android.graphics.Color.WHITE);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, banks);
        listView.setAdapter(adapter);
        if (banks.isEmpty()) {
            HttpRequestManager.getInstance().queryApplyInfo(requestTag, activity, RequestBuilder.build(activity, new LLBaseParam()), new RequestCallback<LLInitInfo>() {
                @Override
                public void onSuccess(LLInitInfo info) {
                    // A null bank list leaves the list empty and stores nothing.
                    if (info.getBankList() == null) return;
                    for (LLBankCardInfo bank : info.getBankList()) adapter.add(bank.getBankName());
                    // banks is the list that backs the adapter, so after the adds it holds the new
                    // names and the join stores them; two banks A and B are stored as "A,B".
                    PrefsStore.putString(activity, "bankNames", TextUtils.join(",", banks));
                }

                @Override
                public void onFailure(HttpException e) {
                    ToastUtils.show(activity, TextUtils.isEmpty(e.getMessage()) ? "网络异常，请稍后重试" : e.getMessage());
                }
            });
        }
        rootLayout.addView(listView);
        setContentView(rootLayout);
    }
}
