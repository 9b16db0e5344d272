/*
 * Shows an item's detail tab as a two-column staggered list and fills it from a paged "more
 * detail" request; rows can also ask for a translation, and the SKU history-price view can fetch
 * its prices. newInstance packs the ids and models into arguments, and initData unpacks them and
 * marks a forced first load. initList builds the adapter, the layout and the scroll listener, and
 * that listener later pages through the data via doRequestData. Every request runs on the io
 * scheduler and reports on the main thread through MySubscriber callbacks. Those callbacks share
 * mPage, isFirstLoading, the adapter and the static goodsDetailMorePOJO.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationHome;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLDetailSelectedSkuActivity;
import com.teldano.module.zhefengle.app.adapter.GLImageAndTextAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentFragment;
import com.teldano.module.zhefengle.app.callback.IGLHaitaoDetailContentCallback;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLPageReferEnum;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.GoodsDetailMorePOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSkuPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemTransPOJO;
import com.teldano.module.zhefengle.app.pojo.SkuHistoryPricePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLRecyclerViewUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLDetailHistoryPriceView;
import com.teldano.module.zhefengle.app.view.GLReloadView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品详情图文页
 */
public class GLGoodsDetailImageAndTextFragment extends GLParentFragment implements IGLOnListItemClickListener, GLDetailHistoryPriceView.OnHistoryPriceCallback {
    /**
     * Static, so every instance of this fragment shares it; each successful detail request
     * overwrites it with the latest response model, whatever page was asked for.
     */
    public static GoodsDetailMorePOJO goodsDetailMorePOJO;

    // activity传值
    private long mShareId = 0;
    /**
     * Sent as itemId with translation requests only; the detail and history-price requests key on
     * the share id instead.
     */
    private long mItemId = 0;
    private ItemSkuPOJO mItemSkuPOJO = null;
    /**
     * Holds the copy made in initData, and initList passes it to the adapter, so initData must
     * have run first for the adapter to see the detail-page refer settings.
     */
    private GLViewPageDataModel mViewPageDataModel = null;
    private String mTabName = null;
    private String mModuleName = null;
    private int mPageRefer = -1;
    private String mPushId = null;
    /**
     * -1 means no refer id; every request builder leaves referId out while it holds this value.
     */
    private long mReferId = -1;

    private IGLHaitaoDetailContentCallback mDetailContentCallback = null;
    /**
     * Gates loadingData: a call only fetches while this is true, and it is cleared as soon as the
     * fetch starts, so repeated calls do not re-request.
     */
    private boolean isForceLoadingData = false;
    /**
     * True while the first page of a load or a retry is in flight; success switches the reload
     * view to its normal status, and any failure switches it to the failure status only while this
     * is set.
     */
    private boolean isFirstLoading = false;

    private View mView = null;
    private UltimateRecyclerView urvList = null;
    private GLReloadView llReloadView = null; // 页面加载状态
    private GLImageAndTextAdapter mAdapter = null;
    /**
     * Inflated once in initList without attaching, then given to the adapter as the load-more view
     * when the first page looks full.
     */
    private View mFooterView = null;

    private RecyclerViewScrollListener mScrollListener = null;
    /**
     * 1-based page sent with each detail request; page 1 rebuilds the adapter and higher pages
     * append, and the scroll listener raises it before requesting the next page.
     */
    private int mPage = 1;

    public GLGoodsDetailImageAndTextFragment() {}

    /**
     * The argument keys here must match the ones initData reads; shareId and itemId are stored as
     * longs and the two models as Serializable.
     */
    public static GLGoodsDetailImageAndTextFragment newInstance(long shareId, long itemId, ItemSkuPOJO pojo, GLViewPageDataModel viewPageDataModel) {
        GLGoodsDetailImageAndTextFragment fragment = new GLGoodsDetailImageAndTextFragment();
        Bundle args = new Bundle();
        args.putLong("param-value", shareId);
        args.putLong("param-value1", itemId);
        args.putSerializable("param-value3", pojo);
        args.putSerializable("param-value-viewpage", viewPageDataModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_goods_detail_image_and_text, container, false);
        return mView;
    }

    @Override
    protected void initData() {
        // Arguments are absent only if the fragment was created without newInstance; then the ids
        // stay 0 and the models stay null.
        Bundle args = getArguments();
        if (null != args) {
            mShareId = args.getLong("param-value");
            mItemId = args.getLong("param-value1");
            mItemSkuPOJO = (ItemSkuPOJO) args.getSerializable("param-value3");
            mViewPageDataModel = (GLViewPageDataModel) args.getSerializable("param-value-viewpage");
        }

        if (null != mViewPageDataModel) {
            // The refer fields are set on the returned copy, and the tracking fields are read from
            // it afterwards. So mPageRefer always ends up as REFER_HAITAO_DETAIL and mReferId as
            // the share id, not as the values passed in.
            mViewPageDataModel = mViewPageDataModel.copy("商品详情页");
            mViewPageDataModel.setPageRefer(GLPageReferEnum.REFER_HAITAO_DETAIL.value);
            mViewPageDataModel.setReferId(mShareId);
            // 埋点
            mTabName = mViewPageDataModel.getTabName();
            mModuleName = mViewPageDataModel.getModuleName();
            mPageRefer = mViewPageDataModel.getPageRefer();
            mPushId = mViewPageDataModel.getPushId();
            mReferId = mViewPageDataModel.getReferId();
        }

        // 初始化数据为强制刷新
        isForceLoadingData = true;
    }

    @Override
    protected void initView() {
        // 页面加载状态
        llReloadView = (GLReloadView) findView(mView, R.id.llReloadView);
        // Starts in status 1000 until the first page succeeds (1001) or fails (1002).
        llReloadView.setViewByStatus(1000);

        // list
        urvList = (UltimateRecyclerView) findView(mView, R.id.urvList);

        initList();
    }

    public void setDetailContentCallback(IGLHaitaoDetailContentCallback l) {
        mDetailContentCallback = l;
    }

    /**
     * 强制加载数据
     */
    public void forceLoadingData() {
        isForceLoadingData = true;
        // Setting the flag first makes loadingData fetch page 1 even if an earlier load already
        // cleared it.
        loadingData();
    }

    /**
     * 加载数据（仅在需要强制加载时请求第一页）
     */
    public void loadingData() {
        if (isForceLoadingData) {
            isForceLoadingData = false;
            // The progress dialog is shown only when no first load is already in flight, so a
            // second call during a pending load does not stack another dialog; stopRefresh
            // dismisses it when the response arrives.
            if (!isFirstLoading) {
                GLProgressDialogUtil.showProgress(mContext);
            }
            isFirstLoading = true;
            mPage = 1;
            fetchItemMoreDetail(mPage);
        }
    }

    public void setShareId(long mShareId) {
        this.mShareId = mShareId;
    }

    public void setItemId(long mItemId) {
        this.mItemId = mItemId;
    }

    /**
     * Replaces the SKU model, which is later sent to the adapter with history prices and passed to
     * the SKU picker. With the flag set it also requests prices for the model's default SKU.
     */
    public void setItemSkuPOJO(ItemSkuPOJO itemSkuPOJO, boolean needHistoryPriceData) {
        mItemSkuPOJO = itemSkuPOJO;
        if (needHistoryPriceData) {
            getDefaultHistoryPrice();
        }
    }

    /**
     * Resets the listener's running scroll total too, so its offset agrees with the jump to
     * position 0.
     */
    public void backTop() {
        if (null != urvList) {
            urvList.scrollVerticallyToPosition(0);
        }
        if (null != mScrollListener) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    /**
     * False until the list view has been found, so callers never see the list as scrolled before
     * initView.
     */
    public boolean isBackTop() {
        // true表示第一个可见item不是顶部item
        return null != urvList
                && GLRecyclerViewUtils.getFirstVisibleItem(urvList.mRecyclerView) != 0;
    }

    /**
     * Does nothing when no SKU model is known yet, as happens on a retry tap before setItemSkuPOJO
     * has been called.
     */
    private void getDefaultHistoryPrice() {
        if (mItemSkuPOJO == null) {
            return;
        }
        getHistoryPrice(mItemSkuPOJO.getDefaultSku());
    }

    /**
     * 根据sku获取显示历史价格
     */
    public void getHistoryPrice(ItemSkuPOJO.ItemSku sku) {
        // A null SKU is ignored, so no request is made and the history-price view keeps its
        // current data.
        if (null == sku) {
            return;
        }
        fetchItemHistoryPrice(mShareId, sku);
    }

    /**
     * Must run after urvList is found; the adapter gets this fragment both as the list item click
     * listener and as the history-price callback.
     */
    private void initList() {
        urvList.setHasFixedSize(true); // 使RecyclerView保持固定的大小
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);

        mAdapter = new GLImageAndTextAdapter(mContext, mViewPageDataModel, this, this);

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items to
        // fill column gaps as they appear.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        urvList.setLayoutManager(manager);
        urvList.setAdapter(mAdapter);

        // 设置滚动监听器
        mScrollListener = new RecyclerViewScrollListener(null);
        mScrollListener.setCanLoadMore(true);
        urvList.addOnScrollListener(mScrollListener);

        // 隐藏加载出错显示的View
        urvList.hideEmptyView();

        // The same 8dp spacing is used for both arguments of the item decoration.
        int margin = SystemUtil.dp2px(8.0F);
        GLStaggeredSpacesItemDecorationHome s = new GLStaggeredSpacesItemDecorationHome(margin, margin);
        urvList.addItemDecoration(s);

        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
    }

    /**
     * Builds the request for one page of 20 items and sends it. Tracking values are added only
     * when set: empty strings, UNKNOWN page refer and a -1 refer id are left out.
     */
    private void fetchItemMoreDetail(int page) {
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("pageType", 1);
        paramMap.put("shareId", mShareId);
        paramMap.put("page", page);
        paramMap.put("limit", 20);

        // 埋点
        if (!TextUtils.isEmpty(mTabName)) {
            paramMap.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            paramMap.put("fromModuleName", mModuleName);
        }
        if (mPageRefer != GLPageReferEnum.UNKNOWN.value) {
            paramMap.put("pageRefer", mPageRefer);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            paramMap.put("pushId", mPushId);
        }
        if (mReferId != -1) {
            paramMap.put("referId", mReferId);
        }

        Observable<GsonResult<GoodsDetailMorePOJO>> observable = RetrofitHelper.getHttpsApi().fetchItemMoreDetail("item/item_more_detail.html", RetrofitHelper.getRequestParams(mContext, paramMap));
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<GoodsDetailMorePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<GoodsDetailMorePOJO> result) {
                        super.success(result);
                        goodsDetailMorePOJO = result.getModel();
                        final List recommendList = goodsDetailMorePOJO.getRecommendList();

                        // 推荐列表为空或未开启个性化时不再加载更多
                        boolean noMore = GLListUtil.isEmpty(recommendList) || !LoginHelper.getPersonalise(mContext);

                        // Compares mPage when the response arrives rather than the page requested,
                        // so responses are sorted by the current page counter.
                        if (mPage == 1) {
                            mAdapter.clear();
                            mAdapter.setImageAndTextData(goodsDetailMorePOJO);

                            if (noMore) {
                                setNotMore();
                            } else {
                                // Limit is 20, so a first page with 19 or more recommendations
                                // gets the load-more footer; for example 18 items counts as the
                                // last page, adds the no-more row and stops paging.
                                if (mScrollListener.isCanLoadMore() && recommendList.size() >= 19) {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                } else {
                                    mAdapter.appendNoMore();
                                    setNotMore();
                                }
                            }

                            mAdapter.notifyDataSetChanged();

                            if (isFirstLoading) {
                                isFirstLoading = false;

                                // 显示正常状态视图
                                llReloadView.setViewByStatus(1001);
                            }
                        } else {
                            // Insertion starts at the current item count, or one earlier when
                            // noMore is set; for example 42 items with noMore gives position 41.
                            int lastPos = mAdapter.getItemCount();
                            if (noMore) {
                                lastPos = lastPos - 1;
                            }

                            mAdapter.setRecommentGoodsData(recommendList);

                            final int thisPos = lastPos;
                            // Handled after a 500 ms delay on a new Handler: a full page (19 or
                            // more) is announced as an inserted range, while a short page ends
                            // paging, drops the footer and redraws the whole list.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (recommendList.size() >= 19) {
                                        mAdapter.notifyItemRangeInserted(thisPos, recommendList.size());
                                    } else {
                                        mAdapter.appendNoMore();
                                        setNotMore();
                                        mAdapter.disableFooterView();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }, 500);
                        }

                        stopRefresh();
                    }

                    @Override
                    public void tokenExpired() {
                        // Each error callback redraws the list on later pages, shows the failure
                        // status only during a first load, and ends the refresh before the base
                        // handler runs; the three below do the same.
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }

                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.tokenExpired();
                    }

                    @Override
                    public void failure(GsonResult<GoodsDetailMorePOJO> result) {
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }

                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.failure(result);
                    }

                    @Override
                    public void requestTimeout() {
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }

                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }

                        if (isFirstLoading) {
                            llReloadView.setViewByStatus(1002);
                        }
                        stopRefresh();
                        super.connectFailed();
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Requests a translation for the row at the given position and hands the result to the adapter
     * for that same position. Each callback dismisses the progress dialog.
     */
    private void fetchItemTrans(final int position) {
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("shareId", mShareId);
        paramMap.put("itemId", mItemId);
        paramMap.put("apiv", 3);
        paramMap.put("pageType", 1);

        // 埋点
        if (!TextUtils.isEmpty(mTabName)) {
            paramMap.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            paramMap.put("fromModuleName", mModuleName);
        }
        if (mPageRefer != GLPageReferEnum.UNKNOWN.value) {
            paramMap.put("pageRefer", mPageRefer);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            paramMap.put("pushId", mPushId);
        }
        if (mReferId != -1) {
            paramMap.put("referId", mReferId);
        }

        Observable<GsonResult<ItemTransPOJO>> observable = RetrofitHelper.getHttpsApi().itemTrans("trans/item_trans.html", RetrofitHelper.getRequestParams(mContext, paramMap));
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ItemTransPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ItemTransPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        ItemTransPOJO model = result.getModel();
                        // Unlike the history-price callback, this does not check the adapter for
                        // null; it relies on initList having run before any row could be clicked.
                        mAdapter.setItemTrans(position, model);
                    }

                    @Override
                    public void failure(GsonResult<ItemTransPOJO> result) {
                        super.failure(result);
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * 历史价格展示刷新展示数据
     */
    private void fetchItemHistoryPrice(long shareId, final ItemSkuPOJO.ItemSku sku) {
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("shareId", shareId);
        // The SKU must not be null here; getHistoryPrice filters null before calling.
        paramMap.put("skuId", sku.getId());
        paramMap.put("pageType", 1);

        // 埋点
        if (!TextUtils.isEmpty(mTabName)) {
            paramMap.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            paramMap.put("fromModuleName", mModuleName);
        }
        if (mPageRefer != GLPageReferEnum.UNKNOWN.value) {
            paramMap.put("pageRefer", mPageRefer);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            paramMap.put("pushId", mPushId);
        }
        if (mReferId != -1) {
            paramMap.put("referId", mReferId);
        }

        Observable<GsonResult<SkuHistoryPricePOJO>> observable = RetrofitHelper.getHttpsApi().fetchItemHistoryPrice("search/item_his_price_search.html", RetrofitHelper.getRequestParams(mContext, paramMap));
        Subscription subscription = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SkuHistoryPricePOJO>(mContext) {
                    @Override
                    public void success(GsonResult<SkuHistoryPricePOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // Guards against a response arriving before initList has created the
                        // adapter.
                        if (null != mAdapter) {
                            mAdapter.setHistoryPrice(result.getModel(), mItemSkuPOJO, sku);
                        }
                    }

                    @Override
                    public void failure(GsonResult<SkuHistoryPricePOJO> result) {
                        // Only dismisses the dialog; the base failure handling is not called here,
                        // unlike the other callbacks.
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * Maps the base listener's load type to a page request: 1 restarts at page 1 and 2 fetches the
     * next page, and any other value does nothing.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super(viewGroup);
        }

        @Override
        public void doRequestData() {
            // 1：刷新，2：加载下一页
            if (mLoadType == 1) {
                mPage = 1;
                fetchItemMoreDetail(mPage);
            } else if (mLoadType == 2) {
                // The counter is raised before the request and is not lowered if that request
                // fails, so the next load-more asks for the page after it.
                mPage++;
                fetchItemMoreDetail(mPage);
            }
        }

    }

    /**
     * Called at the end of every detail response, success or failure, to clear the listener's
     * refresh flag and close any progress dialog.
     */
    private void stopRefresh() {
        if (null != mScrollListener) {
            mScrollListener.setRefresh(false);
        }

        GLProgressDialogUtil.dismissProgress(mContext);
    }

    /**
     * Blocks further load-more requests from the scroll listener; nothing in this fragment turns
     * paging back on after it is set.
     */
    private void setNotMore() {
        if (null != mScrollListener) {
            mScrollListener.setNotMore(true);
        }
    }

    /**
     * 跳转至sku选择页
     */
    private void toHistoryPriceSkuPopu(ItemSkuPOJO.ItemSku sku) {
        // Passes the whole SKU model and the tapped SKU under the same argument keys this fragment
        // uses, and opens the picker with request code 10004 and a slide-from-bottom animation.
        Intent product = new Intent(mContext, GLDetailSelectedSkuActivity.class);
        product.putExtra("param-value", mItemSkuPOJO);
        product.putExtra("param-value1", sku);
        GLViewManager.getIns().showActivity(mContext, product, 10004, R.anim.slide_in_from_bottom, 0);
    }

    @Override
    public void onClickItem(int position, View view) {
        // Only the translation view triggers work; clicks on other views in a row are ignored.
        if (view.getId() == R.id.tvTranslation) {
            // 切换至翻译状态
            fetchItemTrans(position);
        }
    }

    @Override
    public void onSelectedSize(ItemSkuPOJO.ItemSku sku) {
        // 跳转至申请历史价格
        toHistoryPriceSkuPopu(sku);
    }

    @Override
    protected void setListener() {
        // Retry repeats the first-load path by hand: loading status, first-load flag, page 1, and
        // a fresh default history-price request. It does this without going through
        // isForceLoadingData.
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                llReloadView.setViewByStatus(1000);

                // The dialog is shown only when no SKU model exists; stopRefresh or the
                // history-price callbacks dismiss it.
                if (null == mItemSkuPOJO) {
                    // 存在一种情况是没有mItemSkuPOJO信息
                    GLProgressDialogUtil.showProgress(mContext);
                }

                isFirstLoading = true;
                mPage = 1;
                fetchItemMoreDetail(mPage);
                getDefaultHistoryPrice();
            }

        });
    }
}
