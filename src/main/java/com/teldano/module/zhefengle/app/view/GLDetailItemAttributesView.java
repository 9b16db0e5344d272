/*
 * Renders a product attribute list: a fixed header followed by one section per ItemAttributePOJO,
 * where the type value 1 to 4 picks the layout. setItemAttributes clears and rebuilds the view,
 * adds the header, then createRowAndColumn hands each attribute to a builder. Types 1 and 2 need
 * values as a key-to-value Map, while types 3 and 4 accept either a List of strings or a single
 * String. An attribute whose values have the wrong shape or are empty is skipped without error,
 * and so is any unknown type. In each section the first row hides its top divider, so lines appear
 * only between rows.
 */
package com.teldano.module.zhefengle.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.pojo.ItemAttributePOJO;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <pre>
 * 产品属性列表
 * 先加载 item_attributes_header，再根据每个属性的type(1-4)动态添加对应的view
 * </pre>
 */
public class GLDetailItemAttributesView extends LinearLayout {
    private final LayoutInflater mInflater;

    public GLDetailItemAttributesView(Context context) {
        this(context, null);
    }

    public GLDetailItemAttributesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GLDetailItemAttributesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        // Sets 20 dp of padding at the top and bottom, converted to pixels once at construction.
        int padding = SystemUtil.dp2px(20);
        this.setPadding(0, padding, 0, padding);
    }

    public void setItemAttributes(List<ItemAttributePOJO> itemAttributes) {
        removeAllViews();
        // The view is hidden first and made visible only for a non-empty list. If every attribute
        // is later skipped, the header still shows on its own.
        setVisibility(View.GONE);
        if (GLListUtil.isEmpty(itemAttributes)) {
            return;
        }

        setVisibility(View.VISIBLE);
        //添加 item_attributes_header.xml
        createHeader();
        createRowAndColumn(itemAttributes);
    }

    private void createHeader() {
        View view = mInflater.inflate(R.layout.item_attributes_header, this, false);
        // Index 0 keeps the header above every section.
        addView(view, 0);
    }

    /**
     * 根据属性的type创建对应的view，未知的type忽略
     *
     * @param itemAttributes
     */
    private void createRowAndColumn(List<ItemAttributePOJO> itemAttributes) {
        for (ItemAttributePOJO pojo : itemAttributes) {
            // A type outside 1 to 4 matches no case, so that attribute adds nothing.
            int type = pojo.getType();
            switch (type) {
                case 1:
                    createTopRowAndBottomTwoColMoreRow(pojo);
                    break;

                case 2:
                    createTwoColMoreRow(pojo);
                    break;

                case 3:
                    createLeftOneColRightMoreRows(pojo);
                    break;

                case 4:
                    createMoreRows(pojo);
                    break;
            }
        }
    }

    /**
     * <pre>
     * 类型1
     * 顶部一行属性名，下面两列(key:value)多行
     * </pre>
     *
     * @param pojo
     */
    private void createTopRowAndBottomTwoColMoreRow(ItemAttributePOJO pojo) {
        Object values = pojo.getValues();
        // A value that is not a Map, including null, skips this attribute.
        if (!(values instanceof Map)) {
            return;
        }

        // The cast assumes Gson's LinkedTreeMap, which iterates in insertion order, so rows keep
        // the order in which the entries were put into the map.
        LinkedTreeMap<String, String> linkedTreeMap = (LinkedTreeMap<String, String>) values;
        if (linkedTreeMap.isEmpty()) {
            return;
        }

        //item_attr_type1 和 item_attr_type1_content 的组合
        View view = mInflater.inflate(R.layout.item_attr_type1, this, false);
        TextView tvTitle = GLResourcesUtil.findView(view, R.id.tvTitle);
        LinearLayout llValues = GLResourcesUtil.findView(view, R.id.llValues);
        tvTitle.setText(pojo.getTitle());

        //values 为 Map的情况
        Set<Map.Entry<String, String>> entries = linkedTreeMap.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();

            // Passing llValues as the parent gives the row its layout params. Because attachToRoot
            // is false, the row is attached only by the explicit addView below.
            View contentView = mInflater.inflate(R.layout.item_attr_type1_content, llValues, false);
            View viewTopLine = GLResourcesUtil.findView(contentView, R.id.viewTopLine);
            TextView tvKey = GLResourcesUtil.findView(contentView, R.id.tvKey);
            TextView tvValue = GLResourcesUtil.findView(contentView, R.id.tvValue);
            // For example, with three entries the top line shows on the second and third rows
            // only.
            if (i == 0) {
                viewTopLine.setVisibility(View.GONE);
            } else {
                viewTopLine.setVisibility(View.VISIBLE);
            }

            tvKey.setText(key);
            tvValue.setText(value);

            llValues.addView(contentView);
            i++;
        }

        // The section is attached only after all of its rows are filled.
        addView(view);
    }

    /**
     * <pre>
     * 类型2
     * 两列(key:value)多行，无标题</pre>
     *
     * @param pojo
     */
    private void createTwoColMoreRow(ItemAttributePOJO pojo) {
        Object values = pojo.getValues();
        if (!(values instanceof Map)) {
            return;
        }

        LinkedTreeMap<String, String> linkedTreeMap = (LinkedTreeMap<String, String>) values;
        if (linkedTreeMap.isEmpty()) {
            return;
        }

        // Same steps as type 1, but this layout has no title, so pojo.getTitle() is not used.
        View view = mInflater.inflate(R.layout.item_attr_type2, this, false);
        LinearLayout llValues = GLResourcesUtil.findView(view, R.id.llValues);

        Set<Map.Entry<String, String>> entries = linkedTreeMap.entrySet();
        int i = 0;
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();

            View contentView = mInflater.inflate(R.layout.item_attr_type2_content, llValues, false);
            View viewTopLine = GLResourcesUtil.findView(contentView, R.id.viewTopLine);
            TextView tvKey = GLResourcesUtil.findView(contentView, R.id.tvKey);
            TextView tvValue = GLResourcesUtil.findView(contentView, R.id.tvValue);
            if (i == 0) {
                viewTopLine.setVisibility(View.GONE);
            } else {
                viewTopLine.setVisibility(View.VISIBLE);
            }

            tvKey.setText(key);
            tvValue.setText(value);

            llValues.addView(contentView);
            i++;
        }

        addView(view);
    }

    /**
     * <pre>
     * type = 3
     * 一个或多个：
     * 靠左放属性名字，靠右放属性的值
     * </pre>
     *
     * @param pojo
     */
    private void createLeftOneColRightMoreRows(ItemAttributePOJO pojo) {
        Object values = pojo.getValues();             //values 可能为 List<String>，也可能是 String
        // A List produces one value row per element under the title, and a String produces a
        // single row. Any other value, including null, adds nothing.
        if (values instanceof List<?>) {
            List<String> list = (List<String>) values;
            if (GLListUtil.isEmpty(list)) {
                return;
            }

            // getType3ValuesView has already attached the titled section to this view before any
            // value rows are added.
            LinearLayout llValues = getType3ValuesView(pojo.getTitle());
            // Ensures the container holds only the rows added below, whatever the inflated layout
            // itself contains.
            llValues.removeAllViews();
            int i = 0;
            for (String text : list) {
                View contentView = mInflater.inflate(R.layout.item_attr_type3_content, llValues, false);
                View viewTopLine = GLResourcesUtil.findView(contentView, R.id.viewTopLine);
                TextView tvValue = GLResourcesUtil.findView(contentView, R.id.tvValue);

                // For example, for a list of two strings the divider shows only above the second
                // row.
                if (i == 0) {
                    viewTopLine.setVisibility(View.GONE);
                } else {
                    viewTopLine.setVisibility(View.VISIBLE);
                }

                tvValue.setText(text);
                llValues.addView(contentView);
                i++;
            }
        } else if (values instanceof String) {
            LinearLayout llValues = getType3ValuesView(pojo.getTitle());
            llValues.removeAllViews();
            String strValue = values.toString();
            View contentView = mInflater.inflate(R.layout.item_attr_type3_content, llValues, false);
            View viewTopLine = GLResourcesUtil.findView(contentView, R.id.viewTopLine);
            TextView tvValue = GLResourcesUtil.findView(contentView, R.id.tvValue);

            // A single value has no row above it, so its divider is always hidden.
            viewTopLine.setVisibility(View.GONE);
            tvValue.setText(strValue);
            llValues.addView(contentView);
        }
    }

    /**
     * <pre>
     *     添加类型3的view，并返回其属性值的容器
     * </pre>
     * @param title
     * @return
     */
    private LinearLayout getType3ValuesView(String title) {
        // This view is passed only to supply layout params; the explicit addView appends the
        // section after any earlier ones.
        View tempView = mInflater.inflate(R.layout.item_attr_type3, this, false);
        TextView tvTitle = GLResourcesUtil.findView(tempView, R.id.tvTitle);
        LinearLayout llValues = GLResourcesUtil.findView(tempView, R.id.llValues);

        tvTitle.setText(title);
        addView(tempView);
        return llValues;
    }

    /**
     * type：4
     * 只有一列，但是有多排的属性值，自上而下
     * 值可能为 String 或 List<String>
     *
     * @param pojo
     */
    private void createMoreRows(ItemAttributePOJO pojo) {
        Object values = pojo.getValues();
        // Accepts the same value shapes as type 3, but the section has no title row.
        if (values instanceof List<?>) {
            List<String> list = (List<String>) values;
            if (GLListUtil.isEmpty(list)) {
                return;
            }

            LinearLayout llValues = getType4ValuesView();
            llValues.removeAllViews();

            int i = 0;
            for (String text : list) {
                View contentView = mInflater.inflate(R.layout.item_attr_type4_content, llValues, false);
                View viewTopLine = GLResourcesUtil.findView(contentView, R.id.viewTopLine);
                TextView tvValue = GLResourcesUtil.findView(contentView, R.id.tvValue);
                if (i == 0) {
                    viewTopLine.setVisibility(View.GONE);
                } else {
                    viewTopLine.setVisibility(View.VISIBLE);
                }

                tvValue.setText(text);
                llValues.addView(contentView);
                i++;
            }
        } else if (values instanceof String) {
            LinearLayout llValues = getType4ValuesView();
            llValues.removeAllViews();
            String strValue = values.toString();
            View contentView = mInflater.inflate(R.layout.item_attr_type4_content, llValues, false);
            View viewTopLine = GLResourcesUtil.findView(contentView, R.id.viewTopLine);
            TextView tvValue = GLResourcesUtil.findView(contentView, R.id.tvValue);

            viewTopLine.setVisibility(View.GONE);
            tvValue.setText(strValue);
            llValues.addView(contentView);
        }
    }

    /**
     * <pre>
     *     获取type4的view<br>
     *     布局文件：item_attr_type4
     * </pre>
     * @return
     */
    private LinearLayout getType4ValuesView() {
        // A type 4 section has no title, so only its value container is looked up and returned.
        View tempView = mInflater.inflate(R.layout.item_attr_type4, this, false);
        LinearLayout llValues = GLResourcesUtil.findView(tempView, R.id.llValues);
        addView(tempView);
        return llValues;
    }
}
