/*
 * Contract for a provider-specific uploader that receives both an internal token and a provider
 * token, plus progress callbacks.
 */
package com.mivonor.wj.base;

import com.mivonor.wj.pojo.WJAccessToken;

public interface IPlatfromUpload {

    void uploadImgInner(final String filePath, final WJAccessToken wjToken, final WJAccessToken providerToken,final UploadCallBack progressCallback);

    /**
     * 上传结束后内存释放
     */
    void release();
}
