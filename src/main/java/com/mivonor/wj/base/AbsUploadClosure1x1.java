/*
 * Handles a FileSeqPOJO result for a file that has already been measured and hashed, holding those
 * values together with the AbsUploadClosure that carries the upload, the progress callback and the
 * token fetcher. If the result marks the file as existing, success is reported at once. Otherwise
 * the provider key from the static AbsUpload.mAccessToken picks a platform uploader; when there is
 * none, the upload falls back to zipCallback.upload.serverUpload. After either upload finishes,
 * the CDN URL, the FileSeqPOJO, the path and the MD5 go to AbsUpload.access$100. On token expiry,
 * AbsUpload.access$200 is called again with the same path and callbacks. The CDN host, cover and
 * thumbnail suffixes are read from mAccessToken, not from the result.
 */
package com.mivonor.wj.base;

import com.mivonor.wj.factory.UploadPlatformFactory;
import com.mivonor.wj.helper.MediaTypeHelper;
import com.mivonor.wj.helper.PlatformThumbnailPrecentHelper;
import com.mivonor.wj.http.WJCallback;
import com.mivonor.wj.pojo.FileSeqPOJO;
import com.mivonor.wj.pojo.ServerUploadPOJO;
import com.mivonor.wj.pojo.UploadResult;
import com.mivonor.wj.utils.FileUtil;
import com.mivonor.wj.utils.UrlUtil;
import com.mivonor.wj.utils.WJLog;

import java.io.File;

class AbsUploadClosure1x1 implements WJCallback<FileSeqPOJO> {

    /**
     * Supplies the AbsUpload, progressCallBack and fetchTokenCallBack used by every branch below.
     */
    final AbsUploadClosure zipCallback;

    final  String suffix;

    /**
     * Copied into each result as its image-or-video flag.
     */
    final boolean showWidthAndHeight;

    final int finalFileWidth;

    final int finalFileHeight;

    final File file;

    final String filePath;

    /**
     * Not used for the upload itself; it is passed to AbsUpload.access$100 after an upload
     * finishes.
     */
    final String file2MD5;


    AbsUploadClosure1x1(AbsUploadClosure zipFileCallback, String suffix, boolean showWidthAndHeight, int finalFileWidth, int finalFileHeight, File file, String filePath, String file2MD5) {
        this.zipCallback = zipFileCallback;
        this.suffix = suffix;
        this.showWidthAndHeight = showWidthAndHeight;
        this.finalFileWidth = finalFileWidth;
        this.finalFileHeight = finalFileHeight;
        this.file = file;
        this.filePath = filePath;
        this.file2MD5 = file2MD5;
    }

    /**
     * Repeats the request for the same filePath with the same progress callback and token fetcher,
     * so the caller gets no failure for this event.
     */
    @Override
    public void tokenExpired() {
        //重新开始请求一遍
        AbsUpload.access$200(zipCallback.upload, filePath, zipCallback.isZip, zipCallback.progressCallBack, zipCallback.fetchTokenCallBack);
    }

    @Override
    public void result(FileSeqPOJO fileSeqPOJO) {
        // The existing-file branch reports success without calling AbsUpload.access$100, unlike
        // both upload branches.
        if (fileSeqPOJO.isExisted()) {
            //文件存在  走md5
            if (zipCallback.progressCallBack != null) {
                zipCallback.progressCallBack.onUploadStart();
                zipCallback.progressCallBack.onUploadProgress(100);
                // The URL comes from fileSeqPOJO, while the cache host and cover suffix come from
                // the static mAccessToken.
                String videoCover = MediaTypeHelper.isVideo(suffix) ? UrlUtil.transVideoCoverUrl(AbsUpload.mAccessToken.getCdnCacheHost(), fileSeqPOJO.getCdnURL(), AbsUpload.mAccessToken.getVideoCoverSuffix()) : "";
                String imageThumb = MediaTypeHelper.isImg(suffix) ? UrlUtil.transImageThumbnail(fileSeqPOJO.getCdnURL(), AbsUpload.mAccessToken.getImageThumbnailSuffix()) : "";
                int thumbnailPrecent = PlatformThumbnailPrecentHelper.getThumbnailPrecent(AbsUpload.mAccessToken.getImageThumbnailSuffix(), AbsUpload.mAccessToken.getProviderKey());
                UploadResult uploadResult = new UploadResult(fileSeqPOJO.getCdnURL(), videoCover, imageThumb, showWidthAndHeight, finalFileWidth, finalFileHeight,
                        PlatformThumbnailPrecentHelper.getThumbValue(finalFileWidth, thumbnailPrecent), PlatformThumbnailPrecentHelper.getThumbValue(finalFileHeight, thumbnailPrecent),
                        FileUtil.getFileSize(file.getAbsolutePath()));
                zipCallback.progressCallBack.onUploadFinish(uploadResult);
                WJLog.i("md5存在数据： " + uploadResult.toString());
            }
        } else {
            //获取对应的上传平台
            IPlatfromUpload platform = UploadPlatformFactory.getInstance().getPlatform(zipCallback.upload._mContext, AbsUpload.mAccessToken.getProviderKey());
            // Null means no platform is registered for mAccessToken's provider key, so the upload
            // goes through serverUpload instead.
            if (platform == null) {
                if (zipCallback.progressCallBack != null) {
                    zipCallback.progressCallBack.onUploadStart();
                }
                // Only the progress value from the listener is forwarded; the sizes and the
                // completed flag are ignored.
                zipCallback.upload.serverUpload(filePath, finalFileWidth, finalFileHeight, (totalSize, remainingSize, progress, completed) -> {
                    WJLog.i("接口上传进度条： " + progress);
                    if (zipCallback.progressCallBack != null) {
                        zipCallback.progressCallBack.onUploadProgress(progress);
                    }
                }, new WJCallback<ServerUploadPOJO>() {
                    @Override
                    public void result(ServerUploadPOJO serverPojo) {
                        if (zipCallback.progressCallBack != null) {
                            // The server response's URL is used both for the reported result and
                            // for the follow-up call below.
                            String cdnUrl = serverPojo.getCdnUrl();
                            String videoCover = MediaTypeHelper.isVideo(suffix) ? UrlUtil.transVideoCoverUrl(AbsUpload.mAccessToken.getCdnCacheHost(), cdnUrl, AbsUpload.mAccessToken.getVideoCoverSuffix()) : "";
                            String imageThumb = MediaTypeHelper.isImg(suffix) ? UrlUtil.transImageThumbnail(cdnUrl, AbsUpload.mAccessToken.getImageThumbnailSuffix()) : "";
                            int thumbnailPrecent = PlatformThumbnailPrecentHelper.getThumbnailPrecent(AbsUpload.mAccessToken.getImageThumbnailSuffix(), AbsUpload.mAccessToken.getProviderKey());
                            UploadResult result = new UploadResult(cdnUrl, videoCover, imageThumb, showWidthAndHeight, finalFileWidth, finalFileHeight,
                                    PlatformThumbnailPrecentHelper.getThumbValue(finalFileWidth, thumbnailPrecent), PlatformThumbnailPrecentHelper.getThumbValue(finalFileHeight, thumbnailPrecent),
                                    FileUtil.getFileSize(file.getAbsolutePath()));
                            zipCallback.progressCallBack.onUploadFinish(result);
                           WJLog.i("接口返回数据： " + result.toString());
                        }
                        //完成上传 保存文件 md5
                        AbsUpload.access$100(zipCallback.upload, serverPojo.getCdnUrl(), fileSeqPOJO, filePath, file2MD5, zipCallback.isZip, zipCallback.progressCallBack, zipCallback.fetchTokenCallBack);
                    }

                    @Override
                    public void tokenExpired() {

                    }
                });
            } else {
                //平台上传
                platform.uploadImgInner(filePath, fileSeqPOJO, AbsUpload.mAccessToken, new UploadCallBack() {

                    // Start, progress and failure from the platform are relayed unchanged.
                    @Override
                    public void onUploadStart() {
                        if (zipCallback.progressCallBack != null) {
                            zipCallback.progressCallBack.onUploadStart();
                        }
                    }

                    @Override
                    public void onUploadProgress(int progress) {
                        if (zipCallback.progressCallBack != null) {
                            zipCallback.progressCallBack.onUploadProgress(progress);
                        }
                    }

                    @Override
                    public void onUploadFinish(UploadResult result) {
                        if (zipCallback.progressCallBack != null) {
                            // The platform fills in the URLs, and the measured dimensions, the
                            // media flag and the file size are set here before the result is
                            // reported.
                            result.setImgOrVideo(showWidthAndHeight);
                            result.setWidth(finalFileWidth);
                            result.setHeight(finalFileHeight);
                            // The percent comes from the result's own thumbnail string, not from
                            // mAccessToken's suffix as in the other branches.
                            int thumbnailPrecent = PlatformThumbnailPrecentHelper.getThumbnailPrecent(result.getImageThumbnail(), AbsUpload.mAccessToken.getProviderKey());
                            result.setThumbWidth(PlatformThumbnailPrecentHelper.getThumbValue(finalFileWidth, thumbnailPrecent));
                            result.setThumbHeight(PlatformThumbnailPrecentHelper.getThumbValue(finalFileHeight, thumbnailPrecent));
                            result.setFileSize(FileUtil.getFileSize(file.getAbsolutePath()));
                            zipCallback.progressCallBack.onUploadFinish(result);
                            WJLog.i("腾讯云返回数据： " + result.toString());
                        }
                        // Runs whether or not progressCallBack is null, passing the platform's CDN
                        // URL.
                        AbsUpload.access$100(zipCallback.upload, result.getCdnURL(), fileSeqPOJO, filePath, file2MD5, zipCallback.isZip, zipCallback.progressCallBack, zipCallback.fetchTokenCallBack);
                    }

                    @Override
                    public void onFailed(String msg) {
                        if (zipCallback.progressCallBack != null) {
                            zipCallback.progressCallBack.onFailed(msg);
                        }
                    }
                });
            }

        }
    }
}
