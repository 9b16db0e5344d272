/*
 * Lists three system permissions (camera, storage and drawing over other apps), each with its
 * current granted flag, in a GLPermissionView. Every onResume rebuilds the three rows from the
 * live state, so a change made in the system settings shows up when the user returns. Tapping a
 * row opens the settings screen through RxPermissionHelper. The other lifecycle overrides only log
 * under the "life__" tag and then call the base class.
 */
package com.teldano.module.zhefengle.app.act;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.base.GLParentActivity;
import com.teldano.module.zhefengle.app.common.GLViewManager;
import com.teldano.module.zhefengle.app.helper.RxPermissionHelper;
import com.teldano.module.zhefengle.app.logic.GLToolbarLogic;
import com.teldano.module.zhefengle.app.util.GLLog;
import com.teldano.module.zhefengle.app.view.GLPermissionView;

import java.util.ArrayList;
import java.util.List;

public class GLAppPermissionSettingActivity extends GLParentActivity {

    /**
     * Looked up once in initView and refilled with fresh rows on each resume.
     */
    private GLPermissionView glPermissionView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_glapp_permission_setting);
        initHeaderBar();
        glPermissionView = (GLPermissionView) findView(R.id.glPermissionView);

    }

    private void initHeaderBar() {
        mToolbarLogic.setLeftIcon(R.drawable.ic_back_black);
        mToolbarLogic.setMiddleTitle("系统权限设置");
        mToolbarLogic.setToolbarClickListener(id -> {
            // 10001: left back icon
            if (id == GLToolbarLogic.VIEW_LEFT) {
                GLViewManager.getIns().pop();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        GLLog.trace("life__", "onResume ");
        super.onResume();
        // Refreshing here rather than in initView re-reads the grants every time the screen comes
        // back to the front, for example after the settings screen closes.
        showSetting();
    }

    private void showSetting() {

        // Each boolean returned by the helper becomes the granted flag of its row.
        boolean cameraPermission = RxPermissionHelper.requestRunPermission(this, Manifest.permission.CAMERA);
        boolean writeExternalPermission = RxPermissionHelper.requestRunPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean overlayPermission = overlayPermission();
        GLLog.trace("permisssion__", "cameraPermission: " + cameraPermission + " writeExternalStoragePermission: " + writeExternalPermission);
        List<GLPermissionView.PermissionInfo> permissionInfoList = new ArrayList<>();
        // Each row's fourth argument is the permission constant that the tap callback below
        // switches on.
        permissionInfoList.add(new GLPermissionView.PermissionInfo("允许海淘免税店访问相机权限", "进行扫码、拍摄，用于发布评价等情况", cameraPermission, Manifest.permission.CAMERA));
        permissionInfoList.add(new GLPermissionView.PermissionInfo("允许海淘免税店访问存储权限", "帮助您实现图片和视频的保存及读取", writeExternalPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        permissionInfoList.add(new GLPermissionView.PermissionInfo("允许海淘免税店访问悬浮框权限", "以推送的方式即时通知您客服等消息", overlayPermission, Manifest.permission.SYSTEM_ALERT_WINDOW));
        // The callback's permission string is matched against the three row constants. All three
        // open the same settings screen, and any other string is ignored.
        glPermissionView.setValue(permissionInfoList, (permission) -> {
            switch (permission) {
                case Manifest.permission.CAMERA:
                    RxPermissionHelper.goToSettingActivity(this);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    RxPermissionHelper.goToSettingActivity(this);
                    break;
                case Manifest.permission.SYSTEM_ALERT_WINDOW:
                    RxPermissionHelper.goToSettingActivity(this);
                    break;
                default:
                    break;
            }
        });
    }

    private boolean overlayPermission() {
        // The && short-circuits, so below API 23 (M) the result is false without calling
        // Settings.canDrawOverlays, which only exists from that level.
        boolean canOverlay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this);
        return canOverlay;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Logs the process id alongside the creation event.
        GLLog.trace("life__", "onCreate " + Process.myPid());
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        GLLog.trace("life__", "onStart");
        super.onStart();
    }

    @Override
    protected void onPause() {
        GLLog.trace("life__", "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        GLLog.trace("life__", "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        GLLog.trace("life__", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Logs the request code before handing the result to the base class unchanged.
        GLLog.trace("life__", "onRequestPermissionsResult:  " + requestCode + " " + permissions.toString());
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
