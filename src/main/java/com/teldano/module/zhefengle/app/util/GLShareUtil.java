/*
 * Fetches share content from the server and wraps it as a web link (UMWeb) or a mini-program card
 * (UMMin) on one reused ShareAction. It then shows one of three share boards and reports the
 * outcome back to the server. doShare and doSharePayResult run Retrofit requests on the io
 * scheduler and handle the reply on the main thread. A successful reply fills umWeb, umMin and
 * mShareResultCallbackUrl, then shows a board. Board taps come back through the IShareCallback
 * methods, which pick the media for the chosen platform and call share(). umShareListener then
 * closes the progress dialog and boards, notifies any web-view callback and posts the result to
 * the callback URL. performShare(SHARE_MEDIA) depends on an earlier doShare reply or
 * setShareContentForWebView call having built the media.
 */
package com.teldano.module.zhefengle.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.callback.IGLJavaToJsShareCallback;
import com.teldano.module.zhefengle.app.callback.IShareCallback;
import com.teldano.module.zhefengle.app.helper.LoginHelper;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.pojo.SharePayPOJO;
import com.teldano.module.zhefengle.app.pojo.ShareResultPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.retrofit.UrlHelper;
import com.teldano.module.zhefengle.app.umeng.IncomeShareBoard;
import com.teldano.module.zhefengle.app.umeng.NormalShareBoard;
import com.teldano.module.zhefengle.app.umeng.PayShareBoard;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Owns a single ShareAction for the activity and registers itself as the IShareCallback of every
 * board it creates, so taps on any board land in performShare, copyLink, imgTextShare or
 * multiImgShare here.
 */
public class GLShareUtil implements IShareCallback {

    /**
     * Serves as the context for progress dialogs, images and requests, and as the host that
     * addSubscription hands subscriptions to.
     */
    private final Activity mActivity;
    /**
     * Fixed at construction. It decides which board the constructor builds, which board doShare
     * shows, and whether a successful share also reports order income (PAY only).
     */
    private final SHARE_TYPE mShareType;
    private NormalShareBoard mNormalShareBoard; //正常的分享面板
    /**
     * Stays null until a pay-result reply has isShowBomb true, which is why every setter and
     * dismissWindow check it for null first.
     */
    private PayShareBoard mPayShareBoard; //玩赚的分享面板
    private IncomeShareBoard mIncomeShareBoard;//收入的分享面板
    
    /**
     * Shared by every share path. Each content setter replaces the media, text or listener on it,
     * so whatever was set last before share() is what gets sent.
     */
    private ShareAction mShareAction;

    /**
     * Comes from the pay-result reply. performShare(int) and copyLink(int) use the board's
     * position as the index into this list.
     */
    private List<SharePayPOJO.ShareItemPOJO> mShareItemList;
    /**
     * Kept here so that a pay board created later by doSharePayResult receives the same id at
     * creation.
     */
    private String mShareEventId = null;
    /**
     * Set only by performShare(int). shareSuccessIncome reads its subOrderId, and
     * isOrderShareIncome requires it to be non-null.
     */
    private SharePayPOJO.ShareItemPOJO mCheckedShareItem = null;
    /**
     * Set only through doSharePayResult, and only with a non-empty value.
     */
    private String mOrderNum = null;

    /**
     * Overwritten by every doShare or pay-result reply, even with an empty value.
     * onShareResultCallback posts nothing while this is empty.
     */
    private String mShareResultCallbackUrl = null;
    /**
     * Set only by setShareContentForWebView. When present, it is told about success, error and
     * cancel.
     */
    private IGLJavaToJsShareCallback mWebViewShareCallback = null;
    
    /**
     * Within this class only INCOME and PAY change behaviour. GOOD and CODE both take the
     * normal-board path.
     */
    public static enum SHARE_TYPE {
        GOOD,
        CODE,
        PAY,
        INCOME
    }

    /**
     * Defaults to GOOD, which uses the normal board.
     */
    public GLShareUtil(Activity activity) {
        this(activity, SHARE_TYPE.GOOD);
    }

    /**
     * Exactly one of the normal board or the income board is built here. The pay board is built
     * later from a server reply.
     */
    public GLShareUtil(Activity activity, SHARE_TYPE type) {
        mActivity = activity;
        mShareType = type;
        mShareAction = new ShareAction(activity);
        if (type == SHARE_TYPE.INCOME) {
            mIncomeShareBoard = new IncomeShareBoard();
            mIncomeShareBoard.setShareCallback(this);
        } else {
            mNormalShareBoard = new NormalShareBoard();
            mNormalShareBoard.setShareCallback(this);
        }
    }

    /**
     * Forwards the id to every board that already exists; the pay board, if it is built later,
     * receives it at creation.
     */
    public void setShareEventId(String eventId) {
        mShareEventId = eventId;
        if (mNormalShareBoard != null) {
            mNormalShareBoard.setShareEventId(mShareEventId);
        }
        if (mPayShareBoard != null) {
            mPayShareBoard.setShareEventId(mShareEventId);
        }
        if (mIncomeShareBoard != null) {
            mIncomeShareBoard.setShareEventId(mShareEventId);
        }
    }

    private void setOrderNum(String orderNum) {
        this.mOrderNum = orderNum;
    }

    /**
     * The last link and the last mini-program card built. performShare picks between them per
     * platform. Each one is replaced only by a branch that builds it.
     */
    UMWeb umWeb;
    UMMin umMin;
    /**
     * Fallbacks for doShare: the image is used when the reply has no image, the title when the
     * reply has no title.
     */
    private String imageUrl;
    private String shareTitle;

    /**
     * Sets the header text of the normal or income board, not the title of the shared link; the
     * pay board is left unchanged.
     */
    public GLShareUtil setTitle(String title) {
        if (mNormalShareBoard != null) {
            mNormalShareBoard.setTitleText(title);
        }
        if (mIncomeShareBoard != null) {
            mIncomeShareBoard.setTitleText(title);
        }
        return this;
    }

    public GLShareUtil setImage(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public GLShareUtil setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }
    /**
     * Called from imgTextShare and multiImgShare. While a listener is unset, a tap on that board
     * entry does nothing.
     */
    private OnImgTxtShareListener mOnImgTxtShareListener;
    private OnMultiImgShareListener mOnMultiImgShareListener;
    public interface OnImgTxtShareListener{
        void onImgTxtShareClicked(View view);
    }
    public interface OnMultiImgShareListener{
        void onMultiImgShareClicked(View view);
    }
    /**
     * 设置图文分享的入口是否可见
     */
    public void setShowImgtxtShare(boolean isShow){
        if (mNormalShareBoard != null) {
            mNormalShareBoard.setShowImgTextShare(isShow);
        }
    }
    /**
     * 设置多图分享的入口是否可见
     */
    public void setShowMultiImgShare(boolean isShow){
        if (mNormalShareBoard != null) {
            mNormalShareBoard.setShowMultiImgShare(isShow);
        }
    }
    /**
     * The hosting activity passes its activity results here so the share SDK receives them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These match the wechatLink field of a reply and the type argument of
     * setShareContentForWebView: 0 builds a plain link, 1 a mini-program card, and any other value
     * builds no media.
     */
    public static final int WX_SHARE_TYPE_H5 = 0;
    public static final int WX_SHARE_TYPE_MINI = 1;
    public static final int SHARE_TYPE_GOODS = 1;
    public static final int SHARE_TYPE_RECOMMEND = 2;
    public static final int SHARE_TYPE_ACTIVE = 3;
    public static final int SHARE_TYPE_SHOP = 4;
    public static final int SHARE_TYPE_BRAND = 5;
    /**
     * 请求支付后的分享数据，订单号为空时不请求
     *
     * @param orderNum 订单号
     */
    public void doSharePayResult(String orderNum) {
        if (!TextUtils.isEmpty(orderNum)) {
            setOrderNum(orderNum);
            Map<String, Object> params = new LinkedHashMap<>();
            // The op value is sent as given together with the order number; the private overload
            // adds userId before the request.
            params.put("op", 9);
            params.put("orderNum", orderNum);
            doSharePayResult(params);
        }
    }

    /**
     * @param shareContent  分享的文案
     */
    public void setShareContentForWebView(String linkUrl, String title, String shareContent, String imgUrl, String miniPath, String originalId, int type, String baoGuangImg, IGLJavaToJsShareCallback mWebViewShareCallback) {
        // The callback and text are always stored. Media and the listener are attached only when
        // imgUrl is non-empty; otherwise the ShareAction keeps whatever media it held before.
        this.mWebViewShareCallback = mWebViewShareCallback;
        mShareAction.withText(shareContent);
        if (!TextUtils.isEmpty(imgUrl)) {
            UMImage image = new UMImage(mActivity, imgUrl);
            if (type == WX_SHARE_TYPE_H5) {
                umWeb = h5Share(linkUrl, title, image, shareContent);
                mShareAction.withMedia(umWeb);//分享链接
            }else if (type == WX_SHARE_TYPE_MINI) {
                UMImage baoguangImage = null;
                if (!TextUtils.isEmpty(baoGuangImg)) {
                    baoguangImage = new UMImage(mActivity, baoGuangImg);
                }else {
                    baoguangImage = image;
                }
                umWeb = h5Share(linkUrl, title, baoguangImage, shareContent);
                umMin = miniShasre(linkUrl, title, baoguangImage, shareContent, miniPath, originalId);
                mShareAction.withMedia(umMin);
            }
            // The share listener is attached only inside the non-empty image branch.
            mShareAction.setCallback(umShareListener);
        }
    }

    /**
     * Shows the normal board only when the activity is an AppCompatActivity and the normal board
     * exists; otherwise nothing happens. The media must already be prepared by
     * setShareContentForWebView.
     */
    public void doShareForWebView(String shareContent){
        if (mNormalShareBoard != null) {
            mNormalShareBoard.setShareContent(shareContent);
            if (mActivity instanceof AppCompatActivity) {
                mNormalShareBoard.show(((AppCompatActivity) mActivity).getSupportFragmentManager(), "share");
            }
        }
    }

    /**
     * Each wrapper below passes its own endpoint path and shares the same reply handling in
     * doShare(String, Map).
     */
    public void doShare(Map<String, Object> params) {
        doShare("link.html", params);
    }

    public void doShareActive(Map<String, Object> params) {
        doShare("link/create_recommend_list_link.html", params);
    }

    public void doBrandShare(Map<String, Object> params){
        doShare("link/create_brand_link.html", params);
    }

    public void doShopShare(Map<String, Object> params){
        doShare("link/create_shop_link.html", params);
    }

    public void doShareGroubuyLink(Map<String, Object> params) {
        doShare("link/create_group_buy_link.html", params);
    }

    /**
     * onStart shows progress; onResult, onError and onCancel each close it, directly or through
     * shareSuccess. Only success and error post to the result callback URL; cancel does not.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            GLProgressDialogUtil.showProgress(mActivity);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Income is reported first for PAY shares that have a chosen item and an order number,
            // and that path still ends in shareSuccess. Either way, status 1 is posted with an
            // empty message.
            if (isOrderShareIncome()) {
                shareSuccessIncome();
            } else {
                shareSuccess();
            }
            onShareResultCallback(getSharePlatform(platform), ShareResultEnum.SUCCESS.getValue(), "");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            GLLog.trace("shareError__", t.toString());
            GLProgressDialogUtil.dismissProgress(mActivity);
            // The web view is told "failed" on error here, and on cancel below.
            if (mWebViewShareCallback != null) {
                mWebViewShareCallback.onJavaToJsShareFailed();
            }
            String throwableMsg = "";
            if (t != null) throwableMsg = t.getMessage();
            onShareResultCallback(getSharePlatform(platform), ShareResultEnum.FAILURE.getValue(), throwableMsg);
        }

        // A cancel posts no result to the callback URL.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            GLProgressDialogUtil.dismissProgress(mActivity);
            if (mWebViewShareCallback != null) {
                mWebViewShareCallback.onJavaToJsShareFailed();
            }
        }
    };

    /**
     * Shows progress and substitutes an empty map for null params. It requests urlStr, and on a
     * non-null reply builds the media, attaches the listener and shows the board chosen by
     * mShareType.
     */
    public void doShare(String urlStr, Map<String, Object> params) {
        GLProgressDialogUtil.showProgress(mActivity);
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        addSubscription(RetrofitHelper.getHttpsApi()
                .link(urlStr, RetrofitHelper.getRequestParams(mActivity, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ShareResultPOJO>(mActivity) {
                    @Override
                    public void success(GsonResult<ShareResultPOJO> ret) {
                        super.success(ret);
                        GLProgressDialogUtil.dismissProgress(mActivity);
                        ShareResultPOJO shareResultPOJO = ret.getModel();
                        if (shareResultPOJO != null) {
                            // Replaced on every non-null reply, so a later onShareResultCallback
                            // posts to the most recent URL.
                            mShareResultCallbackUrl = shareResultPOJO.getCallbackUrl();
                            String title = shareResultPOJO.getTitle();
                            UMImage image = null;
                            // Title fallback chain: the reply title, then the setShareTitle value,
                            // then the reply text from getT(). Example: a reply title of "" and
                            // shareTitle null results in the text being used as the title.
                            if (TextUtils.isEmpty(title)) {
                                title = shareTitle;
                            }
                            String imgUrl = shareResultPOJO.getImage();
                            // Image order: the reply image first, then the URL from setImage; if
                            // both are empty the thumbnail stays null.
                            if (!TextUtils.isEmpty(imgUrl)) {
                                image = new UMImage(mActivity, imgUrl);
                            }else if (!TextUtils.isEmpty(imageUrl)) {
                                image = new UMImage(mActivity, imageUrl);
                            }
                            String content = shareResultPOJO.getT();
                            if (TextUtils.isEmpty(title)) {
                                title = content;
                            }
                            // wechatLink picks the media type. For any value other than 0 or 1,
                            // neither umWeb nor umMin is rebuilt, so performShare uses whatever
                            // was built earlier.
                            int type = shareResultPOJO.getWechatLink();
                            if (type == WX_SHARE_TYPE_H5) {
                                umWeb = h5Share(shareResultPOJO.getK(), title, image, content);
                                mShareAction.withMedia(umWeb);//分享链接
                            }else if (type == WX_SHARE_TYPE_MINI) {
                                // The mini-program card and its companion link use getWechatAppImg
                                // when it is non-empty, otherwise the image chosen above.
                                UMImage umImage = image;
                                String wechatimgUrl = shareResultPOJO.getWechatAppImg();
                                if (!TextUtils.isEmpty(wechatimgUrl)) {
                                    umImage = new UMImage(mActivity, wechatimgUrl);
                                }
                                umWeb = h5Share(shareResultPOJO.getK(), title, umImage, content);
                                String path = shareResultPOJO.getWechatAppUrl();
                                // Every "@@" in the mini-program path becomes "$" when the path is
                                // at least 3 characters long. Example: "p/a?x@@y" becomes
                                // "p/a?x$y".
                                if (path.length() >= 3 && path.contains("@@")) {
                                    path = path.replace("@@", "$");
                                }
                                umMin = miniShasre(shareResultPOJO.getK(), title, umImage, content, path, shareResultPOJO.getWechatAppUserName());
                                mShareAction.withMedia(umMin);
                            }
                            mShareAction.setCallback(umShareListener);
                            // The income board receives share counts, volume, the getV text and
                            // income rankings; every other type puts the getV text on the normal
                            // board. Both casts assume an AppCompatActivity.
                            if (mShareType == SHARE_TYPE.INCOME) {
                                mIncomeShareBoard.setShareData(shareResultPOJO.getItemShareNum(),
                                        shareResultPOJO.getShareVolume(),
                                        shareResultPOJO.getV(),
                                        shareResultPOJO.getLinkIncomeRankings()
                                );
                                mIncomeShareBoard.show(((AppCompatActivity) mActivity).getSupportFragmentManager(), "share");
                            } else {
                                mNormalShareBoard.setShareContent(shareResultPOJO.getV());
                                mNormalShareBoard.show(((AppCompatActivity) mActivity).getSupportFragmentManager(), "share");
                            }
                        }
                    }

                    @Override
                    public void failure(GsonResult<ShareResultPOJO> result) {
                        // Progress is closed before the base class handles the failure.
                        GLProgressDialogUtil.dismissProgress(mActivity);
                        super.failure(result);
                    }
                }));
    }

    /**
     * Hands the subscription to the hosting base activity. For any other activity type the
     * subscription is not stored anywhere.
     */
    public void addSubscription(Subscription s) {
        if (mActivity instanceof GLParentActivity) {
            ((GLParentActivity) mActivity).addSubscription(s);
        } else if (mActivity instanceof GLParentDiaActivity) {
            ((GLParentDiaActivity) mActivity).addSubscription(s);
        }
    }

    /**
     * @param params 参数集，userId 在此补充
     */
    private void doSharePayResult(Map<String, Object> params) {
        // userId is always put here, replacing any value the caller supplied.
        GLProgressDialogUtil.showProgress(mActivity);
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put("userId", LoginHelper.getUserId(mActivity));
        addSubscription(RetrofitHelper.getHttpsApi()
                .linkPayResult("link.html", RetrofitHelper.getRequestParams(mActivity, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<SharePayPOJO>(mActivity) {
                    @Override
                    public void success(GsonResult<SharePayPOJO> ret) {
                        super.success(ret);
                        GLProgressDialogUtil.dismissProgress(mActivity);
                        SharePayPOJO sharePayPOJO = ret.getModel();
                        // The pay board appears only when isShowBomb is true; otherwise the reply
                        // only closes the progress dialog.
                        if (sharePayPOJO != null && sharePayPOJO.isShowBomb()) {
                            mShareResultCallbackUrl = sharePayPOJO.getCallbackUrl();
                            mShareItemList = sharePayPOJO.getShareItemPOJOs();
                            // Each qualifying reply builds a new pay board with this object as its
                            // callback and shares mShareItemList with performShare(int) and
                            // copyLink(int).
                            mPayShareBoard = new PayShareBoard(mActivity, mShareItemList, sharePayPOJO.getShareDesc(), GLShareUtil.this);
                            mPayShareBoard.setShareDescColor(sharePayPOJO.getFontColor());
                            mPayShareBoard.setContainerBackgroundColor(sharePayPOJO.getBackground());
                            mPayShareBoard.setShareHeadImg(sharePayPOJO.getImage(), sharePayPOJO.getProportion());
                            mPayShareBoard.setShareEventId(mShareEventId);
                            // Shown centred over the decor view at full width and height.
                            mPayShareBoard.showAtLocation(mActivity.getWindow().getDecorView(),
                                    Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                            );
                        }
                    }

                    @Override
                    public void failure(GsonResult<SharePayPOJO> result) {
                        GLProgressDialogUtil.dismissProgress(mActivity);
                        super.failure(result);
                    }
                }));

    }

    @Override
    public void performShare(int which, SHARE_MEDIA media) {
        // Records the chosen item so that a successful PAY share can report its subOrderId. The
        // link is built from the item's own image, URL, title and content rather than from the
        // doShare reply.
        mCheckedShareItem = mShareItemList.get(which);
        UMImage image = new UMImage(mActivity, mCheckedShareItem.getImgUrl());
        UMWeb web = h5Share(mCheckedShareItem.getShareUrl(), mCheckedShareItem.getItemTitle(), image, mCheckedShareItem.getShareContent());
        // performShare(media) re-applies umWeb, so the item's link must be stored there
        umWeb = web;
        mShareAction.withMedia(web);//分享链接
        mShareAction.setCallback(umShareListener);
        performShare(media);
    }

    @Override
    public void copyLink(int which) {
        // Copies this item's URL by putting it on the ShareAction and letting copyLink() read it
        // back. Neither umWeb nor mCheckedShareItem is changed.
        SharePayPOJO.ShareItemPOJO shareItem = mShareItemList.get(which);
        UMWeb web = new UMWeb(shareItem.getShareUrl());
        mShareAction.withMedia(web);
        this.copyLink();
    }

    @Override
    public void imgTextShare(View view){
        if (mOnImgTxtShareListener != null) {
            mOnImgTxtShareListener.onImgTxtShareClicked(view);
        }
    }


    @Override
    public void multiImgShare(View view) {
        if (mOnMultiImgShareListener != null){
            mOnMultiImgShareListener.onMultiImgShareClicked(view);
        }
    }


    @Override
    public void performShare(SHARE_MEDIA media) {
        // WEIXIN gets the mini-program card when one has been built. Every other platform, and
        // WEIXIN without a card, gets umWeb. Example: after a wechatLink 1 reply, QQ receives the
        // companion umWeb built alongside umMin.
        if (media == SHARE_MEDIA.WEIXIN) { //微信平台
            if (umMin != null) {
                mShareAction.withMedia(umMin);
            }else {
                mShareAction.withMedia(umWeb);//分享链接
            }
        }else {
            mShareAction.withMedia(umWeb);//分享链接
        }
        // Setting the platform and calling share() starts the SDK flow, whose outcome arrives at
        // umShareListener.
        mShareAction.setPlatform(media)
                .share();
    }

    @Override
    public void copyLink() {
        // Reads back whichever media was set last and copies its toUrl(). The toast appears only
        // when some media exists, but the boards are dismissed in every case.
        UMediaObject media = mShareAction.getShareContent().mMedia;
        if (media != null) {
            if (media instanceof UMWeb) {
                UMWeb web = (UMWeb) media;
                StringUtils.copyToClipBoard(mActivity, web.toUrl());
            }else if (media instanceof UMMin) {
                UMMin minWeb = (UMMin) media;
                StringUtils.copyToClipBoard(mActivity, minWeb.toUrl());
            }
            GLCommonManager.makeText(mActivity, GLResourcesUtil.getString(R.string.copy_share_url_success_tips));
        }
        dismissWindow();
    }

    public void shareImage(File imageFile) {
        // Uses the image file as its own thumbnail and replaces any link or card previously set on
        // the ShareAction.
        UMImage umImage = new UMImage(mActivity, imageFile);//本地文件
        umImage.setThumb(umImage);
        mShareAction.withMedia(umImage);
        mShareAction.setCallback(umShareListener);
        // The platform is set directly, so the local image set above is shared as-is.
        mShareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                .share();
    }

    /**
     * The common end of every successful share: closes progress, closes any open board and tells
     * the web view it succeeded.
     */
    private void shareSuccess() {
        GLProgressDialogUtil.dismissProgress(mActivity);
        dismissWindow();
        if (mWebViewShareCallback != null) {
            mWebViewShareCallback.onJavaToJsShareSuccess();
        }
    }

    /**
     * Dismisses each board that exists and is showing; boards that were never created are skipped.
     */
    private void dismissWindow() {
        if (mNormalShareBoard != null && mNormalShareBoard.isShowing()) {
            mNormalShareBoard.dismiss();
        }
        if (mPayShareBoard != null && mPayShareBoard.isShowing()) {
            mPayShareBoard.dismiss();
        }
        if (mIncomeShareBoard != null && mIncomeShareBoard.isShowing()) {
            mIncomeShareBoard.dismiss();
        }
    }

    /**
     * True only for a PAY-type util after performShare(int) has chosen an item and
     * doSharePayResult has stored a non-empty order number.
     */
    private boolean isOrderShareIncome() {
        return mShareType == SHARE_TYPE.PAY && mCheckedShareItem != null && !TextUtils.isEmpty(mOrderNum);
    }

    private void shareSuccessIncome() { // '成功'通知服务器
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("subOrderId", mCheckedShareItem.getSubOrderId());
        // Success, failure, token expiry, timeout and connection failure all end in shareSuccess,
        // so the UI closes whatever the server replies.
        addSubscription(
                RetrofitHelper.getHttpsApi()
                        .orderShareIncome("order/order_share_income.html", RetrofitHelper.getRequestParams(mActivity, params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<String>(mActivity) {
                            @Override
                            public void success(GsonResult<String> ret) {
                                shareSuccess();
                            }

                            @Override
                            public void failure(GsonResult<String> result) {
                                shareSuccess();
                            }

                            @Override
                            public void tokenExpired() {
                                shareSuccess();
                            }

                            @Override
                            public void requestTimeout() {
                                shareSuccess();
                            }

                            @Override
                            public void connectFailed() {
                                shareSuccess();
                            }
                        })
        );
    }

    /**
     * Matches on the SDK enum's name. Any name not listed maps to UNKOWN (-1). Example:
     * WEIXIN_FAVORITE maps to WEIXIN_COLLECTION, which is sent as 2.
     */
    private PlatformEnum getSharePlatform(SHARE_MEDIA media) {
        PlatformEnum result = PlatformEnum.UNKOWN;
        switch (media.name()) {
            case "WEIXIN":
                result = PlatformEnum.WEIXIN;
                break;
            case "WEIXIN_CIRCLE":
                result = PlatformEnum.WEIXIN_CIRCLE;
                break;
            case "WEIXIN_FAVORITE":
                result = PlatformEnum.WEIXIN_COLLECTION;
                break;
            case "QQ":
                result = PlatformEnum.QQ;
                break;
            case "QZONE":
                result = PlatformEnum.QZONE;
                break;
            case "SINA":
                result = PlatformEnum.SINA;
                break;
        }
        return result;
    }

    /**
     * Sends platform, status and errorMessage, then merges in the parameters that
     * UrlHelper.getParamsInUrl extracts from the callback URL. Because those are added last, a URL
     * parameter with the same key replaces a fixed one. The request goes to the URL returned by
     * getUrlWithoutParams.
     */
    private void onShareResultCallback(PlatformEnum platform, int status, String errorMessage) {
        if (TextUtils.isEmpty(mShareResultCallbackUrl)) return;

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("platform", platform.getValue());
        params.put("status", status);
        params.put("errorMessage", errorMessage);
        params.putAll(UrlHelper.getParamsInUrl(mShareResultCallbackUrl));

        addSubscription(RetrofitHelper.getHttpsApi()
                .onShareResultCallback(UrlHelper.getUrlWithoutParams(mShareResultCallbackUrl),
                        RetrofitHelper.getRequestParams(mActivity, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<Boolean>(mActivity) {
                    @Override
                    public void success(GsonResult<Boolean> ret) {
                        // Both outcomes close progress; failure does not call super, so the base
                        // failure handling is skipped.
                        super.success(ret);
                        GLProgressDialogUtil.dismissProgress(mActivity);
                    }

                    @Override
                    public void failure(GsonResult<Boolean> result) {
                        GLProgressDialogUtil.dismissProgress(mActivity);
                    }
                }));
    }

    public void setOnImgTxtShareListener(OnImgTxtShareListener onImgTxtShareListener) {
        mOnImgTxtShareListener = onImgTxtShareListener;
    }
    public void setOnMultiImgShareListener(OnMultiImgShareListener onMultiImgShareListener){
        mOnMultiImgShareListener = onMultiImgShareListener;
    }
    /**
     * Opens the system chooser with ACTION_SEND_MULTIPLE for image URIs. NEW_TASK lets a
     * non-activity context start it. Any exception thrown while building or starting the intent is
     * caught and shown as a toast.
     */
    public static void systemShareOpearte(Context mContext, ArrayList<Uri> allUris, String shareTitle){
        try {
            GLLog.trace("allUris.size", "allUris.size=" + allUris.size());
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, allUris);
            intent.putExtra("Kdescription", "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(Intent.createChooser(intent, "来自" + shareTitle));

        } catch (Exception e) {
            ToastUtil.showToast("分享失败");
        }
    }

    /**
     * Builds the same intent as systemShareOpearte but without logging or a try/catch, so any
     * exception reaches the caller.
     */
    private static void shareOnlyUri(Context mContext, ArrayList<Uri> allUris, String shareTitle){
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, allUris);
        intent.putExtra("Kdescription", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(Intent.createChooser(intent, "来自" + shareTitle));
    }

    /**
     * Values sent as the "status" field of the result callback.
     */
    private enum ShareResultEnum {
        SUCCESS(1),
        FAILURE(0);

        private final int value;

        ShareResultEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Values sent as the "platform" field of the result callback.
     */
    private enum PlatformEnum {
        UNKOWN(-1),
        WEIXIN(0),
        WEIXIN_CIRCLE(1),
        WEIXIN_COLLECTION(2),
        QQ(3),
        QZONE(4),
        SINA(5);

        private final int value;

        PlatformEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The inverse of getValue: 0 to 5 map back to their constants, and any other number gives
         * UNKOWN. It overloads the enum's built-in valueOf(String).
         */
        public static PlatformEnum valueOf(int value) {
            switch (value) {
                case 0:
                    return PlatformEnum.WEIXIN;
                case 1:
                    return PlatformEnum.WEIXIN_CIRCLE;
                case 2:
                    return PlatformEnum.WEIXIN_COLLECTION;
                case 3:
                    return PlatformEnum.QQ;
                case 4:
                    return PlatformEnum.QZONE;
                case 5:
                    return PlatformEnum.SINA;
                default:
                    return PlatformEnum.UNKOWN;
            }
        }
    }
    /**
     * Builds a plain link card from the URL, title, thumbnail and description; doShare may pass a
     * null thumbnail.
     */
    private UMWeb h5Share(String h5Url, String title, UMImage umImage, String description) {
        UMWeb umWeb = new UMWeb(h5Url);
        umWeb.setTitle(title);//标题
        umWeb.setThumb(umImage);  //缩略图
        umWeb.setDescription(description);//描述
        return umWeb;
    }
    /**
     * Builds a mini-program card: path and userName are set as the card's path and user name, and
     * miniUrl goes to the UMMin constructor.
     */
    private UMMin miniShasre(String miniUrl, String title, UMImage umImage, String description, String path, String userName) {
        UMMin umMin = new UMMin(miniUrl);
        umMin.setThumb(umImage);
        umMin.setTitle(title);
        umMin.setDescription(description);
        umMin.setPath(path);
        umMin.setUserName(userName);
        return umMin;
    }
}
