/*
 * Runs a keyword search screen. Pressing the keyboard search action resets paging and calls
 * search, which skips empty text; otherwise fetchData posts the page, keyword, a limit of 20 and
 * the adapter's two cursors (timestamp and id) to the search endpoint. The first page replaces the
 * adapter's content, and later pages, triggered when the scroll listener reaches the bottom,
 * append information items. mPage is shared state: the scroll listener, text watcher and editor
 * action change it, and the response handlers read it when a reply arrives. Item taps open detail
 * screens or toggle a topic follow through GLZuiInLogic.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInSearchAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.logic.GLZuiInLogic;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.model.GLZuiinSearchDataItem;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInSearchResultPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：最iN搜索页
 */
public class GLZuiInSearchActivity extends GLParentActivity implements IGLOnSubListItemClickListener, TextWatcher, TextView.OnEditorActionListener {
    /**
     * Passed to mViewPageDataModel.copy each time a model is built for a detail screen.
     */
    private String mPageName = "最iN搜索页";

    //页面跳转需要传递的参数
    private GLViewPageDataModel mViewPageDataModel = null;

    private UltimateRecyclerView urvList = null;


    private EditText etKeyword = null;
    private RelativeLayout rlCancel = null;
    private ImageView ivCancel = null;
    private TextView tvCancel = null;

    private GLZuiInSearchAdapter mAdapter = null;
    private RecyclerViewScrollListener mScrollListener = null;
    private View mFooterView = null;

    /**
     * One-based page index sent with each request. It returns to 1 on a new search, a
     * pull-to-refresh or a non-empty text edit, and goes up by one per load-more; the success
     * handler reads it when the reply arrives to choose between replacing and appending.
     */
    private int mPage = 1;
    /**
     * Shared for every follow toggle; doFollow installs a new callback on it before each request.
     */
    private GLZuiInLogic mZuiInLogic = null;

    @Override
    protected boolean hasToolbar() {
        return false;
    }
    @Override
    protected boolean hasSwipeBackLayout(){
        return false;
    }

    @Override
    protected void initData() {
        // The model under "param-value-viewpage" is the base copied into every detail-screen
        // navigation from this page.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mViewPageDataModel = (GLViewPageDataModel) extra.get("param-value-viewpage");
        }

        mZuiInLogic = new GLZuiInLogic(mContext);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_zuiin_search_layout);

        urvList = findView(R.id.urvList);

        etKeyword = findView(R.id.etKeyword);
        rlCancel = findView(R.id.rlCancel);
        ivCancel = findView(R.id.ivCancel);
        tvCancel = findView(R.id.tvCancel);

        // Must run after the findView calls because it configures urvList.
        initList();
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        mAdapter = new GLZuiInSearchAdapter(mContext, this);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);

        // No header view is given to the base listener; setCanLoadMore(true) enables bottom
        // loading from the start.
        mScrollListener = new RecyclerViewScrollListener(null);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        // Inflated against urvList for layout params but not attached. It is kept in a field so a
        // later first page can reinstall it after setNotMore has disabled the footer.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    //处理下拉刷新/上拉加载更多
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup headerView) {
            super(headerView);
        }

        @Override
        public void doRequestData() {
            // mLoadType comes from the base listener. A top refresh clears both adapter cursors so
            // the request starts fresh, while a bottom load keeps them so the server continues
            // from the last item held.
            if (mLoadType == 1) {
                //滚动到了顶部，下拉刷新
                mPage = 1;
                mAdapter.resetLastUpdateTimeStamp();
                mAdapter.resetLastInformationId();
                search();
            } else if (mLoadType == 2) {
                //滚动到底部，上拉加载更多
                mPage ++;
                search();
            }
        }
    }

    private void search(){
        CharSequence keyword = etKeyword.getText();
        // With no keyword no request is sent; only the progress dialog is dismissed, so a refresh
        // on an empty box does nothing else.
        if(TextUtils.isEmpty(keyword)){
            GLProgressDialogUtil.dismissProgress(mContext);
            return;
        }

        fetchData(keyword.toString());
    }

    private void fetchData(String keyword){
        // The cursors come from the adapter and are sent along with the page number.
        long lastUpdateTimeStamp = mAdapter.getLastUpdateTimeStamp();
        long lastInformationId = mAdapter.getLastInformationId();
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("page", mPage);
        map.put("text", keyword);
        map.put("limit", 20);
        map.put("lastUpdateTimeStamp", lastUpdateTimeStamp);
        map.put("lastId", lastInformationId);

        // The call runs on an io thread and results come back on the main thread, so the callbacks
        // can touch the adapter and views directly.
        addSubscription(RetrofitHelper.getHttpsApi()
                .fetchSearchResult("bestin/search_result.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ZuiInSearchResultPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ZuiInSearchResultPOJO> result) {
                        ZuiInSearchResultPOJO searchPOJO = result.getModel();
                        List<ZuiInInformationListPOJO> mInformationList = searchPOJO.getInformationList();
                        // Only the information list decides whether more pages are loaded; the
                        // other search data does not.
                        boolean isSingleDataEmpty = GLListUtil.isEmpty(mInformationList);

                        // On the first page the whole search result is set even when the
                        // information list is empty, so the rest of the result still shows.
                        if (mPage == 1) {
                            mAdapter.clear();
                            if (isSingleDataEmpty) {
                                setNotMore();
                            } else {
                                // With limit 20, a first page of 5 items keeps load-more on, while
                                // 4 or fewer turns it off.
                                if (mInformationList.size() > 4) {
                                    // Re-enables loading that an earlier search may have turned
                                    // off, and reinstalls the footer that setNotMore disabled.
                                    mScrollListener.setNotMore(false);
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                } else {
                                    //不足一页，禁止加载更多
                                    setNotMore();
                                }
                            }
                            mAdapter.setSearchData(searchPOJO);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            if (isSingleDataEmpty) {
                                setNotMore();
                            } else {
                                // The count before appending is the insert start. For example, 25
                                // rows before and 45 after notifies an insertion of 20 at position
                                // 25.
                                int currentSize = mAdapter.getItemCount();
                                mAdapter.setInformationListData(mInformationList);
                                mAdapter.notifyItemRangeInserted(currentSize, mAdapter.getItemCount() - currentSize);
                            }
                        }

                        // Reached only on success; every failure callback goes through
                        // fetchFailure instead.
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<ZuiInSearchResultPOJO> result) {
                        // Each failure path first stops the refresh state and dialog, then lets
                        // MySubscriber do its default handling.
                        fetchFailure();
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        fetchFailure();
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        fetchFailure();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        fetchFailure();
                        super.requestTimeout();
                    }
                }));
    }

    /**
     * 关注
     * @param listPOJO
     */
    private void doFollow(final ZuiInTopicListPOJO listPOJO, final ImageView imageView){
        // Set before the request so the reply updates this topic and this image view; a later
        // doFollow replaces the callback.
        mZuiInLogic.setFollowLogicCallback(new GLZuiInLogic.ZuiInFollowLogicCallback() {
            @Override
            public void onFollow(boolean isFollow, boolean isSuccess) {
                // Only a successful reply changes the topic's followed flag and plays the
                // animation, so a failure leaves the old state shown.
                if(isFollow){
                    if(isSuccess){
                        listPOJO.setFollowed(true);
                        mZuiInLogic.setFollowAnim(true, imageView);
                    }
                }else{
                    if(isSuccess){
                        listPOJO.setFollowed(false);
                        mZuiInLogic.setFollowAnim(false, imageView);
                    }
                }
            }
        });

        long topicId = listPOJO.getTopicId();
        // The current followed flag picks the request: a followed topic is unfollowed, otherwise
        // it is followed.
        if(listPOJO.isFollowed()){
            mZuiInLogic.zuiinCancelTopicFollow(topicId);
        }else{
            mZuiInLogic.zuiinAddTopicFollow(topicId);
        }
    }

    private void fetchFailure() {
        stopRefresh();

        // On later pages the list is redrawn after a failed load; a failed first page leaves the
        // list untouched.
        if (mPage != 1) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shared by the success and failure paths.
     */
    private void stopRefresh() {
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }

        GLProgressDialogUtil.dismissProgress(mContext);
    }

    /**
     * 禁止加载更多
     */
    private void setNotMore() {
        // Stops the listener from requesting more and hides the loading footer.
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }

        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        // These wrappers send clicks to onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(etKeyword, this);
        GLViewClickUtil.setNoFastClickListener(rlCancel, this);
        GLViewClickUtil.setNoFastClickListener(ivCancel, this);
        GLViewClickUtil.setNoFastClickListener(tvCancel, this);

        etKeyword.addTextChangedListener(this);
        etKeyword.setOnEditorActionListener(this);
    }

    @Override
    public void onNoFastClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.tvCancel:
                onBackPressed();
                break;

            case R.id.rlCancel:
            case R.id.ivCancel:
                // Clearing the text triggers afterTextChanged, which hides the clear button and
                // empties the list.
                etKeyword.setText("");
                break;

            case R.id.etKeyword:
                GLTextViewUtil.setEditTextFocus(etKeyword, false);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text clears results. Typing resets only the page and timestamp cursor and sends no
        // request; searching waits for the keyboard action.
        if(editable.toString().length()==0){
            rlCancel.setVisibility(View.GONE);
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }else{
            rlCancel.setVisibility(View.VISIBLE);
            mPage = 1;
            mAdapter.resetLastUpdateTimeStamp();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false lets the editor's default action handling still run.
        if(i == EditorInfo.IME_ACTION_SEARCH){
            hideInput(etKeyword);
            mPage = 1;
            mAdapter.resetLastUpdateTimeStamp();
            mAdapter.resetLastInformationId();
            search();
        }
        return false;
    }

    @Override
    public void onClickItem(int position, View view) {
        // A row may have no information item, so it is null-checked before navigating.
        GLZuiinSearchDataItem dataItem = (GLZuiinSearchDataItem)mAdapter.getItem(position);
        ZuiInInformationListPOJO informationListPOJO = dataItem.mInformationListPOJO;
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);

        int vId = view.getId();
        switch (vId){
            case R.id.ivInformationImg:
            case R.id.llTopicItem:
            case R.id.tvInformationTitle:
                if(informationListPOJO!=null){
                    GLToActivityUtils.toZuiInInformationDetailActivity(mContext, informationListPOJO.getInformationId(), viewPageDataModel);
                }
                break;
        }
    }

    @Override
    public void onClickItem(int position, int subPosition, View view) {
        // subPosition indexes the topic list inside the row at position.
        GLZuiinSearchDataItem dataItem = (GLZuiinSearchDataItem)mAdapter.getItem(position);
        List<ZuiInTopicListPOJO> mTopicList = dataItem.mTopicListPOJOs;
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);

        int vId = view.getId();
        switch (vId){
            case R.id.rlTopicItem:
            case R.id.ivTopicImg:
            case R.id.tvTopicName:
                if(!GLListUtil.isEmpty(mTopicList)){
                    ZuiInTopicListPOJO topicListPOJO = mTopicList.get(subPosition);
                    GLToActivityUtils.toZuiInSubjectDetailActivity(mContext, topicListPOJO.getTopicId(), viewPageDataModel);
                }
                break;

            case R.id.ivRecommentFollow:
                if(!GLListUtil.isEmpty(mTopicList)){
                    ZuiInTopicListPOJO topicListPOJO = mTopicList.get(subPosition);
                    if(topicListPOJO!=null){
                        // The clicked view is the follow icon, cast so the follow animation can be
                        // applied to it.
                        doFollow(topicListPOJO, (ImageView) view);
                    }
                }
                break;
        }
    }

    /**
     * 最iN搜索页禁用了横向滑动返回功能，改为统一的横向移除。
     */
    @Override
    public void finish() {
        super.finish();
        // No enter animation; the closing screen slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }
}
