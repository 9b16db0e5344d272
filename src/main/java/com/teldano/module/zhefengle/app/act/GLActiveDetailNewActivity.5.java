package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.adapter.GLActiveDetailAdapter;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.helper.ScreenValues;
import com.teldano.module.zhefengle.app.logic.GLLableViewLogic;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskLogic;
import com.teldano.module.zhefengle.app.logic.GLTimeTaskViewLogic;
import com.teldano.module.zhefengle.app.pojo.ActiveSharePOJO;
import com.teldano.module.zhefengle.app.pojo.AuthorRecPOJO;
import com.teldano.module.zhefengle.app.pojo.DescPOJO;
import com.teldano.module.zhefengle.app.pojo.ItemSearchExtPOJO;
import com.teldano.module.zhefengle.app.pojo.LabelPOJO;
import com.teldano.module.zhefengle.app.pojo.USAListPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.retrofit.UrlHelper;
import com.teldano.module.zhefengle.app.util.DateUtil;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLImageLoaderUtil;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLShareUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.view.GoodsView;
import com.teldano.module.zhefengle.app.view.MyListViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GLActiveDetailNewActivity extends GLParentActivity implements GLActiveDetailAdapter.IFooterClickListener {

    private GLShareUtil mShareUtil;

    private DisplayImageOptions mOptions;
    //活动首图和标签
    private RelativeLayout rlContainer, rlLableList;
    private LinearLayout ll_tops_banner;
    private ImageView ivSeriesReccomend;


    //商品数量、活动简介
    private TextView tv_goods_num, actBrief;

    /* =============================================分享 =====================================================*/
    private View mTitleBarSpace;

    private LinearLayout mShareLayout;

    private ImageView logoImageView;

    private TextView goodsNumTextView;

    private ImageView qrCodeImageView;

    private TextView shareWarningText;

    private ImageView posterImageView;

    private LinearLayout imgTextLayout;

    private GridLayout goodsLayout;

    private List<Boolean> mGoodsImgLoadFinishCountList = new ArrayList<>();
    private List<Boolean> mImaTextLoadFinishCountList = new ArrayList<>();

    private boolean mIsPosterLoadFinish = false;
    private boolean mIsAllGoodsLoadFinish = false;
    private boolean mIsAllImgLoadFinish = false;
    private boolean mIsQrCodeLoadFinish = false;
    private int mImgNum = 0;

    private String mSavePath = null;

    /**
     * Builds the off-screen share layout from activeSharePOJO. It resets every completion flag and
     * counter first, so a repeat share starts from zero and does not reuse results from an earlier
     * load.
     */
    private void setShareData(ActiveSharePOJO activeSharePOJO) {
        mGoodsImgLoadFinishCountList.clear();
        mImaTextLoadFinishCountList.clear();
        mIsPosterLoadFinish = false;
        mIsAllGoodsLoadFinish = false;
        mIsAllImgLoadFinish = false;
        mIsQrCodeLoadFinish = false;
        mImgNum = 0;

        // LOGO 图片
        ViewGroup.LayoutParams logoLayoutParams = logoImageView.getLayoutParams();
        // The logo is screen width divided by the logo's width/height ratio. For example, 1080 px
        // wide with a proportion of 4.0 gives 270 px high.
        logoLayoutParams.height = (int) ((double) SystemUtil.getDisplayAreaWidth() / activeSharePOJO.getLogoProportion());
        logoImageView.setLayoutParams(logoLayoutParams);
        Glide.with(mContext)
                .load(activeSharePOJO.getShopLogo())
                .into(logoImageView);
        goodsNumTextView.setText(activeSharePOJO.getActShareNum());
        String qrCodeUrl = activeSharePOJO.getQrCodeUrl();
        // 二维码拼上 token 字段
        if (!qrCodeUrl.contains("&token=")) {
            qrCodeUrl = qrCodeUrl + "&token=" + LoginHelper.getToken(mContext);
        }
        // The QR code counts as finished on success or failure alike, so a failed load cannot
        // block the share forever.
        Glide.with(mContext)
                .load(qrCodeUrl)
                .into(new DrawableImageViewTarget(qrCodeImageView) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        mIsQrCodeLoadFinish = true;
                        onAllImgLoadFinish();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mIsQrCodeLoadFinish = true;
                        onAllImgLoadFinish();
                    }
                });
        shareWarningText.setText(activeSharePOJO.getShareWarningText());
        // 海报图
        ViewGroup.LayoutParams posterLayoutParams = posterImageView.getLayoutParams();
        // The poster height uses the same width/ratio rule. For example, 1080 / 0.75 gives 1440
        // px.
        posterLayoutParams.height = (int) ((double) SystemUtil.getDisplayAreaWidth() / activeSharePOJO.getProportion());
        posterImageView.setLayoutParams(posterLayoutParams);
        Glide.with(mContext)
                .load(activeSharePOJO.getImage())
                .into(new DrawableImageViewTarget(posterImageView) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        mIsPosterLoadFinish = true;
                        onAllImgLoadFinish();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        mIsPosterLoadFinish = true;
                        onAllImgLoadFinish();
                    }
                });
        // 图文
        imgTextLayout.removeAllViews();
        final List<DescPOJO> descPOJOList = activeSharePOJO.getDescApp();
        if (!GLListUtil.isEmpty(descPOJOList)) {
            // All image entries are counted before any load starts. The callbacks compare their
            // count against this final total, so a fast callback cannot see a partial total.
            for (int i = 0; i < descPOJOList.size(); i++) {
                DescPOJO tempDescPOJO = descPOJOList.get(i);
                if (tempDescPOJO.getImage() != null) {
                    mImgNum++;
                }
            }
            // Text-only content has no image loads to wait for, so this part is marked finished at
            // once.
            if (mImgNum == 0) {
                mIsAllImgLoadFinish = true;
            }
            for (int i = 0; i < descPOJOList.size(); i++) {
                DescPOJO tempDescPOJO = descPOJOList.get(i);
                String imageSrc = tempDescPOJO.getImage();
                if (imageSrc != null) {
                    ImageView imageView = new ImageView(mContext);
                    // The height uses the screen width less 20 dp of side space, divided by the
                    // entry's ratio. For example, (1080 − 60) / 2.0 gives 510 px at 3x density.
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (((double) SystemUtil.getDisplayAreaWidth() - SystemUtil.dp2px(20)) / tempDescPOJO.getProportion()));
                    layoutParams.bottomMargin = SystemUtil.dp2px(10);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(mContext)
                            .load(imageSrc)
                            .into(new DrawableImageViewTarget(imageView) {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    super.onResourceReady(resource, transition);
                                    mImaTextLoadFinishCountList.add(true);
                                    // This part is marked finished only when the number of
                                    // successful or failed loads equals mImgNum.
                                    if (mImaTextLoadFinishCountList.size() == mImgNum) {
                                        mIsAllImgLoadFinish = true;
                                        onAllImgLoadFinish();
                                    }
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // A failed image marks the whole image-text part finished
                                    // straight away, without waiting for the other images.
                                    mImaTextLoadFinishCountList.add(true);
                                    mIsAllImgLoadFinish = true;
                                    onAllImgLoadFinish();
                                }
                            });
                    imgTextLayout.addView(imageView);
                } else {
                    TextView textView = new TextView(mContext);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setTextColor(mContext.getResources().getColor(R.color.standard_text_black));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setPadding(0, 0, 0, SystemUtil.dp2px(10));
                    textView.setLineSpacing(SystemUtil.dp2px(4), 1);
                    textView.setText(tempDescPOJO.getText());
                    imgTextLayout.addView(textView);
                }
            }
        } else {
            // An empty description list has nothing to load. onAllImgLoadFinish is not called
            // here; a later callback from another part triggers it.
            mIsAllImgLoadFinish = true;
        }
        // 商品
        goodsLayout.removeAllViews();
        final List<USAListPOJO> goodsList = activeSharePOJO.getShares();
        if (!GLListUtil.isEmpty(goodsList)) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsView goodsView = new GoodsView(mContext);
                goodsView.setOnImgLoadFinishCallBack(new GoodsView.OnImgLoadFinishCallBack() {
                    @Override
                    public void onLoadFinish() {
                        mGoodsImgLoadFinishCountList.add(true);
                        // Each GoodsView reports once. The goods part is finished when the number
                        // of reports equals the list size.
                        if (mGoodsImgLoadFinishCountList.size() == goodsList.size()) {
                            mIsAllGoodsLoadFinish = true;
                            onAllImgLoadFinish();
                        }
                    }
                });
                goodsView.setValue(goodsList.get(i));
                // Two goods per row, each half the screen width.
                int width = SystemUtil.getDisplayAreaWidth() / 2;
                goodsView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                int padding = SystemUtil.dp2px(9);
                // Even indexes form the left column and odd indexes the right. Each gets the full
                // 9 dp on its outer edge and half of it, using integer division, on the inner
                // edge. For example, 27 px of padding becomes 27 and 13.
                if (i % 2 == 0) {
                    goodsView.setPadding(padding, 0, padding / 2, 0);
                } else {
                    goodsView.setPadding(padding / 2, 0, padding, 0);
                }
                goodsLayout.addView(goodsView);
            }
        } else {
            // With no goods nothing will call back, so completion is checked here directly.
            mIsAllGoodsLoadFinish = true;
            onAllImgLoadFinish();
        }

    }

    /**
     * Runs after every image callback, but the share goes ahead only once all four flags are set:
     * poster, QR code, image-text images and goods images. It is synchronized because several load
     * callbacks lead into it.
     */
    private synchronized void onAllImgLoadFinish() {
        if (mIsPosterLoadFinish && mIsAllGoodsLoadFinish && mIsAllImgLoadFinish && mIsQrCodeLoadFinish) {
            GLProgressDialogUtil.dismissProgress(mContext);
            // Posting to mShareLayout defers the capture to a later pass of the UI thread, so the
            // views filled in by the last callback are drawn before the layout is turned into a
            // bitmap.
            mShareLayout.post(new Runnable() {
                @Override
                public void run() {
                    saveImage();
                    File image = new File(mSavePath);
                    // The image is shared only if a file exists at mSavePath after the save
                    // attempt.
                    if (image.exists()) {
                        mShareUtil.shareImage(image);
                    }
                }
            });
        }
    }



    private void saveImage() {
        Bitmap bitmap = loadBitmapFromView(mShareLayout);
        // Nothing is written, and the media scanner is not notified, when no bitmap was produced.
        if (bitmap != null) {
            FileUtils.saveBitmap(mSavePath, bitmap);
            notifyAlbum();
        }
    }

    /**
     * Broadcasts a media scan for the saved file so that gallery apps list it.
     */
    private void notifyAlbum() {
        Uri localUri = FileUtils.getUri(ZFLApplication.getIns().getApplicationContext(), new File(mSavePath));
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        sendBroadcast(localIntent);
    }

    public Bitmap loadBitmapFromView(View v) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        // The bitmap matches the view's current laid-out size, so the view must already be
        // measured and laid out.
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(screenshot);
        // Shifting by the scroll offset draws the content at the view's visible origin.
        canvas.translate(-v.getScrollX(), -v.getScrollY());
        final ColorDrawable backgroundDrawable = (ColorDrawable) v.getBackground();
        backgroundDrawable.draw(canvas);
        v.draw(canvas);
        return screenshot;
    }



    /* =============================================END分享 ==============*/

    //listView中的适配器
    private GLActiveDetailAdapter mAdapter = null;
    private long mAuthorRecId = 0;
    private String mRequestUrl = "";
    private String mTabName = null;//页面标识
    private String mModuleName = null;//模块名称
    private String mPushId = null; //远程推送需要
    private int mPage = 1;
    private MyListViewGroup groupListView;
    private FrameLayout flSeriesRecommend;
    private GLTimeTaskLogic mTimerTask;
    private GLLableViewLogic mLableViewLogic;
    private ScreenValues mScreenValues;
    private Handler mHandler;
    //列表自动滚动到的位置
    private int n;

    private int req;

    // 仅海淘推荐页不按官方活动详情处理
    private boolean isActivityOfficialDetail() {
        boolean isOfficial = true;
        if (!TextUtils.isEmpty(mRequestUrl)) {
            String officialPath;
            String haitaoPath;
            if (mRequestUrl.startsWith("/")) {
                officialPath = "/activity/official/activity_official_detail.html";
                haitaoPath = "/detail/haitao_recommend.html";
            } else {
                officialPath = "activity/official/activity_official_detail.html";
                haitaoPath = "detail/haitao_recommend.html";
            }
            if (!mRequestUrl.startsWith(officialPath) && mRequestUrl.startsWith(haitaoPath)) {
                isOfficial = false;
            }
        }
        return isOfficial;
    }

    private void fetchData(int page) {
        // Source order: a usable API URL built from mRequestUrl comes first, then the id. Only
        // when the id is -1 or below does the list end at once with a disabled footer.
        String apiUrl = StringUtils.getAPIUrl(mRequestUrl, page);
        if (!TextUtils.isEmpty(apiUrl)) {
            fetchDataByUrl(apiUrl);
        } else if (mAuthorRecId > -1) {
            fetchDataById(mAuthorRecId);
        } else {
            setNotMore();
            stopRefresh();
            mAdapter.appendFooter();
            mAdapter.disableFooterView();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void fetchDataById(long actId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("actId", actId);
        params.put("apiv", 6);
        if (!TextUtils.isEmpty(mTabName)) {
            params.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            params.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            params.put("pushId", mPushId);
        }
        addSubscription(RetrofitHelper.getHttpsApi()
                .fetchActivityOfficialDetail("activity/official/activity_official_detail.html",
                        RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchHander(mContext)));
    }

    private void fetchDataByUrl(String url) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("apiv", 6);
        if (!TextUtils.isEmpty(mTabName)) {
            params.put("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            params.put("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            params.put("pushId", mPushId);
        }
        // Query parameters from the URL are added last, so they replace earlier entries with the
        // same key. The request then goes to the URL without its query string.
        params.putAll(UrlHelper.getParamsInUrl(url));
        addSubscription(RetrofitHelper.getHttpsApi()
                .requestActiveDetailByUrl(UrlHelper.getUrlWithoutParams(url),
                        RetrofitHelper.getRequestParams(mContext, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchHander(mContext)));
    }

    // 每 5 秒自动滚动列表一项
    private void setRecycle() {
        // Each message schedules the next one before scrolling, so the list keeps stepping one row
        // every 5 seconds with a 300 ms scroll. n moves to the next row each time.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    sendEmptyMessageDelayed(0, 5000);
                    groupListView.smoothScrollToPositionFromTop(n, 0, 300);
                    n++;
                }
            }
        };
        mHandler.sendEmptyMessageDelayed(0, 5000);
    }

    private void initAuthorRec(AuthorRecPOJO authorRecPOJO) {
        mTitleBarSpace.setVisibility(View.GONE);
        tv_goods_num.setText(authorRecPOJO.getActShareNum() + " 款活动商品");
        String brief = authorRecPOJO.getActBrief();
        if (TextUtils.isEmpty(brief)) {
            actBrief.setVisibility(View.GONE);
        } else {
            actBrief.setVisibility(View.VISIBLE);
            actBrief.setText(brief);
        }
        double proportion = authorRecPOJO.getProportion();
        int displayAreaWidth = SystemUtil.getDisplayAreaWidth();
        // A ratio of 0 or below is replaced by 30% of the screen height. In double arithmetic,
        // dividing by 0 yields infinity rather than an exception, so computing first is harmless.
        int height = (int) (displayAreaWidth * 1.0f / proportion);
        if (proportion <= 0) {
            height = (int) (SystemUtil.getDisplayAreaHeight() * 1.0f * 0.3f);
        }
        // The header container and the recommend frame are sized alike, so the labels and the
        // timer can be placed over the image with the same width and height.
        ViewGroup.LayoutParams containerParams = rlContainer.getLayoutParams();
        containerParams.width = displayAreaWidth;
        containerParams.height = height;
        rlContainer.setLayoutParams(containerParams);
        ViewGroup.LayoutParams recommendParams = flSeriesRecommend.getLayoutParams();
        recommendParams.width = displayAreaWidth;
        recommendParams.height = height;
        flSeriesRecommend.setLayoutParams(recommendParams);
        rlLableList.setVisibility(View.GONE);
        rlLableList.removeAllViews();
        List<LabelPOJO> labelPOJOList = authorRecPOJO.getLabelPOJOList();
        // The labels are placed inside the width and height just computed.
        mLableViewLogic.setLableList(rlLableList, displayAreaWidth, height, labelPOJOList);
        String imageUrl = authorRecPOJO.getImageNew();
        // getImageNew is preferred and getImage is the fallback. The banner is hidden when neither
        // has a URL.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = authorRecPOJO.getImage();
        }
        if (TextUtils.isEmpty(imageUrl)) {
            ll_tops_banner.setVisibility(View.GONE);
        } else {
            ll_tops_banner.setVisibility(View.VISIBLE);
            GLImageLoaderUtil.displayImage(imageUrl, ivSeriesReccomend, mOptions);
        }
        // Type 0 shows no countdown, so no timer is created.
        if (authorRecPOJO.getType() == 0) {
            return;
        }
        String activityStartTime = authorRecPOJO.getActivityStartTime();
        String activityEndTime = authorRecPOJO.getActivityEndTime();
        // Called before the timer is built, using the server's current time.
        DateUtil.getDifferenceTime(authorRecPOJO.getNowTime());
        // Any earlier timer is removed before the new one is made, so two timers never drive the
        // banner at once.
        if (mTimerTask != null) {
            mTimerTask.removeTimer();
        }
        // The 2 and getRatio are passed through to GLTimeTaskViewLogic unchanged, together with
        // the header size.
        mTimerTask = new GLTimeTaskViewLogic<>(displayAreaWidth, height)
                .setTimerTaskView(authorRecPOJO, 2, ll_tops_banner, activityStartTime, activityEndTime, authorRecPOJO.getRatio());
    }

    private void fetchDataSea() {
        // req is incremented before every search request, so each request sends a new value.
        mScreenValues.addParams("req", ++req);
        mScreenValues.addParams("page", mPage);
        // The same id is sent as "actId" on official pages and as "authorRecId" on haitao
        // recommend pages.
        if (isActivityOfficialDetail()) {
            mScreenValues.addParams("actId", mAuthorRecId);
        } else {
            mScreenValues.addParams("authorRecId", mAuthorRecId);

        }
        if (!TextUtils.isEmpty(mTabName)) {
            mScreenValues.addParams("tabName", mTabName);
        }
        if (!TextUtils.isEmpty(mModuleName)) {
            mScreenValues.addParams("fromModuleName", mModuleName);
        }
        if (!TextUtils.isEmpty(mPushId)) {
            mScreenValues.addParams("pushId", mPushId);
        }

        // Parameters build up in mScreenValues across calls; "apiv" is added to that same map.
        Map<String, Object> params = mScreenValues.getmParams();
        params.put("apiv", 6);
        addSubscription(RetrofitHelper.getHttpsApi()
                .itemSearchExt("search/item_search_ext.html", RetrofitHelper.getRequestParams(mContext,
                params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ItemSearchExtPOJO>(mContext) {

                    @Override
                    public void success(GsonResult<ItemSearchExtPOJO> gsonResult) {
                        super.success(gsonResult);
                        setData(gsonResult.getModel());
                    }

                    @Override
                    public void failure(GsonResult<ItemSearchExtPOJO> gsonResult) {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.failure(gsonResult);
                        GLProgressDialogUtil.dismissProgress(GLActiveDetailNewActivity.this.mContext);

                    }

                    @Override
                    public void connectFailed() {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.connectFailed();
                        GLProgressDialogUtil.dismissProgress(GLActiveDetailNewActivity.this.mContext);
                    }

                    @Override
                    public void tokenExpired() {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.tokenExpired();
                        GLProgressDialogUtil.dismissProgress(GLActiveDetailNewActivity.this.mContext);
                    }

                    @Override
                    public void requestTimeout() {
                        stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        super.requestTimeout();

                        GLProgressDialogUtil.dismissProgress(GLActiveDetailNewActivity.this.mContext);
                    }

                }));
    }



}
