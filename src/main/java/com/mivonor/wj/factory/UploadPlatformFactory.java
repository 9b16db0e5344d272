/*
 * Chooses the uploader for a provider key. The key is resolved through ProviderEnum, and the
 * qcloud provider yields a TCentCouldUpload built with the given Context. Any other key yields
 * null, so callers must check the result.
 */
package com.mivonor.wj.factory;

import android.content.Context;

import com.mivonor.wj.base.IPlatfromUpload;
import com.mivonor.wj.constant.ProviderEnum;
import com.mivonor.wj.uploadImpl.TCentCouldUpload;

public class UploadPlatformFactory {

    private static UploadPlatformFactory ins;

    private UploadPlatformFactory(){};

    /**
     * Creates the shared instance on the first call and returns that instance on every later call.
     */
    public static UploadPlatformFactory getInstance(){
        if (ins==null){
            ins = new UploadPlatformFactory();
        }
        return ins;
    }

    public IPlatfromUpload getPlatform(Context context,String providerKey){
        IPlatfromUpload uploadRes = null;

        ProviderEnum pe = ProviderEnum.value(providerKey);
        switch (pe){
            case PROVIDER_QCLOUD:
                // A new uploader is built on every call; nothing is cached.
                uploadRes =  new TCentCouldUpload(context);
                break;
            case PROVIDER_UNKNOWN:
                break;
        }

        return uploadRes;
    }
}
