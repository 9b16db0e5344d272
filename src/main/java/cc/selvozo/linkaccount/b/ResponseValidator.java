/*
 * Classifies a request by its type alone, so a request counts as encrypted or as fetching app
 * keys, never both.
 */
package cc.selvozo.linkaccount.b;

import cc.selvozo.linkaccount.b.a.ApiRequest;

/**
 * Which requests carry encrypted bodies (the reports) and which fetch the app keys.
 */
public class ResponseValidator {

    public static boolean needsEncryption(ApiRequest request) {
        return request.getType() == ApiRequest.TYPE_REPORT;
    }

    public static boolean needsAppKeys(ApiRequest request) {
        return request.getType() == ApiRequest.TYPE_APP_INFO;
    }
}
