/*
 * Shows a helper screen that asks for runtime permissions for a calling activity and reports the
 * outcome as an activity result. A caller launches it only through the static
 * startActivityForResult, which packs the permission names into an intent extra. onResume drops
 * the permissions already held, then either asks the system for the rest or finishes at once with
 * PERMISSION_GRANTED. onRequestPermissionsResult finishes with PERMISSION_GRANTED when no returned
 * result is a denial, otherwise with PERMISSION_DENIED. The isRequireCheck flag links these
 * callbacks so that the resume that follows a denial does not ask again.
 */
package com.teldano.module.zhefengle.app.act;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.teldano.module.zhefengle.app.R;
import com.teldano.module.zhefengle.app.helper.PermissionsCheckHelper;
import com.teldano.module.zhefengle.app.util.GLListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  关于6.0运行时信息启动的Activity状态
 */
public class GLPermissionsActivity extends AppCompatActivity{
    private PermissionsCheckHelper mChecker;
    private boolean isRequireCheck; //是否需要系统权限检测

    private static final String EXTRA_PERMISSIONS =
            "com.teldano.module.zhefengle.permission.extra_permission";
    public static final int PERMISSION_DENIED = 1;
    // Not 0, which is RESULT_CANCELED: the code a back press or a finish without a result gives.
    public static final int PERMISSION_GRANTED = Activity.RESULT_OK;
    /**
     * Passed to requestPermissions and checked again in onRequestPermissionsResult, so a result
     * for any other code counts as a denial.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * 启动当前权限页面的静态方法
     * @param requestCode 请求码
     * @param permissions 权限
     */
    public static void startActivityForResult(Activity activity,
                                       int requestCode,String ...permissions){
        Intent intent = new Intent(activity, GLPermissionsActivity.class);
        // The varargs arrive as a String array and are stored as a string-array extra, which
        // getPermissions reads back with getStringArrayExtra.
        intent.putExtra(EXTRA_PERMISSIONS,permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any launch without the permissions extra fails here, before a layout or helper exists.
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)){
            throw new RuntimeException("请用静态startActivityForResult方法启动");
        }
        setContentView(R.layout.activity_permissions);
        mChecker = new PermissionsCheckHelper(this);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume unless a denial just cleared the flag; that skipped
        // resume sets it back to true.
        if (isRequireCheck){
           String [] permissions = getPermissions();
           List<String> needPermissions = new ArrayList<>();
            //过滤调已经获取的权限
            for (String p : permissions){
                // Only permissions the helper reports as lacking are kept; with CAMERA already
                // held and CAMERA plus STORAGE asked for, only STORAGE goes to the system.
                if (mChecker.lacksPermission(p)){
                    needPermissions.add(p);
                }
            }
            //判断是否需要向系统请求权限
            if (!GLListUtil.isEmpty(needPermissions)){
                requestPermissions(needPermissions.toArray(new String[needPermissions.size()]));
            }else {
                allPermissionsGranted();
            }
        }else {
            isRequireCheck = true;
        }
    }

    /**
     * 获取请求权限中需要授权的权限
     */
    private String[] getPermissions(){
       return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    /**
     * 重写向系统请求权限
     */
    private void requestPermissions(String ...permissions){
        ActivityCompat.requestPermissions(this,permissions,PERMISSION_REQUEST_CODE);
    }

    /**
     * 全部权限通过的情况
     */
    private void allPermissionsGranted(){
        setResult(PERMISSION_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // An empty grantResults array passes hasAllPermissionGranter, because the loop finds no
        // denial and it returns true.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionGranter(grantResults)){
           isRequireCheck = true;
           allPermissionsGranted();
        }else {
            // Cleared so that the onResume that follows the closing permission dialog skips the
            // request block while this screen finishes.
            isRequireCheck = false;
            setResult(PERMISSION_DENIED);
            finish();
        }
    }

    /**
     * 检测是否全部授权的情况
     */
    private boolean hasAllPermissionGranter(int[] grantResults) {
        // Returns false on the first PERMISSION_DENIED, so a single refusal among several grants
        // makes the whole request denied.
        for (int grantResult :grantResults){
            if (grantResult == PackageManager.PERMISSION_DENIED){
                return false;
            }
        }
        return true;
    }


}
