/*
 * Shows the detail page for one article. It reads an article id and an analytics page model from
 * the launching intent, fetches the article over Retrofit with RxJava, and hands the result to a
 * RecyclerView adapter. It also fills a bottom bar with like, comment, favorite and goods
 * counters. The loaded model in mInformationDetailPOJO is the shared state: the like, favorite,
 * share, goods and activity-result paths read or change it, then redraw the bar from it. A reload
 * view and the isFirstLoading flag decide whether a failed fetch replaces the page with a retry
 * state.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.socialize.UMShareAPI;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLZuiInInformationDetailAdapter;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLOnSubListItemClickListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.logic.GLZuiInLogic;
import com.teldano.module.zhefengle.app.model.GLInformationDetailDataItem;
import com.teldano.module.zhefengle.app.model.GLViewPageDataModel;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationDetailPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInInformationListPOJO;
import com.teldano.module.zhefengle.app.pojo.ZuiInTopicListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GLReloadView;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * iN资讯详情
 */

public class GLZuiInInformationDetailActivity extends GLParentActivity implements IGLOnSubListItemClickListener {
    private static final String TAG = "GLJunTuanDetailActivity";
    /**
     * Gets the same response model that setData stores in mInformationDetailPOJO. The success
     * handler reads the counters and favorite flag from this field.
     */
    private ZuiInInformationDetailPOJO zuiInInformationDetailPOJO;
    /**
     * Set from the "param-value" intent extra. It is sent as the request id, used for the comment
     * page and the favorite request, and passed on to the goods page.
     */
    private long mInformationId = 0;  // 文章id
    private ZuiInInformationDetailPOJO mInformationDetailPOJO = null;
    private GLZuiInInformationDetailAdapter mAdapter = null;
    private LinearLayout flCommentLayout = null;
    private ImageView ivComment = null;
    private FrameLayout flPraiseLayout = null;
    private RelativeLayout rlPraiseLayout = null;
    private ImageView ivPraise = null;
    private TextView tvPraiseCount = null;
    private View viewShareLine = null;
    private LinearLayout flShareLayout = null;
    private ImageView ivShare = null;
    private GLShareUtil mShareUtil = null;
    private GLZuiInLogic mZuiInLogic = null;
    private String mPageName = "最iN资讯详情页";
    private GLViewPageDataModel mViewPageDataModel = null;
    /**
     * Guard checked at the top of toggleZan. The like callback clears it when a result arrives.
     */
    private boolean isZaning = false;
    private GLReloadView llReloadView = null;
    /**
     * Set to true just before each fetch started from initView or from the reload view. The first
     * success clears it, so a later failure leaves the page as it is instead of showing the retry
     * state.
     */
    private boolean isFirstLoading = false;

    /**
     * Request code for the comment page. Its result is only logged. The goods page uses request
     * code 1005 instead.
     */
    private static final int REQUEST_COMMENT_CODE = 1001;
    /**
     * Static, so it keeps the id of the most recently loaded article, as a string, across
     * instances.
     */
    public static String fromArticleId;
    public static UltimateRecyclerView urvList;
    private RelativeLayout fl_goods;
    private TextView tv_comment_num;
    private TextView tv_collect_num;
    private boolean isClolect = false;
    private SVProgressHUD svProgressHUD;
    private TextView tvGoodsCount;
    private LinearLayoutManager mLayoutManager;
    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Falls back to 0 when the extra is missing, and that 0 is then sent as informationId.
            mInformationId = bundle.getLong("param-value", 0);
            mViewPageDataModel = (GLViewPageDataModel) bundle.get("param-value-viewpage");
        }

        mZuiInLogic = new GLZuiInLogic(mContext);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_zuiin_information_detail);
        svProgressHUD = new SVProgressHUD(mContext);
        llReloadView = (GLReloadView) findView(R.id.llReloadView);
        // Status 1000 is set here before the first fetch and again before each retry from the
        // reload view.
        llReloadView.setViewByStatus(1000);
        urvList = (UltimateRecyclerView) findView(R.id.urvList);
        // For one specific device model, the list uses software layer rendering instead of
        // hardware rendering.
        if ("vivo X7".equalsIgnoreCase(SystemUtil.getDeviceModel())) {
            urvList.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        flCommentLayout = (LinearLayout) findView(R.id.flCommentLayout);
        ivComment = (ImageView) findView(R.id.ivComment);
        flPraiseLayout = (FrameLayout) findView(R.id.flPraiseLayout);
        rlPraiseLayout = (RelativeLayout) findView(R.id.rlPraiseLayout);
        ivPraise = (ImageView) findView(R.id.ivPraise);
        tvPraiseCount = (TextView) findView(R.id.tvPraiseCount);
        viewShareLine = findView(R.id.viewShareLine);
        flShareLayout = (LinearLayout) findView(R.id.flShareLayout);
        ivShare = (ImageView) findView(R.id.ivShare);
        fl_goods = (RelativeLayout) findView(R.id.fl_goods);
        tv_comment_num = (TextView) findView(R.id.tv_comment_num);
        tv_collect_num = (TextView) findView(R.id.tv_collect_num);
        tvGoodsCount = (TextView) findView(R.id.tvGoodsCount);

        // The toolbar and list must exist before fetchData, because the response handlers write
        // into the adapter and the toolbar.
        initHeaderBar();
        initList();
        setSenDataProperties();

        // Must be set before fetchData so the success and failure handlers treat this as the first
        // load.
        isFirstLoading = true;
        fetchData();
    }

    /**
     * 初始化顶部标题栏
     */
    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle(R.string.text_body);
        // At this point only the back icon is handled. setShare installs a new listener that also
        // handles the right icon once data arrives.
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                switch (viewId) {
                    case GLToolbarLogic.VIEW_LEFT:
                        GLViewManager.getIns().pop(GLZuiInInformationDetailActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化数据列表
     */
    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        // The layout manager is kept in a field. The list is a single vertical column fed by one
        // adapter that receives the whole article model in setData.
        mLayoutManager = new LinearLayoutManager(this);
        urvList.setLayoutManager(mLayoutManager);

        mAdapter = new GLZuiInInformationDetailAdapter(mContext, this);
        urvList.setAdapter(mAdapter);

        urvList.invalidate();
    }

    private void setSenDataProperties() {
        // Reports the page view with the fixed page name and the model passed in the intent, which
        // may be null if the bundle lacked it.
        GLSensorsdataUtil.sendViewPageEvent(mContext, mPageName, mViewPageDataModel);
    }

    /**
     * 从网络获取数据
     */
    private void fetchData() {
        // This progress dialog is dismissed by onLoadFailure on any failure path, or by setData on
        // success.
        GLProgressDialogUtil.showProgress(mContext);

        // LinkedHashMap keeps the parameters in insertion order before
        // RetrofitHelper.getRequestParams packages them.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("informationId", mInformationId);
        params.put("apiv", 1);
        // The request runs on the IO scheduler and delivers to the main thread, so every callback
        // below may touch views. addSubscription hands the subscription to the parent activity.
        addSubscription(RetrofitHelper.getHttpsApi().fetchZuiinInformationDetail("bestin/get_information.html", RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ZuiInInformationDetailPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<ZuiInInformationDetailPOJO> result) {
                        // Adding an empty string turns the long id into a String, for example 42
                        // becomes "42".
                        fromArticleId = result.getModel().getInformationId() + "";
                        if (isFirstLoading) {
                            isFirstLoading = false;
                            llReloadView.setViewByStatus(1001);
                        }
                        zuiInInformationDetailPOJO = result.getModel();
                        int favoriteNum = zuiInInformationDetailPOJO.getFavoriteNum();
                        int comNum = zuiInInformationDetailPOJO.getInformationCommentNum();
                        List shareList = zuiInInformationDetailPOJO.getShareList();
                        // The goods entry shows only when the share list has items, and its badge
                        // shows the count, for example three items shows "3".
                        if (shareList == null || GLListUtil.isEmpty(shareList)) {
                            fl_goods.setVisibility(View.GONE);
                        } else {
                            fl_goods.setVisibility(View.VISIBLE);
                            if (tvGoodsCount.getVisibility() != View.VISIBLE){
                                tvGoodsCount.setVisibility(View.VISIBLE);
                            }
                            tvGoodsCount.setText(shareList.size() + "");
                        }
                        // A positive count makes the label visible with its number, for example 12
                        // gives "收藏·12". Zero or less writes "·0" without touching visibility.
                        if (favoriteNum > 0) {
                            tv_collect_num.setVisibility(View.VISIBLE);
                            tv_collect_num.setText("收藏·" + favoriteNum);
                        } else {
                            tv_collect_num.setText("收藏·0");
                        }

                        if (comNum > 0) {
                            tv_comment_num.setVisibility(View.VISIBLE);
                            tv_comment_num.setText("评论·" + comNum);
                        } else {
                            tv_comment_num.setText("评论·0");
                        }

                        // ivShare carries the favorite state: it shows the red icon when the
                        // article is already a favorite. The same view starts toCollect when
                        // clicked.
                        if (zuiInInformationDetailPOJO.isFavorite()) {
                            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect_red);
                        } else {
                            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect);
                        }
                        // The counters above are drawn first. setData then stores the model, fills
                        // the list, closes the progress dialog and updates the like count and the
                        // share icon.
                        setData(result.getModel());
                    }

                    @Override
                    public void failure(GsonResult<ZuiInInformationDetailPOJO> result) {
                        // onLoadFailure runs before the parent handler, so the dialog is gone and
                        // the retry state is set before the base subscriber reacts.
                        onLoadFailure();
                        super.failure(result);
                    }

                    @Override
                    public void tokenExpired() {
                        onLoadFailure();
                        super.tokenExpired();
                    }

                    @Override
                    public void requestTimeout() {
                        onLoadFailure();
                        super.requestTimeout();
                    }

                    @Override
                    public void connectFailed() {
                        onLoadFailure();
                        super.connectFailed();
                    }
                }));
    }

    /**
     * Shared by all four failure callbacks. The retry view, status 1002, appears only on a first
     * load. Failures after that just close the dialog.
     */
    private void onLoadFailure() {
        GLProgressDialogUtil.dismissProgress(mContext);
        if (isFirstLoading) {
            llReloadView.setViewByStatus(1002);
        }
    }

    /**
     * 专题的关注与取消关注
     */
    private void doFollow(final ZuiInTopicListPOJO topicListPOJO, final ImageView ivFollow) {
        // Both values are read before the request. The followed flag decides whether the request
        // cancels or adds the follow.
        final long topicId = topicListPOJO.getTopicId();

        final boolean followed = topicListPOJO.isFollowed();

        // The callback is installed on the shared logic object before the request starts, so the
        // result of this request is delivered to it with the captured topic and button.
        mZuiInLogic.setFollowLogicCallback(new GLZuiInLogic.ZuiInFollowLogicCallback() {
            @Override
            public void onFollow(boolean isSuccess, boolean isFoJun) {
                if (isSuccess) {
                    if (isFoJun) {  // 关注
                        topicListPOJO.setFollowed(true);
                        mZuiInLogic.setFollowAnim(true, ivFollow);
                    }
                } else {
                    if (isFoJun) {  // 取消关注
                        topicListPOJO.setFollowed(false);
                        mZuiInLogic.setFollowAnim(false, ivFollow);
                    }
                }
            }
        });

        if (followed) {
            mZuiInLogic.zuiinCancelTopicFollow(topicId);
        } else {
            mZuiInLogic.zuiinAddTopicFollow(topicId);
        }
        // 广播专题关注状态的变化
        Intent intent = new Intent("com.teldano.module.zhefengle.information");
        intent.putExtra("mTopicId", topicId + "");
        sendBroadcast(intent);
    }

    /**
     * 文章的点赞与取消点赞
     */
    private void toggleZan() {
        // While a like request is pending, further taps are ignored here.
        if (isZaning) {  // 前一个操作没有执行完成
            return;
        }

        // Before the detail loads there is no article to like, so the tap does nothing.
        if (mInformationDetailPOJO == null) {
            return;
        }

        // Each result changes the stored count by one in the reported direction. For example 41
        // becomes 42, or 42 becomes 41. setZanCount then redraws the label and icon.
        mZuiInLogic.setZanLogicCallback(new GLZuiInLogic.ZuiInZanLogicCallback() {
            @Override
            public void onZan(boolean isSuccess, boolean isZan) {
                isZaning = false;

                if (isSuccess) {  // 点赞成功
                    if (isZan) {  // 点赞
                        mInformationDetailPOJO.setZaned(true);
                        int ishave = mInformationDetailPOJO.getInformationZanNum();
                        ishave = ishave + 1;
                        mInformationDetailPOJO.setInformationZanNum(ishave);
                        setZanCount();
                    }
                } else {
                    if (isZan) {  // 取消点赞
                        mInformationDetailPOJO.setZaned(false);
                        int ishave = mInformationDetailPOJO.getInformationZanNum();
                        ishave = ishave - 1;
                        mInformationDetailPOJO.setInformationZanNum(ishave);
                        setZanCount();
                    }
                }
            }
        });

        // The current liked flag picks the request: a liked article is unliked and an unliked one
        // is liked.
        long artId = mInformationDetailPOJO.getInformationId();

        if (mInformationDetailPOJO.isZaned()) {
            mZuiInLogic.zuiinCancelInformationZan(artId);
        } else {
            mZuiInLogic.zuiinAddInformationZan(artId);
        }
    }

    /**
     * 设置文章信息
     */
    private void setData(ZuiInInformationDetailPOJO informationDetailPOJO) {
        mInformationDetailPOJO = informationDetailPOJO;

        // An article with no HTML text stops here. The adapter stays empty, the progress dialog
        // is closed, and the like count is not updated.
        if (mInformationDetailPOJO.getInformationHtmlText() == null) {
            GLProgressDialogUtil.dismissProgress(mContext);
            return;
        }

        if (mInformationDetailPOJO == null) {
            return;
        }
        // The adapter gets the whole model, and notifyDataSetChanged redraws every row.
        mAdapter.setInformationDetailData(informationDetailPOJO);
        mAdapter.notifyDataSetChanged();

        GLProgressDialogUtil.dismissProgress(mContext);

        // setZanCount and setShare both read mInformationDetailPOJO, so they run only after it is
        // assigned.
        setZanCount();
        setShare();
    }

    /**
     * Redraws the like label and icon from the model. It is called after loading, after a like
     * result, and after the goods page returns.
     */
    private void setZanCount() {
        int tvCountNum = mInformationDetailPOJO.getInformationZanNum();
        // Counts of 1000 or more are shown in thousands with one decimal. For example 1530 becomes
        // 1.53, formatted as "1.5", giving "点赞· 1.5k".
        if (tvCountNum >= 1000) {
            DecimalFormat df = new DecimalFormat("0.0");
            String pingjiazhi = df.format(tvCountNum / 1000.0f);

            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText("点赞· " + pingjiazhi + "k");

        } else if (tvCountNum > 0 && tvCountNum < 1000) {

            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText("点赞· " + String.valueOf(tvCountNum));

        } else {

            // Zero or negative counts show 0, and the label's visibility is left as it was.
            tvPraiseCount.setText("点赞· 0");

        }
        // The like icon and label turn red when the article is liked and gray otherwise.
        int colorRed = Color.parseColor("#e61128");
        int colorGray = Color.parseColor("#666666");
        boolean isZaned = mInformationDetailPOJO.isZaned();
        ivPraise.setImageResource(isZaned ? R.drawable.icon_zan_detail_red : R.drawable.icon_zan_detail);
        tvPraiseCount.setTextColor(isZaned ? colorRed : colorGray);
    }

    /**
     * 设置分享图标
     */
    private void setShare() {
        // When sharing is disabled, no right icon is set, although the listener still routes that
        // icon to showShareBoard. showShareBoard then returns early for the same flag.
        if (mInformationDetailPOJO.isDisableShare()) {
            mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
                @Override
                public void onViewClick(int viewId) {
                    switch (viewId) {
                        case GLToolbarLogic.VIEW_LEFT:
                            GLViewManager.getIns().pop(GLZuiInInformationDetailActivity.this);
                            break;
                        case GLToolbarLogic.VIEW_RIGHT_ICON:
                            showShareBoard();
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            // The share icon is placed on the right of the toolbar before the listener that opens
            // the share board is installed.
            mToolbarLogic.setRightIcon(R.drawable.icon_zhuan_fa);
            mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
                @Override
                public void onViewClick(int viewId) {
                    switch (viewId) {
                        case GLToolbarLogic.VIEW_LEFT:
                            GLViewManager.getIns().pop(GLZuiInInformationDetailActivity.this);
                            break;
                        case GLToolbarLogic.VIEW_RIGHT_ICON:
                            showShareBoard();
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    /**
     * 显示分享面板
     */
    private void showShareBoard() {
        // The share helper is created on first use and kept. onActivityResult forwards results to
        // it only when it exists.
        if (null == mShareUtil) {
            mShareUtil = new GLShareUtil(GLZuiInInformationDetailActivity.this);
        }

        // Nothing is shared before the article loads or when the server marks it as not shareable.
        if (mInformationDetailPOJO == null || mInformationDetailPOJO.isDisableShare()) {  // 不允许分享
            return;
        }

        // The share link is built on the server from the article id and page type 1. The article
        // image is given to the share helper as the preview.
        Map<String, Object> maps = new LinkedHashMap<String, Object>();
        maps.put("informationId", mInformationDetailPOJO.getInformationId());
        maps.put("pageType", 1);

        mShareUtil.setImage(mInformationDetailPOJO.getInformationImg());
        mShareUtil.doShare("link/create_information_link.html", maps);
    }

    /**
     * 转到评论页面
     */
    private void gotoCommentActivity() {
        // Uses the id from the intent rather than the loaded model. The comment count stays 0 when
        // the detail has not loaded yet.
        long choiceId = mInformationId;
        long mCommentNum = 0;
        if (mInformationDetailPOJO != null) {
            mCommentNum = mInformationDetailPOJO.getInformationCommentNum();
        }

        Intent intent = new Intent(mContext, GLZuiInCommentActivity.class);
        intent.putExtra("choiceId", choiceId);
        intent.putExtra("CommentNum", mCommentNum);

        // Started with REQUEST_COMMENT_CODE so the result comes back to onActivityResult, with a
        // slide-in from the bottom.
        GLViewManager.getIns().showActivity(mContext, intent, REQUEST_COMMENT_CODE,
                R.anim.slide_in_from_bottom, 0);
    }

    @Override
    protected void setListener() {
        // Every bottom-bar view is wired through GLViewClickUtil, which delivers taps to
        // onNoFastClick. Several views share one action so that any tap on a group does the same
        // thing.
        GLViewClickUtil.setNoFastClickListener(flCommentLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivComment, this);
        GLViewClickUtil.setNoFastClickListener(flPraiseLayout, this);
        GLViewClickUtil.setNoFastClickListener(rlPraiseLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivPraise, this);
        GLViewClickUtil.setNoFastClickListener(tvPraiseCount, this);
        GLViewClickUtil.setNoFastClickListener(flShareLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivShare, this);
        GLViewClickUtil.setNoFastClickListener(fl_goods, this);

        // A retry resets the view to status 1000 and marks the fetch as a first load again, so a
        // second failure brings the retry state back.
        llReloadView.setIViewOnClickListener(new GLReloadView.IViewOnClickListener() {
            @Override
            public void onClickView() {
                llReloadView.setViewByStatus(1000);
                isFirstLoading = true;
                fetchData();
            }
        });
    }

    @Override
    public void onNoFastClick(View v) {
        // Comment views open the comment page, like views toggle the like, and the flShareLayout
        // and ivShare pair toggles the favorite.
        switch (v.getId()) {
            case R.id.flCommentLayout:
            case R.id.ivComment:
                gotoCommentActivity();
                break;
            case R.id.flPraiseLayout:
            case R.id.ivPraise:
            case R.id.rlPraiseLayout:
            case R.id.tvPraiseCount:
                toggleZan();
                break;
            case R.id.flShareLayout:// 收藏
            case R.id.ivShare:
                toCollect();
                break;
            case R.id.fl_goods:
                // The goods page needs the loaded model. It gets the share list as JSON, the model
                // itself, the id and the page model. Request code 1005 is what onActivityResult
                // matches when result code 1008 comes back.
                if (mInformationDetailPOJO != null) {
                    Intent intent = new Intent(mContext, GLBottomZuiInGoodsActivity.class);
                    intent.putExtra("goods", new Gson().toJson(mInformationDetailPOJO.getShareList()));
                    intent.putExtra("mShowProductPOJO", mInformationDetailPOJO);
                    intent.putExtra("mInformationId", mInformationId);
                    intent.putExtra("param-value-viewpage", mViewPageDataModel);
                    GLViewManager.getIns().showActivity(mContext, intent, 1005, R.anim.slide_in_comment_from_bottom,
                            R.anim.slide_out_from_bottom_goods);
                }
                break;
        }
    }

    /**
     * 收藏  ---- 取消收藏
     */
    private void toCollect() {
        // This blocks a second favorite request while one is pending. The flag is cleared when
        // the request ends.
        if (isClolect) {
            return;
        }
        if (mInformationDetailPOJO == null) {
            return;
        }
        if (mInformationDetailPOJO == null) {
            return;
        }
        // When checkLogin returns false, no request is sent here.
        if (checkLogin()) {
            GLProgressDialogUtil.showProgress(mContext);
            isClolect = true;
            // The favorite flag captured here decides both the isFavorite parameter, 0 to remove
            // and 1 to add, and the direction of the count change on success.
            final boolean favorite = mInformationDetailPOJO.isFavorite();
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("userId", LoginHelper.getUserId(mContext));
            params.put("type", 4);
            params.put("dataId", mInformationId);
            if (favorite) {
                params.put("isFavorite", 0);  // 取消收藏
            } else {
                params.put("isFavorite", 1);  // 收藏
            }

            addSubscription(RetrofitHelper.getHttpsApi().collectGoods("favorite/update_user_favorite.html", RetrofitHelper.getRequestParams(mContext, params))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                        @Override
                        public void success(GsonResult<Map<String, Object>> result) {
                            // The flag is cleared first so the next tap works. Example: already a
                            // favorite with count 5 sends 0, the count becomes 4, the label shows
                            // "收藏·4" and the plain icon returns.
                            isClolect = false;
                            int myFavoriteNum = mInformationDetailPOJO.getFavoriteNum();
                            if (favorite) {
                                myFavoriteNum--;
                            } else {
                                myFavoriteNum++;
                            }
                            mInformationDetailPOJO.setFavoriteNum(myFavoriteNum);
                            mInformationDetailPOJO.setFavorite(!favorite);

                            if (favorite) {  // 取消收藏
                                ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect);
                                mInformationDetailPOJO.setFavorite(!favorite);
                                svProgressHUD.showSuccessWithStatus("取消收藏成功");
                                if (mInformationDetailPOJO.getFavoriteNum() >= 1) {
                                    tv_collect_num.setVisibility(View.VISIBLE);
                                    tv_collect_num.setText("收藏·" + mInformationDetailPOJO.getFavoriteNum());
                                } else {
                                    tv_collect_num.setText("收藏·0");
                                }
                            } else {
                                ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect_red);
                                mInformationDetailPOJO.setFavorite(!favorite);
                                svProgressHUD.showSuccessWithStatus("收藏成功");
                                tv_collect_num.setText("收藏·" + mInformationDetailPOJO.getFavoriteNum());
                            }
                            // The dialog opened at the start of the request is closed only after
                            // the labels and toast are updated.
                            GLProgressDialogUtil.dismissProgress(mContext);
                        }

                        @Override
                        public void failure(GsonResult<Map<String, Object>> result) {
                            // On any failure the flag is cleared and the dialog closed so the user
                            // can tap again. The model and labels keep their old values.
                            isClolect = false;
                            GLProgressDialogUtil.dismissProgress(mContext);
                            super.failure(result);
                        }

                        @Override
                        public void tokenExpired() {
                            isClolect = false;
                            GLProgressDialogUtil.dismissProgress(mContext);
                            super.tokenExpired();
                        }

                        @Override
                        public void requestTimeout() {
                            isClolect = false;
                            GLProgressDialogUtil.dismissProgress(mContext);
                            super.requestTimeout();
                        }

                        @Override
                        public void connectFailed() {
                            isClolect = false;
                            GLProgressDialogUtil.dismissProgress(mContext);
                            super.connectFailed();
                        }
                    }));
        }
    }

    /**
     * Login status comes entirely from GLToActivityUtils.isLogin.
     */
    private boolean checkLogin() {
        return GLToActivityUtils.isLogin(mContext);
    }

    @Override
    public void onClickItem(int parentPosition, View v) {
        // The parent position indexes the adapter's items. The follow button toggles the follow,
        // and the rest of the topic row opens the topic page with a copy of the page model under
        // this page's name.
        GLInformationDetailDataItem item = (GLInformationDetailDataItem) mAdapter.getItem(parentPosition);
        ZuiInTopicListPOJO topicListPOJO = item.mTopicListPOJO;
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);
        switch (v.getId()) {
            case R.id.ivTopicFollow:  // 关注按钮
                doFollow(topicListPOJO, (ImageView) v);
                break;
            case R.id.tvTopicName:
            case R.id.tvInformationNum:
            case R.id.llTopicItem:  // 整个条目
                GLToActivityUtils.toZuiInSubjectDetailActivity(mContext, topicListPOJO.getTopicId(), viewPageDataModel);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickItem(int parentPosition, int childPosition, View v) {
        // The child position indexes the item's article list. A tap opens another detail page for
        // that article's id, skipped when the list is empty.
        GLInformationDetailDataItem item = (GLInformationDetailDataItem) mAdapter.getItem(parentPosition);
        List<ZuiInInformationListPOJO> informationVOList = item.mInformationListPOJOs;
        GLViewPageDataModel viewPageDataModel = mViewPageDataModel.copy(mPageName);

        switch (v.getId()) {
            case R.id.llInformationItem:  // 整个条目
            case R.id.ivInformationImg:
            case R.id.tvInformationTitle:
                if (!GLListUtil.isEmpty(informationVOList)) {
                    ZuiInInformationListPOJO informationListPOJO = informationVOList.get(childPosition);
                    GLToActivityUtils.toZuiInInformationDetailActivity(mContext, informationListPOJO.getInformationId(), viewPageDataModel);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished comment is only logged. The counters on this page are not refreshed from it.
        if (requestCode == REQUEST_COMMENT_CODE && resultCode == RESULT_OK) {
            GLLog.trace(TAG, "评论完成");
        }
        // The goods page returns its like and favorite state. The long like count is narrowed to
        // int, and both are written to the model before setZanCount and setCollect redraw the bar.
        if (requestCode == 1005 && resultCode == 1008) {

            boolean isZan = data.getBooleanExtra("isZan", false);
            long zanNum = data.getLongExtra("zanNum", 0);
            mInformationDetailPOJO.setZaned(isZan);
            mInformationDetailPOJO.setInformationZanNum((int) zanNum);

            boolean isFavorite = data.getBooleanExtra("isCollect", false);
            int collectNum = data.getIntExtra("collectNum", 0);
            mInformationDetailPOJO.setFavorite(isFavorite);
            mInformationDetailPOJO.setFavoriteNum(collectNum);

            setZanCount();
            setCollect();

        } else {
            // Every other result, including 1005 with a code other than 1008, goes to the share
            // helper once it has been created.
            if (mShareUtil != null) {
                mShareUtil.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Redraws the favorite label and icon from the model using the same rules as the fetch success
     * path: positive counts show their number, anything else shows "·0", and the icon turns red
     * for a favorite.
     */
    private void setCollect() {
        int favoriteNum = mInformationDetailPOJO.getFavoriteNum();
        if (favoriteNum > 0) {
            tv_collect_num.setVisibility(View.VISIBLE);
            tv_collect_num.setText("收藏·" + favoriteNum);
        } else {
            tv_collect_num.setText("收藏·0");
        }
        if (mInformationDetailPOJO.isFavorite()) {
            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect_red);
        } else {
            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share SDK instance tied to this activity is released after the parent's teardown.
        UMShareAPI.get(this).release();
    }

}
