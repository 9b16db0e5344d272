/*
 * Thin wrapper over android.util.Log with a tag chosen per class.
 */
package com.teldano.module.zhefengle.app.l;

import android.util.Log;

/**
 * 按类取得的日志记录器，tag 为类的简单名
 */
public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger get(Class<?> clazz) {
        String name = clazz.getSimpleName();
        // Anonymous classes have an empty simple name, so their full class name is used as the tag
        // instead.
        return new Logger(name.isEmpty() ? clazz.getName() : name);
    }

    public void info(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.i(tag, String.valueOf(msg));
    }

    public void warn(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void debug(String msg, Throwable throwable) {
        Log.d(tag, String.valueOf(msg), throwable);
    }

    public void error(Throwable throwable) {
        // The throwable's text is used as the message, so it appears once as text and again with
        // its stack trace.
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
