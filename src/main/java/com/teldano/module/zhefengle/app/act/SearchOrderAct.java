/*
 * Runs the order search screen. On start it opens the keyboard, fills the input from an optional
 * "keyword" intent extra, asks the server for a list of shops, and shows the locally stored recent
 * searches with the newest first. Typing swaps the scan icon for a clear button and hides the
 * history section. The IME search action or a tap on a history chip calls searchOrders, which
 * saves the keyword and opens the order results by keyword. A tap on a hot shop chip opens the
 * results by shop id instead. The scan icon asks for camera permission before it starts QR
 * scanning.
 */
package com.teldano.module.zhefengle.app.act;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.SearchAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.helper.SearchHelper;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.pojo.OrderSearchPOJO;
import com.teldano.module.zhefengle.app.pojo.SearchItemPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLQrcodeUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description 订单搜索页面
 */

public class SearchOrderAct extends GLParentActivity implements OnClickListener {
    /**
     * Only one of inputClear and icon_scan is visible at a time: the clear button while the input
     * has text, the scan icon while it is empty.
     */
    private ImageView delHistory, inputClear , icon_scan;
    /**
     * nearlyLayout is shown or hidden by whether any search history exists; searchLayout is hidden
     * whenever the input has text.
     */
    private LinearLayout nearlyLayout, searchLayout;
    private FlowLayout searchNearly, searchHot;
    private SearchAdapter adapter;
    /**
     * When the input is emptied, this list is cleared and the adapter is notified, but only if the
     * list is non-null.
     */
    private List<SearchItemPOJO> itemspojos;
    private EditText editText;
    private TextView tvHotSearch = null;
    /**
     * Set to true by checkKeyword when the launching intent carries INTENT_KEYWORD.
     */
    private boolean fromHaitaoFilt;
    private TextView cancel;
    /**
     * Intent extra key that checkKeyword reads to pre-fill the search box.
     */
    public static final String INTENT_KEYWORD = "keyword";

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or those lookups would find
        // no views.
        setContentView(R.layout.search_order_hot);

        editText = (EditText) findViewById(R.id.key_word);
        cancel = (TextView) findViewById(R.id.search_cancel);
        searchHot = (FlowLayout) findViewById(R.id.search_hot);
        delHistory = (ImageView) findViewById(R.id.delete_history);
        searchNearly = (FlowLayout) findViewById(R.id.search_nearly);
        tvHotSearch = (TextView) findView(R.id.tvHotSearch);
        inputClear = findViewById(R.id.search_input_clear);
        nearlyLayout = findViewById(R.id.search_layout);
        searchLayout = findViewById(R.id.search_history);
        icon_scan = (ImageView) findViewById(R.id.icon_scan);
        // The scan icon is visible by default; the check below swaps it for the clear button if
        // the field already holds text.
        icon_scan.setVisibility(View.VISIBLE);

        KeyBoardUtil.openKeybord(editText, mContext);
        if (!TextUtils.isEmpty(editText.getText()) ){
            inputClear.setVisibility(View.VISIBLE);
            icon_scan.setVisibility(View.GONE);
        }
        // Runs after every view is bound, because it writes to editText and toggles inputClear and
        // icon_scan.
        checkKeyword();
        // The hot list loads asynchronously, while addSearchNearlyView builds the history chips at
        // once from local storage.
        this.getHotSearchData();
        this.addSearchNearlyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        cancel.setOnClickListener(this);
        delHistory.setOnClickListener(this);
        inputClear.setOnClickListener(this);
        icon_scan.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With empty text the scan icon and history come back and any suggestion list is
                // cleared; typing "a" hides both and shows the clear button.
                if (s.toString().length() == 0) {
                    inputClear.setVisibility(View.GONE);
                    icon_scan.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    if (itemspojos != null) {
                        itemspojos.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    inputClear.setVisibility(View.VISIBLE);
                    icon_scan.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action runs a search; returning false leaves the event
                // unconsumed, so the editor's default handling still applies.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchOrders();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                // The keyboard is closed before the screen leaves, so it does not stay up over the
                // previous screen.
                KeyBoardUtil.closeKeybord(SearchOrderAct.this);
                onBackPressed();
                break;
            case R.id.icon_scan:
                this.requestPermission();
                break;
            // Clears the stored history and its chips, then zeroes the hot header's top margin,
            // matching what addSearchNearlyView does when no history exists.
            case R.id.delete_history:// 删除搜索历史键
                SearchHelper.clearorderSearch(this);
                searchNearly.removeAllViews();
                nearlyLayout.setVisibility(View.GONE);
                searchNearly.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvHotSearch.getLayoutParams();
                layoutParams.topMargin = 0;
                tvHotSearch.setLayoutParams(layoutParams);
                break;
            case R.id.search_input_clear:
                // Setting empty text fires afterTextChanged, which restores the scan icon and the
                // history section.
                editText.setText("");
                break;
            // Fills the field and calls searchGoods, which only records the keyword in history and
            // does not open a results screen.
            case R.id.tv_search_content: // 热门搜索关键字
                CharSequence key_word = ((TextView) v).getText();
                editText.setText(key_word);
                this.searchGoods();
                break;
            // A history chip runs the full searchOrders path: it saves the keyword and navigates
            // to the results.
            case R.id.tv_search_content_his: // 搜索历史关键字
                CharSequence keyword = ((TextView) v).getText();
                editText.setText(keyword);
                this.searchOrders();
                break;
            default:
                break;
        }
        // Every click is reported to the analytics tracker, including ids that fall to the default
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestPermission() {
        // permissionTipdialog is cleared first, so the work and cancel callbacks only dismiss a
        // dialog shown by this request's firstAuth.
        permissionTipdialog = null;
        new RxPermissionHelper().requestEachForActivity(SearchOrderAct.this,
                RxPermissionHelper.getDes(Manifest.permission.CAMERA),
                Manifest.permission.CAMERA, false, 0, new RxPermissionHelper.RxPermissionHelpDoListener() {
                    @Override
                    public void work() {
                        // Once permission is granted, any privacy tip is dismissed before the
                        // scanner starts and the analytics event is recorded.
                        if (permissionTipdialog != null) {
                            permissionTipdialog.dismiss();
                        }
                        GLQrcodeUtil.onScan(mContext);
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Home", "More", "扫一扫");
                    }

                    @Override
                    public void cancel() {
                        // A denial only dismisses the tip dialog; no scan is started.
                        if (permissionTipdialog != null) {
                            permissionTipdialog.dismiss();
                        }
                    }

                    @Override
                    public void firstAuth() {
                        // The privacy tip dialog is kept in the field so that whichever of work or
                        // cancel runs next can dismiss it.
                        permissionTipdialog = GLDialogManager.showPrivacyTipDialog(
                                mContext, Manifest.permission.CAMERA,
                                "\"\u6d77\u6dd8\u514d\u7a0e\u5e97\"\u9700\u7533\u8bf7\u60a8\u7684\u76f8\u673a\u6743\u9650\uff0c\u4ee5\u4fbf\u60a8\u53ef\u4f7f\u7528\u626b\u4e00\u626b\u3001\u62cd\u6444\u7167\u7247\u3001\u4e0a\u4f20\u56fe\u7247\u3001\u5206\u4eab\u56fe\u7247\u529f\u80fd\u3002");
                    }
                });
    }

    private void checkKeyword() {
        Intent it = getIntent();
        // Without the extra the field stays as it is; with it the cursor moves to the end so that
        // new typing appends to the pre-filled keyword.
        if (it.hasExtra(INTENT_KEYWORD)) {
            fromHaitaoFilt = true;
            String keyword = it.getStringExtra(INTENT_KEYWORD);
            editText.setText(keyword);
            Editable editable = editText.getText();
            Selection.setSelection(editable, editable.length());
            if (!TextUtils.isEmpty(editText.getText())) {
                inputClear.setVisibility(View.VISIBLE);
                icon_scan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取热门搜索数据
     */
    private void getHotSearchData() {
        // The progress dialog shown here is dismissed in both the success and the failure
        // callback.
        GLProgressDialogUtil.showProgress(mContext);
        // No parameters specific to this endpoint are needed; the empty map still goes through
        // RetrofitHelper.getRequestParams.
        Map<String, Object> mapParam = new LinkedHashMap<String, Object>();

        // The request runs on the io scheduler and delivers on the main thread, because the
        // callbacks change view visibility.
        this.addSubscription(RetrofitHelper.getHttpsApi().fetchOrderSearch("order/get_agg_buy_shop.html", RetrofitHelper.getRequestParams(mContext, mapParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<OrderSearchPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<OrderSearchPOJO>> result) {
                        super.success(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        List<OrderSearchPOJO> hotWord = result.getModel();
                        // A null or empty model hides both the hot header and its flow layout, the
                        // same as a failure does.
                        if (hotWord != null) {
                            if (hotWord.size() > 0) {
                                tvHotSearch.setVisibility(View.VISIBLE);
                                searchHot.setVisibility(View.VISIBLE);
                                addSearchHotView(result.getModel());
                            } else {
                                tvHotSearch.setVisibility(View.GONE);
                                searchHot.setVisibility(View.GONE);
                            }
                        } else {
                            tvHotSearch.setVisibility(View.GONE);
                            searchHot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(GsonResult<List<OrderSearchPOJO>> result) {
                        tvHotSearch.setVisibility(View.GONE);
                        searchHot.setVisibility(View.GONE);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                }));
    }

    private void makeSearch(String keyword) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("keyword", keyword);
    }

    private void searchGoods() {
        // An empty input is ignored; otherwise the keyword is saved to order search history and no
        // navigation happens.
        String keyword = editText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        makeSearch(keyword);
        SearchHelper.saveOrderSearch(this, keyword);
    }

    /**
     * 订单搜索
     */
    private void searchOrders() {
        // Empty input returns early, so nothing is saved and no results screen opens.
        String keyword = editText.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        makeSearch(keyword);
        SearchHelper.saveOrderSearch(this, keyword);
        toOrderResult(keyword);
    }

    private void toOrderResult(String keyword) {
        // The empty first argument means no shop filter; hot shop chips call this the other way
        // round, with a shop id and an empty keyword.
        GLToActivityUtils.toOrderResultActivity(mContext, "", keyword);
    }

    /**
     * 最近搜索
     */
    private void addSearchNearlyView() {
        // Old chips are removed first, so a rebuild does not show the same entries twice.
        searchNearly.removeAllViews();
        List<String> searches = SearchHelper.getOrderSearch(this);
        if (!GLListUtil.isEmpty(searches)) {
            // The list from SearchHelper is reversed in place, so stored history [a, b, c] shows
            // as chips c, b, a.
            Collections.reverse(searches);
            nearlyLayout.setVisibility(View.VISIBLE);
            searchNearly.setVisibility(View.VISIBLE);
            initAddFlowKey(searchNearly, searches);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvHotSearch.getLayoutParams();
            // The 10dp top margin separates the hot header from the history chips above it; with
            // no history the margin is 0.
            layoutParams.topMargin = SystemUtil.dp2px(10);
            tvHotSearch.setLayoutParams(layoutParams);
        } else {
            nearlyLayout.setVisibility(View.GONE);
            searchNearly.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvHotSearch.getLayoutParams();
            layoutParams.topMargin = 0;
            tvHotSearch.setLayoutParams(layoutParams);
        }
    }

    /**
     * 热门搜索
     */
    private void addSearchHotView(List<OrderSearchPOJO> list) {
        // Existing chips are removed so that loading again replaces the shops instead of adding to
        // them.
        searchHot.removeAllViews();
        initAddFlow(searchHot, list);
    }

    /**
     * 搜索词设置
     */
    private void initAddFlow(FlowLayout mFlowLayout, List<OrderSearchPOJO> hotWord) {
        // Builds one chip per shop; the first chip has no left margin and the rest get 5dp, so
        // three shops get margins of 0, 5 and 5 dp.
        int len = hotWord.size();
        for (int i = 0; i < len; i++) {
            final String shopName = hotWord.get(i).getShopName();
            // Shop id and name are captured as finals so that each chip's listener keeps its own
            // shop.
            final long shopId = hotWord.get(i).getShopId();
            // Inflating against the parent without attaching gives the item layout params from
            // that parent; the view is added explicitly at the end of the loop.
            View flowView = mInflater.inflate(R.layout.search_nearly_flowlayout_item, mFlowLayout, false);
            LinearLayout linearLayout = (LinearLayout) GLResourcesUtil.findView(flowView, R.id.llSearchItem);
            TextView textView = (TextView) GLResourcesUtil.findView(flowView, R.id.tv_search_content);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();

            if (i == 0) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = SystemUtil.dp2px(5);
            }

            linearLayout.setLayoutParams(layoutParams);
            textView.setText(shopName);
            textView.setOnClickListener(this);
            // This listener replaces the one set on the line above, so a tap opens the results for
            // the shop id, for example 123 becomes "123", with an empty keyword.
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    GLToActivityUtils.toOrderResultActivity(mContext, shopId + "", "");

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mFlowLayout.addView(flowView);
        }
    }

    /**
     * 搜索词设置
     */
    private void initAddFlowKey(FlowLayout mFlowLayout, List<String> key_words) {
        int len = key_words.size();
        for (int i = 0; i < len; i++) {
            final String key_word = key_words.get(i);
            View flowView = mInflater.inflate(R.layout.search_nearly_flowlayout_his, mFlowLayout, false);
            LinearLayout linearLayout = (LinearLayout) GLResourcesUtil.findView(flowView, R.id.llSearchItem);
            TextView textView = (TextView) GLResourcesUtil.findView(flowView, R.id.tv_search_content_his);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            if (i == 0) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = SystemUtil.dp2px(5);
            }
            linearLayout.setLayoutParams(layoutParams);
            textView.setText(key_word);
            textView.setOnClickListener(this);
            mFlowLayout.addView(flowView);
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before the base class tears the activity down.
        KeyBoardUtil.closeKeybord(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen is paused, for example when the results
        // screen opens on top of it.
        KeyBoardUtil.closeKeybord(this);
    }

}
