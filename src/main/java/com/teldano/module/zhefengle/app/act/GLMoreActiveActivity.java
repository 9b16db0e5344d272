/*
 * Shows a pull-to-refresh, paged list of activities and opens an activity's detail page when one
 * is tapped. initData reads the intent extras: API URL, image proportion, title, image type, id
 * list and page model. initView then builds the list, header bar and refresh handler and fires the
 * first request: fetchData when an API URL was given, otherwise fetchDataFromActId with the passed
 * ids. Both requests report to MySubscriber2, which replaces the list on page 1, appends on later
 * pages, then calls stopRefresh. The scroll listener and the refresh header share mPage and the
 * listener's load type: refresh resets mPage to 1, and load-more increments it before requesting.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLMoreActiveAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.model.GLMoreActiveDataItem;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.AuthorRecActivityListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.retrofit.UrlHelper;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.view.header.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 海外同步的更多活动页
 */
public class GLMoreActiveActivity extends GLParentActivity implements IGLOnListItemClickListener {
    private PtrFrameLayout pflRefresh = null;
    private GLMoreActiveAdapter mAdapter = null;
    private String mAPIUrl = null;
    /**
     * Width-to-height style ratio handed to the adapter and to detail pages; initData replaces any
     * non-positive value with 1.5.
     */
    private double mProportion = 0.0;
    private String mTitle = null;
    /**
     * Sent as authorImageType only when positive and the URL does not already carry that key; -1
     * means not set.
     */
    private int mAuthorImageType = -1;
    private String mPageName = "海外同步活动列表页";
    private GLViewPageDataModel mViewPageDataModel = null;

    private String mTabId;// 分享使用的tabId
    private String mModuleId;
    private String mTabName = null;
    private String mModuleName = null;
    /**
     * Current page number; set from the URL's page= value at start, reset to 1 on refresh and
     * incremented on load-more before each request.
     */
    private int mPage = 1;
    /**
     * Stays 0 when no page model is passed, and 0 is not -1, so fetchData then sends pageRefer=0.
     */
    private int mPageRefer;
    private int dataType;
    private List<String> mDataIds;
    /**
     * True only when the URL contains allowShare=true; it controls the share icon and the
     * extraction of tabId and moduleId.
     */
    private boolean allowShare;// 是否允许分享
    private RecyclerViewScrollListener mScrollListener = null;
    private View mFooterView = null;
    private GLShareUtil mShareUtil;

    @Override
    protected void initData() {
        Bundle data = getIntent().getExtras();
        if(null != data) {
            mAPIUrl = data.getString("param-value");
            // Share ids are parsed only for share-enabled URLs, so mTabId and mModuleId stay null
            // otherwise.
            allowShare = containsUrl(mAPIUrl);
            if (allowShare) {
                mTabId = subTabId(mAPIUrl);
                mModuleId = subMoudleId(mAPIUrl);
            }
            mProportion = data.getDouble("param-value1", 0);
            mTitle = data.getString("param-value2", "");
            mAuthorImageType = data.getInt("param-value3", -1);
            dataType = data.getInt("dataType");
            mDataIds = data.getStringArrayList("dataIds");
            // The page model arrives as a serialized extra and supplies tab name, module name and
            // page refer for the request parameters.
            mViewPageDataModel = (GLViewPageDataModel) data.get("param-value-viewpage");
        }
        if(null != mViewPageDataModel){
        	 mTabName = mViewPageDataModel.getTabName();
             mModuleName = mViewPageDataModel.getModuleName();
             mPageRefer = mViewPageDataModel.getPageRefer();
        }
        // Covers both a missing extra (default 0) and a non-positive one, e.g. 0 or -2 both become
        // 1.5.
        if(mProportion <= 0) {
            mProportion = 1.5;
        }
        if(TextUtils.isEmpty(mTitle)) {
            mTitle = GLResourcesUtil.getString(R.string.overseas_sync);
        }
    }

    @Override
    protected void initView() {
    	// Relies on initData having already set mTitle, allowShare and mProportion, because the
    	// header bar and the adapter read them here.
    	this.setContentView(R.layout.activity_oversea_active_layout);
        pflRefresh = (PtrFrameLayout) this.findView(R.id.pflRefresh);
        UltimateRecyclerView urvList = (UltimateRecyclerView) this.findView(R.id.urvList);
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        initHeaderBar();
        mAdapter = new GLMoreActiveAdapter(this.mContext, this.mProportion, null, this);
        mAdapter.setModuleData(mViewPageDataModel);
        urvList.setLayoutManager(new LinearLayoutManager(this.mContext));
        urvList.setAdapter(mAdapter);
        mScrollListener = new RecyclerViewScrollListener(pflRefresh);
        mScrollListener.setPauseOnScrollLoading(false);
        urvList.addOnScrollListener(mScrollListener);
        // Footer progress view is only inflated here; MySubscriber2 attaches it on page 1 when
        // more pages look likely.
        mFooterView = mInflater.inflate(R.layout.bottom_progressbar, urvList, false);
        this.initRefresh();
        // The progress dialog shown here is dismissed by stopRefresh, which every response path
        // calls.
        GLProgressDialogUtil.showProgress(mContext);
        if(null != mAPIUrl) {
            // Load-more is enabled only for paged URLs; the id-list request has no paging and
            // always disables it.
            if (mAPIUrl.contains("page=")) {
                mScrollListener.setCanLoadMore(true);
            } else {
                mScrollListener.setCanLoadMore(false);
            }
            if(mAPIUrl.contains("page=")) {
                // Finds the first &-separated piece containing page= and reads the text after =,
                // e.g. "list.html?a=1&page=3&size=20" gives "page=3" and so page 3. A first piece
                // such as "list.html?page=2" also works because the split on = takes index 1. A
                // value that does not parse, or "page=" with nothing after it, falls back to 1.
                String[] list = mAPIUrl.split("&");
                int length = list.length;
                int page = 1;
                for (int i = 0; i < length; i++) {
                    String str = list[i];
                    if (str.contains("page=")) {
                        String[] pageStr = str.split("=");
                        if (pageStr.length > 1) {
                            try {
                                page = Integer.parseInt(pageStr[1]);
                            } catch (Exception e) {
                                page = 1;
                            }
                            break;
                        } else {
                            page = 1;
                            break;
                        }
                    }
                }
                this.mPage = page;
            } else {
                this.mPage = 1;
            }
            this.fetchData(mPage);
        } else {
            mScrollListener.setCanLoadMore(false);
            this.fetchDataFromActId();
        }
        setSenDataProperties();
    }
    
    private void setSenDataProperties(){
    	GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    @Override
    public void onClickItem(int position, View view) {
    	int viewId = view.getId();
    	// Only taps on the item frame or its picture open the detail page; other child views are
    	// ignored.
    	if(viewId == R.id.flView || viewId == R.id.ivOvserseaActivePic) {
	        GLMoreActiveDataItem dataItem = (GLMoreActiveDataItem)mAdapter.getItem(position);
	        AuthorRecActivityListPOJO pojo = dataItem.mActivityListPOJO;
	        String url = pojo.getRequestUrl();
	        double proportion = pojo.getProportion();
	        // Items without a request URL are not clickable.
	        if(TextUtils.isEmpty(url)) {
	            return;
	        }
	        // An item without its own positive ratio inherits the page's ratio.
	        if(proportion <= 0) {
	        	proportion = this.mProportion;
	        }
	        // The model is copied with this page's name so the detail page records where it was
	        // opened from. When no model was passed in, none is forwarded.
	        GLViewPageDataModel viewPageModel = mViewPageDataModel == null ? null : mViewPageDataModel.copy(this.mPageName);
	        GLToActivityUtils.toActiveDetailAct(mContext, pojo.getActId(), proportion, url, viewPageModel);
    	}
    }
    
    /**
     * Shares this list using the tabId and moduleId taken from the URL; the share helper is
     * created once and reused.
     */
    private void doShare(){
    	Map<String, Object> params = new LinkedHashMap<String, Object>();
    	params.put("tabId", mTabId);
    	params.put("moduleId", mModuleId);
    	if(null == mShareUtil){
			mShareUtil = new GLShareUtil((Activity) mContext);
		}
		mShareUtil.setShareEventId("ShowDetail");
		mShareUtil.doShareActive(params);
		// Records a ShowDetail interaction event for the share action.
		GLEventAnalysisUtil.makeBuriedPoint(mContext, "ShowDetail", "Interaction", "分享");
    }
    
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(mTitle);
        // The share icon appears only for share-enabled URLs, so VIEW_RIGHT_ICON can only fire
        // when tab and module ids were parsed.
        if(this.allowShare) {
            mToolbarLogic.setRightIcon(R.drawable.icon_zhuan_fa);
        }
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                case GLToolbarLogic.VIEW_LEFT:
                	GLViewManager.getIns().pop(GLMoreActiveActivity.this);
                    break;
                case GLToolbarLogic.VIEW_RIGHT_ICON:
                //分享
                	doShare();
                    break;
                }

            }
        });
    }

    private void showShareBoard() {
        if(mShareUtil == null) {
            mShareUtil = new GLShareUtil(GLMoreActiveActivity.this);
        }
        if(this.allowShare) {
        	Map<String, Object> params = new LinkedHashMap<String, Object>();
			params.put("tabId", mTabId);
			params.put("moduleId", mModuleId);
            mShareUtil.doShare("link/create_recommend_list_link.html", params);
        }
	}

	private boolean containsUrl(String url) {
		return url != null && url.contains("allowShare=true");
	}
	
	/**
	 * Returns the text between tabId= and the next &, e.g. "x?tabId=12&moduleId=7" gives "12".
	 * With no tabId= it returns null, and a tabId at the end returns the rest of the URL.
	 */
	private String subTabId(String url) {
		String [] list = url.split("tabId=");
		if(list != null && list.length >= 2) {
			return list[1].split("&")[0];
		}
		return null;
	}
	
	/**
	 * Same extraction as subTabId for moduleId=, e.g. "x?tabId=12&moduleId=7" gives "7".
	 */
	private String subMoudleId(String url) {
		String [] list = url.split("moduleId=");
		if(list != null && list.length >= 2) {
			return list[1].split("&")[0];
		}
		return null;
	}
    
    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        pflRefresh.disableWhenHorizontalMove(true);
        final PullRefreshHeader header = new PullRefreshHeader(this.mContext);
        // Header closes over 500 ms once refreshComplete is called from stopRefresh.
        pflRefresh.setDurationToCloseHeader(500);
        pflRefresh.setHeaderView(header);
        pflRefresh.addPtrUIHandler(header);
        pflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed at any time; the isRefresh guard below prevents overlapping
                // requests instead.
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh flag is cleared only in stopRefresh, so a second pull during a
                // running request does nothing.
                if (!mScrollListener.isRefresh()) {
                    // 1: 下拉刷新
                    mScrollListener.mLoadType = 1;
                    mScrollListener.setRefresh(true);
                    mScrollListener.doRequestData();
                }
            }
        });
    }

    /**
     * 停止加载进度条和停止刷新
     */
    private void stopRefresh() {
    	// Every success, failure, timeout, token-expiry and connection-failure path ends here, so
    	// the dialog, the header and the listener's refresh flag are all reset together.
    	GLProgressDialogUtil.dismissProgress(mContext);
        if(pflRefresh != null) {
            pflRefresh.refreshComplete();
        }
        if(mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
    }
    
    private void setNotMore() {
    	if(mScrollListener != null) {
    		// Tells the scroll listener that the last page has been reached, so it stops asking
    		// for more.
    		mScrollListener.setNotMore(true);
    	}
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before super.onDestroy, and the share API is released after it.
        if (this.mAdapter != null) {
            this.mAdapter.release();
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    /**
     * 设置滚动事件监听的bottomView显示隐藏等操作
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener{
        public RecyclerViewScrollListener(ViewGroup parent) {
            super(parent);
        }

        @Override
        public void doRequestData() {
            // 1: 刷新, 2: 加载更多
            if(mLoadType == 1) {
                mPage = 1;
                if(mAPIUrl != null) {
                    fetchData(mPage);
                } else {
                    fetchDataFromActId();
                }
            } else if(mLoadType == 2) {
                // The page number moves forward before the request, so the response handler sees
                // the page it is handling.
                mPage++;
                if(mAPIUrl != null) {
                    fetchData(mPage);
                } else {
                    fetchDataFromActId();
                }
            }
        }
    }

    /**
     * 实际请求数据的处理
     */
    private class MySubscriber2 extends MySubscriber<List<AuthorRecActivityListPOJO>> {
        public MySubscriber2(Context context) {
            super(context);
        }

        @Override
        public void success(GsonResult<List<AuthorRecActivityListPOJO>> result) {
            super.success(result);
            List<AuthorRecActivityListPOJO> list = result.getModel();
            // Page 1 replaces the whole list. The footer is attached only when more than 4 items
            // came back and the URL is paged, e.g. 10 items with page= shows the footer, while 3
            // items marks the list as ended.
            if(mPage == 1) {
                if(list != null && list.size() > 4 && mAPIUrl != null && mAPIUrl.contains("page=")) {
                    mAdapter.setCustomLoadMoreView(mFooterView);
                } else {
                	setNotMore();
                }
                if(mAdapter != null) {
                    mAdapter.clear();
                    mAdapter.setMoreData(list);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // On a later page, an empty result ends paging and removes the footer, and the
                // list is redrawn in full.
                boolean empty = GLListUtil.isEmpty(list);
                if (empty) {
                    setNotMore();
                    mAdapter.disableFooterView();
                }

                // The item count before appending is the insert position, e.g. 20 items plus 10
                // new notifies 10 insertions at 20.
                int start = mAdapter.getItemCount();
                if (empty) {
                    start -= 1;
                }
                if (!empty) {
                    mAdapter.setMoreData(list);
                    mAdapter.notifyItemRangeInserted(start, list.size());
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
            stopRefresh();
        }

        @Override
        public void tokenExpired() {
            stopRefresh();
            // On later pages the list is redrawn so the loading footer state updates; page 1 keeps
            // its current contents.
            if(mPage != 1) {
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            super.tokenExpired();
        }

        @Override
        public void failure(GsonResult<List<AuthorRecActivityListPOJO>> model) {
            stopRefresh();
            if(mPage != 1) {
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            super.failure(model);
        }

        @Override
        public void requestTimeout() {
            stopRefresh();
            if(mPage != 1) {
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            super.requestTimeout();
        }

        @Override
        public void connectFailed() {
            stopRefresh();
            if(mPage != 1) {
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            super.connectFailed();
        }
    }

    /**
     * 根据自定义的apiurl请求数据
     * @param page
     */
    private void fetchData(int page) {
        // The page number is applied to the stored URL by StringUtils; an empty result stops the
        // refresh and skips the request.
        String url = StringUtils.getAPIUrl(mAPIUrl, page);
        this.containsUrl(url);
        if(TextUtils.isEmpty(url)) {
            this.stopRefresh();
            mAdapter.notifyDataSetChanged();
            return;
        }
        int idx = url.indexOf("authorImageType");
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        // idx == -1 means the URL lacks authorImageType, so it is added only then, avoiding a
        // second value for the same key.
        if(mAuthorImageType > 0 && (idx == -1)) {
            params.put("authorImageType", mAuthorImageType);
        }
        if(!TextUtils.isEmpty(mTabName)) {
            params.put("tabName", mTabName);
        }
        if(!TextUtils.isEmpty(mModuleName)) {
            params.put("fromModuleName", mModuleName);
        }
        if(mPageRefer != -1) {
        	params.put("pageRefer", mPageRefer);
        }
        // Query parameters already in the URL are added last, so they replace same-named values
        // put above, e.g. a tabName in the URL wins over mTabName. The request then goes to the
        // URL with its query string removed.
        Map<String, Object> newParams = UrlHelper.getParamsInUrl(url);
        params.putAll(newParams);
        addSubscription(RetrofitHelper.getHttpsApi().overseaActiveRecommend(
                UrlHelper.getUrlWithoutParams(url),
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber2(mContext)));
    }

    /**
     * 请求数据 
     */
    private void fetchDataFromActId() {
        // Joins the ids with commas and no trailing comma, e.g. ["a","b","c"] becomes "a,b,c".
        StringBuilder ids = new StringBuilder();
        int length = mDataIds.size();
        for(int i = 0; i < length; i++) {
            ids.append(mDataIds.get(i));
            if(i < length - 1) {
                ids.append(",");
            }
        }
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("dataType", this.dataType);
        params.put("dataIds", ids.toString());
        // Uses a fixed endpoint with dataType and the joined ids; no page is sent, so every
        // response is handled as page 1 unless mPage was changed.
        addSubscription(RetrofitHelper.getHttpsApi().overseaActiveRecommend(
                "index/author_activity_list.html",
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber2(mContext)));
    }

}
