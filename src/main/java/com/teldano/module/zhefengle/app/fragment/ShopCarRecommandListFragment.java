/*
 * Shows a scrollable page made of a collapsing user header over a two-column staggered grid of
 * shopping-cart recommendations, fetched page by page from the server. onCreateView inflates the
 * layout, puts the reload view into its loading state and starts the first request. initView then
 * binds the views and builds the grid, so the adapter must exist before any response arrives. When
 * scrolling stops, the next page is requested, with mPage, totalPage and mIsLoading preventing
 * repeat calls; an offset listener scales the avatar, fades the header and records in mAppBarState
 * whether the bar should snap open or closed. setData fills the header from locally stored login
 * data, and a sticky personalise broadcast restarts paging at page one.
 */
package com.teldano.module.zhefengle.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationHome;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.UserCenterAdapter;
import com.teldano.module.zhefengle.app.base.GLHomeBaseFragment;
import com.teldano.module.zhefengle.app.constant.AppConstants;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.IndexAuthorRecComplexPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.ShopCarRecommandPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.pojo.UserCenterNewPOJO;
import com.teldano.module.zhefengle.app.pojo.UserInfoPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;
import com.teldano.module.zhefengle.app.view.TextTextVerticalView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 购物车推荐列表Fragment<br/>
 */
public class ShopCarRecommandListFragment extends GLHomeBaseFragment {

    /**
     * Page name carried by every navigation model built in onNoFastClick and sent with the
     * view-page analytics event.
     */
    private String mPageName = "个人中心页";

    public static ShopCarRecommandListFragment newInstance(Context context) {
        // The context used is the inherited mContext, which onAttach sets to the host activity.
        ShopCarRecommandListFragment dialogFragment = new ShopCarRecommandListFragment();

        return dialogFragment;
    }

    private View mContentView;

    private boolean mIsFirstResume = true;
    private boolean mIsFirstLoad = true;
    /**
     * 标题栏按钮
     */
    private ImageView mSettingImageView;

    private ImageView mMessageImageView;

    private TextView mMessageNumTextView;

    private UltimateRecyclerView mRecyclerView;

    /**
     * mRecyclerView相关
     */
    private View mFooterView;
    private UserCenterAdapter mAdapter;
    private StaggeredGridLayoutManager mLayoutManager;
    /**
     * Next page to request. It starts at 1, is incremented only after a successful response, and
     * is reset to 1 by the personalise broadcast, which makes the next success clear the adapter
     * data first.
     */
    private int mPage = 1;
    /**
     * Last page number reported by the server. It is read only from a successful first page that
     * carries personalised data; until then it stays 1, so after one successful page any further
     * request returns early.
     */
    private int totalPage = 1;
    private List<IndexAuthorRecComplexPOJO> mRecommendGoodsList = new ArrayList<>();
    /**
     * True while a request is pending; the idle-scroll listener skips fetching while it is set.
     * Every response callback clears it, but the early return in fetchRecommendGoods leaves it
     * set.
     */
    private boolean mIsLoading;
    private boolean mIsLoadedRecommendGoods;

    /**
     * 加载失败下的加载失败界面
     */
    private GLReloadView llReloadView = null;
    private TextView redPoint;
    /**
     * userPanel相关
     */
    private AppBarLayout mAppBarLayout;
    /**
     * Header
     */
    private FrameLayout mHeaderBgLayout;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private ImageView mAvatarImageView;
    private TextView mNameTextView;
    private LinearLayout mLabelLayout;
    private TextView mIntroduceTextView;
    private ImageView mVipServiceImageView;
    private TextTextVerticalView mShopCartView;
    private TextTextVerticalView mCollectionView;
    private TextTextVerticalView mHistoryView;
    private TextTextVerticalView mCouponView;
    /**
     * Header small
     */
    private ImageView mSmallAvatarImageView;
    private TextView mSmallNameTextView;
    private LinearLayout mSmallLabelLayout;

    /**
     * Only inflates the layout, shows the loading state and progress dialog, and starts the first
     * page request. initView reads mContentView and llReloadView, so it depends on this method
     * having run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            mContentView = inflater.inflate(R.layout.fragment_shopcar_recommand, container, false);
            llReloadView = findView(mContentView,R.id.llReloadView);
            // 加载中
            llReloadView.setViewByStatus(1000);
            GLProgressDialogUtil.showProgress(mContext);
        fetchRecommendGoods();
        return mContentView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mRecyclerView = GLResourcesUtil.findView(mContentView, R.id.user_center_list);
        mHeaderBgLayout = GLResourcesUtil.findView(mContentView, R.id.user_center_header_layout);
        mAppBarLayout = GLResourcesUtil.findView(mContentView, R.id.user_center_appBar);
        mAvatarImageView = GLResourcesUtil.findView(mContentView, R.id.user_center_avatar);
        mSmallAvatarImageView = GLResourcesUtil.findView(mContentView, R.id.user_center_avatar_small);
        mCollapsingToolbarLayout = GLResourcesUtil.findView(mContentView, R.id.user_center_collapsing);
        mNameTextView = GLResourcesUtil.findView(mContentView, R.id.user_center_name);
        mLabelLayout = GLResourcesUtil.findView(mContentView, R.id.user_center_label);
        mIntroduceTextView = GLResourcesUtil.findView(mContentView, R.id.user_center_introduce);
        mVipServiceImageView = GLResourcesUtil.findView(mContentView, R.id.user_center_vip_service);
        mShopCartView = GLResourcesUtil.findView(mContentView, R.id.user_center_shop_cart);
        mCollectionView = GLResourcesUtil.findView(mContentView, R.id.user_center_collection);
        mHistoryView = GLResourcesUtil.findView(mContentView, R.id.user_center_view_history);
        mCouponView = GLResourcesUtil.findView(mContentView, R.id.user_center_coupon);
        mSettingImageView = GLResourcesUtil.findView(mContentView, R.id.user_center_setting);
        mMessageNumTextView = GLResourcesUtil.findView(mContentView, R.id.user_center_message_num);
        redPoint = GLResourcesUtil.findView(mContentView, R.id.user_red_point);
        mMessageImageView = GLResourcesUtil.findView(mContentView, R.id.user_center_message);
        mSmallNameTextView = GLResourcesUtil.findView(mContentView, R.id.user_center_top_name);
        mSmallLabelLayout = GLResourcesUtil.findView(mContentView, R.id.user_center_top_label);
        // Retrying from the reload view shows the progress dialog again and repeats the request
        // for the current mPage, which a failed request never advances.
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                GLProgressDialogUtil.showProgress(mContext);
                fetchRecommendGoods();
            }
        });

        // Sizes the app bar to the full display width at a 375:210 ratio. For example, a
        // 1080-pixel-wide display gives 1080 * 210 / 375 = 604 pixels after integer division. The
        // top is then padded by the status bar height so the header content starts below the
        // status bar.
        ViewGroup.LayoutParams params = mAppBarLayout.getLayoutParams();
        params.width = SystemUtil.getDisplayAreaWidth();
        params.height = params.width * 210 / 375;
        mAppBarLayout.setLayoutParams(params);
        mAppBarLayout.setPadding(0, SystemUtil.getStatusBarHeight(), 0, 0);

        initList();

    }


    /**
     * Builds a two-column vertical staggered grid with 8 dp spacing in both directions. The footer
     * view is inflated here but is handed to the adapter only after a first page with personalised
     * results.
     */
    private void initList() {
        mRecyclerView.setHasFixedSize(true);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(defaultItemAnimator);
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        int spacing = SystemUtil.dp2px(8);
        mRecyclerView.addItemDecoration(new GLStaggeredSpacesItemDecorationHome(spacing, spacing));
        mAdapter = new UserCenterAdapter(getActivity(), null);
        mRecyclerView.setAdapter(mAdapter);
        // item变化时不执行闪烁动画
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The last argument is false, so the footer takes its layout parameters from the list
        // without being attached to it.
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.bottom_progressbar, mRecyclerView, false);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Every header control goes through the debounced click helper with this fragment as the
        // handler, so taps arrive in onNoFastClick.
        GLViewClickUtil.setNoFastClickListener(mSettingImageView, this);
        GLViewClickUtil.setNoFastClickListener(mMessageImageView, this);
        GLViewClickUtil.setNoFastClickListener(mMessageNumTextView, this);
        GLViewClickUtil.setNoFastClickListener(mAvatarImageView, this);
        GLViewClickUtil.setNoFastClickListener(mSmallAvatarImageView, this);
        GLViewClickUtil.setNoFastClickListener(mSmallNameTextView, this);
        GLViewClickUtil.setNoFastClickListener(mNameTextView, this);
        GLViewClickUtil.setNoFastClickListener(mIntroduceTextView, this);
        GLViewClickUtil.setNoFastClickListener(mVipServiceImageView, this);
        GLViewClickUtil.setNoFastClickListener(mShopCartView, this);
        GLViewClickUtil.setNoFastClickListener(mCollectionView, this);
        GLViewClickUtil.setNoFastClickListener(mHistoryView, this);
        GLViewClickUtil.setNoFastClickListener(mCouponView, this);

        // When scrolling reaches idle, the app bar is settled first. A pending backTop request
        // scrolls to the first item and animates the bar open; otherwise a half-scrolled bar snaps
        // to whichever edge mAppBarState chose during the scroll.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mIsNeedExpand) {
                        mLayoutManager.scrollToPositionWithOffset(0, 0);
                        mAppBarLayout.setExpanded(true, true);
                        mIsNeedExpand = false;
                    } else {
                        if (mAppBarState < 0) {
                            // 偏移未过半时展开
                            mAppBarLayout.setExpanded(true);
                        } else if (mAppBarState > 0) {
                            // 偏移过半时折叠
                            mAppBarLayout.setExpanded(false);
                        }
                    }
                    // 判断是否请求下一页数据
                    if (!mIsLoading && mRecyclerView.canScrollVertically(-1)) {
                        // canScrollVertically(-1) is true whenever the list is not at its very
                        // top. So any idle stop below the top asks for the next page, subject to
                        // mIsLoading and the page check inside fetchRecommendGoods.
                        fetchRecommendGoods();
                    }
                }
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is zero when the bar is fully expanded and grows negative as it
                // collapses, so its absolute value measures how far the header has scrolled.
                final int abs = Math.abs(offset);
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // 头像相关缩放，缩放中心为左侧中点，最小缩小到0.5
                final float percent = 1f * abs / totalScrollRange;
                final float size = (float) (1 - 0.5 * percent);
                mAvatarImageView.setPivotX(0);
                mAvatarImageView.setPivotY(mAvatarImageView.getHeight() / 2);
                mAvatarImageView.setScaleX(size);
                mAvatarImageView.setScaleY(size);
                // Header背景随偏移渐隐
                float alpha = 1 - 1.8f * percent;
                mHeaderBgLayout.setAlpha(alpha < 0 ? 0 : alpha);

                // mAppBarState is 0 at either end, so the idle listener leaves a settled bar
                // alone. In between it becomes -1 below half the range and 1 at or past half. With
                // a range of 200, an absolute offset of 99 expands on idle and 100 collapses.
                if (offset == 0) {
                    // 完全展开
                    mAppBarState = 0;
                    showSmallHeader(false);
                } else if (abs >= totalScrollRange) {
                    // 完全折叠，此时要显示小头部
                    mAppBarState = 0;
                    showSmallHeader(true);
                } else {
                    if (abs < totalScrollRange / 2) {
                        // 偏移未过半，停止滚动时展开
                        mAppBarState = -1;
                    } else {
                        // 偏移过半，停止滚动时折叠
                        mAppBarState = 1;
                    }
                    showSmallHeader(false);
                }
            }
        });
    }

    /**
     * When the bar is fully collapsed, shows the compact avatar, name and labels with the header
     * image as content scrim. Otherwise it removes the scrim and hides those views.
     */
    public void showSmallHeader(boolean needShow) {
        if (needShow) {
            mCollapsingToolbarLayout.setContentScrimResource(R.drawable.img_user_center_header);
            mSmallAvatarImageView.setVisibility(View.VISIBLE);
            mSmallNameTextView.setVisibility(View.VISIBLE);
            mSmallLabelLayout.setVisibility(View.VISIBLE);
        } else {
            mCollapsingToolbarLayout.setContentScrim(null);
            // Visibility is changed only when it differs. The label row is hidden together with
            // the name, relying on both being toggled as a pair by the branch above.
            if (mSmallAvatarImageView.getVisibility() != View.GONE) {
                mSmallAvatarImageView.setVisibility(View.GONE);
            }
            if (mSmallNameTextView.getVisibility() != View.GONE) {
                mSmallNameTextView.setVisibility(View.GONE);
                mSmallLabelLayout.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Builds one navigation model carrying mPageName for each click and dispatches on the view id.
     * The large and small avatar, both names and the introduction all open the logged-in user's
     * home page. Both message views send the message-center analytics event before navigating.
     */
    @Override
    public void onNoFastClick(View v) {
        GLViewPageDataModel model = new GLViewPageDataModel(mPageName);
        switch (v.getId()) {
            case R.id.user_center_message:
            case R.id.user_center_message_num:
                GLSensorsdataUtil.sendMessgeCenterClickEvent(mContext, "MessageCenterClickNum");
                GLToActivityUtils.toMessageCenterActivity(mContext, model);
                break;
            case R.id.user_center_setting:
                GLToActivityUtils.toUserSettingsAct(mContext, model);
                break;
            case R.id.user_center_avatar:
            case R.id.user_center_avatar_small:
            case R.id.user_center_name:
            case R.id.user_center_top_name:
            case R.id.user_center_introduce:
                GLToActivityUtils.toUserHomePageAct(mContext, LoginHelper.getUserId(mContext), model);
                break;
            case R.id.user_center_vip_service:
                GLToActivityUtils.toVIPActivity(mContext, model);
                break;
            case R.id.user_center_shop_cart:
                GLToActivityUtils.toShopCartActivity(mContext, model);
                break;
            case R.id.user_center_collection:
                GLToActivityUtils.toCollectpage(mContext, true, model);
                break;
            case R.id.user_center_view_history:
                GLToActivityUtils.toViewHistoryActivity(mContext, model);
                break;
            case R.id.user_center_coupon:
                GLToActivityUtils.toMyCouponActivity(mContext, model);
                break;
        }
    }

    /**
     * Sends the view-page analytics event for this page with the caller's previous page name,
     * after the base class has handled its own properties.
     */
    @Override
    public void setSenDataProperties(Context context, String previousPageName) {
        super.setSenDataProperties(context, previousPageName);
        GLSensorsdataUtil.sendViewPageEvent(context, mPageName, previousPageName);
    }

    private int count;

    /**
     * Keeps the latest message count in the count field after the base class has handled it.
     */
    @Override
    public void setMsgCount(int count) {
        super.setMsgCount(count);
        this.count = count;
    }

    /**
     * Does nothing when the user is not logged in. Otherwise it builds the header model from the
     * avatar, name, summary and labels stored by LoginHelper, plus order and service resource JSON
     * read from local storage. It then passes the model to setUserInfo, which redraws only what
     * changed.
     */
    public void setData() {
        if (LoginHelper.isLogin()) {
            UserCenterNewPOJO data = new UserCenterNewPOJO();
            UserInfoPOJO userInfoPOJO = new UserInfoPOJO();
            userInfoPOJO.setUserAvatar(LoginHelper.getUserAvatar(mContext));
            userInfoPOJO.setUserName(LoginHelper.getUserName(mContext));
            userInfoPOJO.setSummary(LoginHelper.getSummary(mContext));
            userInfoPOJO.setUserLabelList(LoginHelper.getUserLabel(mContext));
            data.setUserInfo(userInfoPOJO);

            Gson gson = new Gson();
            String orderResourceStr = LoginHelper.getStaticResource(mContext, "order");
            String serviceResourceStr = LoginHelper.getStaticResource(mContext, "service");
            // An empty or null stored order string falls back to a built-in JSON default, and an
            // empty service string falls back to the shared default in AppConstants.
            if (TextUtils.isEmpty(orderResourceStr)) {
                orderResourceStr = "{\"staticResources\":[{\"count\":0,\"icon\":\"http://img.example/2f2c1110d07819bb39bc7f07b643bbe4.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"orderStatus\":1,\"relateType\":25},\"title\":\"待付款\"},{\"count\":0,\"icon\":\"http://img.example/3c7781dbdaef8338ae130c17fd32d7fb.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"orderStatus\":2,\"relateType\":25},\"title\":\"待发货\"},{\"count\":0,\"icon\":\"http://img.example/60d06b17f9b9855dda5fca88d6f17b81.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"orderStatus\":3,\"relateType\":25},\"title\":\"待收货\"},{\"icon\":\"http://img.example/51d767723f7fdbafa36de96ffaad0378.jpg\",\"jump\":{\"allowClick\":false,\"allowShow\":false,\"index\":0,\"orderStatus\":5,\"relateType\":25},\"title\":\"已完成\"}]}";
            }
            if (TextUtils.isEmpty(serviceResourceStr)) {
                serviceResourceStr = AppConstants.DEFAULT_SERVICE_DATA;
            }
            // Both strings are parsed into the same ResourcePOJO type; a malformed stored string
            // makes Gson throw here.
            data.setOrderResource(gson.fromJson(orderResourceStr, UserCenterNewPOJO.ResourcePOJO.class));
            data.setServiceResource(gson.fromJson(serviceResourceStr, UserCenterNewPOJO.ResourcePOJO.class));
            setUserInfo(data);
        }
    }

    /**
     * Jumps straight to the first item, while scrollList animates there.
     */
    public void refreshList() {
        mRecyclerView.scrollVerticallyToPosition(0);
    }

    public void scrollList() {
        mRecyclerView.smoothMoveToPosition(0);
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    /**
     * 请求推荐商品列表
     */
    private void fetchRecommendGoods() {
        // The loading flag is raised before the page check. Once mPage has passed totalPage, the
        // method returns with the flag still set and no callback runs, so idle scrolling stops
        // calling in.
        mIsLoading = true;
        // Example: after page 1 of a 3-page result, mPage is 2 and the request proceeds. After
        // page 3 succeeds, mPage becomes 4 and later calls return here.
        if (mPage > totalPage) {
            return;
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", mPage);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // callbacks can touch views and the adapter directly. The subscription is registered
        // through addSubscription.
        addSubscription(RetrofitHelper.getHttpsApi().fetchShopCarRecommendGoods("cart/recommend/cart_recommend_list.html",
                RetrofitHelper.getRequestParams(getActivity(), params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ShopCarRecommandPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ShopCarRecommandPOJO> result) {
                        super.success(result);
                        llReloadView.setViewByStatus(1001);
                        GLProgressDialogUtil.dismissProgress(mContext);
                        mIsLoading = false;
                        List<USAListPOJO> recommendList = result.getModel().getSearchList();
                        // Results are shown only when the list is non-empty and the stored
                        // personalise setting is on. Otherwise the page is treated as empty even
                        // if the server returned items.
                        boolean isPersonalise = !GLListUtil.isEmpty(recommendList) && LoginHelper.getPersonalise(mContext);
                        // On the first page the old data is dropped, so a restart from the
                        // personalise broadcast replaces the list instead of appending to it.
                        if (mPage == 1) {
                            mAdapter.getData().clear();
                        }
                        if (!isPersonalise) {// 无推荐数据，设置为空白占位
                            mAdapter.appendBlank();
                            mAdapter.disableFooterView();
                        } else if (mPage == 1) {// 有推荐数据，首次加载设置footerview
                            // totalPage is taken only from a first page with personalised results.
                            // In that case the footer is attached and a blank placeholder is
                            // appended ahead of the items.
                            totalPage = result.getModel().getTotalPage();
                            mAdapter.setCustomLoadMoreView(mFooterView);
                            mAdapter.appendBlank();
                        }
                        // The comparison uses mPage before it is incremented, so the footer is
                        // dropped while the last page is being shown. A single-page result removes
                        // the footer right after attaching it.
                        if (mPage == totalPage) {
                            mAdapter.disableFooterView();
                            mAdapter.notifyDataSetChanged();
                        }
                        if (isPersonalise) {// 有个性化数据展示个性化数据
                            int oldSize = mAdapter.getItemCount();
                            if (!isPersonalise) {
                                // 无数据的时候将空白占位删除
                                oldSize -= 1;
                            }
                            // Items are appended after everything already in the adapter,
                            // including any blank placeholder. Only the inserted range is
                            // announced, so earlier rows are not rebound.
                            mAdapter.appendAutoShopCarRecommendList(recommendList);
                            mAdapter.notifyItemRangeInserted(oldSize, recommendList.size());
                        } else {// 无数据刷新展示空白占位
                            mAdapter.notifyDataSetChanged();
                        }
                        // Advances only on success. Failure and the three connection callbacks
                        // leave mPage unchanged, so the next request asks for the same page.
                        mPage++;
                    }

                    // A server-reported failure sets the reload view to the same status as
                    // success, appends a blank placeholder, drops the footer and redraws the whole
                    // list.
                    @Override
                    public void failure(GsonResult<ShopCarRecommandPOJO> result) {
                        super.failure(result);
                        llReloadView.setViewByStatus(1001);
                        mIsLoading = false;
                        mAdapter.appendBlank();
                        mAdapter.disableFooterView();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();
                        llReloadView.setViewByStatus(1002);
                        mIsLoading = false;
                        mAdapter.disableFooterView();
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        llReloadView.setViewByStatus(1002);
                        mIsLoading = false;
                        mAdapter.disableFooterView();
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        llReloadView.setViewByStatus(1002);
                        mIsLoading = false;
                        mAdapter.disableFooterView();
                    }
                }));
    }


    /**
     * 设置用户信息和header信息
     */
    private void setUserInfo(UserCenterNewPOJO userInfo) {
        // The adapter's stored model serves as the cache of what is on screen. A null value means
        // nothing has been shown yet, and every part is drawn.
        UserCenterNewPOJO infoCache = mAdapter.getUserCenterNewPOJO();
        boolean isFirstLoad = (mAdapter.getUserCenterNewPOJO() == null);
        // If the model's equals reports no change, all work is skipped.
        if (isFirstLoad || !userInfo.equals(infoCache)) {
            UserCenterNewPOJO.ResourcePOJO orderResource = infoCache == null ? null : infoCache.getOrderResource();
            UserCenterNewPOJO.ResourcePOJO serviceResource = infoCache == null ? null : infoCache.getServiceResource();
            // 用户基本信息变化时刷新头部，订单或服务资源变化时刷新列表
            boolean isUserInfoEqual = !isFirstLoad && userInfo.getUserInfo().equals(infoCache.getUserInfo());
            // A null order or service resource in the new data counts as unchanged, so it never
            // triggers a list reload on its own.
            boolean isOrderEqual = !isFirstLoad && (userInfo.getOrderResource() == null || userInfo.getOrderResource().equals(orderResource));
            boolean isServiceEqual = !isFirstLoad && (userInfo.getServiceResource() == null || userInfo.getServiceResource().equals(serviceResource));
            // Avatars are loaded with Glide into both the large and the compact header, and the
            // name and summary are rewritten.
            if (isFirstLoad || !isUserInfoEqual) {
                // 更新用户信息
                UserInfoPOJO info = userInfo.getUserInfo();
                Glide.with(mContext).load(info.getUserAvatar()).into(mAvatarImageView);
                Glide.with(mContext).load(info.getUserAvatar()).into(mSmallAvatarImageView);
                mNameTextView.setText(info.getUserName());
                mSmallNameTextView.setText(info.getUserName());
                mIntroduceTextView.setText(info.getSummary());
                //用户标签
                List<LabelPOJO> labelList = info.getUserLabelList();
                // The label rows are rebuilt only when a list is present; a null list leaves
                // labels from an earlier call in place. Each label image is 18 dp high in the
                // large header and 14 dp in the compact one. Its width is the height in pixels
                // times its proportion, truncated to an int; for example, a proportion of 2.5
                // gives 2.5 times the 18 dp height.
                if (labelList != null) {
                    mLabelLayout.removeAllViews();
                    for (LabelPOJO labelPOJO : labelList) {
                        int height = SystemUtil.dp2px(18);
                        int width = (int) (height * labelPOJO.getProportion());
                        ImageView dataImg = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        params.rightMargin = SystemUtil.dp2px(5);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        dataImg.setLayoutParams(params);
                        dataImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        Glide.with(mContext).load(labelPOJO.getLabelImageUrl()).into(dataImg);
                        mLabelLayout.addView(dataImg);
                    }
                }
                if (labelList != null) {
                    mSmallLabelLayout.removeAllViews();
                    for (LabelPOJO labelPOJO : labelList) {
                        int height = SystemUtil.dp2px(14);
                        int width = (int) (height * labelPOJO.getProportion());
                        ImageView dataImg = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        params.rightMargin = SystemUtil.dp2px(5);
                        params.gravity = Gravity.CENTER_VERTICAL;
                        dataImg.setLayoutParams(params);
                        dataImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        Glide.with(mContext).load(labelPOJO.getLabelImageUrl()).into(dataImg);
                        mSmallLabelLayout.addView(dataImg);
                    }
                }
            }

            // Each of the four counters is rewritten only when it differs from the cached model,
            // or on first load. Values above 99 display as "99+": 99 shows "99" and 100 shows
            // "99+".
            int newNum = userInfo.getCartNum();
            // 更新购物车
            if (isFirstLoad || newNum != infoCache.getCartNum()) {
                mShopCartView.setDataText(newNum > 99 ? "99+" : String.valueOf(newNum));
            }
            // 更新收藏夹
            newNum = userInfo.getCollectionNum();
            if (isFirstLoad || newNum != infoCache.getCollectionNum()) {
                mCollectionView.setDataText(newNum > 99 ? "99+" : String.valueOf(newNum));
            }
            // 更新看过
            newNum = userInfo.getPugNum();
            if (isFirstLoad || newNum != infoCache.getPugNum()) {
                mHistoryView.setDataText(newNum > 99 ? "99+" : String.valueOf(newNum));
            }
            // 更新优惠券
            newNum = userInfo.getCouponNum();
            if (isFirstLoad || newNum != infoCache.getCouponNum()) {
                mCouponView.setDataText(newNum > 99 ? "99+" : String.valueOf(newNum));
            }
            // On first load, or when the order or service resources change, the adapter is cleared
            // and the whole new model is installed as its header data before a full redraw.
            if (isFirstLoad || !isOrderEqual || !isServiceEqual) {
                // 订单或服务资源变化时重新加载下半部整个View
                mAdapter.clear();
                mAdapter.setHeaderData(userInfo);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 单击返回顶部要展开+回到顶部，回到顶部即滚动到首项
     */
    private boolean mIsNeedExpand;
    /**
     * 标识mRecyclerView的状态
     */
    private int mScrollState;
    /**
     * AppBar偏移状态：
     * 0表示完全展开或完全折叠；
     * <0表示偏移未过半，停止滚动时展开；
     * >0表示偏移过半，停止滚动时折叠
     */
    private int mAppBarState;

    /**
     * Scrolls the grid to its first item immediately. The bar is expanded at once only when the
     * list is idle; otherwise mIsNeedExpand defers expansion to the scroll listener's next idle
     * callback, which also scrolls to the top again.
     */
    @Override
    public void backTop() {
        super.backTop();
        // mLayoutManager stays null until initList has run.
        if (mLayoutManager != null) {
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        }
        if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // 不滚动时能展开
            mAppBarLayout.setExpanded(true, true);
        } else {
            // 设置标识，滚动状态改变时根据该标识进行布局滚动
            mIsNeedExpand = true;
        }
    }
    /**
     * From here on, each lifecycle override only calls the base implementation and then logs the
     * step under one shared tag.
     */
    @Override
    public void onPause() {
        super.onPause();
        GLLog.trace("lifecycle--", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        GLLog.trace("lifecycle--", "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GLLog.trace("lifecycle--", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLLog.trace("lifecycle--", "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        GLLog.trace("lifecycle--", "onDetach");
    }

    /**
     * The returned filter lists only the personalise-change action, which is the one
     * onStickyNotify handles.
     */
    @Override
    protected IntentFilter getStickyIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("modulezhefengle.cn.notify_personalise");
        return filter;
    }

    @Override
    protected void onStickyNotify(Context context, Intent intent) {
        super.onStickyNotify(context, intent);
        if ("modulezhefengle.cn.notify_personalise".equals(intent.getAction())) {
            // Restarting at page 1 makes the next success clear the adapter data and rebuild from
            // fresh results. totalPage keeps its old value until that first page reports a new
            // one.
            mPage = 1;
            fetchRecommendGoods();
        }
    }
}
