/*
 * Abstract upload listener: start, finish and failure must be implemented, while progress updates
 * are optional and ignored unless overridden.
 */
package com.mivonor.wj.base;

import com.mivonor.wj.pojo.UploadResult;

public abstract class UploadCallBack {

    /**
     * 开始上传
     */
    public abstract void onUploadStart();


    /**
     * 上传进度
     * @param percent 进度
     */
    public void onUploadProgress(int percent){}
    /**
     * @param uploadResult 图片上传成功结果
     */
    public abstract void onUploadFinish( UploadResult uploadResult);

    public abstract void onFailed(String error);

}
