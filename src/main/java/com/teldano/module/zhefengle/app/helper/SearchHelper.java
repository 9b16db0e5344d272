/*
 * Keeps a short history of search ids in the "user_info" preferences file, shared with TipHelper,
 * as one comma-joined string under "orderSearch". saveOrderSearch reads the list through
 * getOrderSearch, appends to it and writes it back, while clearorderSearch deletes the key.
 * setSearchUserClick only attaches a click listener to a row's TextView.
 */
package com.teldano.module.zhefengle.app.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class Note:
 * 搜索帮助类
 */
public class SearchHelper {

    public static SharedPreferences getUserInfoSharedPreferences(Context context) {
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static String getSavedOrderSearch(Context context){
        return getUserInfoSharedPreferences(context).getString("orderSearch", null);
    }

    public static void clearorderSearch(Context context) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        editor.remove("orderSearch");
        // commit writes synchronously, unlike the apply used in saveOrderSearch.
        editor.commit();
    }

    public static List<String> getOrderSearch(Context context){
        String savedOrderSearch = getSavedOrderSearch(context);
        if(savedOrderSearch != null){
            // String.split drops the empty trailing piece left by the stored trailing comma, and a
            // repeated id keeps only its first position, e.g. "a,b,a," reads as [a, b].
            String[] temp = savedOrderSearch.split(",");
            List<String> orderSearchList = new ArrayList<String>();
            for(String s : temp){
                if(!orderSearchList.contains(s)){
                    orderSearchList.add(s);
                }
            }
            return orderSearchList;
        }
        // Returns null, not an empty list, when nothing has been saved.
        return null;
    }

    public static void saveOrderSearch(Context context, String id) {
        SharedPreferences.Editor editor = getUserInfoSharedPreferences(context).edit();
        List<String> orderSearchList = getOrderSearch(context);
        if (orderSearchList == null) {
            orderSearchList = new ArrayList<String>();
        }
        // The id is appended even if it is already present, and once the list exceeds 10 the
        // oldest entry is dropped. An id must not contain a comma, or it would split apart when
        // read back.
        orderSearchList.add(id);
        if(orderSearchList.size() > 10){
            orderSearchList.remove(0);
        }
        StringBuffer sb = new StringBuffer("");
        for (String s : orderSearchList) {
            sb.append(s).append(",");
        }
        editor.putString("orderSearch", sb.toString());
        editor.apply();
    }

    /**
     * @TIP __无样式，只设置点击事件__
     */
    public static void setSearchUserClick(View convert, View.OnClickListener listener){
        TextView item_classify_title = (TextView) convert.findViewById(R.id.searvh_user_tv);
        item_classify_title.setOnClickListener(listener);
    }
    
    
}
