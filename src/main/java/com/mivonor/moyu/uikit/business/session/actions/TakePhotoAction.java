/*
 * Launches the system camera and saves the returned bitmap as a JPEG in the app cache dir. It then
 * sends the file through the container's proxy with a GLImage that carries the path, size and
 * pixel dimensions.
 */
package com.mivonor.moyu.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.mivonor.moyu.uikit.common.ToastHelper;
import com.mivonor.moyu.uikit.common.media.model.GLImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照发送
 */
public class TakePhotoAction extends BaseAction {
    private static final int REQUEST_CAPTURE = 2;

    @Override
    public String getTitle() {
        return "拍摄";
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles the capture intent, a toast is shown instead of starting an activity
        // that would throw ActivityNotFoundException.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            ToastHelper.showToast(getActivity(), "没有可用的相机");
            return;
        }
        getActivity().startActivityForResult(intent, makeRequestCode(REQUEST_CAPTURE));
    }

    /**
     * 相机返回的图片(extras "data")存为 jpg 后发送
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // The request gives no output URI, so the camera returns only a small bitmap in the data
        // extra; anything else there is ignored.
        Object photo = data.getExtras().get("data");
        if (!(photo instanceof Bitmap)) {
            return;
        }
        Activity activity = getActivity();
        File file = new File(activity.getCacheDir(), "moyu_photo_" + System.currentTimeMillis() + ".jpg");
        // JPEG quality is 90; a write error shows a toast and stops before anything is sent.
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ToastHelper.showToast(activity, "保存照片失败");
            return;
        }
        GLImage image = new GLImage();
        image.setPath(file.getAbsolutePath());
        image.setMimeType("image/jpeg");
        image.setSize(file.length());
        // Width and height come from the bitmap itself.
        image.setWidth(((Bitmap) photo).getWidth());
        image.setHeight(((Bitmap) photo).getHeight());
        image.setAddTime(System.currentTimeMillis());
        getContainer().proxy.pickedFileSend(file, image);
    }
}
