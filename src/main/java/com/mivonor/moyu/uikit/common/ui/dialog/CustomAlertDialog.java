/*
 * Untitled dialog that lists text options, each paired with its own click callback. addItem queues
 * entries in two parallel lists, and onCreate builds an empty white vertical container 260 dp
 * wide. Every show rebuilds the rows from the lists, and tapping a row dismisses the dialog before
 * running its callback.
 */
package com.mivonor.moyu.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivonor.moyu.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项列表对话框：每项一行文字，点击执行该项并关闭
 */
public class CustomAlertDialog extends Dialog {

    /**
     * Parallel lists: index i of itemTexts and index i of itemListeners form the same row, and
     * addItem and clearData keep them the same length.
     */
    private final List<String> itemTexts = new ArrayList<>();
    private final List<onSeparateItemClickListener> itemListeners = new ArrayList<>();
    private LinearLayout itemContainer;

    public CustomAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        itemContainer.setBackgroundColor(Color.WHITE);
        setContentView(itemContainer, new ViewGroup.LayoutParams(ScreenUtil.dip2px(260), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        // super.show must run first because the first show triggers onCreate, which creates the
        // itemContainer used below.
        super.show();
        // Clearing before rebuilding stops the rows from doubling when the dialog is shown again.
        itemContainer.removeAllViews();
        for (int i = 0; i < itemTexts.size(); i++) {
            onSeparateItemClickListener listener = itemListeners.get(i);
            TextView item = new TextView(getContext());
            item.setText(itemTexts.get(i));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            item.setTextColor(Color.parseColor("#333333"));
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(ScreenUtil.dip2px(20), 0, ScreenUtil.dip2px(20), 0);
            item.setOnClickListener(v -> {
                // Dismissing first closes the dialog even when the row has no callback.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            });
            itemContainer.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(50)));
        }
    }

    public void addItem(String itemText, onSeparateItemClickListener listener) {
        itemTexts.add(itemText);
        itemListeners.add(listener);
    }

    /**
     * Items added after clearData appear on the next show.
     */
    public void clearData() {
        itemTexts.clear();
        itemListeners.clear();
    }

    public interface onSeparateItemClickListener {
        void onClick();
    }
}
