/*
 * All handling comes from the shared submit callback; only the upload failure text is set here.
 */
package com.jalrevio.installmentpay.activities;

/**
 * Photos accepted: the ID step reports RESULT_OK to the checklist.
 */
class IdPhotoUploadCallback extends SubmitResponseCallback {

    IdPhotoUploadCallback(LLIdInfoActivity activity) {
        super(activity, "上传失败，请重试");
    }
}
