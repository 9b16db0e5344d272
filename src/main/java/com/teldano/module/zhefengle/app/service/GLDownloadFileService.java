/*
 * Downloads a batch of files described by a GLDownloadEntity into one local directory, unpacks zip
 * files there, and records each file's status in GLDownloadFileCacheUtil. IntentService runs
 * onHandleIntent on one worker thread, so batches are handled one after another. download walks
 * the files in order, and downloadFile streams each one and reports overall progress through the
 * callback. notifyProgress and notifyFinish turn that progress into in-app broadcasts and a
 * notification. A receiver registered for the service's lifetime lets the download dialog switch
 * broadcasts and notification progress on or off during a download.
 */
package com.teldano.module.zhefengle.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.GLDownloadDialogActivity;
import com.teldano.module.zhefengle.app.manager.GLDownloadFileManager;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLListUtil;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.util.GLResourcesUtil;
import com.teldano.module.zhefengle.app.util.StringUtils;
import com.teldano.module.zhefengle.app.util.download.GLDownloadCallback;
import com.teldano.module.zhefengle.app.util.download.GLDownloadEntity;
import com.teldano.module.zhefengle.app.util.download.GLDownloadFileCacheUtil;
import com.teldano.module.zhefengle.app.util.download.GLDownloadFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件下载服务（H5资源包）
 * 参数：intentKeyParams（GLDownloadEntity）；依次下载其中的文件到本地目录，需要时解压。
 * 进度和结束通过广播 module.zhefengle.downloadFileAction 通知（param-value：1002 下载中，param-value1 为进度；1003 下载结束）；
 * 下载弹框通过广播 module.zhefengle.downloadFileBackgroundAction 切换通知栏进度的显示。
 */
public class GLDownloadFileService extends android.app.IntentService {
    private static final String TAG = "GLDownloadFileService";

    public static final String INTENT_KEY_PARAMS = "intentKeyParams";
    private static final String ACTION_DOWNLOAD_FILE = "module.zhefengle.downloadFileAction";
    private static final String ACTION_DOWNLOAD_BACKGROUND = "module.zhefengle.downloadFileBackgroundAction";

    /**下载中*/
    private static final int DOWNLOADING = 1002;
    /**下载完成（缓存里记录为已下载）*/
    private static final int DOWNLOAD_FINISH = 1003;
    /**下载失败（缓存里记录，下次重新下载）*/
    private static final int DOWNLOAD_FAILED = 1004;

    private static final String CHANNEL_ID = "download";
    /**
     * Every progress update uses this id, so each notify replaces the same notification; it is
     * also the PendingIntent request code.
     */
    private static final int NOTIFICATION_ID = 1002;

    /**
     * Volatile because the receiver writes these flags on the main thread while the worker thread
     * reads them.
     */
    private volatile boolean isBackgroundDownloading;
    private volatile boolean isShowNotificationProgress;
    private NotificationManager mNotificationManager;

    private final BroadcastReceiver mBackgroundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each extra defaults to the current value, so a broadcast changes only the flags it
            // carries.
            isBackgroundDownloading = intent.getBooleanExtra("intentBackgroundDownloading", isBackgroundDownloading);
            isShowNotificationProgress = intent.getBooleanExtra("intentShowNotificationProgress", isShowNotificationProgress);
            // Turning notification progress off also removes any notification already showing.
            if (!isShowNotificationProgress && mNotificationManager != null) {
                mNotificationManager.cancel(NOTIFICATION_ID);
            }
        }
    };

    public GLDownloadFileService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_BACKGROUND);
        // From TIRAMISU on, the receiver is registered as not exported, so it does not accept this
        // action from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBackgroundReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBackgroundReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // onDestroy follows once IntentService has handled every queued intent, so the receiver
        // stays registered for as long as the queue is being worked.
        unregisterReceiver(mBackgroundReceiver);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        GLDownloadEntity entity = (GLDownloadEntity) intent.getSerializableExtra(INTENT_KEY_PARAMS);
        // A missing entity or an empty file list ends the intent without any broadcast or cache
        // update.
        if (entity == null || GLListUtil.isEmpty(entity.getDownloadFileEntities())) {
            return;
        }
        // The starting flags come from the entity; the receiver may change them while the batch
        // runs.
        isBackgroundDownloading = entity.isBackgroundDownloading();
        isShowNotificationProgress = entity.isShowNotificationProgress();

        GLDownloadCallback callback = new GLDownloadCallback() {
            @Override
            public void onProcess(int currentProgress) {
                notifyProgress(currentProgress);
            }

            @Override
            public void onCancelled(String localFilePath) {
                // The cancel path sends the same finish broadcast as a normal completion.
                notifyFinish(localFilePath);
            }

            @Override
            public void onFinishWithError(String errMsg, String localFilePath) {
                // errMsg is null when every file succeeded; either way, listeners get the finish
                // broadcast and no separate failure code.
                if (errMsg != null) {
                    GLLog.trace(TAG, "download failed: " + errMsg);
                }
                notifyFinish(localFilePath);
            }
        };
        download(entity, callback);
    }

    /**
     * 依次下载全部文件；某个文件失败时停止，已下载的仍保留
     */
    private void download(GLDownloadEntity entity, GLDownloadCallback callback) {
        String dir = entity.getLocalFilePath();
        FileUtils.makeFolders(dir);
        long totalLength = entity.getTotalFileLength();
        // One-element arrays let downloadFile add to the running byte count and to the last
        // reported progress across files, since a long or int argument would be passed by value.
        long[] downloaded = {0};
        // Starting at -1 makes sure the first computed progress, even 0, is reported.
        int[] lastProgress = {-1};
        String errMsg = null;
        for (GLDownloadFileEntity fileEntity : entity.getDownloadFileEntities()) {
            String fileName = StringUtils.getUrlFile(fileEntity.getUrl());
            // Falls back to a time-based name when the URL has no file name or the entity asks not
            // to keep names; that name is also the cache key used below.
            if (fileName == null || fileName.isEmpty() || !entity.isSaveDownloadFileName()) {
                fileName = "download_" + System.currentTimeMillis();
            }
            File file = new File(GLDownloadFileManager.getResSavePath(dir, fileName));
            try {
                // With a known batch total, progress spans all files; otherwise each file's own
                // length is used, and downloadFile asks the server when that is also unknown.
                downloadFile(fileEntity.getUrl(), file, totalLength > 0 ? totalLength : fileEntity.getFileLength(),
                        downloaded, lastProgress, callback);
                if (fileEntity.isUnZip()) {
                    unZip(file, dir);
                    // The archive is deleted only after unZip returns; if extraction throws, it
                    // stays on disk and the file is marked failed.
                    file.delete();
                }
                GLDownloadFileCacheUtil.getIns().updateDownloadFile(fileName, DOWNLOAD_FINISH);
            } catch (IOException e) {
                errMsg = e.getMessage() == null ? e.toString() : e.getMessage();
                GLDownloadFileCacheUtil.getIns().updateDownloadFile(fileName, DOWNLOAD_FAILED);
                // The first failure stops the batch: later files are not attempted, and earlier
                // files, already marked finished, stay on disk.
                break;
            }
        }
        // Statuses are persisted once, after the loop, whether the batch completed or stopped
        // early.
        GLDownloadFileCacheUtil.getIns().saveData();
        callback.onFinishWithError(errMsg, dir);
    }

    private void downloadFile(String url, File file, long totalLength, long[] downloaded, int[] lastProgress,
                              GLDownloadCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
        InputStream input = null;
        OutputStream output = null;
        try {
            // Any response other than 200 becomes an IOException, which download records as this
            // file's failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
            }
            if (totalLength <= 0) {
                // getContentLength returns -1 when the server sends no length, and then no
                // progress is reported for this file.
                totalLength = connection.getContentLength();
            }
            input = connection.getInputStream();
            output = new FileOutputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                downloaded[0] += len;
                if (totalLength > 0) {
                    // Example: 512,000 of 2,048,000 bytes gives 25; the cap holds progress at 100
                    // if the running count passes the total.
                    int progress = (int) Math.min(100, downloaded[0] * 100 / totalLength);
                    // Reporting only on change limits callbacks to at most 101 per total, instead
                    // of one per 8 KB buffer.
                    if (progress != lastProgress[0]) {
                        lastProgress[0] = progress;
                        callback.onProcess(progress);
                    }
                }
            }
        } finally {
            // Output is closed before input, and the connection is released even after a read or
            // write error.
            if (output != null) {
                output.close();
            }
            if (input != null) {
                input.close();
            }
            connection.disconnect();
        }
    }

    /**
     * 解压到目录，跳过指向目录以外的条目
     */
    private void unZip(File zipFile, String dir) throws IOException {
        // Canonical paths resolve "..", so comparing them below catches entries that would land
        // outside dir.
        File root = new File(dir).getCanonicalFile();
        ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(zipFile));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8 * 1024];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                // The separator suffix also rejects a sibling such as dir2 for dir, and any entry
                // that resolves to dir itself.
                if (!out.getPath().startsWith(root.getPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Zip files need not list directories before their files, so each file's parent is
                // created as needed.
                out.getParentFile().mkdirs();
                OutputStream output = new FileOutputStream(out);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each loop copies exactly one entry.
                    while ((len = zip.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                } finally {
                    output.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    private void notifyProgress(int progress) {
        // In background mode no progress broadcasts are sent, but the notification may still
        // update.
        if (!isBackgroundDownloading) {
            Intent intent = new Intent(ACTION_DOWNLOAD_FILE);
            // setPackage limits delivery to receivers in this app.
            intent.setPackage(getPackageName());
            intent.putExtra("param-value", DOWNLOADING);
            intent.putExtra("param-value1", progress);
            sendBroadcast(intent);
        }
        if (isShowNotificationProgress) {
            showNotification(progress);
        }
    }

    private void notifyFinish(String localFilePath) {
        GLLog.trace(TAG, "download finish: " + localFilePath);
        // The notification is cleared on every finish, including failure and cancel.
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
        Intent intent = new Intent(ACTION_DOWNLOAD_FILE);
        intent.setPackage(getPackageName());
        intent.putExtra("param-value", DOWNLOAD_FINISH);
        sendBroadcast(intent);
    }

    /**
     * 通知栏进度，点击打开下载进度弹框
     */
    private void showNotification(int progress) {
        if (mNotificationManager == null) {
            return;
        }
        Intent intent = new Intent(this, GLDownloadDialogActivity.class);
        intent.putExtra(GLDownloadDialogActivity.DOWNLOAD_NOTIF_CLICK, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Newer platform levels require a mutability flag; FLAG_UPDATE_CURRENT refreshes the
        // extras of the existing PendingIntent instead of creating another.
        PendingIntent pi = PendingIntent.getActivity(this, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one, so this call
            // is repeated on every update.
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    GLResourcesUtil.getString(R.string.downloading_res), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // setOngoing keeps the user from swiping the notification away; notifyFinish or the
        // receiver cancels it.
        builder.setSmallIcon(R.drawable.ic_icon)
                .setContentTitle(GLResourcesUtil.getString(R.string.downloading_res))
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setOngoing(true)
                .setContentIntent(pi);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
