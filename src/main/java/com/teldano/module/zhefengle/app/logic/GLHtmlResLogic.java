/*
 * Decides whether a web URL should be shown from HTML bundles converted by the server, and runs
 * that conversion. isTransUrlToHtmlRes tests the URL against regex rules from the static resource
 * config. transformUrlToHtml shows a progress dialog, requests the conversion on an IO thread and
 * handles the reply on the main thread. The success handler compares the static and change bundle
 * names with the download cache and the presence of a local index.html, then either reports a
 * local file path, starts a bundle download while reporting failure, or only reports failure.
 * Results go through IHtmlResCallback (onTitle first, then success or failure), so the callback
 * must be set before transformUrlToHtml is called.
 */
package com.teldano.module.zhefengle.app.logic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.manager.GLDownloadFileManager;
import com.teldano.module.zhefengle.app.pojo.HtmlResourcePOJO;
import com.teldano.module.zhefengle.app.pojo.UrlToHtmlPOJO;
import com.teldano.module.zhefengle.app.pojo.UrlToHtmlResPOJO;
import com.teldano.module.zhefengle.app.result.GsonResult;
import com.teldano.module.zhefengle.app.retrofit.MySubscriber;
import com.teldano.module.zhefengle.app.retrofit.RetrofitHelper;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLProgressDialogUtil;
import com.teldano.module.zhefengle.app.util.GLStaticResourceUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.download.GLDownloadFileCacheUtil;
import com.teldano.module.zhefengle.app.util.http.GLCookieUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 对Html资源的处理类
 */
class GLHtmlResLogic {

    /**
     * Used for the progress dialog, request parameters and resource paths; its runtime type also
     * decides where subscriptions are registered.
     */
    private final Context mContext;
    private static final String TAG = "GLHtmlResLogic";


    /**
     * H5资源的回调接口
     */
    interface IHtmlResCallback {
        /**
         * 加载H5资源错误
         */
        void onLoadHtmlResFailure();

        /**
         * H5页面title回调
         *
         * @param title title
         */
        void onTitle(String title);

        /**
         * 加载H5资源成功
         *
         * @param strHtmlFilePath 加载成功后H5资源的Uri路径
         */
        void onLoadHtmlResSuccess(String strHtmlFilePath);
    }

    /**
     * May stay null; every invocation checks it first, so results are dropped silently when no
     * callback is set.
     */
    private IHtmlResCallback mHtmlResCallback = null;

    /**
     * 构造
     *
     * @param context 上下文
     */
    GLHtmlResLogic(Context context) {
        mContext = context;
    }

    /**
     * 设置H5资源回调接口
     *
     * @param htmlResCallback H5资源回调接口
     */
    void setHtmlResCallback(IHtmlResCallback htmlResCallback) {
        mHtmlResCallback = htmlResCallback;
    }

    /**
     * 是否要转码
     *
     * @param strUrl 需要判定的URL路径
     * @return true 服务端需要转码，false 服务端不需要转码
     */
    boolean isTransUrlToHtmlRes(String strUrl) {
        // Returns false when there is no config or the regex list is empty. Each rule is compiled
        // on every call and tested with find(), so a match anywhere in the URL counts. An invalid
        // rule throws PatternSyntaxException, and strUrl must be non-null once any rule exists.
        boolean isMatch = false;
        HtmlResourcePOJO htmlResourcePOJO = GLStaticResourceUtil.getIns().getHtmlResource();

        if (htmlResourcePOJO != null) {
            List<String> lstClearRequestUrl = htmlResourcePOJO.getUrlRegex();

            if (!GLListUtil.isEmpty(lstClearRequestUrl)) {
                for (String clearRequestUrl : lstClearRequestUrl) {
                    //是否命中URL规则
                    Pattern pattern = Pattern.compile(clearRequestUrl);
                    Matcher matcher = pattern.matcher(strUrl);
                    if (matcher.find()) {
                        isMatch = true;
                        break;
                    }
                }
            }
        }
        return isMatch;
    }

    void transformUrlToHtml(String strUrl) {

        // The dialog is dismissed on every outcome, in onTransformUrlToHtmlSuccess or
        // onTransformUrlToHtmlFailed.
        GLProgressDialogUtil.showProgress(mContext);

        Map<String, Object> param = new LinkedHashMap<>();
        // The URL is percent-encoded with Uri.encode before it goes into the request parameters.
        param.put("url", Uri.encode(strUrl));
        // The request runs on an IO thread and the results are observed on the main thread, so the
        // dialog and callback calls happen on the UI thread.
        addSubscription(RetrofitHelper.getHttpsApi()
                .transformUrlToHtml("transform/url_to_html.html", RetrofitHelper.getRequestParams(mContext, param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<UrlToHtmlPOJO>(mContext) {
                    @Override
                    public void success(GsonResult<UrlToHtmlPOJO> result) {
                        onTransformUrlToHtmlSuccess(result.getModel());
                    }

                    // Failure, an expired token, a timeout and a failed connection all take the
                    // same fallback path, which tells the caller to load the original URL.
                    @Override
                    public void failure(GsonResult<UrlToHtmlPOJO> result) {
                        onTransformUrlToHtmlFailed();
                    }

                    @Override
                    public void tokenExpired() {
                        onTransformUrlToHtmlFailed();
                    }

                    @Override
                    public void requestTimeout() {
                        onTransformUrlToHtmlFailed();
                    }

                    @Override
                    public void connectFailed() {
                        onTransformUrlToHtmlFailed();
                    }
                }));
    }

    public void addSubscription(Subscription subscription) {
        // For any other context type the subscription is not registered by this method.
        if (mContext instanceof GLParentActivity) {
            ((GLParentActivity) mContext).addSubscription(subscription);
        } else if (mContext instanceof GLParentDiaActivity) {
            ((GLParentDiaActivity) mContext).addSubscription(subscription);
        }
    }

    /**
     * 网页资源转码成功
     *
     * @param resultPOJO 转码结果
     */
    private void onTransformUrlToHtmlSuccess(UrlToHtmlPOJO resultPOJO) {
        GLProgressDialogUtil.dismissProgress(mContext);
        // A null model, or a missing static or change bundle, is treated as a conversion failure.
        if (resultPOJO == null) {
            onTransformUrlToHtmlFailed();
        } else {
            //解析返回的内容
            UrlToHtmlResPOJO resZipStatic = resultPOJO.getResZipStatic();
            UrlToHtmlResPOJO resZipChange = resultPOJO.getResZipChange();
            if (resZipStatic == null || resZipChange == null) {
                onTransformUrlToHtmlFailed();
                return;
            }

            String resZipStaticUrl = resZipStatic.getUrl();
            String resZipChangeUrl = resZipChange.getUrl();
            // Bundle file names are derived from the URLs; the cache compares these names to
            // decide whether each bundle needs downloading.
            String strResZipStaticFileName = StringUtils.getUrlFile(resZipStaticUrl);
            String strResZipChangeFileName = StringUtils.getUrlFile(resZipChangeUrl);
            GLLog.trace(TAG, "resZipStaticUrl:  " + resZipStaticUrl);
            GLLog.trace(TAG, "resZipChangeUrl:  " + resZipChangeUrl);
            GLLog.trace(TAG, "strResZipStaticFileName:  " + strResZipStaticFileName);
            GLLog.trace(TAG, "strResZipChangeFileName:  " + strResZipChangeFileName);

            GLDownloadFileCacheUtil cache = GLDownloadFileCacheUtil.getIns();
            // 是否要下载静态资源包
            boolean isDownloadStaticRes = cache.isDownloadStaticFile(strResZipStaticFileName);
            // 是否要下载动态资源包
            boolean isDownloadChangeRes = cache.isDownloadChangeFile(strResZipChangeFileName);
            GLLog.trace(TAG, "isDownloadStaticRes:  " + isDownloadStaticRes);
            GLLog.trace(TAG, "isDownloadChangeRes:  " + isDownloadChangeRes);
            // 检测静态化资源是否存在
            String strHtmlFilePath = GLDownloadFileManager.getHtmlResPath(mContext) + "index.html";
            GLLog.trace(TAG, "strHtmlFilePath:  " + strHtmlFilePath);
            // Without a local index.html, both bundles are downloaded regardless of the cache. The
            // change flag is cleared so the change-only branch below cannot also add the change
            // bundle a second time.
            if (!FileUtils.isFileExist(strHtmlFilePath)) {
                isDownloadStaticRes = true;
                isDownloadChangeRes = false;
            }
            // Cases: static needed gives [static, change]; change only gives [change]; neither
            // gives an empty list and the page loads from local files.
            List<UrlToHtmlResPOJO> items = new ArrayList<>();
            if (isDownloadStaticRes) {
                // 下载静态化资源，同时下载动态资源
                items.add(resZipStatic);
                items.add(resZipChange);
            }
            if (!isDownloadStaticRes && isDownloadChangeRes) {
                // 只下载change文件，改变使用的url
                items.add(resZipChange);
                // In the change-only case, the URL checked for emptiness below becomes the change
                // bundle's URL, since that is the bundle being fetched.
                resZipStaticUrl = resZipChangeUrl;
            }

            if (mHtmlResCallback != null) {
                // The title is reported before the outcome, even when the caller falls back to the
                // original URL.
                mHtmlResCallback.onTitle(resultPOJO.getTitle());
            }

            // An empty bundle URL means the local bundle route is not used and the caller loads
            // the original URL.
            if (TextUtils.isEmpty(resZipStaticUrl)) {
                // 不使用已下载的H5资源，使用Url加载方式
                onTransformUrlToHtmlFailed();
            } else {
                if (!isDownloadStaticRes && !isDownloadChangeRes) {
                    // 使用本地资源加载
                    GLLog.trace(TAG, "使用本地资源加载");
                    String suffix = resultPOJO.getSuffix();
                    if (!TextUtils.isEmpty(suffix)) {
                        // The server-given suffix is appended directly after "index.html".
                        strHtmlFilePath = strHtmlFilePath + suffix;
                    }
                    // The path is converted to the SD-card URL form and then percent-decoded
                    // before it is handed to the callback.
                    strHtmlFilePath = StringUtils.getSdCardUrl(strHtmlFilePath);
                    strHtmlFilePath = Uri.decode(strHtmlFilePath);
                    // 只记录不带cookie的路径
                    GLLog.trace(TAG, "strHtmlFilePath： " + strHtmlFilePath);
                    // Cookie parameters are appended after the trace above, so the logged path
                    // never contains them.
                    String strCookieUrl = GLCookieUtil.getCookieUrlString(mContext);
                    if (!TextUtils.isEmpty(strCookieUrl)) {
                        strHtmlFilePath += strCookieUrl;
                    }

                    if (mHtmlResCallback != null) {
                        mHtmlResCallback.onLoadHtmlResSuccess(strHtmlFilePath);
                    }

                } else {
                    GLLog.trace(TAG, "要下载资源，使用原url加载");
                    // Failure is reported before the download starts, so in this call the caller
                    // loads the original URL while the bundles are fetched in the background.
                    onTransformUrlToHtmlFailed();
                    // 下载Html资源包到指定的目录
                    GLDownloadFileManager.downloadHtmlRes(mContext, items);
                }
            }
        }
    }

    /**
     * 网页资源转码失败
     */
    private void onTransformUrlToHtmlFailed() {
        // The success path also reaches here, so the dialog may be dismissed twice in one
        // response.
        GLProgressDialogUtil.dismissProgress(mContext);
        if (mHtmlResCallback != null) {
            mHtmlResCallback.onLoadHtmlResFailure();
        }
    }
}
