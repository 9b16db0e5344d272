/*
 * Wraps RxPermissions to request one runtime permission at a time and routes the outcome to a
 * RxPermissionHelpDoListener. It calls work on a grant, cancel on a refusal, and firstAuth when no
 * answer arrives within 500 ms. On refusal, the activity and fragment variants show the
 * explanation dialog from PermissionDialogHelper, whose go-allow button re-runs the request with
 * defaultNum 1. On that second pass, a refusal without rationale goes to the settings screen
 * through JumpPermissionManagement instead of another dialog. The one-key-login variant loops
 * through the dialog only while the system still offers a rationale. Static helpers supply dialog
 * titles and texts, check a grant, and open the app's settings page.
 */
package com.mivonor.moyu.uikit.common.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivonor.moyu.uikit.common.util.log.LogUtil;
import com.mivonor.moyu.uikit.protocal.constans.MOYUConfigEntity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

public class RxPermissionHelper {

    /**
     * Template used by getDes; its single string slot takes a feature phrase such as the camera or
     * storage text.
     */
    public final static String DES = "为保证您正常地使用此功能，需要获取您的%1s使用权限，请允许。";
    /**
     * Built once when the class initializes, so it embeds whatever MOYUConfigEntity.appName holds
     * at that moment.
     */
    public final static String CAMERA_PERMISSION_DES = "\"" + MOYUConfigEntity.appName + "\"需申请您的相机权限，以便您可使用扫一扫、拍摄照片、上传图片、分享图片功能。";
    public final static String WRITE_PERMISSION_DES = "\"" + MOYUConfigEntity.appName + "\"需申请您的存储权限，以便您在使用扫一扫、头像设置、分享、播放视频、下载或打开本地文件时使用或保存图片。";

    /***
     * 不同的权限显示对应的des
     * @param permission
     * @return
     */
    public static String getDes(String permission){
        StringBuilder stringBuilder = new StringBuilder();
        // Both storage permissions share one phrase; any other permission leaves the builder
        // empty, so the result is DES with nothing in the slot. A null permission throws
        // NullPointerException, as any switch on a null String does.
        switch (permission){
            case Manifest.permission.CAMERA:
                stringBuilder.append("拍摄照片和录制视频");
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                stringBuilder.append("存储空间");
                break;
                default:
                    break;
        }
        return String.format(DES,stringBuilder.toString());
    }


    /**
     * Returns the heading for the camera or storage explanation, or an empty string for any other
     * permission. GLDialogManager.showPrivacyTipDialog passes its title argument through here, so
     * callers give it a permission name rather than text.
     */
    public static String getTitle(String permission){
        StringBuilder stringBuilder = new StringBuilder();
        switch (permission){
            case Manifest.permission.CAMERA:
                stringBuilder.append("相机权限使用说明");
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                stringBuilder.append("存储权限使用说明");
                break;
            default:break;
        }
        return stringBuilder.toString();
    }

    //申请某个系统权限
    @SuppressLint("CheckResult")
    public void requestPermissionOnlyEachForActivity(final FragmentActivity fragmentActivity, final String permisssion, final RxPermissionHelpDoListener listener) {
        // Simplest variant: a grant calls work and any refusal calls cancel, with no explanation
        // dialog, no settings jump and no firstAuth timer.
        RxPermissions permissions = new RxPermissions(fragmentActivity);
        permissions.requestEach(permisssion)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            if (listener != null)
                                listener.work();
                        } else {
                            if (listener != null)
                                listener.cancel();
                        }
                    }
                });
    }

    //申请某个系统权限
    @SuppressLint("CheckResult")
    public void requestEachForActivity(final FragmentActivity fragmentActivity, final String permisssion_des ,final String permisssion, final boolean justAllow, int defaultNum, final RxPermissionHelpDoListener listener) {
        RxPermissions permissions = new RxPermissions(fragmentActivity);
        // One-element array so the anonymous consumer can flip the flag that the timer task later
        // reads.
        final boolean[] isFirst = {true};
        permissions.requestEach(permisssion)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Any result, granted or not, marks that the system answered, which stops
                        // the timer from reporting firstAuth.
                        isFirst[0] = false;
                        if (permission.granted) {
                            if (listener != null) {
                                listener.work();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //拒绝权限请求
                            if (listener != null)
                                listener.cancel();
                            // The system would still show its prompt again, so cancel is reported
                            // first and the explanation dialog offers a retry; if the user also
                            // cancels that dialog, the listener receives cancel a second time.
                            showDialog(fragmentActivity,permisssion_des, permisssion, justAllow, listener);
                        } else {
                            // No rationale means the system will not ask again. On the first pass
                            // (defaultNum 0) the user still sees the explanation dialog; on the
                            // retry from its go-allow button (defaultNum 1) the user is sent to
                            // settings instead. Example: a permanently refused camera request
                            // first shows the dialog, then a tap on go allow re-runs with 1 and
                            // ends in the else branch below.
                            if (defaultNum == 0) {
                                if (listener != null)
                                    listener.cancel();
                                showDialog(fragmentActivity,permisssion_des, permisssion, justAllow, listener);
                            } else {
                                //拒绝权限请求
                                if (listener != null)
                                    listener.cancel();
                                JumpPermissionManagement.GoToSetting(fragmentActivity);
                            }
                        }
                    }
                });
        // 500ms内未收到结果，视为首次弹出系统授权框
        Timer timer;
        // The timer runs on its own background thread, so firstAuth is posted to the UI thread,
        // and the task cancels its timer after its one run so that thread ends. If an answer
        // arrives within 500 ms, isFirst is already false and firstAuth is skipped.
        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(isFirst[0] && listener != null){
                    fragmentActivity.runOnUiThread(()->listener.firstAuth());
                }
                timer.cancel();
            }
        },500L);
    }


    /**
     * Outcome callbacks: work after a grant, cancel after each refusal or dialog cancel, and
     * firstAuth when no result arrives within 500 ms (activity and fragment variants only).
     */
    public interface RxPermissionHelpDoListener {
        void work();
        void cancel();
        void firstAuth();
    }

    //申请某个系统权限
    @SuppressLint("CheckResult")
    public void requestEachForActivityToOnkeyLogin(final FragmentActivity fragmentActivity, final String permisssion_des , final String permisssion, final boolean justAllow, int defaultNum, final RxPermissionHelpDoListener listener) {
        // Unlike requestEachForActivity, a refusal with rationale opens the dialog through
        // showDialog1 without reporting cancel first. A refusal without rationale just reports
        // cancel and never opens settings, and there is no firstAuth timer.
        RxPermissions permissions = new RxPermissions(fragmentActivity);
        permissions.requestEach(permisssion)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (listener != null) {
                                listener.work();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户点击了拒绝而且没有勾选禁止接下来拒绝的选项
                            showDialog1(fragmentActivity,permisssion_des, permisssion, justAllow, listener);
                        } else {
                            //拒绝权限请求
                            if (listener != null)
                                listener.cancel();
                        }
                    }
                });
    }

    /***
     * 申请权限
     * @param fragment
     * @param permisssion_des
     * @param permisssion
     * @param justAllow  弹窗只显示去允许按钮
     * @param defaultNum
     * @param listener
     */
    @SuppressLint("CheckResult")
    public void requestEachForFragment(final Fragment fragment, final String permisssion_des , final String permisssion, final boolean justAllow, int defaultNum, final RxPermissionHelpDoListener listener) {
        // Same decision tree as requestEachForActivity, but permissions are requested through the
        // fragment, and dialogs and settings use fragment.getActivity(). The dialog's go-allow
        // retry therefore runs through requestEachForActivity, not this method.
        RxPermissions permissions = new RxPermissions(fragment);
        final boolean[] isFirst = {true};
        LogUtil.i(",,,,","111");
        permissions.requestEach(permisssion)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        LogUtil.i(",,,,","222");
                        isFirst[0] =false;
                        if (permission.granted) {
                            if (listener != null) {
                                listener.work();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户点击了拒绝而且没有勾选禁止接下来拒绝的选项
                            if (listener != null)
                                listener.cancel();
                            showDialog(fragment.getActivity(),permisssion_des, permisssion, justAllow, listener);
                        } else {
                            if (defaultNum == 0) {
                                //用户点击了禁止接下来拒绝的选项
                                if (listener != null)
                                    listener.cancel();
                                showDialog(fragment.getActivity(),permisssion_des, permisssion, justAllow, listener);
                            } else {
                                //点击拒绝
                                if (listener != null)
                                    listener.cancel();
                                JumpPermissionManagement.GoToSetting(fragment.getActivity());
                            }
                        }
                    }
                });
        // 500ms内未收到结果，视为首次弹出系统授权框
        Timer timer;
        timer=new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The fragment may be detached by the time the 500 ms timer fires; then
                // getActivity() is null and firstAuth is skipped.
                FragmentActivity activity = fragment.getActivity();
                if(isFirst[0] && listener != null && activity != null){
                    activity.runOnUiThread(()->listener.firstAuth());
                }
                timer.cancel();
            }
        },500L);
    }

    private void showDialog(final FragmentActivity fragmentActivity, final String permisssion_des ,  final String permisssion, final boolean justAllow, final RxPermissionHelpDoListener listener) {
        // Cancel in the dialog is forwarded as listener.cancel. Go allow re-requests with
        // defaultNum 1, so a second refusal without rationale goes to settings instead of
        // reopening the dialog.
        PermissionDialogHelper.showPermission(fragmentActivity,permisssion_des, justAllow, new PermissionDialogHelper.PermissionClickListener() {
            @Override
            public void cancel() {
                if (listener != null)
                    listener.cancel();
            }

            @Override
            public void goAllow() {
                requestEachForActivity(fragmentActivity,permisssion_des, permisssion, justAllow, 1, listener);
            }
        });
    }

    private void showDialog1(final FragmentActivity fragmentActivity, final String permisssion_des ,  final String permisssion, final boolean justAllow, final RxPermissionHelpDoListener listener) {
        // Go allow re-enters requestEachForActivityToOnkeyLogin, so the dialog keeps returning for
        // as long as the system reports a rationale.
        PermissionDialogHelper.showPermission(fragmentActivity,permisssion_des, justAllow, new PermissionDialogHelper.PermissionClickListener() {
            @Override
            public void cancel() {
                if (listener != null)
                    listener.cancel();
            }

            @Override
            public void goAllow() {
                requestEachForActivityToOnkeyLogin(fragmentActivity,permisssion_des, permisssion, justAllow, 1, listener);
            }
        });
    }

    /**
     * 判断一个权限是否获取
     *
     * @param fragmentActivity
     * @param permisssion 权限名称
     * @return
     */

    public static boolean requestRunPermission(FragmentActivity fragmentActivity, String permisssion) {
        // Only checks the current grant with RxPermissions.isGranted and shows no system prompt.
        RxPermissions permissions = new RxPermissions(fragmentActivity);

        return permissions.isGranted(permisssion);
    }

    /**
     * 引导用户到应用设置页面
     *
     * @param cxt Context
     */
    public static void goToSettingActivity(Activity cxt) {
        // Opens the system's application-details screen for this app, addressed by a package: URI
        // built from the activity's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", cxt.getPackageName(), null));
        cxt.startActivity(intent);
    }

}
