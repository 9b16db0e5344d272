/*
 * Hosts a three-tab pager of list and topic child fragments under a toolbar, plus a search bar
 * that swaps the pager for a two-column grid of search results. initView finds the views and
 * installs the toolbar as the action bar, then builds the header, the result grid and the tabs;
 * setListener wires the click, text and keyboard-search handlers. Typing updates keyWord, the
 * search action resets paging to page 1 and calls fetchsearch, and the scroll listener's load-more
 * raises mPage and fetches again. Results flow through the success handler into mAdapter, and
 * failures roll mPage back.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationJun;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLMainActivity;
import com.teldano.module.zhefengle.app.adapter.GLJunTuanListAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLHomeBaseFragment;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.TipHelper;
import com.teldano.module.zhefengle.app.model.GLJunTuanListDataItem;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.BasePageJumpPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLTextViewUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.KeyBoardUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLPosterAutoView;
import com.teldano.module.zhefengle.app.view.SlidingTabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the callbacks for tab data from the choice child, pager page changes, grid item
 * clicks from mAdapter and poster clicks; its onNoFastClick receives every click registered in
 * setListener.
 */
public class GLJunTuanFragment extends GLHomeBaseFragment implements GLJunTuanListFragment.IChoiceCallback,
        ViewPager.OnPageChangeListener, IGLOnListItemClickListener, GLPosterAutoView.OnPosterItemClickListener {

    /**
     * Only ever reset to false, in onLoadingSuccess; nothing in this class sets it true.
     */
    private boolean isFirstLoading = false;
    /**
     * List type for the choice tab; it seeds mListType and is passed to the adapter and to the
     * first child fragment, while the third child gets 1002.
     */
    public static final int TYPE_CHOICE = 1001;
    /**
     * Static, so it is held by the class rather than the instance; initView reassigns it and the
     * tab icon helpers null-check it before use.
     */
    public static SlidingTabLayout slidingTabs;
    private View mView;
    private GLJunTuanListAdapter mAdapter;
    private View mFooterView;
    private UltimateRecyclerView urvList;
    private RecyclerViewScrollListener mScrollListener;
    /**
     * Page name passed to analytics, to both list children, to the adapter and to every page-jump
     * model built in this class.
     */
    private String mPageName = "菌团页";
    private LinearLayout llTitle = null;
    private RelativeLayout rlRightLayout = null;
    private ImageView ivRightIcon = null;
    private RelativeLayout rlMsgLayout = null;
    private ImageView ivMsg = null;
    private TextView tvMsgCount = null;
    private ViewPager vpPager = null;
    /**
     * Child fragments in tab order: index 0 is the choice list, 1 the topic fragment and 2 the
     * follow list; isBackTop, backTop and onActivityResult rely on this order.
     */
    private List<Fragment> mFragmentList = null;
    private GLJunTuanListFragment mChoiceListFragment = null;
    private GLJunTuanListFragment mFollowListFragment = null;
    private GLJunTuanTopicFragment mTopicListFragment = null;
    private View viewTips;
    /**
     * Set true by onChoiceLoaded when the choice child reports no tags; nothing here sets it
     * false.
     */
    private boolean isNullTag = true;
    private GLMainActivity mact;
    private int mListType = TYPE_CHOICE;
    /**
     * One-based page of the current search; 1 means the grid is replaced, while higher values
     * append to it.
     */
    private int mPage = 1;
    /**
     * Creation timestamp of the last item in the most recent non-empty page, sent as
     * lastCreateTimestamp for every page after the first.
     */
    private long createTimestamp;
    private EditText editText;
    private ImageView inputClear;
    private LinearLayout ll_search;
    private LinearLayout ll_search_list;
    private TextView search_cancel;
    private View bg_view;
    private LinearLayout ll_search_title;
    private Toolbar toolbar;
    /**
     * Holds the text typed; clearing the field clears it too, and search() checks only this field.
     */
    private String keyWord;

    /**
     * Plain constructor call; no arguments are put into a bundle.
     */
    public static GLJunTuanFragment newInstance() {
        return new GLJunTuanFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and keeps the root here; initView later looks up every child view from
        // mView.
        mView = inflater.inflate(R.layout.fragment_juntuan_layout, container, false);
        // The cast expects the host to be a GLMainActivity; mact is later used to close the
        // keyboard.
        mact = (GLMainActivity) getActivity();
        return mView;
    }

    @Override
    protected void initView() {
        toolbar = findView(mView, R.id.toolbar);
        llTitle = findView(mView, R.id.llTitle);
        rlRightLayout = findView(mView, R.id.rlRightLayout);
        ivRightIcon = findView(mView, R.id.ivRightIcon);
        rlMsgLayout = findView(mView, R.id.rlMsgLayout);
        ivMsg = findView(mView, R.id.ivMsg);
        tvMsgCount = findView(mView, R.id.tvMsgCount);
        ll_search = findView(mView, R.id.ll_search);
        ll_search_title = findView(mView, R.id.ll_search_title);
        editText = findView(mView, R.id.key_word);
        inputClear = findView(mView, R.id.search_input_clear);
        search_cancel = findView(mView, R.id.search_cancel);
        bg_view = findView(mView, R.id.bg_view);
        ll_search_list = findView(mView, R.id.ll_search_list);
        urvList = findView(mView, R.id.urvList);
        slidingTabs = findView(mView, R.id.slidingTabs);
        vpPager = findView(mView, R.id.vpPager);
        viewTips = findView(mView, R.id.view_tips);
        editText.setHint("搜索菌团");
        // Installs this fragment's toolbar as the host activity's action bar, with title, logo and
        // home button all turned off below.
        AppCompatActivity mActivity = (AppCompatActivity) getActivity();
        mActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);// 不显示标题
            actionBar.setDisplayUseLogoEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);//不显示返回按钮(Left Button)
            actionBar.setHomeButtonEnabled(false);
            // 默认情况下该参数为false，主要也是用来表示ActionBar最左端的一个按钮的用
            // 途，假如APP的ActionBar是作为tabs来分页面显示的，该值可以设置为false
        }
        // The search bar starts hidden; the search icon branch in onNoFastClick shows it.
        ll_search.setVisibility(View.GONE);
        // initSlidingTabs needs vpPager and slidingTabs, so it must run after the lookups above.
        initHeaderBar();
        initList();
        initSlidingTabs();
    }

    @Override
    public void setSenDataProperties(Context context, String referPageInfo) {
        super.setSenDataProperties(context, referPageInfo);
        // Sends a page-view event with this page's name after the base class handling.
        GLSensorsdataUtil.sendViewPageEvent(context, mPageName, referPageInfo);
    }

    @Override
    public void setMsgCount(int count) {
        super.setMsgCount(count);
        // Writes the count into the badge view after the base class has handled it.
        GLTextViewUtil.setCountNum(tvMsgCount, count);
    }

    public boolean isBackTop() {
        // Asks the child the pager currently shows; the case indices follow initFragments, so tab
        // 1 is the topic fragment. Any other page, or a child not yet created, gives false.
        int pos = vpPager.getCurrentItem();
        switch (pos) {
            case 0:
                if (mChoiceListFragment != null) {
                    return mChoiceListFragment.isBackTop();
                }
                break;
            case 1:
                if (mTopicListFragment != null) {
                    return mTopicListFragment.isBackTop();
                }
                break;
            case 2:
                if (mFollowListFragment != null) {
                    return mFollowListFragment.isBackTop();
                }
                break;

        }
        return false;
    }

    @Override
    public void backTop() {
        super.backTop();
        // Same index-to-child mapping as isBackTop, so only the visible child is scrolled.
        int pos = vpPager.getCurrentItem();
        switch (pos) {
            case 0:
                if (mChoiceListFragment != null) {
                    mChoiceListFragment.backTop();
                }
                break;
            case 1:
                if (mTopicListFragment != null) {
                    mTopicListFragment.backTop();
                }
                break;
            case 2:
                if (mFollowListFragment != null) {
                    mFollowListFragment.backTop();
                }
                break;
        }
    }

    /**
     * 写菌团按钮事件
     */
    public void writeJunTuan() {
        // The album screen opens with request code 1000, and the analytics event is sent, only
        // when isLogin returns true; otherwise nothing more happens in this method.
        if (GLToActivityUtils.isLogin(mContext)) {
            GLViewPageDataModel dt = new GLViewPageDataModel(mPageName);
            GLToActivityUtils.toAlbumAct(mContext, 1000, dt);
            GLEventAnalysisUtil.makeBuriedPoint(mContext, "Show", "Interaction", "发布");
        }
    }

    @Override
    protected void setListener() {
        // Each view registered here sends its clicks to onNoFastClick on this fragment.
        GLViewClickUtil.setNoFastClickListener(rlRightLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivRightIcon, this);
        GLViewClickUtil.setNoFastClickListener(rlMsgLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivMsg, this);
        GLViewClickUtil.setNoFastClickListener(tvMsgCount, this);
        GLViewClickUtil.setNoFastClickListener(viewTips, this);
        GLViewClickUtil.setNoFastClickListener(inputClear, this);
        GLViewClickUtil.setNoFastClickListener(search_cancel, this);
        GLViewClickUtil.setNoFastClickListener(bg_view, this);
        // This toggles the clear button and remembers the keyword; an empty field also clears it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    inputClear.setVisibility(View.GONE);
                    keyWord = "";
                } else {
                    inputClear.setVisibility(View.VISIBLE);
                    keyWord = editable.toString();
                }
            }
        });
        // Returning false lets the editor's default handling still run after search has been
        // called.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
    }

    private void search() {
        if (TextUtils.isEmpty(keyWord)) {
            // An empty keyword only dismisses any progress dialog; results, visibility and paging
            // stay as they were.
            GLProgressDialogUtil.dismissProgress(mContext);
            return;
        }
        GLProgressDialogUtil.showProgress(mContext);
        // Swaps the pager for the result list and hides the dim background before the request
        // starts.
        ll_search_list.setVisibility(View.VISIBLE);
        vpPager.setVisibility(View.GONE);
        bg_view.setVisibility(View.GONE);
        // Starting from page 1 makes the success handler clear the adapter and scroll back to top,
        // instead of appending. A new search may page again, whatever the last one reached.
        mPage = 1;
        mScrollListener.setNotMore(false);
        fetchsearch(keyWord);
        // The keyboard closes right after the request is sent, not when it returns.
        KeyBoardUtil.closeKeybord(mact);
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.rlMsgLayout:
            case R.id.ivMsg:
            case R.id.tvMsgCount:
                // Tab 1 passes location 10 to the login check and every other tab passes -1; the
                // message screen opens only when that check returns true.
                int pos = vpPager.getCurrentItem();
                int location = -1;
                if (pos == 1) {
                    location = 10;
                }
                if (GLToActivityUtils.isLogin(mContext, location)) {
                    GLViewPageDataModel dt = new GLViewPageDataModel(mPageName);
                    GLToActivityUtils.toRongActivity(mContext, dt);
                }
                break;
            case R.id.rlRightLayout:
            case R.id.ivRightIcon:
                // Enters search mode: the toolbar becomes INVISIBLE so it keeps its space, the
                // background overlay appears and the keyboard opens on the search field.
                ll_search.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.INVISIBLE);
                bg_view.setVisibility(View.VISIBLE);
                KeyBoardUtil.openKeybord(editText, mContext);
                editText.requestFocus();
                break;
            case R.id.view_tips:
                setTipShow(false);
                TipHelper.setLoveShowFirst(mContext, false);
                break;
            case R.id.search_input_clear:
                // Setting empty text fires the TextWatcher, which hides this button and empties
                // keyWord.
                editText.setText("");
                bg_view.setVisibility(View.VISIBLE);
                vpPager.setVisibility(View.VISIBLE);
                break;
            case R.id.search_cancel:
                // Cancel and a tap on the background overlay leave search mode in the same way:
                // results and overlay are hidden, the pager and toolbar come back and the keyboard
                // closes. The typed text and the grid's contents are kept.
                bg_view.setVisibility(View.GONE);
                ll_search_list.setVisibility(View.GONE);
                vpPager.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                KeyBoardUtil.closeKeybord(mact);
                break;

            case R.id.bg_view:
                bg_view.setVisibility(View.GONE);
                ll_search_list.setVisibility(View.GONE);
                vpPager.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
                KeyBoardUtil.closeKeybord(mact);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickItem(int position, View view) {
        // The cast expects every adapter item to be a GLJunTuanListDataItem; the id of the clicked
        // child view then picks the action.
        GLJunTuanListDataItem item = (GLJunTuanListDataItem) mAdapter.getItem(position);
        ShowProductPOJO info = item.mShowProductPOJO;
        GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
        switch (view.getId()) {
            case R.id.rlImage:
            case R.id.ivImage:
            case R.id.cvCardView:
                GLToActivityUtils.toJunTuanDetailAct(mContext, info.getUserId(), info.getId(), info.isFollowed(), dataModel);
                break;
            case R.id.llAuthorAdvert:
            case R.id.ivAuthorAdvert:
            case R.id.tvUserName:
                GLToActivityUtils.toUserHomePageAct(mContext, info.getUserId(), dataModel);
                break;
            case R.id.llPraise:
            case R.id.ivPraise:
            case R.id.tvPraiseCount:
                // Passes the adapter position so that only this row is rebound once the request
                // succeeds.
                toggleZan(info, position);
                break;
        }
    }

    /**
     * Wraps isLogin without a location argument.
     */
    private boolean checkLogin() {
        if (GLToActivityUtils.isLogin(mContext)) {
            return true;
        }
        return false;
    }

    /**
     * isZan is read before the request, so it chooses the endpoint and later decides which way the
     * count moves; both endpoints get the same parameters, with op 1.
     */
    private void toggleZan(final ShowProductPOJO pojo, final int position) {
        if (checkLogin()) {
            final boolean isZan = pojo.isZaned();
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("op", 1);
            params.put("userId", LoginHelper.getUserId(mContext));
            params.put("spUserId", pojo.getUserId());
            params.put("spRecordId", pojo.getId());
            String action = "meiquan/show_product_zan.html";
            if (isZan) {
                action = "meiquan/show_product_cancle_zan.html";
            }
            addSubscription(RetrofitHelper.getHttpsApi().meiquanSocial(action, RetrofitHelper.getRequestParams(mContext, params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                        @Override
                        public void success(GsonResult<Map<String, Object>> result) {
                            // Local state changes only on success. An item with isZaned true and a
                            // count of 5 becomes false with 4; otherwise 5 becomes 6. Only that
                            // row is then rebound.
                            pojo.setZaned(!isZan);
                            long zanNum = pojo.getZanNum();
                            if (isZan) {
                                zanNum--;
                            } else {
                                zanNum++;
                            }
                            pojo.setZanNum(zanNum);
                            mAdapter.notifyItemChanged(position);
                            GLEventAnalysisUtil.makeBuriedPoint(mContext, "Show", "Interaction", "赞");
                        }
                    }));
        }
    }

    @Override
    public void onPosterItemClick(BasePageJumpPOJO pojo) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mFragmentList is null until initSlidingTabs runs, so an early call only updates this
        // fragment; after that the hint is forwarded to the child on the current page.
        if (mFragmentList != null) {
            Fragment fragment = mFragmentList.get(vpPager.getCurrentItem());
            if (fragment != null) {
                fragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2001 is forwarded, and only while the choice tab (0) or the follow tab
        // (2) is showing; on the topic tab, or for other codes, nothing further happens.
        if (requestCode == 2001) {
            if (vpPager != null) {
                int pageIndex = vpPager.getCurrentItem();
                if (pageIndex == 0 && mChoiceListFragment != null) {
                    mChoiceListFragment.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (pageIndex == 2 && mFollowListFragment != null) {
                    mFollowListFragment.onActivityResult(requestCode, resultCode, data);
                    return;
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 shows the red icon on the first tab; positions 1 and 2 leave the icon as it
        // is, and any other index sets it black.
        if (position == 0) {
            setFirstTabImg(true);
        } else if (position == 1) {
        } else if (position == 2) {
        } else {
            setFirstTabImg(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private void initHeaderBar() {
        // Hides the title text and the message button, and shows the tabs with a search icon in
        // the right slot; that icon opens search mode.
        llTitle.setVisibility(View.GONE);
        slidingTabs.setVisibility(View.VISIBLE);
        rlRightLayout.setVisibility(View.VISIBLE);
        rlMsgLayout.setVisibility(View.GONE);
        ivMsg.setVisibility(View.GONE);
        ivRightIcon.setVisibility(View.VISIBLE);
        ivRightIcon.setImageResource(R.drawable.icon_search);
        ivMsg.setImageResource(R.drawable.icon_message);
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // When the list has an empty view, its image and text are set for search results.
        View emptyView = urvList.getEmptyView();
        if (emptyView != null) {
            ImageView ivEmptyImg = findView(emptyView, R.id.ivEmptyImg);
            TextView tvEmptyText = findView(emptyView, R.id.tvEmptyText);
            ivEmptyImg.setImageResource(R.drawable.ic_search_empty);
            tvEmptyText.setText("暂无搜索结果");
        }
        mAdapter = new GLJunTuanListAdapter(mContext, mListType, mPageName, this, this);
        // Two vertical columns; GAP_HANDLING_NONE stops the grid from moving items between columns
        // to close gaps.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        urvList.setLayoutManager(manager);
        urvList.setAdapter(mAdapter);
        // Stays hidden until a first-page search comes back empty.
        urvList.hideEmptyView();
        // 8 dp converted to pixels is used for both spacing arguments.
        int spacingPx = SystemUtil.dp2px(8);
        urvList.addItemDecoration(new GLStaggeredSpacesItemDecorationJun(spacingPx, spacingPx));
        // The listener triggers load-more through doRequestData and holds the flags that search,
        // setNotMore and stopRefresh change.
        mScrollListener = new RecyclerViewScrollListener(urvList);
        mScrollListener.setCanLoadMore(true);
        mScrollListener.setPauseOnScrollLoading(true);
        urvList.addOnScrollListener(mScrollListener);
        // Inflated against urvList without attaching it; fetchsearch sets it on the adapter again
        // for first pages with more than four results.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, urvList, false);
        mAdapter.setCustomLoadMoreView(mFooterView);
    }

    /**
     * Rebuilds all three children on every call, so the fields point at new instances; only the
     * choice child gets this fragment as its callback.
     */
    private void initFragments() {
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        }
        mFragmentList.clear();
        mChoiceListFragment = GLJunTuanListFragment.newInstance(TYPE_CHOICE, mPageName);
        mChoiceListFragment.setChoiceCallback(this);
        mFragmentList.add(mChoiceListFragment);
        mTopicListFragment = GLJunTuanTopicFragment.newInstance();
        mFragmentList.add(mTopicListFragment);
        // 1002 is passed as the list type for the follow tab.
        mFollowListFragment = GLJunTuanListFragment.newInstance(1002, mPageName);
        mFragmentList.add(mFollowListFragment);
    }

    /**
     * Connects the base scroll listener to the search grid; mLoadType is inherited from
     * GLBaseRecyclerViewScrollListener.
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {
        public RecyclerViewScrollListener(ViewGroup layoutManager) {
            super(layoutManager);
        }

        @Override
        public void doRequestData() {
            // only load-more (type 2) requests the next search page
            if (mLoadType == 1) {
            } else if (mLoadType == 2) {
                // The page is advanced before the request. A failed load rolls it back in
                // onLoadingFailure, so the next load-more asks for the failed page again.
                mPage++;
                fetchsearch(keyWord);
            }
        }
    }

    private void initSlidingTabs() {
        // The children are created before the adapter is set, though getItem also builds them if
        // the list is still null.
        initFragments();
        String[] titles = new String[]{GLResourcesUtil.getString(R.string.selected),
                GLResourcesUtil.getString(R.string.topic), GLResourcesUtil.getString(R.string.focus_on)};
        // With three pages, a limit of 3 keeps every child alive once created, so switching tabs
        // does not rebuild them.
        vpPager.setOffscreenPageLimit(3);
        // Titles are in the same order as mFragmentList, and getCount returns the titles length,
        // so both must hold three entries.
        vpPager.setAdapter(new GLSLingTabsViewPagerAdapter(getChildFragmentManager(), titles));
        slidingTabs.setCustomTabView(R.layout.tab_layout3, R.id.tvTab);
        slidingTabs.setMargin(true);
        slidingTabs.setIsWeight(false);
        slidingTabs.setDistributeEvenly(false);
        slidingTabs.setIsHorizontalScrollBarEnabled(true);
        // The 3dp dimension fills the first two padding arguments and the 10dp one fills the last
        // two.
        int leftPadding = getResources().getDimensionPixelOffset(R.dimen.dim_10dp);
        int rightPadding = getResources().getDimensionPixelOffset(R.dimen.dim_3dp);
        int tabSpacing = getResources().getDimensionPixelOffset(R.dimen.dim_7dp);
        slidingTabs.setPaddingSpace(rightPadding, rightPadding, leftPadding, leftPadding);
        if ("MIX 2".equals(SystemUtil.getDeviceModel())){   // MIX 2 devices use a smaller spacing value
            slidingTabs.setSpace(tabSpacing, 75, -1, -1);
        }else{
            slidingTabs.setSpace(tabSpacing, 81, -1, -1);
        }
        slidingTabs.setTextStyle(16, GLResourcesUtil.getColor(R.color.zfl_black), GLResourcesUtil.getColor(R
                .color.zfl_red));
        slidingTabs.setSelectedIndicatorColors(GLResourcesUtil.getColor(R.color.zfl_red));
        slidingTabs.setBackgroundColor(GLResourcesUtil.getColor(R.color.standard_white));
        // Every tab gets the standard_red indicator, while divider colour, underline colour and
        // underline width are all 0.
        slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                return GLResourcesUtil.getColor(R.color.standard_red);
            }

            @Override
            public int getDividerColor(int position) {
                return 0;
            }

            @Override
            public int getUnderlineColor(int position) {
                return 0;
            }

            @Override
            public int getUnderlineWidth(int position) {
                return 0;
            }

            @Override
            public boolean isFillVerticalLineFull() {
                return false;
            }
        });
        // No bottom border; the selected indicator is 2 thick.
        slidingTabs.setCustomTabDivider(new SlidingTabLayout.TabDividerThickenssizer() {
            @Override
            public int getBottomBorderThickness() {
                return 0;
            }

            @Override
            public int getSelectedIndicatorThickness() {
                return 2;
            }
        });
        slidingTabs.setViewPager(vpPager);
        // Page changes reach onPageSelected through the tab layout.
        slidingTabs.setOnPageChangeListener(this);
        // Page 0 is selected first, so the first tab starts with the red icon and tabs 1 and 2
        // show no icon.
        setFirstTabImg(true);
        setOtherTabImgHide();
        vpPager.setCurrentItem(0);
    }

    private void setTipShow(boolean show) {
        viewTips.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置第一个 Tab 的 图标
     *
     * @param isRed 是否显示红色图标
     */
    private void setFirstTabImg(boolean isRed) {
        // Null-checked because slidingTabs is assigned only in initView.
        if (slidingTabs != null) {
            slidingTabs.setPageTitleImage(0, isRed ? R.drawable.icon_navigation_red :
                    R.drawable.icon_navigation_black);
        }
    }

    /**
     * 设置其它 TAB 图标不可见
     */
    private void setOtherTabImgHide() {
        if (slidingTabs != null) {
            slidingTabs.setTitleIconVisibility(1, View.GONE);
            slidingTabs.setTitleIconVisibility(2, View.GONE);
        }
    }

    private class GLSLingTabsViewPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;

        GLSLingTabsViewPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds the children if the adapter asks before initFragments has run; the position
            // is not range-checked, so it must be below getCount.
            if (mFragmentList == null) {
                initFragments();
            }
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    @Override
    public void onChoiceLoaded(List<JunTuanTagPOJO> dataList) {
        // Only an empty or null list changes the flag; a non-empty list leaves it as it was.
        if (GLListUtil.isEmpty(dataList)) {
            isNullTag = true;
        }
    }

    private void fetchsearch(String keyWord) {
        // Stores the keyword again so that later pages reuse it through keyWord.
        this.keyWord=keyWord;
        Map<String, Object> params = new LinkedHashMap<>();
        // Each request asks for 20 items. From page 2 on, the stored cursor is sent too; for
        // example, page 2 sends the createTimestamp of the last item page 1 returned.
        params.put("page", mPage);
        params.put("limit", 20);
        params.put("keyword", this.keyWord);
        if (mPage > 1) {
            params.put("lastCreateTimestamp", createTimestamp);
        }
        addSubscription(RetrofitHelper.getHttpsApi().showSearchList("meiquan/search_result.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<ShowProductPOJO>>(mContext) {
                    @Override
                    public void success(GsonResult<List<ShowProductPOJO>> result) {
                        List<ShowProductPOJO> list = result.getModel();
                        boolean isEmpty = GLListUtil.isEmpty(list);
                        if (!isEmpty) {
                            if (list.size() > 0) {
                                // The cursor moves only on non-empty responses, so an empty page
                                // keeps the previous value.
                                createTimestamp = list.get(list.size() - 1).getCreateTimestamp();
                            }
                        }
                        // A first page replaces the grid: the current tab is scrolled to top if it
                        // reports it should be, the adapter is cleared, and then either the empty
                        // view or the new data is shown.
                        if (mPage == 1) {
                            if (isBackTop()) {
                                backTop();
                            }
                            mAdapter.clear();
                            if (isEmpty) {
                                setNotMore();
                                urvList.showEmptyView();
                            } else {
                                // More than four results keep the load-more footer. For example, 3
                                // results end paging at once, while 20 leave load-more open.
                                if (list.size() > 4) {
                                    mAdapter.setCustomLoadMoreView(mFooterView);
                                } else {
                                    setNotMore();
                                }
                                urvList.hideEmptyView();
                                mAdapter.setJuntuanProduct(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page ends paging; a non-empty one is appended after
                            // the existing rows.
                            if (isEmpty) {
                                setNotMore();
                            } else {
                                // Inserted rows start at the old item count, and every appended
                                // item is signalled.
                                int startPosition = mAdapter.getItemCount();
                                mAdapter.setJuntuanProduct(list);
                                mAdapter.notifyItemRangeInserted(startPosition, mAdapter.getItemCount() - startPosition);
                            }
                        }
                        GLProgressDialogUtil.dismissProgress(mContext);
                        // Also clears the scroll listener's refresh flag through stopRefresh.
                        onLoadingSuccess();
                    }

                    @Override
                    public void failure(GsonResult<List<ShowProductPOJO>> result) {
                        // Each failure path rolls the page back first and then runs the
                        // subscriber's default handling.
                        onLoadingFailure();
                        super.failure(result);
                    }

                    @Override
                    public void connectFailed() {
                        onLoadingFailure();
                        super.connectFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        onLoadingFailure();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        onLoadingFailure();
                        super.requestTimeout();
                    }
                }));
    }

    /**
     * Shared by all four failure callbacks. For example, a failed page 3 leaves mPage at 2 and
     * rebinds the grid; a failed first page keeps mPage at 1 and does not rebind.
     */
    private void onLoadingFailure() {
        stopRefresh();
        if (mPage != 1) {
            mPage--;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Clears the refresh state and the progress dialog, then resets isFirstLoading.
     */
    private void onLoadingSuccess() {
        stopRefresh();
        if (isFirstLoading) {
            isFirstLoading = false;
        }
    }

    /**
     * Used on both success and failure, so the refresh flag and the progress dialog always end
     * together.
     */
    private void stopRefresh() {
        if (mScrollListener != null) {
            mScrollListener.setRefresh(false);
        }
        GLProgressDialogUtil.dismissProgress(mContext);
    }

    /**
     * Stops further load-more, removes the footer and rebinds the whole grid.
     */
    private void setNotMore() {
        if (mScrollListener != null) {
            mScrollListener.setNotMore(true);
        }
        if (mAdapter != null) {
            mAdapter.disableFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }
}
