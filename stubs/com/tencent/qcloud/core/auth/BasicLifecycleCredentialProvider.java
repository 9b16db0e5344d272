// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), not served by Maven: hands out cached credentials and fetches new
// ones (fetchNewCredentials) when there are none or they are no longer valid.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider {

    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) {
            refresh();
        }
        return credentials;
    }

    public synchronized void refresh() throws QCloudClientException {
        QCloudLifecycleCredentials fresh = fetchNewCredentials();
        if (fresh == null) {
            throw new QCloudClientException("fetch credentials error happens");
        }
        credentials = fresh;
    }
}
