/*
 * Wraps an int code in a Runnable so it can be posted as a message callback; run() forwards the
 * code to the handler given at construction and does nothing if that handler was null.
 */
package com.teldano.module.zhefengle.app.view;

/**
 * Runnable for {@code Message.obtain(handler, callback)}: when the Handler runs the message it
 * passes the code to the given {@link EmptyMessageHandler}.
 */
public class EmptyMessageCallback implements Runnable {
    private final int msgId;
    private final EmptyMessageHandler handler;

    public EmptyMessageCallback(int msgId, EmptyMessageHandler handler) {
        this.msgId = msgId;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler != null) {
            handler.handleMessage(msgId);
        }
    }
}
