/*
 * Single-method callback that hands an event or result of type T to the listener.
 */
package com.mivonor.moyu.uikit.protocal.service;

import java.io.Serializable;

public interface MOYUObserver<T> extends Serializable {
    public void onEvent(T observable);
}
