/*
 * Runs a full-screen camera preview with an overlay mask, takes one JPEG photo, and returns its
 * Uri as the activity result. A small state machine in mState (uninitialised, preview, photo
 * taken) decides what each button does. The SurfaceHolder callback opens the camera and starts the
 * preview when the surface is created, and releases the camera when the surface is destroyed. The
 * shutter button runs autofocus, then takePicture, then savePicture, which writes the file and
 * stores its Uri in mStoredUri. Confirm returns that Uri, and cancel either goes back to the
 * preview or leaves.
 */
package com.teldano.module.zhefengle.app.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.application.ZFLApplication;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.manager.GLCommonManager;
import com.teldano.module.zhefengle.app.util.FileUtils;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class GLCardCameraActivity extends GLParentActivity {
    /**
     * Comes from the launching intent and defaults to 1; a value of 2 swaps the mask image in
     * initView.
     */
    private int selectFlag;

    public static final String INTENT_SELECT_FLAG="selectFlag";
    /**
     * 未初始化
     */
    private static final int STATE_UNINIT = 0;
    /**
     * 预览
     */
    private static final int STATE_PREVIEW = 1;
    /**
     * 已拍照
     */
    private static final int STATE_TAKEPHOTO = 2;

    private SurfaceView mPreview;
    private ImageView mMaskView;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private Uri mStoredUri;
    /**
     * Holds one of the STATE_ constants. initCamera sets preview, a successful autofocus sets
     * photo taken, and destroyCamera sets uninitialised again.
     */
    private int mState;

    @Override
    protected void initData() {
        selectFlag = getIntent().getIntExtra(INTENT_SELECT_FLAG, 1);
        mState = STATE_UNINIT;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_card_camera);

        mPreview = (SurfaceView) findView(R.id.camera_preview);
        mMaskView = (ImageView) findView(R.id.camera_mask);
        View llLoading = findView(R.id.llLoading);
        // Any flag value other than 2 keeps the mask image from the layout.
        if(selectFlag == 2){
            mMaskView.setImageResource(R.drawable.id_camera_back);
        }
        mSurfaceHolder = mPreview.getHolder();
        mPreview.setFocusable(true);
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The camera is opened only when none is held, so a surface that is created again
                // reuses an open camera.
                if (mCamera == null) {
                    try {
                        mCamera = Camera.open();
                    } catch (Exception exception) {
                        GLCommonManager.makeText(mContext, "摄像头开启失败");
                        onBackPressed();
                    }
                }
                // Attaches the preview to the surface before the parameters are set and the
                // preview starts; any exception here is only printed.
                try {
                    mCamera.setPreviewDisplay(mSurfaceHolder);
                    initCamera();
                    mCamera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int j, int k) {
                // Refocuses whenever the surface changes, but not while a photo has been taken,
                // when the preview is stopped.
                if (mCamera != null && mState != STATE_TAKEPHOTO) {
                    mCamera.autoFocus(null);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The camera is released each time the surface goes away, and surfaceCreated opens
                // it again on return.
                destroyCamera();
            }
        });
        // The loading view shows first; the preview is made visible after 500 ms, and the loading
        // view is hidden 500 ms after that, about 1000 ms in all.
        llLoading.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPreview.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llLoading.setVisibility(View.GONE);
                    }
                }, 500);
            }
        }, 500);

    }

    /**
     * Requests full-quality JPEG output with auto focus, then starts the preview and marks the
     * state as previewing.
     */
    private void initCamera() {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // When no 4:3 size is supported this stays null and the camera keeps its default picture
        // size.
        Camera.Size size = getBestPictureSize(parameters);
        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
        }
        // Turns the preview by 90 degrees so it shows upright on a portrait screen.
        mCamera.setDisplayOrientation(90);
        mCamera.setParameters(parameters);
        mCamera.startPreview();
        mCamera.enableShutterSound(true);

        mState = STATE_PREVIEW;
    }

    /**
     * The preview is stopped only when it was started (state not uninitialised); the camera is
     * then released and nulled so surfaceCreated can open a new one.
     */
    private void destroyCamera() {
        if (mCamera != null) {
            if (mState != STATE_UNINIT) {
                mCamera.stopPreview();
                mState = STATE_UNINIT;
            }
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected boolean hasSwipeBackLayout() {
        return false;
    }

    @Override
    protected void setListener() {
        super.setListener();
        GLViewClickUtil.setNoFastClickListener(findView(R.id.camera_confirm), this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.camera_takephoto), this);
        GLViewClickUtil.setNoFastClickListener(findView(R.id.camera_cancel), this);
        GLViewClickUtil.setNoFastClickListener(mMaskView, this);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    public boolean needUserLogin() {
        return true;
    }

    @Override
    public void onNoFastClick(View v) {
        switch (v.getId()) {
            case R.id.camera_cancel:
                // After a shot, cancel restarts the preview so the user can take another photo; in
                // any other state it leaves the screen.
                if (mState == STATE_TAKEPHOTO) {
                    try {
                        mCamera.startPreview();
                        mState = STATE_PREVIEW;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    onBackPressed();
                }
                break;
            case R.id.camera_confirm:
                // Confirm does nothing until a photo has been taken; it then puts mStoredUri in
                // the result intent's data and leaves.
                if (mState == STATE_TAKEPHOTO) {
                    Intent intent = new Intent();
                    intent.setData(mStoredUri);
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
                break;
            case R.id.camera_mask:
                // Tapping the mask refocuses, but only during the preview.
                if (mState == STATE_PREVIEW) {
                    mCamera.autoFocus(null);
                }
                break;
            case R.id.camera_takephoto:
                if (mState == STATE_PREVIEW) {
                    takePhoto();
                }
            default:
                break;
        }
    }

    private void takePhoto() {
        // Nothing happens unless a camera is open and previewing, so repeated shutter presses
        // during a capture are ignored.
        if (mCamera != null && mState == STATE_PREVIEW) {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // A failed focus leaves the state as preview and no picture is taken, so the
                    // user must press again.
                    if (success) {
                        // The state is set before the capture finishes, so cancel and confirm
                        // already treat the shot as taken.
                        mState = STATE_TAKEPHOTO;
                        mCamera.takePicture(new Camera.ShutterCallback() {
                            @Override
                            public void onShutter() {

                            }
                        }, null, new Camera.PictureCallback() {
                            @Override
                            public void onPictureTaken(byte[] bytes, Camera camera) {
                                // The preview is stopped so the captured frame stays on screen
                                // while the bytes are written to disk.
                                mCamera.stopPreview();
                                savePicture(bytes);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Picks a 4:3 size from the supported list, checked in list order. The first match is taken
     * and is replaced by a wider one only while the current best is under 1500 px wide. For the
     * order 640x480, 1280x960, 2048x1536, 4032x3024 the choice moves from 640 to 1280 to 2048 and
     * then stays at 2048, because 2048 is not under 1500.
     */
    private Camera.Size getBestPictureSize(Camera.Parameters parameters) {
        Camera.Size bestSize = null;
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        for (Camera.Size size : sizes) {
            // Cross-multiplied aspect test: for 1280x960, 1280*3 = 3840 and 960*4 = 3840.
            if (size.width * 3 == size.height * 4) {
                if (bestSize == null || bestSize.width < 1500 && bestSize.width < size.width) {
                    bestSize = size;
                }
            }
        }

        return bestSize;
    }

    private void savePicture(byte[] data) {
        // The file is named by the current time in milliseconds inside the app temp folder.
        String fileName = FileUtils.getAppTempFolder(mContext) + "/" + System.currentTimeMillis() + ".jpg";
        // Decodes the captured JPEG bytes and compresses them again at quality 100 into the file.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        File file = new File(fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            // mStoredUri is set only when the write succeeds; if it throws, the exception is
            // printed and the field keeps its earlier value.
            mStoredUri = FileUtils.getUri(ZFLApplication.getIns().getApplicationContext(), file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
