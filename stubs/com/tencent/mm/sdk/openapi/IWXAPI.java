// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk), not served by Maven: the WeChat API handle.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** @return whether WeChat took the request */
    boolean sendReq(PayReq req);
}
