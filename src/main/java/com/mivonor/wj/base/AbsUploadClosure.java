package com.mivonor.wj.base;

/**
 * 压缩完成后的回调：取文件信息、获取上传凭证后上传（即 AbsUpload$1）
 */
class AbsUploadClosure extends AbsUpload$1 {

    AbsUploadClosure(AbsUpload upload, UploadCallBack progressCallBack, String fileKey, FetchTokenCallBack fetchTokenCallBack) {
        super(upload, progressCallBack, fileKey, fetchTokenCallBack);
    }
}
