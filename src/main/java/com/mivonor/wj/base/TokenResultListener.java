/*
 * Receives the access token once a token fetch has produced it.
 */
package com.mivonor.wj.base;

import com.mivonor.wj.pojo.WJAccessToken;

public interface TokenResultListener {

    public void onResult(WJAccessToken wjToken);
}
