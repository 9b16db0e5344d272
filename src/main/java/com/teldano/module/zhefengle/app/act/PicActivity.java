/*
 * A bottom-sheet dialog activity that offers taking a photo, choosing from the album, or
 * cancelling. The calling screen is named in the "fromAct" extra, and only the two names checked
 * in onNoFastClick get a response to the photo or album buttons. Each of those buttons first asks
 * for a permission. Once it is granted, the activity returns a result code, 10000 for camera or
 * 20000 for album, and finishes, leaving the capture or pick to the caller. A touch that no child
 * view handles closes the dialog.
 */
package com.teldano.module.zhefengle.app.act;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentDiaActivity;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.manager.GLDialogManager;
import com.teldano.module.zhefengle.app.util.GLViewClickUtil;

/*******************************************************************************
 * desc: 单一选择对话框
 */
public class PicActivity extends GLParentDiaActivity {

    /**
     * Read once in initData; it stays null when the extra is absent, and then the photo and album
     * buttons do nothing.
     */
    private String fromAct;

    //拍摄
    private TextView tv_teke;
    //从相册选择
    private TextView tv_select;
    //取消
    private TextView tv_cancel;


    /********************
     *                  活动生命周期
     *********************/
    @Override
    protected void initData() {
        if (null != getIntent()) {
            fromAct = getIntent().getStringExtra("fromAct");
        }
    }

    /**
     * Left empty because the content and views are set up in onCreate instead.
     */
    @Override
    protected void initView() {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window fills the screen width, is as tall as its content and sits at the bottom
        // edge.
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = w;
        params.height = h;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // These lookups need the layout set above.
        tv_teke = (TextView) findView(R.id.tv_teke);
        tv_select = (TextView) findView(R.id.tv_select);
        tv_cancel = (TextView) findView(R.id.tv_cancel);
        setListeners();
    }

    private void setListeners() {
        GLViewClickUtil.setNoFastClickListener(tv_teke, this);
        GLViewClickUtil.setNoFastClickListener(tv_select, this);
        GLViewClickUtil.setNoFastClickListener(tv_cancel, this);
    }

    /**
     * click out of dia
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch after finishing, so a tap outside the buttons closes
        // the dialog.
        finish();
        return true;
    }

    @Override
    public void onNoFastClick(final View v) {
        // The launching intent is handed back unchanged as the album result data.
        final Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.finish();
                break;
            case R.id.tv_select:

                // Both recognised callers take the same path; any other fromAct value makes the
                // tap a no-op.
                if ("UserChangeInformationAct".equals(fromAct)) {
                    requestPermissionForAlbum(intent);
                } else if ("MultiImgShareActivity".equals(fromAct)) {
                    requestPermissionForAlbum(intent);
                }

                break;
            case R.id.tv_teke:
                if ("UserChangeInformationAct".equals(fromAct)) {
                    requestPermissionForCamera();
                } else if ("MultiImgShareActivity".equals(fromAct)) {
                    requestPermissionForCamera();
                }

                break;
        }
    }

    /**
    * @Title: 申请相机权限(拍照、扫一扫)
    * @Description: 申请相机权限(拍照、扫一扫)
    */
    private void requestPermissionForCamera() {
        // Cleared before each request so work or cancel never dismisses a tip dialog left from an
        // earlier request.
        permissionTipdialog = null;
        new RxPermissionHelper().requestEachForActivity(this, RxPermissionHelper.getDes(Manifest.permission.CAMERA),
                Manifest.permission.CAMERA, false, 0, new RxPermissionHelper.RxPermissionHelpDoListener() {
                    @Override
                    public void work() {
                        if (permissionTipdialog!=null){
                            permissionTipdialog.dismiss();
                        }
                        // The camera result carries code 10000 with the launching intent; the
                        // caller opens the camera itself.
                        setResult(10000, getIntent());
                        PicActivity.this.finish();
                    }

                    @Override
                    public void cancel() {
                        if (permissionTipdialog!=null) {
                            permissionTipdialog.dismiss();
                        }
                    }

                    @Override
                    public void firstAuth() {
                        // firstAuth stores the privacy tip dialog in permissionTipdialog so work
                        // and cancel can dismiss it once the system answer arrives.
                        permissionTipdialog = GLDialogManager.showPrivacyTipDialog(mContext, Manifest.permission.CAMERA,
                                "\"海淘免税店\"需申请您的相机权限，以便您可使用扫一扫、拍摄照片、上传图片、分享图片功能。");
                    }
                });
    }

    /**
     * @Description: 请求获取读取相册权限(从相册中选择)
     * @param intent 选择成功后回传的 intent
     */
    private void requestPermissionForAlbum(Intent intent) {
        permissionTipdialog = null;
        // The album path asks for WRITE_EXTERNAL_STORAGE before returning.
        new RxPermissionHelper().requestEachForActivity(this, RxPermissionHelper.getDes(
                Manifest.permission.WRITE_EXTERNAL_STORAGE), Manifest.permission.WRITE_EXTERNAL_STORAGE, false, 0,
                new RxPermissionHelper.RxPermissionHelpDoListener() {
                    @Override
                    public void work() {
                        if (permissionTipdialog!=null){
                            permissionTipdialog.dismiss();
                        }
                        // The album result carries code 20000 with the intent passed in from
                        // onNoFastClick.
                        setResult(20000, intent);
                        PicActivity.this.finish();
                    }

                    @Override
                    public void cancel() {
                        if (permissionTipdialog!=null) {
                            permissionTipdialog.dismiss();
                        }
                    }

                    @Override
                    public void firstAuth() {
                        permissionTipdialog = GLDialogManager.showPrivacyTipDialog(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                "\"海淘免税店\"需申请您的存储权限，以便您在使用扫一扫、头像设置、分享、播放视频、下载或打开本地文件时使用或保存图片。");
                    }
                });
    }
}
