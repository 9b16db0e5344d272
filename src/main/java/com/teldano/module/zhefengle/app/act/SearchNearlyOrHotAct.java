/*
 * Runs the search page: a keyword box with live suggestions, a recent-search history and a set of
 * hot-keyword tags. Each edit of the box sends the text to the suggestion endpoint, and the reply
 * replaces the list below the box. An empty box shows the history again. Submitting a keyword,
 * whether from the keyboard's search key, a suggestion row or a tag, goes through searchGoods.
 * That method saves the keyword to the history list stored under "nearlySearch" in
 * GLCommonVariables, then either hands the keyword back to the caller or opens the filtered search
 * page. The history is rebuilt in onResume, so a keyword saved before leaving the page shows up on
 * return.
 */
package com.teldano.module.zhefengle.app.act;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.SearchAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLCommonVariables;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.HotSearchItemPOJO;
import com.teldano.module.zhefengle.app.pojo.HotSearchPOJO;
import com.teldano.module.zhefengle.app.pojo.SearchItemPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.DensityUtils;
import com.teldano.module.zhefengle.app.util.GLAdvertsClickActionUtil;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLQrcodeUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.ImageUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.ApiAlertDialog;
import com.teldano.module.zhefengle.app.view.GLNoScrollListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apmem.tools.layouts.FlowLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements View.OnClickListener so that one onClick method serves the cancel, clear,
 * delete-history, scan and refresh views, telling them apart by view id.
 */
public class SearchNearlyOrHotAct extends GLParentActivity implements View.OnClickListener {

    private EditText editText;
    private ImageView delHistory;
    FlowLayout searchNearly;
    private TextView cancel,tvChange;
    private FlowLayout searchHot;
    RelativeLayout tvHotSearch = null;
    /**
     * Holds the suggestions from the latest reply, in the same order as the adapter built from
     * them, so a list position indexes straight into it. It is null until the first reply arrives.
     */
    private List<SearchItemPOJO> itemspojos;
    private ImageView inputClear;
    private GLNoScrollListView listview;
    private LinearLayout searchLayout;
    LinearLayout nearlyLayout;
    private SearchAdapter adapter;
    private ImageView icon_scan;
    private String mDefaultText;
    private LinearLayout searchtop;
    private ImageView roate;
    /**
     * True only when the page was started with a non-empty "keyword" extra. In that case toSearch
     * returns the keyword as a result instead of opening a new page.
     */
    private boolean fromHaitaoFilt;
    private GLViewPageDataModel mViewPageDataModel = null;
    /**
     * Used both as the extra read on start and as the extra put into the result Intent in
     * toSearch.
     */
    public static final String INTENT_KEYWORD = "keyword";

    /**
     * When this extra holds text, that text becomes the box hint in place of a randomly picked hot
     * keyword.
     */
    public static final String INTENT_HOME_KEYWORD = "home_keyword";

    /**
     * Serves as the page name in the view event and as the source page handed to the next page in
     * toSearch.
     */
    public static String mPageName = "关键字搜索视图";

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initData() {

        // Extras can be absent. The page model and default text then stay null, and the hint falls
        // back to a random hot keyword.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
            mDefaultText = bundle.getString(INTENT_HOME_KEYWORD);
        }
        //埋点
        GLEventAnalysisUtil.onEvent(mContext,"SearchPageOpen");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the history section each time the page becomes visible, so keywords saved on
        // another page appear here.
        addSearchNearlyView();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.search_nearly_or_hot);

        editText = (EditText) findViewById(R.id.key_word);
        cancel = (TextView) findViewById(R.id.search_cancel);
        searchHot = (FlowLayout) findViewById(R.id.search_hot);
        delHistory = (ImageView) findViewById(R.id.delete_history);
        searchNearly = (FlowLayout) findViewById(R.id.search_nearly);
        tvHotSearch = (RelativeLayout) findView(R.id.tvHotSearch);
        inputClear = (ImageView) findViewById(R.id.search_input_clear);
        searchtop = (LinearLayout) findView(R.id.searchtop);
        tvChange = (TextView) findView(R.id.tvChange);
        roate = (ImageView) findView(R.id.roate);
        nearlyLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchLayout = (LinearLayout) findViewById(R.id.search_history);
        listview = (GLNoScrollListView) findViewById(R.id.search_nearly_listview);
        icon_scan = (ImageView) findViewById(R.id.icon_scan);
        icon_scan.setVisibility(View.VISIBLE);
        KeyBoardUtil.openKeybord(editText, mContext);

        // checkKeyword repeats this same toggle after it fills the box from the Intent.
        if (!TextUtils.isEmpty(editText.getText())) {
            inputClear.setVisibility(View.VISIBLE);
            icon_scan.setVisibility(View.GONE);

        }
        checkKeyword();

        getHotSearch();

        addSearchNearlyView();
        setSenDataProperties();

    }

    private void setSenDataProperties() {

        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }


    /**
     * Opens the given string as a URI with ACTION_VIEW, started from the last activity tracked by
     * GLViewManager rather than from this one. Any exception, such as having no app to handle the
     * URI, is printed and swallowed.
     */
    public void aliAppay(String params) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(params));
        try {
            GLViewManager.getIns().getLastActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
        cancel.setOnClickListener(this);
        delHistory.setOnClickListener(this);
        inputClear.setOnClickListener(this);
        icon_scan.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        roate.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box switches back to the idle state: the suggestions are hidden and the
                // history and scan icon are shown. Any other length sends a new request, so typing
                // "ab" one letter at a time sends one request for "a" and one for "ab".
                int length = s.toString().length();
                GLLog.trace("length__", length + "");
                if (length == 0) {
                    listview.setVisibility(View.GONE);
                    inputClear.setVisibility(View.GONE);
                    icon_scan.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.VISIBLE);
                    // searchData assigns itemspojos and adapter together, so the adapter exists
                    // whenever the list is non-null.
                    if (itemspojos != null) {
                        itemspojos.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    listview.setVisibility(View.VISIBLE);
                    inputClear.setVisibility(View.VISIBLE);
                    icon_scan.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    searchData(s.toString());

                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and false is returned on every path, so the
                // keyboard's default handling still runs. Typed text wins over the hint: an empty
                // box with hint "X" searches "X". An empty box with no hint does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = "";
                    Editable text = editText.getText();
                    if(text != null) {
                        key = SearchNearlyOrHotAct.this.editText.getText().toString();
                    }
                    String temp = "";
                    CharSequence hint = editText.getHint();
                    if(hint != null) {
                        temp = hint.toString();
                    }
                    if (TextUtils.isEmpty(key) && TextUtils.isEmpty(temp)) {
                        return false;
                    }
                    if (!TextUtils.isEmpty(key)) {
                        searchGoods(key);
                    } else if (!TextUtils.isEmpty(hint)) {
                        searchGoods(temp);
                    }
                }
                return false;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item with a jump target opens that target without saving history. A plain
                // item is copied into the box and searched, and searchGoods saves it to history.
                SearchItemPOJO model = itemspojos.get(position);
                if (model.getJump() != null) {
                    GLAdvertsClickActionUtil.onAdvertsClick(mContext, model.getJump());
                } else {
                    String label = model.getText();
                    editText.setText(label);
                    searchGoods(label);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed for every click before the id dispatch.
        KeyBoardUtil.closeKeybord(this);
        switch (v.getId()) {
            case R.id.delete_history: {
                showConfireDelDialog();
            }
            break;
            case R.id.search_input_clear: {// 清空
                // An empty text triggers the TextWatcher's length-0 branch, which restores the
                // history view.
                editText.setText("");
            }
            break;
            case R.id.search_cancel: {
                KeyBoardUtil.closeKeybord(this);
                this.onBackPressed();
            }
            break;
            case R.id.icon_scan:
                requestPermission();
                break;
            case R.id.tvChange:
            // The refresh text and the refresh icon both spin the icon and fetch the hot keywords
            // again. When no default text is set, this also picks a new random hint.
            case R.id.roate: {

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                LinearInterpolator mLinearInterpolator = new LinearInterpolator();
                animation.setInterpolator(mLinearInterpolator);
                View viewById = findView(R.id.roate);
                viewById.startAnimation(animation);
                getHotSearch();

                break;
            }


        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestPermission() {
        // The tip dialog field is reset first, so the callbacks below dismiss only a dialog shown
        // during this request. firstAuth shows the camera explanation dialog, work closes it and
        // starts the scanner, and cancel closes it.
        permissionTipdialog = null;
        RxPermissionHelper helper = new RxPermissionHelper();
        helper.requestEachForActivity(this, RxPermissionHelper.getDes(Manifest.permission.CAMERA), Manifest.permission.CAMERA, false , 0, new RxPermissionHelper.RxPermissionHelpDoListener() {
            @Override
            public void work() {
                if (permissionTipdialog != null) {
                    permissionTipdialog.dismiss();
                }
                GLQrcodeUtil.onScan(mContext);

                GLEventAnalysisUtil.makeBuriedPoint(mContext, "Home", "More",
                        "扫一扫");// 埋点
            }

            @Override
            public void cancel() {
                if (permissionTipdialog != null) {
                    permissionTipdialog.dismiss();
                }
            }

            @Override
            public void firstAuth() {
                permissionTipdialog = GLDialogManager.showPrivacyTipDialog(mContext, Manifest.permission.CAMERA, "\"海淘免税店\"需申请您的相机权限，以便您可使用扫一扫、拍摄照片、上传图片、分享图片功能。");
            }
        });
    }

    private void checkKeyword() {
        Intent intent = getIntent();
        // If the extra is present but empty, the box stays as it is and fromHaitaoFilt becomes
        // false. The cursor is still moved to the end of the text.
        if (intent.hasExtra(INTENT_KEYWORD)) {
            String keyword = intent.getStringExtra(INTENT_KEYWORD);
            fromHaitaoFilt = !TextUtils.isEmpty(keyword);
            if (!TextUtils.isEmpty(keyword)) {
                editText.setText(keyword);
            }
            Editable text = editText.getText();
            Selection.setSelection(text, text.length());
            if (!TextUtils.isEmpty(editText.getText())) {
                inputClear.setVisibility(View.VISIBLE);
                icon_scan.setVisibility(View.GONE);

            }
        }
    }


    private void searchData(String keyword) {
        // The LinkedHashMap keeps userId ahead of text in insertion order when the request
        // parameters are built.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(this));
        params.put("text", keyword);
        addSubscription(RetrofitHelper.getHttpsApi().searchList("suggest/text_suggest.html", RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<List<SearchItemPOJO>>(mContext) {
            @Override
            public void success(GsonResult<List<SearchItemPOJO>> result) {
                super.success(result);
                // Each reply replaces both the list and the adapter and scrolls back to the top. A
                // failed reply is ignored, so the previous suggestions stay shown.
                itemspojos = result.getModel();
                adapter = new SearchAdapter(mContext, itemspojos);
                listview.setAdapter(adapter);
                listview.scrollTo(0, 0);
            }

            @Override
            public void failure(GsonResult<List<SearchItemPOJO>> result) {

            }
        }));

    }

    /**
     * Reads the hot-keyword reply cached under "hotSearch" and applies the same hint choice and
     * tag rebuild as the success branch of getHotSearch. With nothing cached it returns at once.
     */
    private void getHotSearchData() {
        HotSearchPOJO pojo = (HotSearchPOJO) GLCommonVariables.getIns().readObject("hotSearch");
        if (pojo == null) {
            return;
        }
        if (TextUtils.isEmpty(mDefaultText)) {
            List<HotSearchItemPOJO> searchhots = pojo.getHotKeywords();
            if (!GLListUtil.isEmpty(searchhots)) {
                // nextInt(size) returns 0 to size-1, so with 5 keywords any index from 0 to 4 can
                // become the hint.
                int nextInt = new Random().nextInt(searchhots.size());
                editText.setHint(searchhots.get(nextInt).getText());
            }
        } else {
            editText.setHint(mDefaultText);
        }
        List<HotSearchItemPOJO> searchhots = pojo.getHotKeywords();

        if (!GLListUtil.isEmpty(searchhots)) {
            addSearchHotView(searchhots);
        }
    }

    private void getHotSearch() {
        Map<String, Object> params = new HashMap<>();
        // Sends apiv 3 with the request. Each successful reply picks the hint again and replaces
        // all the hot tags.
        params.put("apiv", 3);
        addSubscription(RetrofitHelper.getHttpsApi().fetchHotSearch("search/hot_keyword.html", RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<HotSearchPOJO>(mContext) {
            @Override
            public void success(GsonResult<HotSearchPOJO> result) {
                super.success(result);
                HotSearchPOJO searchpojo = result.getModel();
                if (searchpojo != null) {
                    if (TextUtils.isEmpty(mDefaultText)) {
                        List<HotSearchItemPOJO> searchhots = searchpojo.getHotKeywords();
                        if (!GLListUtil.isEmpty(searchhots)) {
                            int nextInt = new Random().nextInt(searchhots.size());
                            editText.setHint(searchhots.get(nextInt).getText());
                        }
                    } else {
                        editText.setHint(mDefaultText);
                    }
                    List<HotSearchItemPOJO> searchhots = searchpojo.getHotKeywords();

                    if (!GLListUtil.isEmpty(searchhots)) {
                        addSearchHotView(searchhots);
                    }
                }
            }

            @Override
            public void failure(GsonResult<HotSearchPOJO> result) {

            }
        }));
    }


    private void makeSearch(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", s);


    }

    private void searchGoods(String s) {
        // Null or empty keywords are ignored. The keyword is saved to history before toSearch
        // runs, because toSearch may finish this page.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        HotSearchItemPOJO itemPOJO = new HotSearchItemPOJO();
        itemPOJO.setText(s);
        saveKeyWords(itemPOJO);
        makeSearch(s);
        toSearch(s);
    }


    // 保存搜索关键字，已有的同名记录移到末尾
    public void saveKeyWords(HotSearchItemPOJO itemPOJO) {
        List<HotSearchItemPOJO> list = (List<HotSearchItemPOJO>) GLCommonVariables.getIns().readObject("nearlySearch");
        if (list != null) {
            for (HotSearchItemPOJO pojo : list) {
                if (pojo.getText().equals(itemPOJO.getText())) {
                    list.remove(pojo);
                    break;
                }
            }
            list.add(itemPOJO);
            GLCommonVariables.getIns().saveObject("nearlySearch", list);
        } else {
            List<HotSearchItemPOJO> items = new ArrayList<>();
            items.add(itemPOJO);
            GLCommonVariables.getIns().saveObject("nearlySearch", items);
        }
    }

    private void toSearch(String text) {
        // When called from the filter page, the keyword and the search-source value go back with
        // RESULT_OK and this page closes. Otherwise a new page model names this page as the source
        // and the filtered search page opens.
        if (fromHaitaoFilt) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_KEYWORD, text);
            intent.putExtra("param-value", GLPageReferEnum.REFER_SEARCH.value);
            setResult(RESULT_OK, intent);
            finish();
        } else {

            GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
            viewPageDataModel.setPageRefer(GLPageReferEnum.REFER_SEARCH.value);
            GLToActivityUtils.toHaitaoFiltrateSearch(mContext, text, viewPageDataModel);
        }
    }

    private void addSearchNearlyView() {
        // Old tags are removed first because this runs on every resume and would otherwise stack
        // duplicates.
        searchNearly.removeAllViews();
        Object savedSearches = GLCommonVariables.getIns().readObject("nearlySearch");
        List<HotSearchItemPOJO> datalist = (List<HotSearchItemPOJO>) savedSearches;
        if (!GLListUtil.isEmpty(datalist)) {
            // 数据反转
            Collections.reverse(datalist);
            List<HotSearchItemPOJO> searchhots = getList(datalist);
            for (int i = 0; i < searchhots.size(); i++) {
                // Setting the status to 0 makes history tags hide the hot icon in initAddFlow,
                // even for items saved from a hot tag.
                searchhots.get(i).setHotStatus(0);
            }
            nearlyLayout.setVisibility(View.VISIBLE);
            searchNearly.setVisibility(View.VISIBLE);
            initAddFlow(searchNearly, searchhots);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvHotSearch.getLayoutParams();
            // With history shown, the hot-search header gets a 25dp top margin. Without history it
            // gets 13dp, the same value the clear-history button applies.
            params.topMargin = SystemUtil.dp2px(25);
            tvHotSearch.setLayoutParams(params);
        } else {

            nearlyLayout.setVisibility(View.GONE);
            searchNearly.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvHotSearch.getLayoutParams();
            params.topMargin = SystemUtil.dp2px(13);
            tvHotSearch.setLayoutParams(params);
        }
    }

    private List<HotSearchItemPOJO> getList(List<HotSearchItemPOJO> hots) {
        // subList returns a view backed by the list passed in, not a separate copy.
        if (hots.size() > 10) {
            return hots.subList(0, 10);
        }

        return hots;
    }

    // 热搜
    private void addSearchHotView(List<HotSearchItemPOJO> hots) {
        searchHot.removeAllViews();

        initAddFlow(searchHot, hots);
    }



    //循环添加  flowlayout
    private void initAddFlow(FlowLayout nearly, List<HotSearchItemPOJO> listDatas) {
        int size = listDatas.size();
        for (int i = 0; i < size; i++) {
            final HotSearchItemPOJO hotItem = listDatas.get(i);
            // Passing the parent supplies layout params, but the view is not attached here:
            // addView below does that.
            View layout = mInflater.inflate(R.layout.search_nearly_flowlayout_item, nearly, false);

            ImageView hotImage = (ImageView) GLResourcesUtil.findView(layout, R.id.ivHot);
            LinearLayout contentLayout = (LinearLayout) GLResourcesUtil.findView(layout, R.id.llSearchItem);
            TextView hotView = (TextView) GLResourcesUtil.findView(layout, R.id.tv_search_content);
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params1.topMargin = SystemUtil.dp2px(12);
            params1.rightMargin = SystemUtil.dp2px(10);
            contentLayout.setLayoutParams(params1);


            if (hotItem.getHotStatus() == 1) {
                hotImage.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotImage.getLayoutParams();
                params.height = DensityUtils.dp2px(mContext, 14);
                params.width = (int) (DensityUtils.dp2px(mContext, 14) * hotItem.getImgProportion());
                hotImage.setLayoutParams(params);
                GLImageLoaderUtil.displayImage(hotItem.getImg(), hotImage, ImageUtil.getImageOptions(Bitmap.Config.RGB_565));
                hotView.setTextColor(ContextCompat.getColor(mContext, R.color.zfl_red));
            } else if(hotItem.getHotStatus() == 0) {
                hotImage.setVisibility(View.GONE);
            }
            hotView.setText(hotItem.getText());
            hotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tag without a jump runs a normal search. A tag with a jump is saved to
                    // history as it is, jump included, and then opens its target.
                    BasePageJumpPOJO hotKeywordsDTO = hotItem.getJump();
                    if (hotKeywordsDTO == null) {
                        searchGoods(hotItem.getText());
                    } else {
                        saveKeyWords(hotItem);
                        GLAdvertsClickActionUtil.onAdvertsClick(mContext, hotKeywordsDTO);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            nearly.addView(layout);

        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is closed here and in onPause so it does not stay up after the page goes
        // away.
        KeyBoardUtil.closeKeybord(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyBoardUtil.closeKeybord(this);
    }


    // 清空搜索历史
    private void showConfireDelDialog() {
        // The callback given to setListener finds the cancel and confirm buttons in the dialog
        // layout and attaches the two static listeners below.
        ApiAlertDialog dialog = new ApiAlertDialog(mContext, R.layout.layout_confire_del, false, false);
        dialog.setListener(view -> {
            TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
            TextView sure = (TextView) dialog.findViewById(R.id.sure);
            cancel.setOnClickListener(new CancelClickListener(this, dialog));
            sure.setOnClickListener(new ClearHistoryClickListener(this, dialog));
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A result for request code 100 fills the box with the returned "search" text, moves
            // the cursor to the end and reopens the keyboard. The text change also starts a
            // suggestion request.
            if (requestCode == 100 && resultCode ==  RESULT_OK) {
                String searchStr = data.getStringExtra("search");
                editText.setText(searchStr);
                editText.setSelection(searchStr.length());
                KeyBoardUtil.openKeybord(editText, this.mContext);
            }
        }
    }

    /**
     * Closes the confirmation dialog and leaves the history as it was.
     */
    static class CancelClickListener implements View.OnClickListener {
        final SearchNearlyOrHotAct outer;
        final ApiAlertDialog dialog;

        CancelClickListener(SearchNearlyOrHotAct outer, ApiAlertDialog dialog) {
            this.outer = outer;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Erases the stored history and hides the history section at once, applying the same 13dp
     * header margin that addSearchNearlyView uses when no history is stored.
     */
    static class ClearHistoryClickListener implements View.OnClickListener {
        final SearchNearlyOrHotAct outer;
        final ApiAlertDialog dialog;

        ClearHistoryClickListener(SearchNearlyOrHotAct outer, ApiAlertDialog dialog) {
            this.outer = outer;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            GLCommonVariables.getIns().putString("nearlySearch", null);
            outer.searchNearly.removeAllViews();
            outer.nearlyLayout.setVisibility(View.GONE);
            outer.searchNearly.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) outer.tvHotSearch.getLayoutParams();
            layoutParams.topMargin = SystemUtil.dp2px(13.0F);
            outer.tvHotSearch.setLayoutParams(layoutParams);
            dialog.cancel();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
