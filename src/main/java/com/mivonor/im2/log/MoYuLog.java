/*
 * Builds log lines that carry a tag and the current thread name. Each line goes to an optional
 * static LogListener, then to Android's info log under one fixed tag.
 */
package com.mivonor.im2.log;

import android.util.Log;

import com.mivonor.im2.MoYuClientFactory;

public class MoYuLog {
    private static String DEFAULT_TAG = "UnKnowTag";
    private static String PARENT_TAG = "MoYuLog";
    public static void log(String clazz, String msg) {
        if(msg == null || msg.length() == 0)return;
        // Null or empty messages return before this point, so only non-empty ones query the
        // client's configuration listener.
        if(!MoYuClientFactory.getIMSClient().getMoYuConfigListener().enableLog())return;
        String tag = clazz;
        if(tag == null || tag.length() == 0){
            tag = DEFAULT_TAG;
        }
        msg = tag + ":thread=" + Thread.currentThread().getName() + ",msg=" + msg;
        if(logListener != null) {
            logListener.log(msg);
        }
        Log.i(PARENT_TAG, msg);
    }

    private static LogListener logListener;

    public static LogListener getLogListener() {
        return logListener;
    }

    public static void setLogListener(LogListener logListener) {
        MoYuLog.logListener = logListener;
    }

    public interface LogListener{
        void log(String msg);
    }

}
