package com.teldano.module.zhefengle.app.view;

/**
 * Receives a bare message code on the thread of the Handler that ran the matching
 * {@link EmptyMessageCallback}.
 */
public abstract class EmptyMessageHandler {

    /**
     * @param msgId the code given to the EmptyMessageCallback
     */
    public abstract void handleMessage(int msgId);
}
