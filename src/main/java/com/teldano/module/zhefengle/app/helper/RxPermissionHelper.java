/*
 * Wraps RxPermissions runtime permission requests for activities and fragments and reports results
 * through RxPermissionHelpDoListener: work on grant, cancel on denial, firstAuth when the system
 * prompt seems to be on screen. getDes and getTitle turn a permission string into text for an
 * explanation dialog. Depending on the variant, a denial may also show a PermissionDialogHelper
 * dialog, whose allow button re-issues the request with defaultNum 1, or open the settings screen
 * through JumpPermissionManagement. The activity and fragment variants start a 500 ms timer and
 * treat a missing result at that point as the first-time system prompt.
 */
package com.teldano.module.zhefengle.app.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivonor.moyu.uikit.common.util.log.LogUtil;
import com.mivonor.moyu.uikit.common.permission.PermissionDialogHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.teldano.module.zhefengle.app.manager.JumpPermissionManagement;

import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description：动态申请权限
 */
public class RxPermissionHelper {

    /**
     * The %1s placeholder is filled by getDes with a short name for the permission.
     */
    public static final String DES = "为保证您正常地使用此功能，需要获取您的%1s使用权限，请允许。";
    //存储权限申请说明
    public static final String WRITE_PERMISSION_DES = "\"海淘免税店\"需申请您的存储权限，以便您在使用扫一扫、头像设置、分享、播放视频、下载或打开本地文件时使用或保存图片。";
    //相机权限申请说明
    public static final String CAMERA_PERMISSION_DES = "\"海淘免税店\"需申请您的相机权限，以便您可使用扫一扫、拍摄照片、上传图片、分享图片功能。";
    // 读取设备信息
    public static final String READ_DEVICE_DES = "\"海淘免税店\"需申请您的读取设备权限，以便向您提供更优质的个性化服务及内容。";


    /**
     * Camera, the two storage permissions and phone state each have an alias, and the storage pair
     * shares one; any other permission matches no case, so the sentence is formatted with an empty
     * alias.
     */
    public static String getDes(String permission) {
        StringBuilder permissionAlias = new StringBuilder();
        switch (permission) {
            case Manifest.permission.CAMERA:
                permissionAlias.append("拍摄照片和录制视频");
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionAlias.append("存储空间");
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permissionAlias.append("手机状态");
                break;
        }
        return String.format(DES, permissionAlias.toString());
    }

    /**
     * Same mapping as getDes, but returns just the title; an unmatched permission yields an empty
     * string.
     */
    public static String getTitle(String permission) {
        StringBuilder permissionAlias = new StringBuilder();
        switch (permission) {
            case Manifest.permission.CAMERA:
                permissionAlias.append("相机权限使用说明");
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionAlias.append("存储权限使用说明");
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permissionAlias.append("读取设备状态权限使用说明");
                break;
        }
        return permissionAlias.toString();
    }

    /**
     * 拥有权限即执行任务，没有则取消
     */
    public void requestPermissionOnlyEachForActivity(final @NonNull FragmentActivity context, String permission, final RxPermissionHelpDoListener listener2) {
        // Both denial branches end in cancel alone, so this variant never shows an explanation,
        // never opens settings and never calls firstAuth.
        new RxPermissions(context)
                // 这里是要申请的权限
                .requestEach(permission)
                // 每个权限都有单独的Permission结果
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            if (listener2 != null) {
                                listener2.work();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            if (listener2 != null) {
                                listener2.cancel();
                            }
                            // 这个权限被用户拒绝了，但还能继续申请
                        } else {
                            if (listener2 != null) {
                                listener2.cancel();
                            }
                            // 用户已经拒绝了该权限，并选中不再询问
                        }
                    }
                });
    }

    /**
     * Granted calls work. A denial that can still be asked again cancels and shows the explanation
     * dialog. A permanent denial does the same when defaultNum is 0 and otherwise cancels and
     * opens settings. The dialog's allow button calls this method again with 1, so a second
     * permanent denial leads to settings instead of another dialog.
     */
    public void requestEachForActivity(final @NonNull FragmentActivity fragmentActivity,
                                       final String des,
                                       final String permisssion,
                                       final boolean justAllow,
                                       int defaultNum,
                                       final RxPermissionHelpDoListener listener) {
        RxPermissions rxPermissions = new RxPermissions(fragmentActivity);
        // A one-element array lets the consumer and the timer task share a flag while the local
        // stays effectively final; the first delivered result clears it.
        final boolean[] isFirst = {true};
        rxPermissions.requestEach(permisssion)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Cleared before branching, so any result that arrives within 500 ms, such
                        // as an already granted permission, suppresses firstAuth.
                        isFirst[0] = false;
                        if (permission.granted) {

                            if (listener != null) {
                                listener.work();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            if (listener != null) {
                                listener.cancel();
                            }
                            showDialog(fragmentActivity, des, permisssion, justAllow, listener);
                        } else if (defaultNum == 0) {
                            if (listener != null) {
                                listener.cancel();
                            }
                            showDialog(fragmentActivity, des, permisssion, justAllow, listener);
                        } else {
                            if (listener != null) {
                                listener.cancel();
                            }
                            JumpPermissionManagement.GoToSetting(fragmentActivity);
                        }
                    }
                });

        // 500ms内仍未得到结果，视为首次弹出系统授权框
        Timer timer = new Timer();
        // The TimerTask runs on the timer's own thread, so firstAuth is posted to the UI thread;
        // cancelling the timer inside the task stops it after this single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isFirst[0] && listener != null) {
                    fragmentActivity.runOnUiThread(() -> listener.firstAuth());
                }
                timer.cancel();
            }
        }, 500);
    }

    /**
     * Unlike requestEachForActivity, this does not cancel before the explanation dialog, only
     * cancels on a permanent denial and never opens settings; defaultNum is not read and no timer
     * is started. Its dialog calls back into this method, so the dialog reappears on each askable
     * denial until the user cancels or denies permanently.
     */
    public void requestEachForActivityToOnkeyLogin(final @NonNull FragmentActivity fragmentActivity,
                                                   final String des,
                                                   final String permisssion,
                                                   final boolean justAllow,
                                                   int defaultNum,
                                                   final RxPermissionHelpDoListener listener) {
        RxPermissions rxPermissions = new RxPermissions(fragmentActivity);
        rxPermissions.requestEach(permisssion)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {

                            if (listener != null) {
                                listener.work();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showDialog1(fragmentActivity, des, permisssion, justAllow, listener);
                        } else {
                            if (listener != null) {
                                listener.cancel();
                            }
                        }
                    }
                });
    }


    /**
     * Same branching and timer as requestEachForActivity, but the request is bound to the fragment
     * and the dialog and settings use fragment.getActivity(). The dialog's allow button retries
     * through requestEachForActivity, so the retry is bound to the activity.
     */
    public void requestEachForFragment(final Fragment fragment, final String des, final String permisssion, final boolean justAllow, int defaultNum, final RxPermissionHelpDoListener listener) {
        RxPermissions rxPermissions = new RxPermissions(fragment);
        final boolean[] isFirst = {true};
        LogUtil.i(",,,,", "111");
        rxPermissions.requestEach(permisssion)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        LogUtil.i(",,,,", "222");
                        isFirst[0] = false;
                        if (permission.granted) {

                            if (listener != null) {
                                listener.work();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            if (listener != null) {
                                listener.cancel();
                            }
                            showDialog(fragment.getActivity(), des, permisssion, justAllow, listener);
                        } else if (defaultNum == 0) {
                            if (listener != null) {
                                listener.cancel();
                            }
                            showDialog(fragment.getActivity(), des, permisssion, justAllow, listener);

                        } else {
                            if (listener != null) {
                                listener.cancel();
                            }
                            JumpPermissionManagement.GoToSetting(fragment.getActivity());
                        }
                    }
                });

        // 500ms内仍未得到结果，视为首次弹出系统授权框
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isFirst[0] && listener != null) {
                    // getActivity() returns null once the fragment is detached, so the callback
                    // is skipped when the timer fires late.
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(() -> listener.firstAuth());
                    }
                }
                timer.cancel();
            }
        }, 500);
    }


    /**
     * Cancel in the dialog is passed to the listener; allow re-issues the request on the activity
     * with defaultNum 1, which moves a later permanent denial to the settings branch.
     */
    private void showDialog(final FragmentActivity fragmentActivity, final String des, final String permisssion, final boolean justAllow, final RxPermissionHelpDoListener listener) {
        PermissionDialogHelper.showPermission(fragmentActivity, des, justAllow, new PermissionDialogHelper.PermissionClickListener() {
            @Override
            public void cancel() {
                if (listener != null) {
                    listener.cancel();
                }
            }

            @Override
            public void goAllow() {
                requestEachForActivity(fragmentActivity, des, permisssion, justAllow, 1, listener);
            }
        });
    }

    /**
     * Same as showDialog except that allow returns to requestEachForActivityToOnkeyLogin.
     */
    private void showDialog1(final FragmentActivity fragmentActivity, final String des, final String permisssion, final boolean justAllow, final RxPermissionHelpDoListener listener) {
        PermissionDialogHelper.showPermission(fragmentActivity, des, justAllow, new PermissionDialogHelper.PermissionClickListener() {
            @Override
            public void cancel() {
                if (listener != null) {
                    listener.cancel();
                }
            }

            @Override
            public void goAllow() {
                requestEachForActivityToOnkeyLogin(fragmentActivity, des, permisssion, justAllow, 1, listener);
            }
        });
    }

    /**
     * 判断是否已经拥有某项权限
     */
    public static boolean requestRunPermission(FragmentActivity context, String permission) {
        // Despite its name, this only checks the current grant state and never prompts.
        return new RxPermissions(context).isGranted(permission);
    }


    /**
     * work follows a grant, cancel follows a denial or a dismissed explanation, and firstAuth
     * comes from the 500 ms timer on the UI thread.
     */
    public interface RxPermissionHelpDoListener{
        void work();
        void cancel();
        void firstAuth();
    }


    public static void goToSettingActivity(Activity context) {
        // Opens the system app-details screen for this app, addressed by a package: URI built from
        // the activity's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);

    }

}
