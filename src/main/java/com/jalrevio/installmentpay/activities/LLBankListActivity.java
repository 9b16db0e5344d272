package com.jalrevio.installmentpay.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalrevio.installmentpay.util.PrefsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 支持的银行：names kept from the application info ("bankNames").
 */
public class LLBankListActivity extends LLBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout rootLayout = createRootLayout();
        RelativeLayout titleLayout = createTitleBar(false);
        rootLayout.addView(titleLayout);

        String names = PrefsStore.getString(activity, "bankNames", "");
        List<String> banks = TextUtils.isEmpty(names) ? new ArrayList<String>() : Arrays.asList(names.split(","));
        ListView listView = new ListView(activity);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(matchParent, matchParent);
        layout.addRule(RelativeLayout.BELOW, titleLayout.getId());
        listView.setLayoutParams(layout);
        listView.setBackgroundColor(android.graphics.Color.WHITE);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, banks));
        rootLayout.addView(listView);
        setContentView(rootLayout);
    }
}
