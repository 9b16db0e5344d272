/*
 * Lets the caller fetch an upload token from file parameters and hand it back through a listener.
 */
package com.mivonor.wj.base;

import java.util.TreeMap;

/**
 * 根据文件参数获取上传凭证
 */
public interface FetchTokenCallBack {

    public void fetchToken(TreeMap<String, Object> param, TokenResultListener listener);
}
