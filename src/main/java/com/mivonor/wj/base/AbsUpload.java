/*
 * Validates a local file, zips it or keeps it as is through FileZipHelper, and hashes and measures
 * the result in AbsUploadClosure. It then asks the caller's FetchTokenCallBack for an upload token
 * and, when the token arrives, runs the package-private uploadFile. That method has three
 * outcomes: if the token says the file already exists it reports success at once; if the token's
 * provider key maps to an IPlatfromUpload it uploads through that; otherwise it uploads through
 * HttpManager. After either real upload, saveFile posts the app key and file token to the server.
 * The application context in _mContext is the only instance state these steps share.
 */
package com.mivonor.wj.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.app.ActivityCompat;

import com.mivonor.wj.constant.ParamsFiled;
import com.mivonor.wj.factory.UploadPlatformFactory;
import com.mivonor.wj.helper.ConfigHelper;
import com.mivonor.wj.helper.FileZipHelper;
import com.mivonor.wj.helper.MediaTypeHelper;
import com.mivonor.wj.helper.PlatformThumbnailPrecentHelper;
import com.mivonor.wj.http.HttpManager;
import com.mivonor.wj.http.ProgressListener;
import com.mivonor.wj.http.WJCallback;
import com.mivonor.wj.http.WJRequestCallback;
import com.mivonor.wj.pojo.ServerUploadPOJO;
import com.mivonor.wj.pojo.UploadResult;
import com.mivonor.wj.pojo.WJAccessToken;
import com.mivonor.wj.utils.FileUtil;
import com.mivonor.wj.utils.MD5Util;
import com.mivonor.wj.utils.UrlUtil;
import com.mivonor.wj.utils.WJLog;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public abstract class AbsUpload implements BaseUpload {


    /**
     * Application context taken in the constructor, so holding it does not keep an Activity alive;
     * used for the permission check, the zip helper and the platform lookup.
     */
    protected Context _mContext;

    public AbsUpload(Context context) {
        // Calls getApplicationContext on the argument, so a null context throws here.
        this._mContext = context.getApplicationContext();
    }

    /**
     * Below API 21 this always returns true; from 21 upward it returns whether
     * WRITE_EXTERNAL_STORAGE is granted to this app.
     */
    final boolean checkWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if (ActivityCompat.checkSelfPermission(_mContext, WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * 去服务器上传 zip或原文件上传
     */
    private void internalUploadFile(String suffix, String filePath, boolean isZip, UploadCallBack callBack, FetchTokenCallBack fetchTokenCallBack) {
        //先进行压缩上传再说
        FileZipHelper.zipFile(_mContext, filePath, isZip, new AbsUploadClosure(this, callBack, suffix, fetchTokenCallBack));

    }

    /**
     * Builds the appKey/token map for the target and posts it, logging the result only; an expired
     * token is ignored. Called after a fresh upload finishes, but not when the token reports the
     * file as already existing.
     */
    private void saveFile(WJAccessToken target) {

        Map<String, Object> map = createSaveFileMap(target);
        saveFile(target, map, new WJCallback<String>() {
            @Override
            public void result(String s) {
                WJLog.i("保存文件成功： " + s);
            }

            @Override
            public void tokenExpired() {

            }
        });
    }


    /**
     * Maps a null digest to "", so the caller's single TextUtils.isEmpty check covers a hashing
     * failure.
     */
    protected String createFile2MD5(String path) {
        String fileMD5 = MD5Util.generateFileMD5(path);
        WJLog.i(getClass(), "fileMD5: " + fileMD5);
        return fileMD5 == null ? "" : fileMD5;
    }

    protected Map<String, Object> createSaveFileMap(WJAccessToken target) {
        //appKey=xx&token=xx
        Map<String, Object> paramMap = new TreeMap<>();
        // The file key on the target is set in the token listener from the suffix that was passed
        // to the public uploadFile, so that suffix chooses which config's appKey is sent.
        paramMap.put(ParamsFiled.APPKEY, ConfigHelper.getConfigByKey(target.getFileKey()).appKey);
        paramMap.put(ParamsFiled.TOKEN, target.getFileToken());
        return paramMap;
    }

    public Context get_mContext() {
        return _mContext;
    }

    /**
     * Success, an expired token and a failure are passed on. The finish event from the server
     * upload reaches neither the callback nor the caller.
     */
    protected void serverUpload(WJAccessToken target, String path, ProgressListener progressListener, final WJCallback<ServerUploadPOJO> callback) {
        // Each event is forwarded only when callback is non-null, so a null callback turns this
        // into a fire-and-forget upload.
        HttpManager.getInstance().serverWithProgressUpload(target, path, progressListener, new WJRequestCallback<ServerUploadPOJO>() {
            @Override
            public void onSuccess(ServerUploadPOJO opj) {
                if (callback != null) {
                    callback.result(opj);
                }
            }

            @Override
            public void onAccessTokenExpired() {
                if (callback != null) {
                    callback.tokenExpired();
                }
            }

            @Override
            public void onFailed(String e) {
                if (callback != null) {
                    callback.failed(e);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void uploadFile(String suffix, String filePath, boolean isCompress, UploadCallBack progressCallBack, FetchTokenCallBack fetchTokenCallBack) {
        // The checks run in order: permission, empty path, not a regular file. Each one fails
        // through progressCallBack and returns before any zipping, so progressCallBack must be
        // non-null here.
        if (!checkWritePermission()){
            progressCallBack.onFailed("上传需要文件权限");
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            progressCallBack.onFailed("文件路径不能为空");
            return;
        }
        boolean isFile = FileUtil.isFile(filePath);
        if (!isFile) {
            progressCallBack.onFailed("请上传有效的文件");
            return;
        }

        // Only reached after the file checks pass, so a null FetchTokenCallBack throws
        // NullPointerException rather than reaching onFailed.
        Objects.requireNonNull(fetchTokenCallBack, "FetchTokenCallBack is null");
        // The suffix argument travels on as the closure's fileKey, not as the file extension; the
        // extension is read from the path later.
        internalUploadFile(suffix, filePath, isCompress, progressCallBack, fetchTokenCallBack);
    }


    protected void saveFile(WJAccessToken target, Map<String, Object> paramMap, final WJCallback<String> callback) {
        // Only success and token expiry reach the callback. On failure or finish the callback
        // receives nothing.
        HttpManager.getInstance().saveFile(target, paramMap, new WJRequestCallback<String>() {

            @Override
            public void onAccessTokenExpired() {
                if (callback != null) {
                    callback.tokenExpired();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (callback != null) {
                    callback.result(result);
                }
            }

            @Override
            public void onFailed(String e) {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 上传文件
     */
    final void uploadFile(WJAccessToken fileTokenInfo, String filePath, int finalFileWidth, int finalFileHeight, boolean showWidthAndHeight, String suffix, UploadCallBack progressCallBack) {
        // The token was requested with the file's MD5 and size. When it marks the file as
        // existing, no bytes are sent: start and progress 100 are reported, and the result is
        // built from the token's own CDN URL.
        if (fileTokenInfo.isExisted()) {
            //文件存在
            if (progressCallBack != null) {
                progressCallBack.onUploadStart();
                progressCallBack.onUploadProgress(100);
                // The suffix here is the extension read from the path. A video gets a cover URL,
                // an image gets a thumbnail URL, and any other type gets "" for both.
                String videoCover = MediaTypeHelper.isVideo(suffix) ? UrlUtil.transVideoCoverUrl(fileTokenInfo.getCdnCacheHost(), fileTokenInfo.getCdnUrl(), fileTokenInfo.getVideoCoverSuffix()) : "";
                String imageThumb = MediaTypeHelper.isImg(suffix) ? UrlUtil.transImageThumbnail(fileTokenInfo.getCdnUrl(), fileTokenInfo.getImageThumbnailSuffix()) : "";
                // The thumbnail percent depends on the token's thumbnail suffix and provider;
                // getThumbValue applies it to the width and height.
                int thumbnailPrecent = PlatformThumbnailPrecentHelper.getThumbnailPrecent(fileTokenInfo.getImageThumbnailSuffix(), fileTokenInfo.getProviderKey());
                UploadResult uploadResult = new UploadResult(fileTokenInfo.getCdnUrl(), videoCover, imageThumb, showWidthAndHeight, finalFileWidth, finalFileHeight,
                        PlatformThumbnailPrecentHelper.getThumbValue(finalFileWidth, thumbnailPrecent), PlatformThumbnailPrecentHelper.getThumbValue(finalFileHeight, thumbnailPrecent), FileUtil.getFileSize(filePath));
                progressCallBack.onUploadFinish(uploadResult);
                WJLog.i("md5存在数据： " + uploadResult.toString());
            }

        } else {
            // The provider key from the token picks the uploader; null means no platform is
            // registered for it, and the HTTP server upload is used instead.
            IPlatfromUpload platform = UploadPlatformFactory.getInstance().getPlatform(_mContext, fileTokenInfo.getProviderKey());
            if (platform == null) {
                if (progressCallBack != null) {
                    progressCallBack.onUploadStart();
                }
                // The progress value is forwarded unchanged; bytesWritten, contentLength and done
                // are not used.
                serverUpload(fileTokenInfo, filePath, (bytesWritten, contentLength, progress, done) -> {
                    WJLog.i("接口上传进度条： " + progress);
                    if (progressCallBack != null) {
                        progressCallBack.onUploadProgress(progress);
                    }
                }, new WJCallback<ServerUploadPOJO>() {
                    @Override
                    public void result(ServerUploadPOJO serverUploadPOJO) {
                        if (progressCallBack != null) {
                            // The CDN URL comes from the server's response, while the CDN host and
                            // suffixes still come from the token.
                            String cdnUrl = serverUploadPOJO.getCdnUrl();
                            String videoCover = MediaTypeHelper.isVideo(suffix) ? UrlUtil.transVideoCoverUrl(fileTokenInfo.getCdnCacheHost(), cdnUrl, fileTokenInfo.getVideoCoverSuffix()) : "";
                            String imageThumb = MediaTypeHelper.isImg(suffix) ? UrlUtil.transImageThumbnail(cdnUrl, fileTokenInfo.getImageThumbnailSuffix()) : "";
                            int thumbnailPrecent = PlatformThumbnailPrecentHelper.getThumbnailPrecent(fileTokenInfo.getImageThumbnailSuffix(), fileTokenInfo.getProviderKey());
                            UploadResult result = new UploadResult(cdnUrl, videoCover, imageThumb, showWidthAndHeight, finalFileWidth, finalFileHeight,
                                    PlatformThumbnailPrecentHelper.getThumbValue(finalFileWidth, thumbnailPrecent), PlatformThumbnailPrecentHelper.getThumbValue(finalFileHeight, thumbnailPrecent), FileUtil.getFileSize(filePath));
                            progressCallBack.onUploadFinish(result);
                            WJLog.i("接口返回数据： " + result.toString());
                        }
                        // Runs even when progressCallBack is null, so the file is saved whether or
                        // not anyone is listening.
                        saveFile(fileTokenInfo);
                    }

                    @Override
                    public void tokenExpired() {
                        if (progressCallBack != null) {
                            // Token expiry ends the upload as a plain failure; nothing fetches a
                            // new token here.
                            progressCallBack.onFailed("上传凭证已过期");
                        }
                    }

                    @Override
                    public void failed(String msg) {
                        if (progressCallBack != null) {
                            progressCallBack.onFailed(msg);
                        }
                    }
                });
            } else {
                //平台上传
                platform.uploadImgInner(filePath, fileTokenInfo, fileTokenInfo, new UploadCallBack() {

                    // The platform's start, progress and failure events are passed straight
                    // through to the caller.
                    @Override
                    public void onUploadStart() {
                        if (progressCallBack != null) {
                            progressCallBack.onUploadStart();
                        }
                    }

                    @Override
                    public void onUploadProgress(int progress) {
                        if (progressCallBack != null) {
                            progressCallBack.onUploadProgress(progress);
                        }
                    }

                    @Override
                    public void onUploadFinish(UploadResult uploadResult) {
                        if (progressCallBack != null) {
                            // The platform supplies the URLs, and the media flag, dimensions,
                            // thumbnail size and file size are filled in here from the values
                            // measured before upload.
                            uploadResult.setImgOrVideo(showWidthAndHeight);
                            uploadResult.setWidth(finalFileWidth);
                            uploadResult.setHeight(finalFileHeight);
                            // The percent here comes from the result's own thumbnail string,
                            // unlike the other two branches, which use the token's thumbnail
                            // suffix.
                            int thumbnailPrecent = PlatformThumbnailPrecentHelper.getThumbnailPrecent(uploadResult.getImageThumbnail(), fileTokenInfo.getProviderKey());
                            uploadResult.setThumbWidth(PlatformThumbnailPrecentHelper.getThumbValue(finalFileWidth, thumbnailPrecent));
                            uploadResult.setThumbHeight(PlatformThumbnailPrecentHelper.getThumbValue(finalFileHeight, thumbnailPrecent));
                            uploadResult.setFileSize(FileUtil.getFileSize(filePath));
                            progressCallBack.onUploadFinish(uploadResult);
                            WJLog.i("腾讯云返回数据： " + uploadResult.toString());
                        }
                        // As in the server branch, saving runs after the caller has been told the
                        // upload finished.
                        saveFile(fileTokenInfo);

                    }

                    @Override
                    public void onFailed(String msg) {
                        if (progressCallBack != null) {
                            progressCallBack.onFailed(msg);
                        }
                    }
                });
            }

        }


    }

    /**
     * 压缩完成后的回调：取文件信息、获取上传凭证后上传
     * <p>
     * Callback run once the file has been zipped; it collects file metadata, asks for an upload token,
     * and starts the upload when the token arrives.
     */
    static class AbsUploadClosure implements FileZipHelper.Callback {
        /**
         * The AbsUpload that started the upload; used for hashing and for the next uploadFile
         * call.
         */
        final AbsUpload upload;
        final FetchTokenCallBack fetchTokenCallBack;
        /**
         * Holds the suffix given to the public uploadFile; it is stamped onto the token before
         * uploading.
         */
        final String fileKey;
        final UploadCallBack progressCallBack;

        AbsUploadClosure(AbsUpload upload, UploadCallBack progressCallBack, String fileKey, FetchTokenCallBack fetchTokenCallBack) {
            this.upload = upload;
            this.progressCallBack = progressCallBack;
            this.fileKey = fileKey;
            this.fetchTokenCallBack = fetchTokenCallBack;
        }

        @Override
        public void sendImage(File file) {
            // A null file from the zip helper ends the upload before hashing.
            if(file == null) {
                this.progressCallBack.onFailed("File Is Null");
            } else {
                WJLog.i("zipFilePath: " + file.getAbsolutePath());
                // These stay 0 for files that are neither image nor video, and for any value not
                // read before a failure.
                int videoDuration = 0;
                int width = 0;
                int height = 0;
                String filePath = file.getAbsolutePath();
                // Hashes the file that will actually be sent, which is the zipped file when
                // zipping happened.
                String md5 = this.upload.createFile2MD5(filePath);
                // With an empty MD5 a failure is reported, whether or not write permission is granted.
                if(TextUtils.isEmpty(md5)) {
                    this.progressCallBack.onFailed("上传文件异常");

                } else {
                    String extensionName = FileUtil.getExtensionName(filePath);
                    // Passed on as showWidthAndHeight, which becomes the result's image-or-video
                    // flag.
                    boolean isMedia = MediaTypeHelper.isImg(extensionName) || MediaTypeHelper.isVideo(extensionName);
                    if(MediaTypeHelper.isImg(extensionName)) {
                        // Index 0 is taken as the width and index 1 as the height.
                        int[] size = FileUtil.getImgWidthAndHeight(filePath);
                        width = size[0];
                        height = size[1];
                    } else if(MediaTypeHelper.isVideo(extensionName)) {
                        try {
                            // If the pixel read succeeds but reading the duration throws, the
                            // width and height are kept and the duration stays 0.
                            Pair<Integer, Integer> pixel = FileUtil.readVideoPixel(filePath);
                            width = pixel.first;
                            height = pixel.second;
                            videoDuration = FileUtil.getLocalVideoDuration(filePath);
                        } catch (Exception e) {
                            // keep whatever values were read before the failure
                        }
                    }

                    // These copies are effectively final, so the token lambda can capture them.
                    int finalWidth = width;
                    int finalHeight = height;
                    // Runs when the caller supplies a token. It sets the file key first, because
                    // the saveFile path reads that key to look up the appKey.
                    TokenResultListener listener = (token) -> {
                        token.setFileKey(this.fileKey);
                        this.upload.uploadFile(token, filePath, finalWidth, finalHeight, isMedia, extensionName, this.progressCallBack);
                    };
                    // The type, MD5, dimensions, duration, size and name describe the file for the
                    // token request. A TreeMap keeps the keys sorted.
                    TreeMap<String, Object> params = new TreeMap<>();
                    params.put(ParamsFiled.TYPE, MediaTypeHelper.getMediaType(FileUtil.getExtensionName(filePath)));
                    params.put(ParamsFiled.MD5, md5);
                    params.put(ParamsFiled.WIDTH, width);
                    params.put(ParamsFiled.HEIGHT, height);
                    params.put(ParamsFiled.VIDEO_DURATION, videoDuration);
                    params.put(ParamsFiled.SIZE, FileUtil.getFileSize(filePath));
                    params.put(ParamsFiled.FILENAME, FileUtil.getFileName(filePath));
                    // The upload continues only if the caller invokes the listener, on whatever
                    // thread the caller chooses.
                    this.fetchTokenCallBack.fetchToken(params, listener);
                }
            }
        }
    }
}
