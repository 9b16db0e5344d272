package com.teldano.module.zhefengle.app.act;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.adapter.SkuHorizontalListAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.fragment.SkuListFragment;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.CategorySizeListPOJO;
import com.teldano.module.zhefengle.app.pojo.HotBrandListPOJO;
import com.teldano.module.zhefengle.app.pojo.HotCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.HotShopListPOJO;
import com.teldano.module.zhefengle.app.pojo.NewFiltrateConditionPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenBrandPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenCategoryPOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenPricePOJO;
import com.teldano.module.zhefengle.app.pojo.ScreenShopPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.view.FlowLayout;
import com.teldano.module.zhefengle.app.view.FlowLayoutMore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {

    private List<CategorySizeListPOJO> categorySizeListPOJOS;
    private List<CategorySizeListPOJO> runTimeCategorySizeListPOJOS;
    private FlowLayout fl_price;
    private FlowLayout fl_brand;
    private FlowLayoutMore fl_brand_more;
    private FlowLayout fl_shop;
    private FlowLayoutMore fl_shop_more;
    private FlowLayout fl_category;
    private FlowLayout fl_size;
    private FlowLayoutMore fl_size_more;
    private FlowLayout fl_us_size;
    private FlowLayoutMore fl_us_size_more;
    private FlowLayout fl_sex;
    private org.apmem.tools.layouts.FlowLayout fl_new_size;
    private LinearLayout ll_price_list;
    private LinearLayout ll_shop_list;
    private LinearLayout ll_brand_list;
    private LinearLayout ll_category_list;
    private LinearLayout ll_size_list;
    private LinearLayout ll_size_us_list;
    private LinearLayout ll_size_new_list;
    private LinearLayout ll_sexs;
    private NewFiltrateConditionPOJO modeResult;
    private long mAuthorRecId = 0;
    private AuthorRecPOJO mAuthorRecPOJO = null;
    public HashMap<String, Long> hotShops;
    private ArrayList<String> hotShopsString;
    private ScreenValues resetScreenValues;
    private ScreenValues mScreenValues;
    private ScreenValues commitScreenValues = new ScreenValues();
    private boolean isOrige = true;
    private boolean isShowSkufilter = false;
    private RelativeLayout skuFilter;
    private RecyclerView skuRecycle;
    private SkuHorizontalListAdapter skuHorizontalListAdapter;
    private List<SkuListFragment> skuFragments = new ArrayList<>();
    private int largeWidth;
    private int seq;

    /**
     * Bumps seq and sends it as "req" with every request, so each call is numbered; seq == 1 in
     * the callback marks the first response. Because the callback reads the field rather than a
     * captured copy, a response that arrives after a later call has started sees the newer seq,
     * not the one it was sent with.
     */
    public void initFilter() {

        seq++;
        mScreenValues.addParams("apiv", "4");
        mScreenValues.addParams("req", seq);
        mScreenValues.addParams("actId", mAuthorRecId);

        GLLog.trace("yyyy", "initFilter");
        addSubscription(RetrofitHelper.getHttpsApi()
                .haitaoListCondition("search/item_search_condition.html", RetrofitHelper
                        .getRequestParams(mContext, mScreenValues.getmParams()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<NewFiltrateConditionPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<NewFiltrateConditionPOJO> result) {
                        super.success(result);

                        //保存的是所有都没有时候的条件候选项
                        if (isOrige) {
                            resetScreenValues.copyValues(mScreenValues);
                            commitScreenValues.copyValues(mScreenValues);
                            isOrige = false;
                        }
                        GLLog.trace("yyyy", "initFilter  " + seq);
                        if (result.getModel() != null) {
                            modeResult = result.getModel();
                            runTimeCategorySizeListPOJOS=modeResult.getCategorySizeList();
                            // Only the first response (seq == 1) builds the SKU tab layout,
                            // creates the horizontal size adapter and decides whether the SKU
                            // filter is shown; later responses only refresh
                            // runTimeCategorySizeListPOJOS and the flow layouts below.
                            if (seq==1){
                                categorySizeListPOJOS=modeResult.getCategorySizeList();
                                if (!GLListUtil.isEmpty(categorySizeListPOJOS)){
                                    isShowSkufilter=true;
                                    initTabLayout();
                                    skuHorizontalListAdapter =
                                            new SkuHorizontalListAdapter(mContext, categorySizeListPOJOS.get(0).getSizeCondition());
                                    skuRecycle.setAdapter(skuHorizontalListAdapter);
                                    commitScreenValues.copyValues(mScreenValues);
                                    skuHorizontalListAdapter.setSkuHorizontalListClickListener(new SkuHorizontalListAdapter.SkuHorizontalListClickListener() {
                                        @Override
                                        public void itemClick(List<String> size,int position) {
                                            // Picks the fragment of the selected tab; the index
                                            // from getSelectTabPostion() must be within
                                            // skuFragments or get throws.
                                            SkuListFragment skuChildFragment = skuFragments.get(getSelectTabPostion());
                                            setSureCount(position);
                                            // Clears before adding so the request carries only the
                                            // newly tapped sizes, then copies into
                                            // commitScreenValues before getDetails() reloads the
                                            // list.
                                            mScreenValues.clearSkuSize();
                                            mScreenValues.addSkuSizeList(size);
                                            commitScreenValues.copyValues(mScreenValues);
                                            getDetails();
                                        }
                                    });
                                }else {
                                    isShowSkufilter=false;
                                    skuFilter.setVisibility(View.GONE);
                                }
                                //根据是否有规格品类来判断是否展示整个规格条件列表
                                if (mAuthorRecPOJO.getListShowSizeCondition()==1){
                                    if (!GLListUtil.isEmpty(runTimeCategorySizeListPOJOS)){
                                        skuFilter.setVisibility(View.VISIBLE);
                                    }else {
                                        skuFilter.setVisibility(View.GONE);
                                        mScreenValues.clearSkuSize();
                                    }
                                }else {
                                    skuFilter.setVisibility(View.GONE);
                                }
                            }
                            // Repeats the null check above; every filter group below is rebuilt
                            // from this response after its old views are removed.
                            if (result.getModel() != null) {
                                modeResult = result.getModel();
                                // Each group is hidden when its list is empty. When the list
                                // itself is null the group keeps whatever visibility it had
                                // before, except the SKU size group, which is hidden.
                                if (modeResult.getSexList() != null) {     //性别
                                    if (modeResult.getSexList().size() > 0) {
                                        ll_sexs.setVisibility(View.VISIBLE);
                                        fl_sex.removeAllViews();
                                        setSexList(modeResult.getSexList());
                                    } else {
                                        ll_sexs.setVisibility(View.GONE);
                                    }
                                }
                                if (modeResult.getPriceList() != null) {   //价格
                                    ll_price_list.setVisibility(View.VISIBLE);
                                    if (modeResult.getPriceList().size() > 0) {
                                        ArrayList<ScreenPricePOJO> priceList = modeResult.getPriceList();
                                        fl_price.removeAllViews();
                                        setPriceList(priceList);
                                    } else {
                                        ll_price_list.setVisibility(View.GONE);
                                    }
                                }
                                if (modeResult.getHotShopList() != null) {     //门店
                                    ll_shop_list.setVisibility(View.VISIBLE);
                                    ArrayList<ScreenShopPOJO> shopList = modeResult.getShopList();
                                    // Shows the group if either the hot list or the full list has
                                    // entries, but only the hot list is rendered. getShopList() is
                                    // dereferenced without a null check, so a null full list with
                                    // a non-null hot list throws.
                                    if (modeResult.getHotShopList().size() > 0 || shopList.size() > 0) {
                                        ArrayList<HotShopListPOJO> hotShopList = modeResult.getHotShopList();
                                        fl_shop.setVisibility(View.VISIBLE);
                                        fl_shop.removeAllViews();
                                        fl_shop_more.setVisibility(View.GONE);
                                        setShops(hotShopList);
                                    } else {
                                        ll_shop_list.setVisibility(View.GONE);
                                    }
                                }

                                if (modeResult.getHotCategoryList() != null) { //品类
                                    ll_category_list.setVisibility(View.VISIBLE);
                                    ArrayList<ScreenCategoryPOJO> categoryList = modeResult.getCategoryList();
                                    if (modeResult.getHotCategoryList().size() > 0 || categoryList.size() > 0) {
                                        ArrayList<HotCategoryPOJO> hotCategoryList = modeResult.getHotCategoryList();
                                        fl_category.removeAllViews();
                                        setCategory(hotCategoryList);
                                    } else {
                                        ll_category_list.setVisibility(View.GONE);
                                    }
                                }

                                if (modeResult.getHotBrandList() != null) {      //品牌
                                    ll_brand_list.setVisibility(View.VISIBLE);
                                    ArrayList<ScreenBrandPOJO> brandList = modeResult.getBrandList();
                                    if (modeResult.getHotBrandList().size() > 0 || brandList.size() > 0) {
                                        ArrayList<HotBrandListPOJO> hotBrandList = modeResult.getHotBrandList();
                                        fl_brand.setVisibility(View.VISIBLE);
                                        fl_brand.removeAllViews();
                                        fl_brand_more.setVisibility(View.GONE);
                                        setBrands(hotBrandList);
                                    } else {
                                        ll_brand_list.setVisibility(View.GONE);
                                    }
                                }

                                if (modeResult.getHotEuSizeList() != null) { //欧洲尺码
                                    // The EU and US size groups are set to GONE in both branches,
                                    // so these flow layouts are filled but their containers stay
                                    // hidden.
                                    ll_size_list.setVisibility(View.GONE);
                                    ArrayList<String> euSizeList = modeResult.getEuSizeList();
                                    if (modeResult.getHotEuSizeList().size() > 0 || euSizeList.size() > 0) {
                                        ArrayList<String> hotEuSizeList = modeResult.getHotEuSizeList();
                                        fl_size.setVisibility(View.VISIBLE);
                                        fl_size.removeAllViews();
                                        fl_size_more.setVisibility(View.GONE);
                                        setEuList(hotEuSizeList);
                                    } else {
                                        ll_size_list.setVisibility(View.GONE);
                                    }
                                }
                                if (modeResult.getHotUsSizeList() != null) {//美国尺码
                                    ll_size_us_list.setVisibility(View.GONE);
                                    ArrayList<String> usSizeList = modeResult.getUsSizeList();
                                    if (modeResult.getHotUsSizeList().size() > 0 || usSizeList.size() > 0) {
                                        ArrayList<String> hotUsSizeList = modeResult.getHotUsSizeList();
                                        fl_us_size.setVisibility(View.VISIBLE);
                                        fl_us_size.removeAllViews();
                                        fl_us_size_more.setVisibility(View.GONE);
                                        setUsList(hotUsSizeList);
                                    } else {
                                        ll_size_us_list.setVisibility(View.GONE);
                                    }
                                }
                                if (modeResult.getCategorySizeList() != null){ //规格品类
                                    ll_size_new_list.setVisibility(View.VISIBLE);
                                    ArrayList<CategorySizeListPOJO> categorySizeList = modeResult.getCategorySizeList();
                                    // Only the first category's size conditions are drawn into
                                    // fl_new_size.
                                    if (categorySizeList.size()>0){
                                        List<CategorySizeListPOJO.SizeConditionBean> sizeCondition = categorySizeList.get(0).getSizeCondition();
                                        fl_new_size.setVisibility(View.VISIBLE);
                                        fl_new_size.removeAllViews();
                                        setSkuList(sizeCondition);
                                    }else {
                                        ll_size_new_list.setVisibility(View.GONE);
                                    }
                                }else {
                                    ll_size_new_list.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // A failure response leaves the current filter views and modeResult unchanged.
                    @Override
                    public void failure(GsonResult<NewFiltrateConditionPOJO> result) {
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                    }
                }));
    }
    //店
    private void setShops(final ArrayList<HotShopListPOJO> hotShopList) {
        hotShops.clear();
        hotShopsString.clear();
        fl_shop.removeAllViews();

        final int dp_10 = DensityUtils.dp2px(mContext, 10);
        final int dp_3 = DensityUtils.dp2px(mContext, 3);
        fl_shop.setPadding(dp_10, 0, 0, dp_10);
        for (int i = 0; i < hotShopList.size(); i++) { //门店
            final TextView textView = new TextView(mContext);
            textView.setMaxLines(1);
            // Long names are cut to one line within largeWidth and end with an ellipsis.
            textView.setMaxWidth(largeWidth);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setPadding(dp_10, dp_3, dp_10, dp_3);
            textView.setBackgroundResource(R.drawable.shap_color_red_selector);
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_tag_seletor));
            textView.setTextSize(13f);
            textView.setGravity(Gravity.CENTER);
            textView.setText(hotShopList.get(i).getShopName());
            fl_shop.addView(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting is allowed only once hotShops has entries, because the shop id is
                    // looked up by name; until then the tap shows a loading toast and changes
                    // nothing. initFilter() still runs after every tap, so conditions are
                    // re-requested even when nothing changed.
                    if (!textView.isActivated()) {
                        if (hotShops.size() > 0) {
                            textView.setActivated(true);
                            mScreenValues.setShop(textView.getText().toString(),
                                    hotShops.get(textView.getText().toString()));
                        } else {
                            Toast.makeText(mContext, "数据正在加载...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        textView.setActivated(false);
                        mScreenValues.removeShop(textView.getText().toString());
                    }
                    initFilter();

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
        }

        // hotShops is filled after the loop because the click handlers read it only later, when a
        // tag is tapped.
        for (int i = 0; i < hotShopList.size(); i++) {
            hotShops.put(hotShopList.get(i).getShopName(), hotShopList.get(i).getShopId());
        }

        // The flow layout reports how many tags fit in its visible area; setHotShop then narrows
        // hotShops and hotShopsString to that many entries.
        fl_shop.setSizeListener(new FlowLayout.SizeListener() {

            @Override
            public void setSize(int size) {
                setHotShop(hotShopList, size);
            }
        });

        // Restores the activated state of tags whose names are already in the current shop
        // selection, so a rebuild keeps visible selections.
        if (mScreenValues != null) {
            if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
                for (int i = 0; i < fl_shop.getChildCount(); i++) {
                    TextView textView1 = (TextView) fl_shop.getChildAt(i);
                    if (mScreenValues.getShops().get(textView1.getText().toString()) != null) {
                        textView1.setActivated(true);
                    }

                }
            }

        }
    }

    /**
     * size must not exceed hotShopList.size(). hotShops is cleared here but hotShopsString is not,
     * so if the layout reports its size more than once the names are appended again and can
     * repeat.
     */
    private void setHotShop(ArrayList<HotShopListPOJO> hotShopList, int size) {
        hotShops.clear();
        for (int i = 0; i < size; i++) {
            hotShops.put(hotShopList.get(i).getShopName(), hotShopList.get(i).getShopId());
            hotShopsString.add(hotShopList.get(i).getShopName());
        }

        if (mScreenValues != null) {
            if (mScreenValues.getShops() != null && mScreenValues.getShops().size() > 0) {
                // Selected shops that are not among the visible hot names are put at the front, so
                // selections made elsewhere still appear in the "more" list. Empty names are
                // skipped.
                Iterator iterator = mScreenValues.getShops().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Long> entry = (Map.Entry<String, Long>) iterator.next();
                    String key = entry.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        if (!hotShopsString.contains(key)) {
                            hotShopsString.add(0, key);
                        }
                    }

                }
            }
        }
        setHotShopMore(hotShopsString);
    }
}
