package com.mivonor.wj.base;

/**
 * Uploads one local file, optionally compressing it first, with a token fetched from the file's
 * parameters.
 */
public interface BaseUpload {

    /**
     * 上传文件
     * @param fileKey 图片唯一标识
     * @param localFilePath 本地图片路径
     * @param isCompress 是否开启图片压缩
     * @param progressCallBack 回调
     */
    void uploadFile(String fileKey, String localFilePath,boolean isCompress, UploadCallBack progressCallBack,FetchTokenCallBack fetchTokenCallBack);

    // 内存释放
    void release();


}
