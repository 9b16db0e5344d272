/*
 * Lists the users a target user follows, or that user's fans, a page at a time. initData reads the
 * target id and two flags; initView sets up the toolbar and scroll listener and loads page 1. Each
 * request sends op 10 for follows or 11 for fans, with page, the logged-in userId and
 * targetUserId. Results are appended to one shared list, page advances on success, onLoad keeps
 * loads from overlapping and end stops paging after an empty page.
 */
package com.teldano.module.zhefengle.app.act;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ListView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.SearchResultAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.SearchNewFriendListPOJO;
import com.teldano.module.zhefengle.app.pojo.SearchNewFriendPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansAct extends GLParentActivity {

	public static final String INTENT_PID = "pid";// 目标用户ID
	public static final String INTENT_SELF_HOME_PAGE = "selfHomePage";// 标识是否是从我的主页进入
	public static final String INTENT_IS_FOCUS = "isFocus";// 标识是关注还是粉丝

	private ListView lvSearchResult;

	private long targetUserId;// 目标用户ID
	private int page = 1;
	/**
	 * The adapter holds this same list, so appends show after notifyDataSetChanged.
	 */
	private List<SearchNewFriendListPOJO> allUserRelPOJOs;// 存放所有的用户对象集合
	private Map<String, Object> params;
	private SearchResultAdapter searchResultAdapter;
	/**
	 * Set only by the scroll trigger and cleared on success or failure; the first load from
	 * initView does not set it.
	 */
	private boolean onLoad = false;// 是否正在加载过程中
	private boolean selfHomePage;
	private boolean isFocus;
	private boolean end = false;// 是否加载到最后

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// getLong gives 0 when the extra is absent.
		targetUserId = bundle.getLong(INTENT_PID);
		selfHomePage = bundle.getBoolean(INTENT_SELF_HOME_PAGE);
		isFocus = bundle.getBoolean(INTENT_IS_FOCUS);
		allUserRelPOJOs = new ArrayList<SearchNewFriendListPOJO>();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_fans);
		lvSearchResult = (ListView) findViewById(R.id.lv_search_result);
		initHeaderBar();
		initEvent();
		searchData();
	}

	private void initHeaderBar() {
		// A self home page always gets the my-fans title, whatever isFocus says.
		int middleTitleResId = isFocus ? R.string.user_focus : R.string.user_fans;
		if (selfHomePage) {
			middleTitleResId = R.string.my_fans;
		}
		mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
		mToolbarLogic.setMiddleTitle(middleTitleResId);
		mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
			@Override
			public void onViewClick(int viewId) {
				// 10001：左侧返回按钮
				if (viewId == GLToolbarLogic.VIEW_LEFT) {
					GLViewManager.getIns().pop(FansAct.this);
				}
			}
		});

	}

	private void initEvent() {
		lvSearchResult.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// count is the number of items not on screen; the load fires once the first
				// visible index reaches it, i.e. the last item is visible. Example: 20 items with
				// 8 visible gives 12, so loading starts at firstVisibleItem 12. count > 0 stops it
				// firing when every item fits on screen.
				int count = totalItemCount - visibleItemCount;
				if (!onLoad) {
					if (count <= firstVisibleItem && count > 0) {
						onLoad = true;
						searchData();
					}
				}
			}
		});
	}

	private void searchData() {
		// Page 1 always clears end; later pages return early once an empty page has set it.
		if (1 == page) {
			end = false;
		} else if (end) {
			return;
		}
		if (isFocus) {
			initSearch(10);// 标识搜索关注
		} else {
			initSearch(11);// 标识搜索粉丝
		}
		// Sends the params that initSearch just built for the current page.
		addSubscription(RetrofitHelper.getHttpsApi().meiquanSearchNewFriend("meiquan/user_rel.html", RetrofitHelper.getRequestParams(mContext, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<SearchNewFriendPOJO>(mContext) {
			@Override
			public void success(GsonResult<SearchNewFriendPOJO> rs) {
				super.success(rs);
				SearchNewFriendPOJO data = rs.getModel();
				List<SearchNewFriendListPOJO> list = data.getList();
				initListViewContent(list);
				// page advances even after an empty page; end then blocks further requests.
				page++;
				onLoad = false;
			}

			@Override
			public void failure(GsonResult<SearchNewFriendPOJO> rs) {
				super.failure(rs);
				// page is unchanged on failure, so the next scroll to the bottom retries the same
				// page.
				onLoad = false;
			}
		}));
	}

	private void initSearch(int op) {
		long userId = LoginHelper.getUserId(this);
		params = new LinkedHashMap<String, Object>();
		params.put("op", op);
		params.put("page", page);
		params.put("userId", userId);
		params.put("targetUserId", targetUserId);
	}

	private void initListViewContent(List<SearchNewFriendListPOJO> list) {
		if (null != list && list.size() > 0) {
			allUserRelPOJOs.addAll(list);
		} else {
			// Any empty page, including one past the last, shows the "no results" toast and marks
			// the end.
			GLCommonManager.makeText(this, "没有结果");
			end = true;
		}
		// page has not been incremented yet here, so the adapter is created only for the first
		// page's response.
		if (1 == page) {
			searchResultAdapter = new SearchResultAdapter(mContext, allUserRelPOJOs);
			lvSearchResult.setAdapter(searchResultAdapter);
		} else {
			searchResultAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean needUserLogin() {
		// Login is required only when viewing one's own page.
		return selfHomePage ? true : false;
	}

}
