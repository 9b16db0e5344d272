/*
 * A user search screen: each edit to the search field clears the shown rows and, if text remains,
 * posts the keyword to the meiquan/user_rel.html endpoint, and a reply that still matches the
 * current text replaces the rows in the ListView. The text watcher and the scroll listener both
 * call searchUsers, which reads the shared tvContent field and tags each request with the current
 * searchSeq. The reply handler drops any reply whose tag is stale. Rows are written into the
 * single allUserRelPOJOs list, which the adapter is built on when the first reply arrives.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.SearchResultAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.pojo.SearchNewFriendListPOJO;
import com.teldano.module.zhefengle.app.pojo.SearchNewFriendPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.view.XEditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的关注搜索页面
 */
public class SearchMyFocusAct
        extends GLParentActivity {
    private XEditText etSearchUser;
    private TextView  tvNoUser;
    private ListView  lvSearchResult;

    /**
     * Latest field text; searchUsers reads it when it builds a request, so the keyword sent is
     * whatever the field held at that moment.
     */
    private String tvContent;

    private SearchResultAdapter      searchResultAdapter;
    /**
     * The adapter is built on this same list instance, and it is only cleared and refilled, never
     * reassigned, so notifyDataSetChanged sees every change.
     */
    private List<SearchNewFriendListPOJO> allUserRelPOJOs;

    private boolean onLoad = false;

    /**
     * Bumped on each text change; searchUsers copies it into each request so that a later reply
     * can be checked against it.
     */
    private int searchSeq;
    
    @Override
    protected void initView() {
        setContentView(R.layout.search_user_act);

        allUserRelPOJOs = new ArrayList<SearchNewFriendListPOJO>();

        etSearchUser = (XEditText) findView(R.id.et_search_user);
        tvNoUser = (TextView) findView(R.id.tv_no_user);
        lvSearchResult = (ListView) findView(R.id.lv_search_result);

        initHeaderBar();
        initEvent();

        // Runs once on a timer thread 200 ms after setup; toggleSoftInput shows the keyboard if it
        // is hidden, so the user can type at once.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }
    
    @Override
    protected void initData() {
    }
    
    @Override
    public boolean needUserLogin() {
        // Login is required because every request carries the userId and token from LoginHelper.
        return true;
    }
    
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("我的关注");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    // back button in the toolbar
                    case GLToolbarLogic.VIEW_LEFT:
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden before the screen is popped so it does not stay
                        // open over the previous screen.
                        imm.hideSoftInputFromWindow(etSearchUser.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        GLViewManager.getIns().pop(SearchMyFocusAct.this);
                        break;
                }
            }
        });
    }

    /**
     * Reads the field, empties the list without notifying the adapter, and sends a request only
     * for non-empty text.
     */
    private void initSearchUser() {
        tvContent = etSearchUser.getText().toString();
        if (allUserRelPOJOs != null) {
            allUserRelPOJOs.clear();
        }
        if (tvContent.length() > 0 && !"".equals(tvContent)) {
            searchUsers();
        }
    }

    private void initEvent() {
        etSearchUser.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke clears the list and sends a new request. Replies to requests
                // built for earlier text are ignored.
                tvContent = s.toString();
                searchSeq++;

                if (allUserRelPOJOs != null) {
                    allUserRelPOJOs.clear();
                    if (searchResultAdapter != null) {
                        searchResultAdapter.notifyDataSetChanged();
                    }
                }
                // An empty field only clears the data; no request is sent.
                if (tvContent.length() > 0 && !"".equals(tvContent)) {
                    searchUsers();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        lvSearchResult.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Example: totalItemCount 20 and visibleItemCount 8 give difference 12, so the
                // load fires once firstVisibleItem reaches 12, when the last row is on screen.
                int difference = totalItemCount - visibleItemCount;
                // difference > 0 keeps a list that fits on one screen, or an empty one, from
                // loading on every scroll callback. onLoad is set here and never cleared in this
                // class, so at most one extra request is ever sent.
                if (!onLoad && difference <= firstVisibleItem && difference > 0) {
                    onLoad = true;
                    // The request sends the same keyword and no page value, so what comes back is
                    // the whole result again and replaces the rows shown.
                    searchUsers();
                }
            }
        });
    }

    /**
     * 查询用户
     */
    private void searchUsers() {
        final long userId = LoginHelper.getUserId(this);
        // The sequence number is copied now, because the field may change many times before the
        // reply comes back.
        final int seq = searchSeq;

        // A LinkedHashMap keeps the parameters in insertion order when they go to
        // getRequestParams.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("op", 5);
        map.put("userId", userId);
        map.put("token", LoginHelper.getToken(this));
        map.put("keyword", tvContent);

        // Work runs on the io scheduler and the callbacks on the main thread, so success can touch
        // views. addSubscription hands the subscription to the base activity.
        addSubscription(RetrofitHelper.getHttpsApi()
                .meiquanSearchNewFriend("meiquan/user_rel.html", RetrofitHelper.getRequestParams(mContext, map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SearchNewFriendPOJO>(mContext) { 

                    @Override
                    public void success(GsonResult<SearchNewFriendPOJO> result) {
                        super.success(result);
                        // Example: typing "a" sends seq 1, and then "ab" sends seq 2. If the reply
                        // for "a" arrives later, 1 != 2, so it is dropped and does not overwrite
                        // the rows for "ab".
                        if (seq != searchSeq) {
                            return;
                        }
                        // The list may be null; initListViewContent treats that as no result.
                        initListViewContent(result.getModel().getList());
                    }

                    @Override
                    public void failure(GsonResult<SearchNewFriendPOJO> result) {
                        // A failure leaves the list as the text watcher left it, already cleared.
                        super.failure(result);
                    }
                    
                }));
    }

    /**
     * 初始化搜索到的listview中的内容
     * 
     * @param userRelPOJOs
     */
    private void initListViewContent(List<SearchNewFriendListPOJO> userRelPOJOs) {
        // A null or empty result shows the no-user text and empties the list, so stale rows never
        // stay under that message.
        if (userRelPOJOs != null && userRelPOJOs.size() > 0) {
            tvNoUser.setVisibility(View.GONE);
            allUserRelPOJOs.clear();
            allUserRelPOJOs.addAll(userRelPOJOs);
        } else {
            tvNoUser.setVisibility(View.VISIBLE);
            allUserRelPOJOs.clear();
        }

        // The adapter is created on the first reply; until then the text watcher's null check
        // skips notifying it.
        if (searchResultAdapter == null) {
            searchResultAdapter = new SearchResultAdapter(this, allUserRelPOJOs, true);
            lvSearchResult.setAdapter(searchResultAdapter);
        } else {
            searchResultAdapter.notifyDataSetChanged();
        }

    }

}
