/*
 * Shows a bottom-anchored, full-width window that lists the goods passed in the launching intent
 * and offers comment, like and collect actions for one show record. initData reads the goods list
 * and the record from the intent, and initView then sizes the list from that goods list, so
 * initData must run first. setListener wires the clicks after the views are found and fills the
 * counters from the record. The like and collect requests update the shared record only on
 * success. finish always hands the record's like and collect state back to the caller.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLJuntuanGoodsAdapter;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.pojo.SharePOJO;
import com.teldano.module.zhefengle.app.pojo.ShowProductPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLSensorsdataUtil;
import com.teldano.module.zhefengle.app.util.GLToActivityUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;

import java.text.DecimalFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLBottomGoodsActivity extends GLParentDiaActivity {

    /**
     * Request code passed when opening the comment screen; this activity finishes right after
     * starting it.
     */
    private static final int REQUEST_COMMENT_CODE = 1001;
    private GLJuntuanGoodsAdapter mAdapter;
    private UltimateRecyclerView urvList = null;
    private ShowProductPOJO mShowProductPOJO = null;
    private LinearLayout.LayoutParams paramas;


    private LinearLayout flCommentLayout = null;
    private ImageView ivComment = null;

    private FrameLayout flPraiseLayout = null;
    private RelativeLayout rlPraiseLayout = null;
    private ImageView ivPraise = null;
    private TextView tvPraiseCount = null;

    private LinearLayout flShareLayout = null;
    private ImageView ivShare = null;
    private RelativeLayout fl_goods;
    private TextView tv_comment_num,tvGoodsCount;
    private TextView tv_collect_num;
    private List<SharePOJO> shareList;

    /**
     * Guard against overlapping like requests: set before the request is sent, and cleared on
     * success, failure, connection failure and token expiry.
     */
    private boolean isZaning = false;

    private boolean isSelf = false;

    private boolean isZanEd = false; //是否点赞

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Unchecked cast of the serialized extra; it is null when the extra is absent, and
        // initView handles that by keeping the layout height.
        shareList= (List<SharePOJO>) intent.getSerializableExtra("goods");
        // Must be present: initNum, setZanCount and finish dereference it without a null check.
        mShowProductPOJO= (ShowProductPOJO) intent.getSerializableExtra("mShowProductPOJO");
        GLSensorsdataUtil.sendClickEvent(this,"发现－详情页－相关商品");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_glbottom_goods);
        svProgressHUD = new SVProgressHUD(mContext);

        urvList = (UltimateRecyclerView) findViewById(R.id.urvList);
        paramas = (LinearLayout.LayoutParams) urvList.getLayoutParams();
        // Height grows with the item count: 1 item gives 115.5dp, 2 give 231dp (twice 115.5), and
        // 3 or more are capped at 280dp. An empty or null list keeps the height from the layout
        // file.
        if(shareList != null && shareList.size() >0){
            if(shareList.size()==1){
                paramas.height = SystemUtil.dp2px(115.5f);
            }else if(shareList.size()==2){
                paramas.height = SystemUtil.dp2px(231f);
            }else{
                paramas.height = SystemUtil.dp2px(280f);
            }

        }
        urvList.setLayoutParams(paramas);


        // Full width, content height and bottom gravity pin the window to the bottom edge of the
        // screen as a sheet.
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);

        // Views must be found before initList and setListener use them.
        initViews();
        initList();
    }

    private void initViews() {
        flCommentLayout = (LinearLayout) findView(R.id.flCommentLayout);
        ivComment = (ImageView) findView(R.id.ivComment);

        flPraiseLayout = (FrameLayout) findView(R.id.flPraiseLayout);
        rlPraiseLayout = (RelativeLayout) findView(R.id.rlPraiseLayout);
        ivPraise = (ImageView) findView(R.id.ivPraise);
        tvPraiseCount = (TextView) findView(R.id.tvPraiseCount);



        flShareLayout = (LinearLayout) findView(R.id.flShareLayout);
        ivShare = (ImageView) findView(R.id.ivShare);

        fl_goods= (RelativeLayout) findView(R.id.fl_goods);
        tv_comment_num= (TextView) findView(R.id.tv_comment_num);
        tv_collect_num= (TextView) findView(R.id.tv_collect_num);
        tvGoodsCount= (TextView) findView(R.id.tvGoodsCount);


    }

    @Override
    protected void setListener() {
        super.setListener();
        // Each of the clickable areas routes to onNoFastClick; the outer layout and its inner icon
        // share a handler so either one can be tapped.
        GLViewClickUtil.setNoFastClickListener(flCommentLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivComment, this);
        GLViewClickUtil.setNoFastClickListener(flPraiseLayout, this);
        GLViewClickUtil.setNoFastClickListener(rlPraiseLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivPraise, this);
        GLViewClickUtil.setNoFastClickListener(tvPraiseCount, this);
        GLViewClickUtil.setNoFastClickListener(flShareLayout, this);
        GLViewClickUtil.setNoFastClickListener(ivShare, this);
        GLViewClickUtil.setNoFastClickListener(fl_goods, this);
        // Runs here because it needs the views from initViews and the record from initData.
        initNum();
    }

    private void initNum(){
        // This local list shadows the field and comes from the record itself, not from the
        // intent's goods extra; its size is what the goods badge shows.
        List shareList=mShowProductPOJO.getShareList();
        long commentNum = mShowProductPOJO.getCommentNum();
        int favoriteNum = mShowProductPOJO.getFavoriteNum();
        if(shareList != null && !GLListUtil.isEmpty(shareList)){
            fl_goods.setVisibility(View.VISIBLE);
            tvGoodsCount.setText(shareList.size()+"");
        }else{
            fl_goods.setVisibility(View.GONE);
        }
        // A count of zero or less shows "评论·0" and keeps the view's visibility from the layout;
        // only a positive count forces it visible.
        if(commentNum>0){
            tv_comment_num.setVisibility(View.VISIBLE);
            tv_comment_num.setText("评论·"+commentNum);
        }else{
            tv_comment_num.setText("评论·0");
        }
        if(favoriteNum>0){
            tv_collect_num.setVisibility(View.VISIBLE);
            tv_collect_num.setText("收藏·"+favoriteNum);
        }else{
            tv_collect_num.setText("收藏·0");
        }

        // ivShare is used as the collect toggle, so its background reflects the favorite state.
        if(mShowProductPOJO.isFavorite()) {
            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect_red);
        }else{
            ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect);
        }

        setZanCount();
    }

    private void initList() {
        urvList.setHasFixedSize(true);
        urvList.setSaveEnabled(true);
        urvList.setClipToPadding(false);
        mAdapter = new GLJuntuanGoodsAdapter(mContext);
        urvList.setLayoutManager(new LinearLayoutManager(mContext));
        urvList.setAdapter(mAdapter);
        // Clearing before setValue keeps only this screen's goods in the adapter.
        mAdapter.clear();
        mAdapter.setValue(shareList);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    @Override
    public void onNoFastClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.flCommentLayout:
            case R.id.ivComment:
                gotoCommentActivity();
                break;
            case R.id.flPraiseLayout:
            case R.id.ivPraise:
            case R.id.tvPraiseCount:
            case R.id.rlPraiseLayout:
                toggleZan();
                break;
            case R.id.flShareLayout:
            case R.id.ivShare:
                toCollect();
                break;
            // Tapping the goods badge simply closes the sheet, which returns the current state
            // through finish.
            case R.id.fl_goods:
                finish();
            default:
                break;
        }
    }
    /**
     * Does nothing without a record. It passes the record id, owner id and comment count, then
     * closes this sheet, so the result from finish is set as it closes.
     */
    private void gotoCommentActivity() {
        if(mShowProductPOJO == null) return;

        Intent intent = new Intent(mContext, GLJunTuanCommentActivity.class);
        intent.putExtra("SPRecordId", mShowProductPOJO.getId());
        intent.putExtra("SPUserId", mShowProductPOJO.getUserId());
        intent.putExtra("CommentNum", mShowProductPOJO.getCommentNum());
        GLViewManager.getIns().showActivity(mContext, intent, REQUEST_COMMENT_CODE, R.anim.slide_in_from_bottom, 0);
        finish();
    }

    private void toggleZan() {
        // Silently ignores taps while a request is running, without a record, or when the user is
        // not logged in.
        if (isZaning) return;
        if (mShowProductPOJO == null) return;
        if (!GLToActivityUtils.isLogin(mContext)) return;

        GLProgressDialogUtil.showProgress(mContext);
        isZaning = true;

        // The like state is captured before sending, so the success handler flips from the state
        // the request was based on, not from any later value.
        final boolean isZan = mShowProductPOJO.isZaned();
        isZanEd = isZan;

        Map<String, Object> params = new LinkedHashMap<>();
        // op is 1 for both liking and unliking; only the endpoint chosen below differs.
        params.put("op", 1);
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("spUserId", mShowProductPOJO.getUserId());
        params.put("spRecordId", mShowProductPOJO.getId());
        params.put("token", LoginHelper.getToken(mContext));

        // Liked records call the cancel endpoint and others call the like endpoint.
        String apiMethod = isZan ? "meiquan/show_product_cancle_zan.html" : "meiquan/show_product_zan.html";
        addSubscription(RetrofitHelper.getHttpsApi().meiquanSocial(apiMethod,
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> gsonResult) {

                        GLProgressDialogUtil.dismissProgress(mContext);

                        // For example, with 5 likes and not yet liked, the like endpoint is called
                        // and on success the count becomes 6 and the record is marked liked before
                        // the bar is redrawn.
                        long zanNum = mShowProductPOJO.getZanNum();
                        zanNum = isZan ? zanNum - 1 : zanNum + 1;
                        mShowProductPOJO.setZanNum(zanNum);
                        isZanEd = !isZan;
                        mShowProductPOJO.setZaned(!isZan);
                        isZaning = false;
                        setZanCount();
                    }

                    @Override
                    public void failure(GsonResult<Map<String, Object>> gsonResult) {
                        // Only the guard is reset here, so the stored count and flag stay as they
                        // were and the user can retry.
                        super.failure(gsonResult);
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
                }));
    }

    /**
     * 设置点赞数量
     */
    private void setZanCount() {
        // Counts of 1000 or more are shown in thousands with one decimal: 1234 becomes 1.234,
        // which is formatted as "1.2" and shown as "点赞· 1.2.k". Counts from 1 to 999 are shown as
        // they are, and zero or less shows "0".
        long zanNum = mShowProductPOJO.getZanNum();
        if (zanNum >= 1000) {
            DecimalFormat df = new DecimalFormat("0.0");
            String zanNumStr = df.format(zanNum / 1000.0f);
            tvPraiseCount.setVisibility(View.VISIBLE);
            tvPraiseCount.setText("点赞· " + zanNumStr + ".k");

        } else {
            if (zanNum > 0 && zanNum < 1000) {
                tvPraiseCount.setVisibility(View.VISIBLE);
                tvPraiseCount.setText("点赞· " + String.valueOf(zanNum));
            } else {
                tvPraiseCount.setText("点赞· " + "0");
            }

        }

        // The icon and text turn red for a liked record and gray otherwise; this runs after every
        // count change so the color follows the flag.
        if (mShowProductPOJO.isZaned()) {
            int colorRed = Color.parseColor("#e61128");
            ivPraise.setImageResource(R.drawable.icon_zan_detail_red);
            tvPraiseCount.setTextColor(colorRed);
        } else {
            int color666 = Color.parseColor("#666666");
            ivPraise.setImageResource(R.drawable.icon_zan_detail);
            tvPraiseCount.setTextColor(color666);
        }
    }

    /**
     * Created in initView and used to show the collect success messages.
     */
    private SVProgressHUD   svProgressHUD;
    /**
     * Guard against overlapping collect requests; it is reset on every response path.
     */
    private boolean isClolect = false;
    private void toCollect(){
        if (isClolect) return;
        if (mShowProductPOJO == null) return;
        if (mShowProductPOJO == null) return;
        // checkLogin gives the same answer as the login check in toggleZan.
        if (!checkLogin()) return;

        GLProgressDialogUtil.showProgress(mContext);
        isClolect = true;

        // The current favorite state decides the request: isFavorite is 0 to remove a favorite and
        // 1 to add one, and type is always sent as 3.
        final boolean favorite = mShowProductPOJO.isFavorite();

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", LoginHelper.getUserId(mContext));
        params.put("type", 3);
        params.put("ownerUserId", mShowProductPOJO.getUserId());
        params.put("dataId", mShowProductPOJO.getId());
        if (favorite){
            params.put("isFavorite", 0);
        }else {
            params.put("isFavorite", 1);
        }

        String apiMethod = "favorite/update_user_favorite.html";
        addSubscription(RetrofitHelper.getHttpsApi().collectGoods(apiMethod,
                RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Map<String, Object>>(mContext) {
                    @Override
                    public void success(GsonResult<Map<String, Object>> gsonResult) {
                    isClolect=false;
                    // For example, with 3 favorites and already collected, success gives 2, the
                    // gray icon and "取消收藏成功". When the count drops to 0 or below, the label shows
                    // "收藏·0".
                    int favoriteNum = mShowProductPOJO.getFavoriteNum();
                    favoriteNum = favorite ? favoriteNum - 1 : favoriteNum + 1;
                    mShowProductPOJO.setFavoriteNum(favoriteNum);
                    mShowProductPOJO.setFavorite(!favorite);
                    if (favorite){
                        ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect);
                        mShowProductPOJO.setFavorite(!favorite);
                        svProgressHUD.showSuccessWithStatus("取消收藏成功");
                        if(mShowProductPOJO.getFavoriteNum()>=1){
                            tv_collect_num.setText("收藏·"+mShowProductPOJO.getFavoriteNum());
                        }else{
                            tv_collect_num.setText("收藏·0");
                        }
                    }else {
                        // Adding a favorite always shows the count as it is and forces the label
                        // visible, since initNum may have left it hidden at zero.
                        ivShare.setBackgroundResource(R.drawable.icon_jun_tuan_collect_red);
                        mShowProductPOJO.setFavorite(!favorite);
                        svProgressHUD.showSuccessWithStatus("收藏成功");
                        tv_collect_num.setVisibility(View.VISIBLE);
                        tv_collect_num.setText("收藏·"+mShowProductPOJO.getFavoriteNum());
                    }
                        // The progress dialog is closed only after the icon and label are updated.
                        GLProgressDialogUtil.dismissProgress(mContext);
                    }

                    @Override
                    public void failure(GsonResult<Map<String, Object>> gsonResult) {
                        super.failure(gsonResult);
                        isClolect = false;
                    }

                    @Override
                    public void connectFailed() {
                        super.connectFailed();
                        isClolect = false;
                    }

                    @Override
                    public void tokenExpired() {
                        super.tokenExpired();
                        isClolect = false;
                    }

                }));

    }
    /**
     * Wraps the shared login check so toCollect has a single call for it.
     */
    private boolean checkLogin() {
        return GLToActivityUtils.isLogin(mContext);
    }


    @Override
    protected void onDestroy() {
        // Drops the reference to the success HUD created in initView before the base teardown
        // runs.
        if (svProgressHUD != null) {
            svProgressHUD = null;
        }

        super.onDestroy();
    }
    @Override
    public void finish() {
        // Every close path comes here, including outside taps, the goods badge and the comment
        // jump. The result uses code 1008 with the keys isZan, zanNum, isCollect and favoriteNum,
        // so the caller can sync its copy of the record.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("isZan", mShowProductPOJO.isZaned());
        resultIntent.putExtra("zanNum", mShowProductPOJO.getZanNum());
        resultIntent.putExtra("isCollect", mShowProductPOJO.isFavorite());
        resultIntent.putExtra("favoriteNum", mShowProductPOJO.getFavoriteNum());
        setResult(1008, resultIntent);
        super.finish();
    }
}
