/*
 * Singleton wrapper around one android.hardware.Camera. init must run before get returns non-null.
 * openDriver opens the camera once and attaches it to a surface, closeDriver stops and releases it
 * so it can be opened again, and getFramingRect computes the scan square on first call and caches
 * it.
 */
package com.teldano.module.zhefengle.app.qrcode;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 扫码用的相机：打开/关闭相机，预览，取景框位置（屏幕中间的正方形）
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Rect framingRect;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Later calls are ignored, so only the first context is ever kept.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    /**
     * init 之前为 null
     */
    public static CameraManager get() {
        return cameraManager;
    }

    public Camera openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera, and that case
            // becomes an IOException here.
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
        }
        return camera;
    }

    public void closeDriver() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            // Clearing the field after release lets the next openDriver open a fresh camera
            // instead of returning a released one.
            camera = null;
        }
    }

    /**
     * 取景框：屏幕宽度的 5/8 的正方形，位于屏幕中间
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            // For example, width 1080 and height 1920 give size 675, left 202 and top 622 (1245/2
            // rounds down), so the rect is (202, 622, 877, 1297).
            int size = width * 5 / 8;
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            framingRect = new Rect(left, top, left + size, top + size);
        }
        return framingRect;
    }
}
