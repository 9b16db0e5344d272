/*
 * Pairs an ApiRequest with the ApiResponse it got, as a plain holder with no checks; either side
 * stays null until it is set.
 */
package cc.selvozo.linkaccount.b;

import cc.selvozo.linkaccount.b.a.ApiRequest;
import cc.selvozo.linkaccount.b.a.ApiResponse;

/**
 * A sent request with its response, handed from the SDK thread to the main thread.
 */
public class RequestResult {
    private ApiRequest request;
    private ApiResponse response;

    public ApiRequest getRequest() {
        return request;
    }

    public void setRequest(ApiRequest request) {
        this.request = request;
    }

    public ApiResponse getResponse() {
        return response;
    }

    public void setResponse(ApiResponse response) {
        this.response = response;
    }
}
