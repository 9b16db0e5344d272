/*
 * Scans barcodes from the camera preview, and also QR codes unless the launch extra "param-value"
 * is 1, then hands the first decoded result to a static listener and closes the page. initData
 * limits the MultiFormatReader to the chosen formats. onResume starts a decode HandlerThread and
 * opens the camera once the surface exists and the camera permission is granted. Each preview
 * frame is posted to that thread, one frame at a time, guarded by isDecoding. onPause closes the
 * camera and quits the thread, so each resume starts both again.
 */
package com.teldano.module.zhefengle.app.qrcode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.callback.IGLScanCodeResultListener;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫码页：param-value 为 1 时只识别条形码，2 时识别二维码和条形码；识别结果交给 setScanCodeResultListener 设置的监听
 */
public class CaptureActivity extends GLParentActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 100;

    /**
     * Static, so it can be set through setScanCodeResultListener before the activity exists;
     * handleDecode clears it, so one registration receives at most one result.
     */
    private static IGLScanCodeResultListener mScanCodeResultListener;

    private SurfaceView surfaceView;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * True while a frame is queued or being decoded; it stays true after a successful decode, so
     * no later frame reaches the reader.
     */
    private boolean isDecoding = false;
    /**
     * Tracks whether the preview surface currently exists, which lets onResume start the camera at
     * once instead of waiting for surfaceCreated.
     */
    private boolean hasSurface = false;

    public static void setScanCodeResultListener(IGLScanCodeResultListener listener) {
        mScanCodeResultListener = listener;
    }

    @Override
    protected void initData() {
        // Any value other than 1, including the default 2, adds QR_CODE below; the six
        // one-dimensional formats are always on.
        int mode = getIntent().getIntExtra("param-value", 2);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.EAN_13);
        formats.add(BarcodeFormat.EAN_8);
        formats.add(BarcodeFormat.UPC_A);
        formats.add(BarcodeFormat.UPC_E);
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.CODE_39);
        if (mode != 1) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // decodeWithState in onPreviewFrame keeps these hints, so every frame is searched only for
        // the chosen formats.
        multiFormatReader.setHints(hints);
        CameraManager.init(getApplication());
    }

    @Override
    protected void initView() {
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("扫一扫");
        mToolbarLogic.setToolbarClickListener(new GLToolbarLogic.IToolbarViewClickListener() {
            @Override
            public void onViewClick(int viewId) {
                if (viewId == GLToolbarLogic.VIEW_LEFT) {
                    GLViewManager.getIns().pop(CaptureActivity.this);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh thread is made on each resume because onPause quits the previous one;
        // decodeHandler is rebound to the new looper.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        SurfaceHolder holder = surfaceView.getHolder();
        // On the first resume the surface does not exist yet, so the camera starts from
        // surfaceCreated; after a pause the surface may still exist, and then no new callback
        // would arrive.
        if (hasSurface) {
            startCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed before the decode thread quits, and quit drops any decode runnable
        // that is still queued.
        CameraManager.get().closeDriver();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        super.onPause();
    }

    private void startCamera(SurfaceHolder holder) {
        // Without the runtime permission the camera is not opened here; onRequestPermissionsResult
        // calls startCamera again once the user grants it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        try {
            Camera camera = CameraManager.get().openDriver(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Open failures, such as a camera already in use, end the page with a toast instead of
            // leaving an empty preview.
            ToastUtil.showToast("无法打开相机");
            GLViewManager.getIns().pop(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty grantResults, as when the request is interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera(surfaceView.getHolder());
            } else {
                ToastUtil.showToast("请在设置中打开相机权限");
                GLViewManager.getIns().pop(this);
            }
        }
    }

    /**
     * 预览帧：上一帧识别完才识别下一帧
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while another is still decoding are dropped, so the decode thread
        // never builds up a backlog.
        if (isDecoding || decodeHandler == null) {
            return;
        }
        isDecoding = true;
        // The preview size is read from the camera for every frame, so the luminance source
        // matches the buffer's dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stays null when the reader throws ReaderException, which means no code was found
                // in this frame.
                Result result = null;
                try {
                    // The whole frame is used with no crop and no horizontal flip; the first
                    // width*height bytes of the YUV buffer are read as luminance.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                    result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException ignored) {
                } finally {
                    // Runs whether or not a code was found, so reader state never carries over to
                    // the next frame.
                    multiFormatReader.reset();
                }
                final Result rawResult = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Back on the UI thread, a miss clears isDecoding so the next preview
                        // frame is tried; a hit leaves it set.
                        if (rawResult == null) {
                            isDecoding = false;
                        } else {
                            handleDecode(rawResult);
                        }
                    }
                });
            }
        });
    }

    private void handleDecode(Result rawResult) {
        // The camera closes first so that no further preview frames arrive while the page is
        // popped.
        CameraManager.get().closeDriver();
        // The listener is copied and the static field is cleared before the callback runs, so a
        // listener that registers again from inside onScanResult is not wiped.
        IGLScanCodeResultListener listener = mScanCodeResultListener;
        mScanCodeResultListener = null;
        GLViewManager.getIns().pop(this);
        if (listener != null) {
            listener.onScanResult(mContext, rawResult, null);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the camera only when hasSurface was false, so it is opened once per surface
        // creation.
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of opening the camera on a
        // missing surface.
        hasSurface = false;
    }

    @Override
    public void onNoFastClick(View view) {
    }

    @Override
    public String titleName() {
        return "扫一扫";
    }
}
