/*
 * Lets the user pick a brand or a shop from server suggestions, or keep the typed text as a new
 * entry, and returns the choice as a SearchItemPOJO result; the INTENT_SEARCH_TYPE extra chooses
 * between brand and shop. Each text change stores the text in mSearchText and shows it on the
 * add-new row. When that text is non-empty it also calls searchData, which sends the text and type
 * to a suggest endpoint on an IO thread and fills the adapter on the main thread. Tapping a
 * suggestion row or the add-new row ends in confirmSearch, which sets RESULT_OK and finishes.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLJunTuanSearchAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.pojo.SearchItemPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 品牌/商店搜索页
 */
public class GLJunTuanSearchActivity extends GLParentActivity implements IGLOnListItemClickListener {
    /**
     * Both keys are shared with callers: the caller sets INTENT_SEARCH_TYPE and reads the picked
     * SearchItemPOJO back under INTENT_SEARCH_RESULT in its onActivityResult.
     */
    public static final String INTENT_SEARCH_TYPE = "SearchType";
    public static final String INTENT_SEARCH_RESULT = "SearchResult";
    private int mType;
    private View mClearView;
    /**
     * 搜索输入框
     */
    private EditText mKeyWordSerach;
    private View mCancelView;
    // 添加新输入的词组合相应文字
    private View mAddNewLayout;
    // 添加新词
    private TextView mAddNewTitle;
    private TextView mNewText;
    // 搜索相应的列表
    private UltimateRecyclerView mRecyclerView;
    private GLJunTuanSearchAdapter mAdapter;
    // 存储搜索词
    private String mSearchText;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to 1, so the page searches brands unless the caller passes 4
        // for shops; any other value leaves the hint and add-new title as the layout set them.
        mType = intent.getIntExtra(INTENT_SEARCH_TYPE, 1);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_juntuan_search);
        mKeyWordSerach = (EditText) findView(R.id.key_word);
        mClearView = findView(R.id.search_input_clear);
        mCancelView = findView(R.id.search_cancel);
        mAddNewLayout = findView(R.id.add_new_layout);
        mAddNewTitle = (TextView) findView(R.id.add_new_text);
        mNewText = (TextView) findView(R.id.new_text);

        mRecyclerView = (UltimateRecyclerView) findView(R.id.urvList);
        // 设置关键词 1:品牌 4:商店
        switch (mType) {
            case 1:
                mKeyWordSerach.setHint(GLResourcesUtil.getString(R.string.please_input_brand));
                mAddNewTitle.setText(GLResourcesUtil.getString(R.string.add_new_brand));
                break;
            case 4:
                mKeyWordSerach.setHint(GLResourcesUtil.getString(R.string.please_input_shop));
                mAddNewTitle.setText(GLResourcesUtil.getString(R.string.add_new_shop));
                break;
            default:
                break;
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setSaveEnabled(true);
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The activity passes itself as the item click listener, so row taps come back through
        // onClickItem.
        mAdapter = new GLJunTuanSearchAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void setListener() {
        GLViewClickUtil.setNoFastClickListener(mClearView, this);
        GLViewClickUtil.setNoFastClickListener(mCancelView, this);
        GLViewClickUtil.setNoFastClickListener(mAddNewLayout, this);

        mKeyWordSerach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // mNewText shows the same string that addNewWord will submit, so the add-new row
                // always matches mSearchText.
                mSearchText = s.toString();
                mNewText.setText(mSearchText);
                // Clearing the field, including through the clear button's setText(""), lands here
                // and empties the list instead of sending a request.
                if (mSearchText.length() == 0) {
                    // 没有输入词不显示清空按钮 列表不显示结果
                    mClearView.setVisibility(View.GONE);
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // 显示清空按钮，搜索
                    mClearView.setVisibility(View.VISIBLE);
                    // One request per keystroke; typing "abc" sends three requests, and responses
                    // may arrive in any order, so only a response for the current text updates the list.
                    searchData();
                }
            }
        });
    }

    private void searchData() {
        Map<String, Object> paramsMap = new LinkedHashMap<>();
        // mType is sent with the text so the request asks for the same kind of item, brand (1) or
        // shop (4), that the page was opened for.
        paramsMap.put("searchType", mType);
        // 搜索词
        final String text = mSearchText;
        paramsMap.put("text", text);
        addSubscription(RetrofitHelper.getHttpsApi()
                        .meiquanShopOrBrandSuggestList(
                                "/suggest/text_search_type_suggest.html",
                                RetrofitHelper.getRequestParams(mContext, paramsMap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<List<SearchItemPOJO>>(mContext) {
                            @Override
                            public void success(GsonResult<List<SearchItemPOJO>> result) {
                                super.success(result);
                                if (!text.equals(mSearchText)) {
                                    return;
                                }
                                List<SearchItemPOJO> list = result.getModel();
                                // An empty or missing list leaves the previous rows on screen;
                                // only a non-empty list replaces them.
                                if (!GLListUtil.isEmpty(list)) {
                                    mAdapter.clear();
                                    mAdapter.appendData(list);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        })

        );
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.search_input_clear:
                // Setting empty text goes through the TextWatcher, which hides this button and
                // clears the list.
                mKeyWordSerach.setText("");
                break;
            case R.id.search_cancel:
                onBackPressed();
                break;
            case R.id.add_new_layout:
                addNewWord();
                break;
            default:
                break;
        }
    }

    private void addNewWord() {
        // Nothing is returned while the search text is blank; otherwise a SearchItemPOJO carrying
        // only the typed text goes back through confirmSearch, just like a picked suggestion.
        if (StringUtils.isBlank(mSearchText)) {
            return;
        }
        SearchItemPOJO item = new SearchItemPOJO();
        item.setText(mSearchText);
        confirmSearch(item);
    }


    @Override
    public void onClickItem(int position, View view) {
        // Only clicks on a row's search_layout view pick that row's item; other views in the row
        // are ignored.
        if (view.getId() == R.id.search_layout) {
            confirmSearch(mAdapter.getItem(position));
        }
    }

    private void confirmSearch(SearchItemPOJO searchItem) {
        Intent intent = new Intent();
        // The goods page reads this extra with getSerializableExtra, under request code 3 for
        // shops or 4 for brands.
        intent.putExtra(INTENT_SEARCH_RESULT, searchItem);
        setResult(RESULT_OK, intent);
        finish();
    }
}
