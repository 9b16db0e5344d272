/*
 * Fires the system image capture intent straight from onCreate and handles its single result. The
 * returned "data" bitmap is saved through the configured photo handler under a name prefixed with
 * id_ or face_, followed by the current time. The caller gets RESULT_OK with the bare file name.
 * It gets RESULT_CANCELED when there is no camera app, the shot was cancelled, no bitmap came
 * back, or saving failed.
 */
package com.jalrevio.installmentpay.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jalrevio.installmentpay.camera.core.CameraConfig;
import com.jalrevio.installmentpay.camera.core.PhotoFileUtil;
import com.jalrevio.installmentpay.camera.core.PhotoHandler;
import com.jalrevio.installmentpay.util.ToastUtils;

import java.io.File;

/**
 * Takes one shot through the system camera ("isId": ID card front, else face), stores it under the
 * SDK's photo folder and returns its file name as the "path" extra.
 */
public class LLCameraActivity extends LLBaseActivity {
    private static final int REQUEST_CAPTURE = 1;

    private final CameraConfig config = new CameraConfig.Builder().setAutoFocus(true).setFlashEnabled(false).setPhotoHandler(new PhotoHandler()).build();
    private boolean isId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means an ID card shot.
        isId = getIntent().getBooleanExtra("isId", true);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a camera app the screen finishes at once, so onActivityResult never runs.
        if (capture.resolveActivity(getPackageManager()) == null) {
            ToastUtils.show(activity, "没有可用的相机");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) return;
        Bitmap bitmap = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        File file = null;
        if (bitmap != null) {
            String name = (isId ? "id_" : "face_") + System.currentTimeMillis() + ".jpg";
            file = config.getPhotoHandler().save(bitmap, PhotoFileUtil.getPhotoDir(this, 2, "/Installmentpay"), name);
        }
        if (file == null) {
            setResult(RESULT_CANCELED);
        } else {
            // Only the name is returned, not the full path, so the receiver must know the photo
            // folder to open the file.
            setResult(RESULT_OK, new Intent().putExtra("path", file.getName()));
        }
        finish();
    }
}
