/*
 * Sets up the upload SDK. The three-argument getInstance checks the context and both keys,
 * prepares local storage under the application context, and creates the shared manager. It then
 * stores the key pair under the MD5 of sdkKey and returns that MD5 string, which is how callers
 * refer to this configuration. The one-argument getInstance only creates or returns the shared
 * instance.
 */
package com.mivonor.wj.manager;

import android.content.Context;

import com.mivonor.wj.base.AbsUpload;
import com.mivonor.wj.helper.ConfigHelper;
import com.mivonor.wj.utils.MD5Util;
import com.mivonor.wj.utils.Preconditions;
import com.mivonor.wj.utils.StorageUtil;

public class WJUploadManager extends AbsUpload {
    /**
     * volatile so that the double-checked creation in getInstance(Context) shows other threads a
     * fully constructed instance and never a partly built one.
     */
    private volatile static WJUploadManager wjUploadManager;

    private WJUploadManager(Context context) {
        super(context);
    }


    /**
     * 初始化sdk实例并保存sdkKey配置
     *
     * @return sdkKey的MD5值
     */
    public static String getInstance(Context context, String sdkKey, String secretKey) {
        Preconditions.checkNotNull(sdkKey, "sdk need a valid appKey");
        Preconditions.checkNotNull(secretKey, "sdk need a valid appSecret");
        Preconditions.checkNotNull(context, "context is null");
        //本地数据存储目录
        StorageUtil.init(context.getApplicationContext(), "");
        // The manager is created here, before the keys are stored. Only the context from the first
        // creating call is kept, and contexts passed on later calls are ignored.
        getInstance(context);
        //存储业务自己的sdkKey
        String sdkMD5Key = MD5Util.getMD5Format(sdkKey);
        ConfigHelper.setConfigValue(sdkMD5Key, sdkKey, secretKey);
        return sdkMD5Key;
    }

    public static WJUploadManager getInstance(Context context) {
        if (wjUploadManager == null) {
            synchronized (WJUploadManager.class) {
                if (wjUploadManager == null) {
                    wjUploadManager = new WJUploadManager(context);
                }
            }
        }
        return wjUploadManager;
    }

    @Override
    public void release() {
    }
}
