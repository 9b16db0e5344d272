/*
 * Shows one show-product record in a pull-to-refresh, two-column staggered list, with a bottom bar
 * for comment, praise, collect and goods actions. initData reads the record and author ids from
 * the launching intent. initView builds the list and calls fetchData, which stores the result in
 * mShowProductPOJO and hands it to the adapter. The scroll listener then pages the experience list
 * through fetchExperienceList. Praise, collect, follow and delete each post to an endpoint and, on
 * success, change the stored record in place and redraw the affected views. Child screens report
 * changes back through onActivityResult, and finish returns whether the praise state flipped.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.marshalchen.ultimaterecyclerview.GLStaggeredSpacesItemDecorationJun;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLJunTuanDetailAdapter;
import com.teldano.module.zhefengle.app.base.GLBaseRecyclerViewScrollListener;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnListItemClickListener;
import com.teldano.module.zhefengle.app.callback.IGTopicOrTagClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ImagePOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTagPOJO;
import com.teldano.module.zhefengle.app.pojo.JunTuanTopicPOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.pojo.UserBasePOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLEventAnalysisUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLJunTuanImageTagView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLJunTuanDetailActivity extends GLParentActivity implements IGLOnListItemClickListener, GLJunTuanImageTagView.ImageTagClickListener, IGTopicOrTagClickListener {
    private static final String TAG = "GLJunTuanDetailActivity";
    /**
     * Request code for the comment screen. onActivityResult reads the new comment count only when
     * this code comes back with RESULT_OK.
     */
    private static final int REQUEST_COMMENT_CODE = 1001;

    private PtrFrameLayout mPtrFrameLayout = null;
    private UltimateRecyclerView mRecyclerView = null;
    private RecyclerViewScrollListener mScrollListener = null;

    private LinearLayout flCommentLayout = null;
    private ImageView ivComment = null;
    private FrameLayout flPraiseLayout = null;
    private RelativeLayout rlPraiseLayout = null;
    private ImageView ivPraise = null;
    private TextView tvPraiseCount = null;
    private LinearLayout flShareLayout = null;
    private ImageView ivShare = null;
    private RelativeLayout fl_goods;
    private TextView tvGoodsCount;

    private View mFooterView = null;

    private GLShareUtil mShareUtil = null;

    private ShowProductPOJO mShowProductPOJO = null;

    private GLJunTuanDetailAdapter mAdapter = null;

    /**
     * Page name passed to the adapter, to the page-view event and to every GLViewPageDataModel
     * this screen creates before navigating elsewhere.
     */
    private String mPageName = "菌团详情页";

    private GLViewPageDataModel mViewPageDataModel = null;

    /**
     * Image URLs for the big-image viewer. They are built from the loaded record on the first
     * toImageReview call and reused on every later call.
     */
    private List<String> mImageList = null;

    /**
     * True while the bottom-bar praise request is in flight. toggleZan() returns early while it is
     * set, and each callback of that request clears it again.
     */
    private boolean isZaning = false;

    /**
     * These are static, so every instance of this class shares them, and the latest initData call
     * overwrites them. fetchData reads these static values, while fetchExperienceList reads the
     * per-instance copies declared just below.
     */
    public static long spUserId;
    public static long spRecordId;
    private long mSpUserId;
    private long mSpRecordId;
    private int positions;
    private String type;

    /**
     * True when the logged-in user's id equals the record's author id. It decides whether the
     * toolbar shows the delete text or the forward icon on the right.
     */
    private boolean isSelf = false;

    /**
     * Page index for the experience list. It starts at 0, is set to 1 on refresh and is
     * incremented on load-more, so a first load-more without a refresh sends page 1.
     */
    private int mPage = 0;

    /**
     * Flipped on each successful bottom-bar praise toggle, so two successful toggles cancel out.
     * finish returns it as the isChanged extra.
     */
    private boolean mIsChangedZanState = false;

    /**
     * Adapter position of the item whose detail screen was opened with request code 2003. It stays
     * -1 until such a click happens.
     */
    private int mJumpPosition = -1;
    private SVProgressHUD svProgressHUD;
    private TextView tv_comment_num;
    private TextView tv_collect_num;


    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();

        if (null != bundle) {
            // Missing ids default to 0. When there are no extras at all, the static ids keep
            // whatever an earlier instance stored.
            spUserId = bundle.getLong("spUserId", 0);
            spRecordId = bundle.getLong("spRecordId", 0);
            mSpUserId = spUserId;
            mSpRecordId = spRecordId;
            positions = bundle.getInt("positions");
            type = bundle.getString("type");

            // The view-page model is forwarded to the page-view event and to the goods screen. It
            // stays null when the extra is absent.
            this.mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }

        long tmpUserId = LoginHelper.getUserId(mContext);
        // Must run before initView, because initHeaderBar reads isSelf to choose the toolbar's
        // right-side control.
        isSelf = spUserId == tmpUserId;

        GLEventAnalysisUtil.onEvent(mContext, "ShowDetailOpen");//打开人数统计
    }

    @Override
    protected void initView() {
        setContentView( R.layout.activity_juntuan_detail_layout );
        svProgressHUD = new SVProgressHUD(mContext);
        mPtrFrameLayout = (PtrFrameLayout) this.findView( R.id.pflRefresh );
        mRecyclerView = (UltimateRecyclerView) this.findView( R.id.urvList );

        flCommentLayout = (LinearLayout) this.findView( R.id.flCommentLayout );
        ivComment = (ImageView) this.findView( R.id.ivComment );
        flPraiseLayout = (FrameLayout) this.findView( R.id.flPraiseLayout );
        rlPraiseLayout = (RelativeLayout) this.findView( R.id.rlPraiseLayout );
        ivPraise = (ImageView) this.findView( R.id.ivPraise );
        tvPraiseCount = (TextView) this.findView( R.id.tvPraiseCount );
        flShareLayout = (LinearLayout) this.findView( R.id.flShareLayout );
        ivShare = (ImageView) this.findView( R.id.ivShare );
        fl_goods = (RelativeLayout) this.findView( R.id.fl_goods );

        tv_comment_num = (TextView) this.findView( R.id.tv_comment_num );
        tv_collect_num = (TextView) this.findView( R.id.tv_collect_num );
        tvGoodsCount = (TextView) this.findView( R.id.tvGoodsCount );

        // Order matters here. The header reads isSelf, the list must exist before the page-view
        // event and the request, and fetchData runs last so the adapter is in place when the
        // response arrives.
        initHeaderBar();
        initList();

        setSenDataProperties();

        fetchData();
    }

    /**
     * 初始化标题栏
     */
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon( R.drawable.ic_back_black );

        // Authors get a delete text, which reaches showDeleteDialog through VIEW_RIGHT_TEXT.
        // Everyone else gets an icon that reaches doShare through VIEW_RIGHT_ICON. Tapping the
        // middle title scrolls back to the top.
        if (isSelf) {
            mToolbarLogic.setRightText( GLResourcesUtil.getString( R.string.delete ));
        } else {
            mToolbarLogic.setRightIcon( R.drawable.icon_zhuan_fa );
        }

        /**
         * 设置当前toolbar的监听
		 */
        mToolbarLogic.setToolbarClickListener( new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int resId) {
                switch (resId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop( GLJunTuanDetailActivity.this );
                        break;
                    case GLToolbarLogic.VIEW_MIDDLE:
                        backTop();
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_ICON:
                        doShare();
                        break;
                    case GLToolbarLogic.VIEW_RIGHT_TEXT:
                        showDeleteDialog();
                        break;

                }//end of switch
            }
        } );
    }

    /**
     * 初始化List。
     */
    private void initList() {
        mRecyclerView.setHasFixedSize( true );
        mRecyclerView.setSaveEnabled( true );
        mRecyclerView.setClipToPadding( false );
        // When the layout provides an empty view, it gets a load-failure message. The empty view
        // is then hidden right after the adapter is set.
        View emptyView = mRecyclerView.getEmptyView();
        if (null != emptyView) {
            TextView tvEmptyText = (TextView) this.findView( emptyView, R.id.tvEmptyText );
            tvEmptyText.setText( "菌团内容获取失败\n请稍后重试" );
        }

        // The activity is passed as the item-click, image-tag and topic/tag listener. spRecordId
        // must already hold the value from initData.
        mAdapter = new GLJunTuanDetailAdapter( mContext, mPageName, this, spRecordId, this, this );
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager( 2,
                StaggeredGridLayoutManager.VERTICAL );
        // GAP_HANDLING_NONE tells the layout manager not to move items between the two columns to
        // close gaps.
        staggeredGridLayoutManager.setGapStrategy( StaggeredGridLayoutManager.GAP_HANDLING_NONE );
        mRecyclerView.setLayoutManager( staggeredGridLayoutManager );
        mRecyclerView.setAdapter( mAdapter );
        mRecyclerView.hideEmptyView();

        int itemMargin = 10;
        // Converts 10 dp to pixels and uses the result for both spacing arguments of the
        // decoration.
        itemMargin = SystemUtil.dp2px( itemMargin );

        GLStaggeredSpacesItemDecorationJun staggeredDecoration = new GLStaggeredSpacesItemDecorationJun(itemMargin, itemMargin);
        mRecyclerView.addItemDecoration(staggeredDecoration);

        mScrollListener = new RecyclerViewScrollListener( mPtrFrameLayout );
        // Load-more is allowed from the start, and no refresh is marked as running. doRequestData
        // below then chooses the page based on the listener's load type.
        mScrollListener.setCanLoadMore( true );
        mScrollListener.setRefresh( false );
        mRecyclerView.addOnScrollListener( mScrollListener );

        // The footer is inflated without attaching it to the list. fetchExperienceList installs
        // this same view again whenever a page has more than four items.
        mFooterView = mInflater.inflate( R.layout.bottom_progressbar, mRecyclerView, false );
        mAdapter.setCustomLoadMoreView( mFooterView );

    }

    /**
     * 发送页面浏览事件
     */
    private void setSenDataProperties() {

        GLSensorsdataUtil.sendViewPageEvent( mContext, mPageName, mViewPageDataModel);
    }

    /**
     * 获取当前的数据
     */
    private void fetchData() {

        // Only the success callback below dismisses this dialog explicitly. The request uses the
        // static ids, so it follows the most recent initData of any instance.
        GLProgressDialogUtil.showProgress( mContext );
        String url = "meiquan/get_info_show_product.html";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put( "spUserId", spUserId );
        params.put( "spRecordId", spRecordId );
        params.put( "apiv", 4 );


        addSubscription(RetrofitHelper.getHttpsApi().meiquanDetailBase(url, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new MySubscriber<ShowProductPOJO>( mContext ) {
                    @Override
                    public void success(GsonResult<ShowProductPOJO> result) {

                        GLProgressDialogUtil.dismissProgress(mContext);

                        ShowProductPOJO pojo = result.getModel();
                        // 如果有标题，设置上标题
                        String title = pojo.getShowProductTitle();
                        // A null title leaves the toolbar's middle title unchanged.
                        if (null != title) {
                            mToolbarLogic.setMiddleTitle(title);
                        }

                        List shareList = pojo.getShareList();
                        long commentNum = pojo.getCommentNum();
                        int favoriteNum = pojo.getFavoriteNum();

                        // The goods entry is shown only when the share list has items, with the
                        // list size as its badge. For example, three entries show 3. An empty or
                        // null list hides the entry.
                        if (shareList != null && !GLListUtil.isEmpty(shareList)) {
                            fl_goods.setVisibility(View.VISIBLE);
                            if (tvGoodsCount.getVisibility() != View.VISIBLE) {
                                tvGoodsCount.setVisibility(View.VISIBLE);
                            }
                            tvGoodsCount.setText(shareList.size() + "");
                        } else {
                            fl_goods.setVisibility(View.GONE);
                        }

                        // When a count is 0 or less, the text reads ·0, but the view's visibility
                        // is left as it was. Only a positive count forces the view to VISIBLE.
                        if (favoriteNum > 0) {
                            tv_collect_num.setVisibility(View.VISIBLE);
                            tv_collect_num.setText("收藏·" + favoriteNum);
                        } else {
                            tv_collect_num.setText("收藏·0");
                        }

                        if (commentNum > 0) {
                            tv_comment_num.setVisibility(View.VISIBLE);
                            tv_comment_num.setText("评论·" + commentNum);
                        } else {
                            tv_comment_num.setText("评论·0");
                        }

                        // ivShare shows the collect state: a red icon when the record is already
                        // collected, grey otherwise. toCollect and setCollect switch it later.
                        if (pojo.isFavorite()) {
                            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect_red);
                        } else {
                            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect);
                        }
                        // setData stores the model that all later actions use. The buttons that
                        // check mShowProductPOJO for null do nothing until this has run.
                        setData(result.getModel());

                    }
                } )
        );
    }

    /**
     * 获取体验列表
     */
    private void fetchExperienceList() {
        String url = "meiquan/experience_list.html";
        // The adapter's last create timestamp anchors the page. doRequestData resets it on
        // refresh, so paging starts again from the newest entries.
        long createTimestamp = mAdapter.getLastCreateTimestamp();

        Map<String, Object> params = new LinkedHashMap<>();
        params.put( "page", mPage );
        params.put( "spUserId", mSpUserId );
        params.put( "spRecordId", mSpRecordId );
        params.put( "createTimestamp", createTimestamp );
        params.put( "limit", 20 );
        params.put( "apiv", 4 );


        addSubscription(RetrofitHelper.getHttpsApi().meiquanExperienceList(url, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new MySubscriber<List<ShowProductPOJO>>( mContext ) {
                    @Override
                    public void success(GsonResult<List<ShowProductPOJO>> result) {
                        List<ShowProductPOJO> dataList = result.getModel();
                        // An empty page ends paging. A page of more than four items keeps the
                        // load-more footer, while a page of four or fewer is treated as the last
                        // one.
                        if (GLListUtil.isEmpty( dataList )) {
                            setNotMore();
                        } else {
                            if (dataList.size() > 4) {
                                mAdapter.setCustomLoadMoreView( mFooterView );
                            } else {
                                setNotMore();
                            }
                            // The inserted range is measured from the item count before and after
                            // the update. For example, 12 items growing to 32 notifies 20 inserts
                            // starting at position 12.
                            int count = mAdapter.getItemCount();
                            mAdapter.setJuntuanProduct( dataList );
                            mAdapter.notifyItemRangeInserted( count, mAdapter.getItemCount() - count );
                        }

                        // Every successful page, empty or not, ends the refresh and dismisses the
                        // progress dialog.
                        stopRefresh();
                    }

                    @Override
                    public void failure(GsonResult<List<ShowProductPOJO>> result) {
                        stopRefresh();

                        // Each non-success path ends the refresh and, except on page 1, redraws
                        // the whole list before handing over to the base handler.
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.failure( result );
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        if (mPage != 1 && null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                        super.connectFailed();
                    }
                } )
        );
    }

    /**
     * 删除菌团信息
     */
    private void doDelete() {
        // Deletes the loaded record by its own id, not by the launch extra. On success the screen
        // is popped, and finish still reports the praise flag.
        GLProgressDialogUtil.showProgress( mContext );
        String url = "meiquan/delete_show_product.html";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put( "op", 1 );
        params.put( "userId", LoginHelper.getUserId( mContext ) );
        params.put( "spRecordId", mShowProductPOJO.getId() );


        // The delete goes through the floowed API method with the delete URL. The returned model
        // is not read.
        addSubscription(RetrofitHelper.getHttpsApi().floowed(url, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new MySubscriber<UserBasePOJO>( mContext ) {
                    @Override
                    public void success(GsonResult<UserBasePOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);

                        GLViewManager.getIns().pop(GLJunTuanDetailActivity.this);
                    }
                } )
        );
    }

    /**
     * 更改赞的状态
     */
    private void toggleZan() {
        // Ignored while a previous toggle is in flight, before the record has loaded, or when the
        // user is not logged in.
        if (isZaning) {
            return;
        }

        if (null == mShowProductPOJO) {
            return;
        }

        if (!GLToActivityUtils.isLogin( mContext )) {
            return;
        }

        GLProgressDialogUtil.showProgress( mContext );

        isZaning = true;
        // The current state chooses both the endpoint and the count change. A praised record calls
        // the cancel URL and loses one praise; an unpraised record calls the add URL and gains
        // one.
        final boolean isZan = mShowProductPOJO.isZaned();
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put( "op", 1 );
        params.put( "userId", LoginHelper.getUserId( mContext ) );
        params.put( "spUserId", mShowProductPOJO.getUserId() );
        params.put( "spRecordId", mShowProductPOJO.getId() );
        params.put( "token", LoginHelper.getToken( mContext ) );

        String url = "meiquan/show_product_zan.html";
        if (isZan) {
            url = "meiquan/show_product_cancle_zan.html";
        }

        addSubscription(RetrofitHelper.getHttpsApi().meiquanSocial(url, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new MySubscriber<Map<String, Object>>( mContext ) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {
                        // For example, an unpraised record with 41 praises becomes praised with
                        // 42, and setZanCount then redraws the bottom bar.
                        mIsChangedZanState = !mIsChangedZanState;

                        GLProgressDialogUtil.dismissProgress(mContext);
                        long zanNum = mShowProductPOJO.getZanNum();
                        if (isZan) {
                            zanNum--;
                        } else {
                            zanNum++;
                        }

                        mShowProductPOJO.setZanNum( zanNum );
                        mShowProductPOJO.setZaned( !isZan );
                        isZaning = false;

                        setZanCount();
                    }

                    // Each non-success path clears isZaning, so the praise button works again.
                    @Override
                    public void failure(GsonResult<Map<String, Object>> result) {
                        super.failure( result );
                        isZaning = false;
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();

                        isZaning = false;
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();

                        isZaning = false;
                    }

                    @Override
                    public void requestTimeout() {
                        super.requestTimeout();

                        isZaning = false;
                    }
                } )
        );
    }

    /**
     * 点赞
     *
     * @param position item的位置
     */
    private void toggleZan(final ShowProductPOJO pojo, final int position) {
        // List-item variant of the praise toggle. It has no in-flight guard, changes the tapped
        // item's own record and redraws only that position.
        if (!GLToActivityUtils.isLogin( mContext )) {
            return;
        }

        GLProgressDialogUtil.showProgress( mContext );
        final boolean isZan = pojo.isZaned();
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put( "op", 1 );
        params.put( "userId", LoginHelper.getUserId( mContext ) );
        params.put( "spUserId", pojo.getUserId() );
        params.put( "spRecordId", pojo.getId() );

        // 需要判断是否点过赞
        String url = "meiquan/show_product_zan.html";
        if (isZan) {
            url = "meiquan/show_product_cancle_zan.html";
        }

        addSubscription(RetrofitHelper.getHttpsApi().meiquanSocial(url, RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new MySubscriber<Map<String, Object>>( mContext ) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);

                        /**
                         * 修改数据
                         */
                        pojo.setZaned( !isZan );
                        long zanNum = pojo.getZanNum();
                        if (isZan) {
                            zanNum--;
                        } else {
                            zanNum++;
                        }

                        pojo.setZanNum( zanNum );
                        // Only the tapped position is redrawn. The bottom-bar praise count and
                        // mIsChangedZanState are not touched here.
                        mAdapter.notifyItemChanged( position );

                        // 点赞
                        GLEventAnalysisUtil.makeBuriedPoint(mContext, "Show", "Interaction", "赞");
                    }
                } )
        );
    }


    /**
     * 关注他的动作
     *
     * @param position item的位置
     */
    private void doFollow(final int position) {
        // Always follows the author of the loaded record, whichever item was tapped. The position
        // only selects which item to redraw.
        if (!GLToActivityUtils.isLogin( mContext )) {
            return;
        }

        GLProgressDialogUtil.showProgress( mContext );
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put( "op", 1 );
        params.put( "userId", LoginHelper.getUserId( mContext ) );
        params.put( "targetUserId", mShowProductPOJO.getUserId() );

        // The analytics event after this call is sent as soon as the request is issued, not when
        // it succeeds.
        addSubscription(RetrofitHelper.getHttpsApi().floowed("meiquan/user_rel.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new MySubscriber<UserBasePOJO>( mContext ) {
                    @Override
                    public void success(GsonResult<UserBasePOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mContext);

                        UserBasePOJO pojo = result.getModel();
                        GLCommonManager.makeText(mContext, "关注成功");
                        // 赋值新的属性
                        mShowProductPOJO.setFollowed(true);
                        mShowProductPOJO.setShowFollowedIcon(true);
                        // Marks the loaded record as followed with its icon shown, then redraws
                        // the tapped item.
                        mAdapter.notifyItemChanged( position );
                    }
                } )
        );
        // 关注
        GLEventAnalysisUtil.makeBuriedPoint(mContext, "ShowDetail", "Interaction", "关注");
    }


    /**
     * Hides the load-more footer when the record has no experience entries. It then hands the
     * record to the adapter, redraws the whole list, the praise bar and the toolbar labels.
     */
    private void setData(ShowProductPOJO pojo) {
        this.mShowProductPOJO = pojo;
        if (GLListUtil.isEmpty(mShowProductPOJO.getExperienceList())) {
            mAdapter.disableFooterView();
        }
        mAdapter.setJunTuanData(mShowProductPOJO);
        mAdapter.notifyDataSetChanged();
        setZanCount();
        mToolbarLogic.setMiddleLabel( pojo.getUserLabelList() );
    }

    /**
     * 设置点赞数
     */
    private void setZanCount() {
        // Counts of 1000 and up are shown in thousands with one decimal, so 1234 becomes 1.2k.
        // Counts from 1 to 999 are shown as they are. A count of 0 or less shows 0 without
        // changing visibility.
        long zanNum = mShowProductPOJO.getZanNum();
        int textColor = 0;
        if (zanNum >= 1000L) {
            DecimalFormat decimalFormat = new DecimalFormat( "0.0" );//保留1位小数,不足时以0补足.
            float cValue = zanNum / (float) 1000L;
            String kValue = decimalFormat.format( cValue );//format 返回的是字符串
            tvPraiseCount.setVisibility( View.VISIBLE );
            tvPraiseCount.setText( "点赞·" + " " + kValue + "k" );
        } else if(zanNum > 0&& zanNum < 1000L){
            tvPraiseCount.setVisibility( View.VISIBLE );
            tvPraiseCount.setText( "点赞·" + " " + String.valueOf( zanNum ) );
        } else {
            tvPraiseCount.setText("点赞·" + " 0");
        }

        // The praised state uses the red icon and red text; otherwise the icon and text are grey.
        // Both are set on every call, so the bar always matches the record.
        if (mShowProductPOJO.isZaned()) {//已赞
            textColor = Color.parseColor( "#e61128" );
            ivPraise.setImageResource( R.drawable.icon_zan_detail_red );
            tvPraiseCount.setTextColor( textColor );
        } else {
            textColor = Color.parseColor( "#666666" );
            ivPraise.setImageResource( R.drawable.icon_zan_detail );
            tvPraiseCount.setTextColor( textColor );
        }

    }

    /**
     * Shared by every outcome of the experience-list request. It clears the listener's refresh
     * flag and dismisses the progress dialog.
     */
    private void stopRefresh() {
        if (null != mScrollListener) {
            mScrollListener.setRefresh( false );
        }
        GLProgressDialogUtil.dismissProgress( mContext );
    }

    /**
     * Marks the listener as having nothing more to load, removes the footer and redraws the whole
     * list.
     */
    private void setNotMore() {
        if (null != mScrollListener) {
            mScrollListener.setNotMore( true );
        }

        if (null != mAdapter) {
            mAdapter.disableFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }

    // --------------------------------------------------------------------------------
    // 分享部分的内容

    /**
     * 菌团详情的分享操作
     */
    private void doShare() {
        // Sharing needs the loaded record for its user and record ids. The share util is created
        // once and kept, so onActivityResult can forward results to it.
        if (null == mShowProductPOJO) {
            return;
        }

        Map<String, Object> options = new LinkedHashMap<>();
        options.put( "op", 10 );
        options.put( "type", 2 );

        options.put( "recordUserId", mShowProductPOJO.getUserId() );
        options.put( "recordId", mShowProductPOJO.getId() );

        if (null == mShareUtil) {
            mShareUtil = new GLShareUtil( (Activity) mContext );
        }
        mShareUtil.setShareEventId( "ShowDetail" );
        mShareUtil.doShare( options );

        // 分享
        GLEventAnalysisUtil.makeBuriedPoint(mContext, "ShowDetail", "Interaction", "分享");

    }


    /**
     * 删除确认对话框
     */
    private void showDeleteDialog() {
        long userId = LoginHelper.getUserId( mContext );
        if (null == mShowProductPOJO || userId <= 0) {
            return;
        }

        // Deletion runs only from the confirm button. The auto-track call records the dialog
        // click.
        GLDialogManager.onAffirm( mContext, "确定删除这条菌团吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDelete();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        } ).show();
    }

    /**
     * 跳转到评论界面
     */
    private void gotoCommentActivity() {
        // Passes the record id, the author id and the current comment count. The comment screen
        // replies under REQUEST_COMMENT_CODE.
        if (null == mShowProductPOJO) {
            return;
        }

        Intent intent = new Intent( mContext, GLJunTuanCommentActivity.class );
        intent.putExtra( "SPRecordId", mShowProductPOJO.getId() );
        intent.putExtra( "SPUserId", mShowProductPOJO.getUserId() );
        intent.putExtra( "CommentNum", mShowProductPOJO.getCommentNum() );


        GLViewManager.getIns().showActivity( mContext, intent, REQUEST_COMMENT_CODE, R.anim.slide_in_from_bottom, 0 );

    }

    /**
     * 返回到顶部
     */
    private void backTop() {
        // After jumping to position 0, the listener's accumulated scroll total is reset, so its
        // tracked offset starts from zero again.
        if (null != mRecyclerView) {
            mRecyclerView.scrollVerticallyToPosition( 0 );
        }

        if (null != mScrollListener) {
            mScrollListener.resetTotalYScrolled();
        }
    }

    private void toFansAct() {
        if (!GLToActivityUtils.isLogin(mContext)) {
            return;
        }
        // Opens the fan list of the record's author. selfHomePage comes from the record's isMyData
        // flag, and isFocus is always false here.
        Intent intent = new Intent(mContext, FansAct.class);
        Bundle extras = new Bundle();
        extras.putLong("pid", mShowProductPOJO.getUserId());
        extras.putBoolean("selfHomePage", mShowProductPOJO.isMyData());
        extras.putBoolean("isFocus", false);
        intent.putExtras(extras);
        GLViewManager.getIns().showActivity(mContext, intent, false);
    }

    /**
     * 跳转到查看大图
     *
     * @param position 图片位置
     */
    private void toImageReview(int position) {
        // The URL list is built only once. The position is the image's index in the record's image
        // list, which onClickItem takes from the view tag.
        if (null == mImageList) {
            mImageList = new ArrayList<>();
            for (ImagePOJO iPojo : mShowProductPOJO.getImgUrl()) {
                mImageList.add( iPojo.getUrl() );
            }
        }

        GLToActivityUtils.toReviewImage( mContext, position, mImageList );
    }

    /**
     * 设置评论数
     */
    private void setCommentNum(long num) {
        // Only positive counts reach the adapter. A 0, which is the default when the extra is
        // missing, leaves the shown count unchanged.
        if (num > 0) {
            if (null != mAdapter) {
                mAdapter.updateCommentNum( num );
            }
        }
    }

    @Override
    protected void setListener() {
        // Each bottom-bar view is registered through GLViewClickUtil with this activity, so all of
        // their taps arrive in onNoFastClick.
        GLViewClickUtil.setNoFastClickListener( flCommentLayout, this );
        GLViewClickUtil.setNoFastClickListener( ivComment, this );
        GLViewClickUtil.setNoFastClickListener( flPraiseLayout, this );
        GLViewClickUtil.setNoFastClickListener( rlPraiseLayout, this );
        GLViewClickUtil.setNoFastClickListener( ivPraise, this );
        GLViewClickUtil.setNoFastClickListener( tvPraiseCount, this );
        GLViewClickUtil.setNoFastClickListener( flShareLayout, this );
        GLViewClickUtil.setNoFastClickListener( ivShare, this );
        GLViewClickUtil.setNoFastClickListener( fl_goods, this );

    }

    @Override
    public void onNoFastClick(View v) {
        // Several views map to one action, so taps on an icon, its label or its container behave
        // the same.
        switch (v.getId()) {
            case R.id.flCommentLayout:
            case R.id.ivComment:
                gotoCommentActivity();
                break;
            case R.id.flPraiseLayout:
            case R.id.rlPraiseLayout:
            case R.id.ivPraise:
            case R.id.tvPraiseCount:
                toggleZan();
                break;

            case R.id.flShareLayout:
            case R.id.ivShare:
                // The share layout and icon start toCollect. ivShare is the view that displays the
                // collect state.
                toCollect();
                break;
            case R.id.fl_goods:
                if (mShowProductPOJO==null){
                    return;
                }
                // The goods screen receives the share list, the whole record and the page model.
                // It is started with request code 1005, and its changes come back with result code
                // 1008.
                Intent intent = new Intent(mContext, GLBottomGoodsActivity.class);
                intent.putExtra("goods", ((Serializable) mShowProductPOJO.getShareList()));
                intent.putExtra("mShowProductPOJO",mShowProductPOJO);
                intent.putExtra("param-value-viewpage",mViewPageDataModel);
                GLViewManager.getIns().showActivity(mContext,
                        intent, 1005, R.anim.slide_in_comment_from_bottom, R.anim.slide_out_from_bottom);
                break;

        }
    }

    // 菌团详情页收藏
    private void toCollect() {

        // Needs a loaded record and a logged-in user. The isFavorite parameter is 0 to remove the
        // collect and 1 to add it, based on the current state.
        if (mShowProductPOJO == null || !checkLogin()) {
            return;
        }

        GLProgressDialogUtil.showProgress(mContext);

        String url = "favorite/update_user_favorite.html";
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("type", 3);
        params.put("ownerUserId", mShowProductPOJO.getUserId());
        params.put("dataId", mShowProductPOJO.getId());

        if (mShowProductPOJO.isFavorite()) {
            params.put("isFavorite", 0);
        } else {
            params.put("isFavorite", 1);
        }


        addSubscription(RetrofitHelper.getHttpsApi().collectGoods(url, RetrofitHelper.getRequestParams(mContext, params)).subscribeOn( Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> result) {

                        // 视图界面变化（收藏量与收藏状态）
                        boolean isCollect = mShowProductPOJO.isFavorite();

                        // The flag is read again when the response arrives. For example, a
                        // collected record with 5 becomes uncollected with 4, and the icon turns
                        // grey.
                        int favoriteNum = mShowProductPOJO.getFavoriteNum();

                        if (isCollect) {
                            favoriteNum = favoriteNum - 1;
                        } else {
                            favoriteNum = favoriteNum + 1;
                        }

                        mShowProductPOJO.setFavoriteNum(favoriteNum);

                        mShowProductPOJO.setFavorite(!isCollect);
                        if (isCollect) {
                            // 取消后样式
                            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect);
                            svProgressHUD.showSuccessWithStatus("取消收藏成功");
                            // After uncollecting, a count that drops below 1 shows ·0.
                            if (mShowProductPOJO.getFavoriteNum() >= 1) {
                                tv_collect_num.setText("收藏·" + mShowProductPOJO.getFavoriteNum());
                            } else {
                                tv_collect_num.setText("收藏·0");
                            }
                        } else {
                            // 收藏后样式
                            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect_red);
                            svProgressHUD.showSuccessWithStatus("收藏成功");
                            tv_collect_num.setVisibility(View.VISIBLE);
                            tv_collect_num.setText("收藏·" + mShowProductPOJO.getFavoriteNum());
                        }

                        GLProgressDialogUtil.dismissProgress(mContext);

                    }
                }));
    }

    /**
     * @return boolean
     * 校验登录
     */
    private boolean checkLogin() {
        return GLToActivityUtils.isLogin(mContext);
    }

    @Override
    public void onClickItem(int position, View view) {
        // Each click builds a fresh page model, so the next screen is credited to this page.
        GLJunTuanDetailAdapter.DataItem dataItem = mAdapter.getItem( position );
        ShowProductPOJO pojo = dataItem.mShowProductPOJO;

        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel( mPageName );

        switch (view.getId()) {
            case R.id.rlAllComment:
                gotoCommentActivity();
                break;
            case R.id.llFansCount: {//粉丝
                toFansAct();
                break;
            }

            case R.id.ivAuthorAdvert:
            case R.id.llAuthorAdvert:
            case R.id.tvUserName: {
                GLToActivityUtils.toUserHomePageAct( mContext, pojo.getUserId(), viewPageDataModel );
                break;
            }
            case R.id.ivReleaseUserAvatar:
            case R.id.llJuntuanCount: {
                if (null != dataItem.mShowProductPOJO) {
                    GLToActivityUtils.toUserHomePageAct( mContext, dataItem.mShowProductPOJO.getUserId(), viewPageDataModel );
                }
                break;
            }

            case R.id.ivPraise:
            case R.id.tvPraiseCount:
            case R.id.llPraise: {
                toggleZan( pojo, position );
                break;
            }
            case R.id.ivFollow: {
                doFollow( position );
                break;
            }

            case R.id.juntuan_image: {
                // The image view's tag holds its index in the record's image list.
                int pos = (int) view.getTag();
                toImageReview( pos );
                break;
            }
            case R.id.cvCardView:
            case R.id.rlImage:
            case R.id.ivImage: {
                // The position is kept so that the result of the opened detail screen, request
                // code 2003, can update this same item.
                mJumpPosition = position;
                GLToActivityUtils.toJunTuanDetailAct( mContext, pojo.getUserId(), pojo.getId(), pojo.isFollowed(), viewPageDataModel, 2003 );
                break;
            }

            // Uses the comment item's user, not the record's author.
            case R.id.ivUserAvatar: {// 这是精彩评论的用户头像
                if (null != dataItem.mCommentItem) {
                    GLToActivityUtils.toUserHomePageAct( mContext, dataItem.mCommentItem.getUserId(), viewPageDataModel );
                }
                break;
            }

        }//end of switch
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with isChanged true flips the item's praise. For example, a praised item
        // with 10 praises becomes unpraised with 9.
        if (2003 == requestCode) {
            if (null == mAdapter) {
                return;
            }
            // 根据isChanged来对当前的item进行赞的操作
            GLJunTuanDetailAdapter.DataItem dataItem = mAdapter.getItem( mJumpPosition );
            if (null != dataItem) {
                boolean isChanged = data.getBooleanExtra( "isChanged", false );
                if (isChanged) {
                    boolean isZan = dataItem.mShowProductPOJO.isZaned();
                    long zanNum = dataItem.mShowProductPOJO.getZanNum();

                    dataItem.mShowProductPOJO.setZaned( !isZan );
                    dataItem.mShowProductPOJO.setZanNum( isZan ? zanNum - 1 : zanNum + 1 );
                    mAdapter.notifyItemChanged( mJumpPosition );
                }
            }
        } else if (REQUEST_COMMENT_CODE == requestCode
                && Activity.RESULT_OK == resultCode) {
            // The comment screen reports its total. setCommentNum shows it only when it is
            // positive.
            GLLog.trace(TAG, "评论完成") ;
            long num = data.getLongExtra( "CommentNum", 0 );
            setCommentNum( num );
        } else if (1005 == requestCode && resultCode == 1008) {
            // The goods screen returns full praise and collect states. These overwrite the record
            // rather than toggling it, and then both the praise bar and the collect view are
            // redrawn.
            boolean isZan = data.getBooleanExtra( "isZan", false );
            long zaNum = data.getLongExtra( "zanNum", 0 );
            mShowProductPOJO.setZaned( isZan );
            mShowProductPOJO.setZanNum( zaNum );

            boolean isCollect = data.getBooleanExtra("isCollect", false);
            int favoriteNum = data.getIntExtra( "favoriteNum", 0 );
            mShowProductPOJO.setFavoriteNum(favoriteNum);
            mShowProductPOJO.setFavorite(isCollect);

            //刷新UI
            setZanCount();
            setCollect();
        } else {
            // Any other result goes to the share util, but only if a share was started earlier.
            if (null != mShareUtil) {
                mShareUtil.onActivityResult( requestCode, resultCode, data );
            }
        }
    }

    /**
     * Uses the same rendering as the collect part of fetchData: the count text, plus a red or grey
     * collect icon on ivShare.
     */
    private void setCollect() {
        int favoriteNum = mShowProductPOJO.getFavoriteNum();

        if (favoriteNum > 0) {
            tv_collect_num.setVisibility(View.VISIBLE);
            tv_collect_num.setText("收藏·" + favoriteNum);
        } else {
            tv_collect_num.setText("收藏·0");
        }
        if (mShowProductPOJO.isFavorite()) {
            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect_red);
        } else {
            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void toHaitaoDetail(long productId) {
        GLToActivityUtils.toHaitaoDetailAct(mContext, productId, null);
    }

    @Override
    public void toShop(long shopId, String shopListLogo) {
        // Shop navigation passes the shop id with -1L as the brand id. toBrand below mirrors this,
        // passing the brand id with -1L as the shop id.
        GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
        GLToActivityUtils.toHaitaoFiltrateAct(mContext, 4, -1L, 0,
                0, 0, "", shopListLogo, shopId, dataModel);
    }

    @Override
    public void toBrand(long brandId, String brandNameEN) {
        GLViewPageDataModel dataModel = new GLViewPageDataModel(mPageName);
        GLToActivityUtils.toHaitaoFiltrateAct(mContext, 3, brandId, 0,
                0, 0, "", brandNameEN, -1L, dataModel);
    }

    @Override
    public void onTopicClick(JunTuanTopicPOJO pojo) {
        // Null topics and topics with id 0 are ignored.
        if (null == pojo || 0 == pojo.getId()) {
            return;
        }
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        GLToActivityUtils.toJunTuanTopicDetail(mContext, pojo.getId(), viewPageDataModel);
    }

    @Override
    public void onTagClick(JunTuanTagPOJO pojo) {
        GLViewPageDataModel viewPageDataModel = new GLViewPageDataModel(mPageName);
        GLToActivityUtils.toJunTuanTagListActivity(mContext, pojo, viewPageDataModel);
    }

    @Override
    public void finish() {
        // The result code comes from the launch extra rCode, or 0 when it is absent. The intent
        // carries whether the praise state ended up changed.
        int rCode = getIntent().getIntExtra("rCode", 0);
        Intent intent = new Intent();
        intent.putExtra("isChanged", mIsChangedZanState);
        setResult(rCode, intent);
        super.finish();
    }

    /**
     * 滑动监听，直接网络加载。
     */
    private class RecyclerViewScrollListener extends GLBaseRecyclerViewScrollListener {

        /**
         * Wraps the pull-to-refresh layout. mLoadType is inherited from
         * GLBaseRecyclerViewScrollListener.
         */
        public RecyclerViewScrollListener(ViewGroup viewGroup) {
            super( viewGroup );
        }

        @Override
        public void doRequestData() {
            // 1: 刷新，2: 加载更多
            if (mLoadType == 1) {
                // A refresh restarts at page 1 and clears the timestamp anchor, and a load-more
                // advances the page. Any other load type requests the current page again.
                mPage = 1;
                mAdapter.resetLastCreateTimestamp();
            } else if (mLoadType == 2) {
                mPage++;
            }

            fetchExperienceList();
        }
    }//end of RecyclerViewScrollListener
}
