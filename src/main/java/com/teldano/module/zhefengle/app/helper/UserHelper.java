/*
 * Sets a settings row's label by finding the view with id item_icon inside the given row and
 * casting it to TextView.
 */
package com.teldano.module.zhefengle.app.helper;

import android.view.View;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;

/**
 * Class Note:
 * 用户资料帮助类
 */
public class UserHelper {

    /**
     * @param item_text 项的字
     * @tip __用户设置界面项文字的设置__
     */
    public static void setUserSettingsItemView(View convert, String item_text) {
        TextView item_text_word = (TextView) convert.findViewById(R.id.item_icon);
        item_text_word.setText(item_text);
    }
}
