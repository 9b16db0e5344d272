/*
 * Loads a list of question-and-answer items for a goods detail page and shows it in a vertical
 * list, with a reload view for first-load status. newInstance puts a GLViewPageDataModel into the
 * arguments. initData copies it, fixes its page refer, caches its fields and arms
 * isForceLoadingData. initView binds the views and builds the list. The first fetch then comes
 * from loadingData, and any later retry from the reload view's click. fetchAnswerAndQuestion turns
 * the cached fields into request parameters and handles the reply on the main thread.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLAnswerAndQuestionAdapter;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AnswerAndQuestionPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.view.GLReloadView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @className: GLGoodsDetailAnswerAndQuestionFragment
 * @description: 单品页问答
 */

public class GLGoodsDetailAnswerAndQuestionFragment extends GLParentFragment {

    /**
     * Replaced in initData by a copy; the fields below cache its values for the request, and their
     * null or -1L defaults mean "absent", so fetchAnswerAndQuestion leaves them out.
     */
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;
    private int mPageRefer = -1;
    private String mPushId = null;
    private long mReferId = -1L;
    /**
     * Set by initData and cleared by the first loadingData call, so further loadingData calls do
     * nothing until initData runs again.
     */
    private boolean isForceLoadingData = false;
    /**
     * Marks a fetch started by loadingData or the reload click; the callbacks change the reload
     * view status only while it is set, and only success clears it.
     */
    private boolean isFirstLoading = false;

    private View mView = null;
    private UltimateRecyclerView urvList = null;
    private GLReloadView llReloadView = null;

    private GLAnswerAndQuestionAdapter mAdapter = null;

    /**
     * The key "param-value-viewpage" must match the one initData reads, or the model is lost and
     * only pageType is sent.
     */
    public static GLGoodsDetailAnswerAndQuestionFragment newInstance (GLViewPageDataModel viewPageDataModel){
        GLGoodsDetailAnswerAndQuestionFragment fragment = new GLGoodsDetailAnswerAndQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("param-value-viewpage",viewPageDataModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because initView finds its child views in mView, so onCreateView has to run before
        // initView.
        mView = inflater.inflate(R.layout.fragment_goods_detail_answer_and_question,container,false);
        return mView;
    }

    @Override
    protected void initData() {

        Bundle bundle = getArguments();
        if (bundle != null){
            // If there are no arguments, the model stays null and every cached field keeps its
            // default.
            mViewPageDataModel = (GLViewPageDataModel) bundle.getSerializable("param-value-viewpage");
        }
        if (mViewPageDataModel != null) {

            mViewPageDataModel = mViewPageDataModel.copy("商品详情页");
            // The refer is set on the copy before it is read back into mPageRefer below, so the
            // request carries REFER_HAITAO_DETAIL rather than the caller's value.
            mViewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HAITAO_DETAIL.value);

            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mPageRefer = mViewPageDataModel.getPageRefer();
            mPushId = mViewPageDataModel.getPushId();
            mReferId = mViewPageDataModel.getReferId();
        }

        isForceLoadingData = true;



    }

    @Override
    protected void initView() {

        llReloadView = (GLReloadView) findView(mView,R.id.llReloadView);
        // Status 1000 is also what the reload click sets before it retries.
        llReloadView.setViewByStatus(1000);
        urvList = (UltimateRecyclerView) findView(mView,R.id.urvList);

        initList();
    }

    /**
     * Shows the progress dialog and marks this as the first load before fetching; stopRefresh in
     * every callback dismisses that dialog.
     */
    public void loadingData() {
        if (isForceLoadingData) {
            isForceLoadingData = false;
            GLProgressDialogUtil.showProgress(mContext);
            isFirstLoading = true;
            fetchAnswerAndQuestion();
        }    }

    public void backTop() {
        if (urvList != null) {
            urvList.scrollVerticallyToPosition(0);
        }
    }

    /**
     * True only when the list exists and its first visible item is not position 0, e.g. item 3 at
     * the top gives true; before initView it gives false.
     */
    public boolean isBackTop() {
        boolean isShow = false;
        if (urvList != null) {
            if (GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0) {
                isShow = true;
            }
        }
        return isShow;
    }

    /**
     * 初始化列表相关的
     */
    private void initList() {

        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        mAdapter = new GLAnswerAndQuestionAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        urvList.setLayoutManager(linearLayoutManager);
        urvList.setAdapter(mAdapter);
        // The list's own empty view stays hidden; load status is shown through llReloadView
        // instead.
        urvList.hideEmptyView();
    }

    private void fetchAnswerAndQuestion() {

        // A LinkedHashMap keeps insertion order, so the parameters reach getRequestParams in the
        // order they are put.
        Map<String, Object> params = new LinkedHashMap();

        int pageType = 1;
        {

            // pageType is always 1. Optional values are added only when set, e.g. tabName "" and
            // referId 42 yield just pageType and referId; pageRefer is skipped when it equals
            // UNKNOWN.value.
            params.put("pageType",pageType);

            if (!TextUtils.isEmpty(mTabName)) {
                params.put("tabName", mTabName);
            }
            if (!TextUtils.isEmpty(mModuleName)) {
                params.put("fromModuleName", mModuleName);
            }
            if (mPageRefer != GLPageReferEnum.UNKNOWN.value) {
                params.put("pageRefer", mPageRefer);
            }
            if (!TextUtils.isEmpty(mPushId)) {
                params.put("pushId", mPushId);
            }
            if (mReferId != -1L) {
                params.put("referId", mReferId);
            }
        }

        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // they can touch the adapter and views.
        Subscription subscription = RetrofitHelper.getHttpsApi().fetchAnswerAndQuestion("item/answer_and_question.html", RetrofitHelper.getRequestParams(mContext,params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<AnswerAndQuestionPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<AnswerAndQuestionPOJO>> result) {
                        // Clearing first makes each success replace the list rather than append to
                        // it, so a retry shows no duplicates.
                        mAdapter.clear();
                        mAdapter.setAnswerData(result.getModel());
                        mAdapter.notifyDataSetChanged();
                        if (isFirstLoading){
                            isFirstLoading = false;
                            llReloadView.setViewByStatus(1001);
                        }

                        stopRefresh();
                    }

                    @Override
                    public void tokenExpired() {
                        // Each failure callback follows the same order: refresh the adapter, set
                        // status 1002 on a first load, dismiss the dialog, then run MySubscriber's
                        // own handling; isFirstLoading stays set, so a later successful retry
                        // still switches to 1001.
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }

                        if (isFirstLoading){
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<List<AnswerAndQuestionPOJO>> result) {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (isFirstLoading){
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (isFirstLoading){
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {

                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        if (isFirstLoading){
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.connectFailed();
                    }
                });

        // Handed to the parent fragment's addSubscription rather than kept in a field here.
        addSubscription(subscription);

    }

    /**
     * Shared by all five callbacks so the dialog opened before each fetch is dismissed whatever
     * the outcome.
     */
    private void stopRefresh() {

        GLProgressDialogUtil.dismissProgress(mContext);
    }

    @Override
    protected void setListener() {

        // A retry repeats the first-load steps but does not check isForceLoadingData, so it can
        // fetch any number of times.
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                llReloadView.setViewByStatus(1000);
                GLProgressDialogUtil.showProgress(mContext);
                isFirstLoading = true;
                fetchAnswerAndQuestion();
            }
        });
    }
}
