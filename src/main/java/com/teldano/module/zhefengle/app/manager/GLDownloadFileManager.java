/*
 * Turns a list of HTML resource descriptions into one download job and starts it in
 * GLDownloadFileService, either directly or after asking the user. downloadHtmlRes sums the sizes,
 * builds one file entity per URL and targets the htmlRes app folder. It then hands off to
 * downloadFileDialog, which chooses by size and network type: small jobs download silently, large
 * jobs on Wi-Fi show notification progress, and other large jobs open GLDownloadDialogActivity
 * with the job as an extra. asyncDownload passes the job to the service in a Bundle.
 */
package com.teldano.module.zhefengle.app.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teldano.module.zhefengle.app.act.GLDownloadDialogActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.pojo.UrlToHtmlResPOJO;
import com.teldano.module.zhefengle.app.service.GLDownloadFileService;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.SystemUtil;
import com.teldano.module.zhefengle.app.util.download.GLDownloadEntity;
import com.teldano.module.zhefengle.app.util.download.GLDownloadFileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GLDownloadFileManager {

    private GLDownloadFileManager() {

    }

    /**
     * 下载HtmlRes资源<br/>
     */
    public static void downloadHtmlRes(Context context, List<UrlToHtmlResPOJO> pojos) {
        // When GLListUtil reports the list empty, nothing is downloaded and no dialog is shown.
        if (GLListUtil.isEmpty(pojos))
            return;
        long totalSize = 0;
        List<GLDownloadFileEntity> items = new ArrayList<GLDownloadFileEntity>();
        for (UrlToHtmlResPOJO pojo : pojos) {
            long size = pojo.getSize();
            // The sizes are summed as given, and the total decides which branch downloadFileDialog
            // takes.
            totalSize += size;
            items.add(new GLDownloadFileEntity(pojo.getUrl(), size, true));
        }
        String path = getHtmlResPath(context);
        GLDownloadEntity params = new GLDownloadEntity(path, true, totalSize, items);

        downloadFileDialog(context, totalSize, params);
    }

    /**
     * 下载H5资源之前的提示dialog<br/>
     * @param context
     */
    private static void downloadFileDialog(Context context, long totalSize, GLDownloadEntity params) {
        // 数据量小于1M，则后台静默下载
        if (totalSize * 1.0f / 1024 < 1024) {
            // 后台静默下载，不显示下载进度对话框，不提示下载成功
            params.setBackgroundDownloading(true);
            // Threshold example, with totalSize in bytes: 1,048,575 gives about 1023.999 and takes
            // this silent branch, while 1,048,576 gives exactly 1024 and falls to the branches
            // below.
            asyncDownload(context, params);
        } else {
            // 如果是wifi网络，则后台下载，显示下载进度通知
            if ("WIFI".equalsIgnoreCase(SystemUtil.getNetworkType(context))) {
                // Only a case-insensitive match of WIFI from SystemUtil.getNetworkType reaches
                // this branch.
                params.setBackgroundDownloading(false);
                params.setShowNotificationProgress(true);
                asyncDownload(context, params);
            } else {
                // 给用户选择是否下载H5资源的对话框
                params.setBackgroundDownloading(false);
                // On any other network type, no download starts here; GLDownloadDialogActivity
                // receives the job under param-value with download_notif_click set to false, and
                // it decides.
                Intent intent = new Intent(context, GLDownloadDialogActivity.class);
                intent.putExtra("param-value", params);
                intent.putExtra("download_notif_click", false);
                GLViewManager.getIns().showActivity(context, intent, false);
            }
        }
    }

    /**
     * 异步下载<br/>
     * @param context
     * @param params
     */
    public static void asyncDownload(Context context, GLDownloadEntity params) {
        // The job is put into the Bundle under intentKeyParams, so the service must read that same
        // key to get the parameters.
        Intent intent = new Intent(context, GLDownloadFileService.class);
        Bundle bundle = new Bundle();
        // 下载参数 保存
        bundle.putSerializable("intentKeyParams", params);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    public static String getHtmlResPath(Context context) {
        String filePath = FileUtils.getAppFolder(context, "htmlRes");
        // Appends a separator unless the folder string is exactly the separator, so callers can
        // join a relative name straight onto it.
        if (!filePath.equals(File.separator))
            filePath += File.separator;
        return filePath;
    }

    /**
     * 获取文件保存路径
     * @param dir
     * @param urlPath
     * @return
     */
    public static String getResSavePath(String dir, String urlPath) {
        // Drops one leading separator from urlPath so it joins dir cleanly, e.g. dir /a/htmlRes/
        // and /css/x.css give /a/htmlRes/css/x.css.
        return dir + (urlPath.startsWith(File.separator) ? urlPath.substring(1, urlPath.length()) : urlPath);
    }

}
