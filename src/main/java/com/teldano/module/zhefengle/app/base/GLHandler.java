/*
 * Handler that passes each message to a Callback only while the object held through a
 * WeakReference is still reachable. Messages arriving after that object is collected, or with no
 * callback, are dropped. The no-argument Handler constructor ties it to the creating thread's
 * Looper.
 */
package com.teldano.module.zhefengle.app.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class GLHandler<T> extends Handler {

    public interface Callback {
        void handleMessage(Message msg) ;
    }

    private final WeakReference<T> mReference;
    @SuppressWarnings("FieldCanBeLocal")
    private final Callback mCallback;

    public GLHandler(T t,Callback callback) {
        super();
        mReference = new WeakReference<>(t);
        mCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if(mReference.get()!=null && mCallback!=null){
            mCallback.handleMessage(msg);
        }
    }

}
