/*
 * Contract for showing or hiding a loading indicator and setting whether the user can cancel it.
 */
package com.teldano.module.zhefengle.app.interfaces;

public interface LoadingHandler {
    void checkLoading(boolean isShow);

    void setLoadingCancelable(boolean isCancelable);
}
