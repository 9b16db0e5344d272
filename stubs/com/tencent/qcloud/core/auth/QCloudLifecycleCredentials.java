// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), not served by Maven: credentials valid for a time span (seconds).
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    String getSecretKey();

    /** "startTime;expiredTime" in seconds. */
    String getKeyTime();

    boolean isValid();
}
