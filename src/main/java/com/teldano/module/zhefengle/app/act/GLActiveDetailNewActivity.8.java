package com.teldano.module.zhefengle.app.act;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.HotBrandListPOJO;
import com.teldano.module.zhefengle.app.pojo.HotCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenPricePOJO;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.view.FlowLayout;
import com.teldano.module.zhefengle.app.view.FlowLayoutMore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// Builds the filter panels for brands, shops, categories, prices and EU sizes, and keeps
// them in step with the selected screen values.
public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {

    private EditText et_price_start;
    private EditText et_price_end;
    private FlowLayout fl_brand;
    private FlowLayoutMore fl_brand_more;
    private FlowLayout fl_shop;
    private FlowLayoutMore fl_shop_more;
    private FlowLayout fl_category;
    private FlowLayout fl_price;
    private FlowLayout fl_size;


    private int largeWidth;

    private HashMap<String, Long> hashMapBrands = new HashMap<>();//品牌名称和id

    public HashMap<String, Long> hotShops = new HashMap<>();
    int brandSize;
    private ArrayList<String> hotBrandStrings = new ArrayList<String>();//热门品牌
    private ArrayList<String> hotCategoryStrings = new ArrayList<String>();//热门类目

    private ScreenValues mScreenValues;

    /**
     * 设置全部品牌数据
     * @param hotBrandList
     */
    private void setBrands(final ArrayList<HotBrandListPOJO> hotBrandList) {
        hashMapBrands.clear();
        hotBrandStrings.clear();

        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_brand.setPadding(padding, 0, 0, padding);

        for (int i = 0; i < hotBrandList.size(); i++) {

            final TextView textView = new TextView(mContext);
            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            // 限制宽高
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);

            textView.setText(hotBrandList.get(i).getBrandName());
            fl_brand.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
                        if (hashMapBrands.size() > 0) {
                            textView.setActivated(true);

                            mScreenValues.setBrand(textView.getText().toString(), hashMapBrands.get(textView.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeBrand(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        // The name-to-id map is filled only after all tags exist. Until it holds entries, a click
        // shows the loading toast and selects nothing.
        for (int i = 0; i < hotBrandList.size(); i++) {

            hashMapBrands.put(hotBrandList.get(i).getBrandName(), hotBrandList.get(i).getBrandId());
        }

        // After layout, fl_brand reports a height, and setHotBrand uses that value as the number
        // of leading brands to keep. It must not exceed hotBrandList.size(), or get(i) throws.
        fl_brand.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int height) {
                brandSize = height;
                setHotBrand(hotBrandList, height);
            }
        });


        // Restores earlier selections by matching each tag's text against the brand names held as
        // keys in the screen values.
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            for (int i = 0; i < fl_brand.getChildCount(); i++) {
                TextView textView = (TextView) fl_brand.getChildAt(i);
                if (mScreenValues.getBrandIds().get(textView.getText().toString()) != null) {
                    textView.setActivated(true);
                }
            }
        }

    }

    /**
     * 获取热门品牌
     * @param hotBrandList
     * @param height
     */
    private void setHotBrand(ArrayList<HotBrandListPOJO> hotBrandList, int height) {
        hashMapBrands.clear();
        hotBrandStrings.clear();

        for (int i = 0; i < height; i++) {
            hashMapBrands.put(hotBrandList.get(i).getBrandName(), hotBrandList.get(i).getBrandId());
            hotBrandStrings.add(hotBrandList.get(i).getBrandName());
        }

        // 将列表中未包含已选的品牌加入
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            Iterator iterator = mScreenValues.getBrandIds().entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, Long> map = (Map.Entry<String, Long>) iterator.next();
                String key = map.getKey();
                if ( !hotBrandStrings.contains(key) ) {
                    hotBrandStrings.add(0, key);
                }
            }
        }
        setHotBrandMore(hotBrandStrings);
    }

    /**
     * 设置热门品牌
     * @param hotBrandStrings
     */
    private void setHotBrandMore(ArrayList<String> hotBrandStrings) {
        fl_brand.setVisibility(View.GONE);
        fl_brand_more.setVisibility(View.VISIBLE);
        fl_brand_more.removeAllViews();
        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_brand_more.setPadding(padding, 0, 0, padding);

        for (int i = 0; i < hotBrandStrings.size(); i++) {

            final TextView textView = new TextView(mContext);
            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            // 限制宽高
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);

            textView.setText(hotBrandStrings.get(i));
            fl_brand_more.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting a brand needs a filled id map, otherwise only the toast appears.
                    // Deselecting always works because it goes by name alone.
                    if ( !textView.isActivated() ) {
                        if (hashMapBrands.size() > 0) {
                            textView.setActivated(true);

                            mScreenValues.setBrand(textView.getText().toString(), hashMapBrands.get(textView.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeBrand(textView.getText().toString());
                    }
                    // initFilter runs on every toggle, including the toast branch where nothing
                    // changed.
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        // 设置选中
        if (mScreenValues.getBrandIds() != null && mScreenValues.getBrandIds().size() > 0) {
            for (int i = 0; i < fl_brand_more.getChildCount(); i++) {
                TextView textView = (TextView) fl_brand_more.getChildAt(i);
                if (mScreenValues.getBrandIds().get(textView.getText().toString()) != null) {
                    textView.setActivated(true);
                }
            }
        }

    }


    /**
     * 设置获取热门店铺
     * @param shopList
     */
    private void setHotShopMore(ArrayList<String> shopList) {
        fl_shop.setVisibility(View.GONE);
        fl_shop_more.setVisibility(View.VISIBLE);
        fl_shop_more.removeAllViews();
        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_shop_more.setPadding(padding, 0, 0, padding);

        for (int i = 0; i < shopList.size(); i++) {
            final TextView textView = new TextView(mContext);
            // 限制宽高
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(shopList.get(i));
            fl_shop_more.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
                        if (hotShops.size() > 0) {
                            textView.setActivated(true);
                            mScreenValues.setShop(textView.getText().toString(), hotShops.get(textView.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeShop(textView.getText().toString());
                    }

                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        // 设置选中
        if (mScreenValues != null && mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
            for (int i = 0; i < fl_shop_more.getChildCount(); i++) {
                TextView textView = (TextView) fl_shop_more.getChildAt(i);
                if (mScreenValues.getShops().get(textView.getText().toString()) != null) {
                    textView.setActivated(true);
                }
            }
        }
    }

    /**
     * 设置类目
     * @param categoryPOJOList
     */
    private void setCategory(final ArrayList<HotCategoryPOJO> categoryPOJOList) {
        hotCategoryStrings.clear();
        for (int i = 0; i < categoryPOJOList.size(); i++) {
            if (categoryPOJOList.get(i).getSecondCateId() == 0) {
                hotCategoryStrings.add(categoryPOJOList.get(i).getFirstCateName());
            } else {
                hotCategoryStrings.add(categoryPOJOList.get(i).getSecondCateName());
            }
        }

        fl_category.removeAllViews();
        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_category.setPadding(padding, 0, 0, padding);

        // When the saved type name is not one of the listed labels, an extra tag is added first
        // and already activated so the current choice stays visible. Clicking it can only clear
        // the category, because it is never re-selected.
        if (mScreenValues.getTypeName() != null) {
            String typeName = mScreenValues.getTypeName();
            if (!"".equals(typeName)) {
                if ( !hotCategoryStrings.contains(typeName) ) {
                    final TextView mTextView = new TextView(mContext);
                    mTextView.setMaxLines(1);
                    mTextView.setMaxWidth(largeWidth);
                    mTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

                    mTextView.setPadding(padding, vertical_padding, padding, vertical_padding);
                    mTextView.setBackgroundResource(R.drawable.shap_color_red_selector);
                    mTextView.setTextSize(13);
                    mTextView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
                    mTextView.setGravity(Gravity.CENTER);
                    mTextView.setText(typeName);
                    mTextView.setActivated(true);
                    fl_category.addView(mTextView);

                    mTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTextView.setActivated(false);
                            mScreenValues.removeCateInfo();
                            mScreenValues.setTypeName("");
                            initFilter();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        }

        // These tags are added after the optional extra tag, so child indexes in fl_category can
        // be one ahead of list indexes. Matching therefore goes by text, never by position.
        for (int i = 0; i < categoryPOJOList.size(); i++) {

            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            String typeName = "";
            if (categoryPOJOList.get(i).getSecondCateId() == 0) {
                typeName = categoryPOJOList.get(i).getFirstCateName();
            } else {
                typeName = categoryPOJOList.get(i).getSecondCateName();
            }
            textView.setText(typeName);
            fl_category.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
                        // Walks all tags, activating the one with the same text and deactivating
                        // every other, so at most one category stays active.
                        for (int j = 0; j < fl_category.getChildCount(); j++) {
                            TextView tmpTextViw = (TextView) fl_category.getChildAt(j);
                            if (tmpTextViw.getText().toString().equals(textView.getText().toString())) {
                                textView.setActivated(true);

                                // For each entry the second-level name is checked before the
                                // first-level name, and the first match ends the loop. If a
                                // first-level label equals a later entry's second-level name, the
                                // earlier entry wins.
                                for (int k = 0; k < categoryPOJOList.size(); k++) {
                                    if (categoryPOJOList.get(k).getSecondCateName().equals(textView.getText().toString())) {
                                        mScreenValues.setCateInfo(categoryPOJOList.get(k).getFirstCateId(), categoryPOJOList.get(k).getSecondCateId());
                                        mScreenValues.setTypeName(textView.getText().toString());
                                        break;
                                    } else {
                                        if (categoryPOJOList.get(k).getFirstCateName().equals(textView.getText().toString())) {
                                            mScreenValues.setCateInfo(categoryPOJOList.get(k).getFirstCateId(), categoryPOJOList.get(k).getSecondCateId());
                                            mScreenValues.setTypeName(textView.getText().toString());
                                            break;
                                        }
                                    }
                                }

                                // initFilter sits inside the child loop, so it runs once for each
                                // tag whose text matches. Duplicate labels cause extra calls.
                                initFilter();
                            } else {
                                tmpTextViw.setActivated(false);
                            }
                        }
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeCateInfo();
                        mScreenValues.setTypeName("");
                        initFilter();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        // 设置选中
        if (mScreenValues.getTypeName() != null) {
            String typeName = mScreenValues.getTypeName();
            // A stored name alone is not enough to restore the selection. One of the ids must also
            // be positive, for example firstId 3 with secondId 0.
            if (!"".equals(typeName) && (mScreenValues.getFirstId() > 0 || mScreenValues.getSecondId() > 0)) {
                for (int i = 0; i < fl_category.getChildCount(); i++) {
                    TextView textView = (TextView) fl_category.getChildAt(i);
                    if (textView.getText().toString().equals(typeName)) {
                        textView.setActivated(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置价格区间
     * @param priceList
     */
    private void setPriceList(ArrayList<ScreenPricePOJO> priceList) {
        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_price.setPadding(padding, 0, 0, padding);
        for (int i = 0; i < priceList.size(); i++) {
            final TextView textView = new TextView(mContext);
            // 限制宽高
            textView.setMaxLines(1);
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            final String title = priceList.get(i).getTitle();
            final int minPrice = priceList.get(i).getMinPrice();
            final int maxPrice = priceList.get(i).getMaxPrice();
            textView.setText(title);
            fl_price.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
                        for (int j = 0; j < fl_price.getChildCount(); j++) {
                            TextView tmpTextViw = (TextView) fl_price.getChildAt(j);
                            if (tmpTextViw.getText().toString().equals(textView.getText().toString())) {
                                textView.setActivated(true);
                                // Both bounds and the title come from the final captured values of
                                // this item, not from the tag found in the loop.
                                mScreenValues.setMinPrice(minPrice);
                                mScreenValues.setMaxPrice(maxPrice);
                                mScreenValues.setPriceRange(title);
                                et_price_start.setText("");
                                et_price_end.setText("");
                                // 保存当前选中的价格区间
                                mScreenValues.setTitle(tmpTextViw.getText().toString());
                            } else {
                                tmpTextViw.setActivated(false);
                            }
                        }
                    } else {
                        // Deselecting first sets both bounds to -1.0 and then removes them along
                        // with the range. Any code that reads the bounds in between sees -1.0 as
                        // no limit.
                        mScreenValues.setTitle("");
                        textView.setActivated(false);
                        mScreenValues.setMinPrice(-1.0);
                        mScreenValues.setMaxPrice(-1.0);
                        mScreenValues.removeMinPrice();
                        mScreenValues.removeMaxPrice();
                        mScreenValues.removePriceRange();
                        et_price_start.setText("");
                        et_price_end.setText("");
                    }
                    // Unlike the other groups, a price click does not call initFilter.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // 设置选中
            for (int j = 0; j < fl_price.getChildCount(); j++) {
                TextView tmpTextViw = (TextView) fl_price.getChildAt(j);
                if (tmpTextViw.getText().toString().equals(mScreenValues.getPriceRange())) {
                    tmpTextViw.setActivated(true);
                    break;
                }
            }

        }

        // 设置选中
        for (int i = 0; i < priceList.size(); i++) {
            if (priceList.get(i).getTitle().equals(mScreenValues.getTitle())) {
                TextView textView = (TextView) fl_price.getChildAt(i);
                textView.setActivated(true);
            }
        }
    }

    /**
     * EU码
     * @param euSize
     */
    private void setEuList(final ArrayList<String> euSize) {
        int padding = DensityUtils.dp2px(mContext, 10);
        int vertical_padding = DensityUtils.dp2px(mContext, 3);
        fl_size.setPadding(padding, 0, 0, padding);
        for (int i = 0; i < euSize.size(); i++) {
            // 添加按钮
            final TextView textView = new TextView(mContext);
            textView.setPadding(padding, vertical_padding, padding, vertical_padding);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextSize(13);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setGravity(Gravity.CENTER);
            textView.setText(euSize.get(i));
            fl_size.addView(textView);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( !textView.isActivated() ) {
                        textView.setActivated(true);
                        mScreenValues.addEuSize(textView.getText().toString());
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeEuSize(textView.getText().toString());
                    }
                    initFilter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

        // After layout, the reported height is passed on with the full list for setHotEuSize to
        // trim the sizes shown.
        this.fl_size.setSizeListener(new FlowLayout.SizeListener() {
            @Override
            public void setSize(int height) {
                setHotEuSize(euSize, height);
            }
        });

        // 设置选中
        if (mScreenValues.getEuSizeList() != null && mScreenValues.getEuSizeList().size() > 0) {
            for (int i = 0; i < fl_size.getChildCount(); i++) {
                TextView textView = (TextView) fl_size.getChildAt(i);
                if (mScreenValues.getEuSizeList().contains(textView.getText().toString())) {
                    textView.setActivated(true);
                }
            }
        }
    }
}
