/*
 * Saves a network image into the device photo album after asking for storage permission, and
 * records per URL whether the save worked. downloadPic asks for the permission through
 * RxPermissionHelper; a first request shows an explanation dialog, which is dismissed on grant or
 * denial. When permission is granted, Android 10 and later save to the app's pictures folder and
 * copy the image into a content URI. Older versions save into a shared image folder and broadcast
 * a media scan. Each Glide load runs asynchronously, and its result lands in the success map read
 * by getUrlDownLoadSuccess.
 */
package com.teldano.module.zhefengle.app.util;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.act.MultiImgShareActivity;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class GLPicDownloadUtil {

    /**
     * Created lazily on first getIns call; the success map lives as long as this single instance.
     */
    private static GLPicDownloadUtil ins;

    private GLPicDownloadUtil() {}

    public static GLPicDownloadUtil getIns() {
        if (ins == null) {
            ins = new GLPicDownloadUtil();
        }
        return ins;
    }

    /**
     * 记录图片url 是否下载成功 。
     */
    private Map<String, Boolean> urlDownloadSuccess = new HashMap<>();

    public void downloadPic(FragmentActivity fragmentActivity, final String url) {
        requestPermissionForAlbum(fragmentActivity, url);
    }

    /**
     * Holds the explanation dialog shown by firstAuth; the grant and deny callbacks dismiss it if
     * present.
     */
    private Dialog permissionTipdialog ;

    private void requestPermissionForAlbum(final FragmentActivity fragmentActivity, final String url) {
        // Reset on each request, so the callbacks dismiss only a dialog shown for this request.
        permissionTipdialog = null;
        new RxPermissionHelper().requestEachForActivity(fragmentActivity, RxPermissionHelper.getDes(Manifest.permission.WRITE_EXTERNAL_STORAGE), Manifest.permission.WRITE_EXTERNAL_STORAGE, false, 0, new RxPermissionHelper.RxPermissionHelpDoListener() {
            @Override
            public void work() {
                if (permissionTipdialog != null) {
                    permissionTipdialog.dismiss();
                }
                GLLog.trace("tip__", "权限成功");
                // On API 29 and above the content URI path is taken; below that, the file is saved
                // and a media scan is broadcast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //Android 10.0 downloadImage
                    downloadImage(fragmentActivity, url);
                } else {
                    //Android 9.0 downloadImageForOld
                    downloadImageForOld( fragmentActivity,  url);
                }
            }

            @Override
            public void cancel() {
                if (permissionTipdialog != null) {
                    permissionTipdialog.dismiss();
                }
                GLLog.trace("tip__", "权限失败");
            }

            @Override
            public void firstAuth() {
                // Shown when the permission is asked for the first time, telling the user why
                // storage access is needed.
                permissionTipdialog = GLDialogManager.showPrivacyTipDialog(fragmentActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "\"海淘免税店\"需申请您的存储权限，以便您在使用扫一扫、头像设置、分享、播放视频、下载或打开本地文件时使用或保存图片。");
            }
        });
    }

    // 普通图片保存
    private void downloadImage(final FragmentActivity activity, final String imageUrl) {
        final Context mContext = activity;
        // An empty URL returns early, so no success entry is recorded for it.
        if (TextUtils.isEmpty(imageUrl)){
            return;
        }
        // Only onResourceReady is overridden, so if the load fails nothing is shown and no success
        // entry is written.
        Glide.with(mContext).asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The name comes from the current time in milliseconds, such as
                        // <millis>.jpg, so separate saves do not share a name.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        // The app-specific external pictures folder, reached through the Context.
                        String filePath = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + fileName;
                        File saveFile = new File(filePath);
                        FileUtils.saveBitmap(filePath, resource);
                        if(TextUtils.isEmpty(imageUrl)){
                            return;
                        }
                        try {
                            Uri  uri = null;
                            // If no content URI is found, the album copy is skipped, but success
                            // is still reported below.
                            uri = FileUtil.getImageContentUri(mContext, saveFile);

                            if (uri != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                    if (uri != null){
                                        // The saved file is decoded again and written as JPEG at
                                        // quality 100 into the media store stream.
                                        OutputStream outputStream = mContext.getContentResolver().openOutputStream(uri);
                                        if (outputStream != null){
                                            FileUtil.decodeFile(saveFile).compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                            outputStream.flush();
                                            outputStream.close();
                                        }
                                    }
                                }else{
                                    String insetUri = null;
                                    try {
                                        insetUri = MediaStore.Images.Media
                                                .insertImage(mContext.getContentResolver(), saveFile.getAbsolutePath(), saveFile.getName(), null);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    FileUtil.updatePhotoMedia(new File(FileUtil.getRealPathFromURI(Uri.parse(insetUri),mContext)), mContext);

                                }

                            }

                            // Reached after either branch finishes without an exception; the URL
                            // is recorded as saved.
                            ToastUtil.showToast("图片保存成功");
                            setUrlwDownloadSuccess(imageUrl,true);

                        } catch (Exception e) {
                            // Any exception from the URI lookup, the stream or the decoding is
                            // reported here, and the URL is recorded as failed.
                            ToastUtil.showToast("图片保存失败");
                            setUrlwDownloadSuccess(imageUrl,false);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Path for versions below Android 10: writes into MultiImgShareActivity.IMAGE_DIRECTORY and
     * asks the media scanner to index the file.
     */
    private void downloadImageForOld(final FragmentActivity activity, final String imageUrl){
        final Context mContext = activity;
        if (TextUtils.isEmpty(imageUrl)){
            return;
        }
        Glide.with(mContext).asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        // The folder must exist before saveBitmap writes into it.
                        makeDirectory();
                        String filePath;
                        // A URL ending in "gif" gets a .gif file name; any other URL gets .jpg.
                        if (imageUrl.endsWith("gif")) {
                            filePath = MultiImgShareActivity.IMAGE_DIRECTORY + File.separator
                                    + System.currentTimeMillis() + ".gif";
                        } else {
                            filePath = MultiImgShareActivity.IMAGE_DIRECTORY + File.separator
                                    + System.currentTimeMillis() + ".jpg";
                        }
                        File saveFile = new File(filePath);
                        FileUtils.saveBitmap(filePath, resource);
                        try {
                            // The scan broadcast makes the new file show up in gallery apps.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); // 扫描文件操作
                            intent
                                    .setData(FileUtils
                                            .getUri(
                                                    ZFLApplication.getIns()
                                                            .getApplicationContext(),
                                                    saveFile));
                            mContext.sendBroadcast(intent);
                            ToastUtil.showToast(GLResourcesUtil.getString(R.string.photo_save_to_PhotoAlbum));
                            setUrlwDownloadSuccess(imageUrl,true);
                        } catch (Exception e) {
                            ToastUtil.showToast(GLResourcesUtil.getString(R.string.photo_save_to_PhotoAlbum_fail));
                            setUrlwDownloadSuccess(imageUrl,true);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * A later attempt for the same URL overwrites the earlier result.
     */
    private void setUrlwDownloadSuccess(String url, boolean isDownLoadSuccess){
        urlDownloadSuccess.put(url,isDownLoadSuccess);
    }

    /**
     * Returns false for a URL that was never attempted (no entry) or that was recorded as failed.
     */
    public boolean getUrlDownLoadSuccess(String url){
        Boolean isSuccess = urlDownloadSuccess.get(url);
        if (isSuccess != null && isSuccess){
            return true;
        }
        return  false;
    }
    /**
     * Forgets all recorded results, so every URL then reads as not saved.
     */
    public void clearDownLoadSuccessUrl(){
        urlDownloadSuccess.clear();
    }

    /**
     * mkdir creates only the last folder level; a failure is only logged, and the save still goes
     * ahead.
     */
    private void makeDirectory() {
        File file = new File(MultiImgShareActivity.IMAGE_DIRECTORY);
        if (!file.exists()) {
            if (!file.mkdir()) {
                Log.e("tag", "创建文件夹失败");
            }
        }
    }

    public void onStop() {

    }
}
