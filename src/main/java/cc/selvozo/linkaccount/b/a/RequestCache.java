/*
 * Holds requests built while offline in one thread-safe queue shared by all callers, in first-in,
 * first-out order.
 */
package cc.selvozo.linkaccount.b.a;

import android.content.Context;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Requests kept while there was no network, sent later.
 */
public class RequestCache {
    private static RequestCache instance;
    private final ConcurrentLinkedQueue<ApiRequest> queue = new ConcurrentLinkedQueue<>();

    public static synchronized RequestCache getInstance(Context context) {
        // The Context is not used; the one instance is created on first call under the class lock.
        if (instance == null) instance = new RequestCache();
        return instance;
    }

    public void add(ApiRequest request) {
        // Comparison uses ApiRequest equality, which is identity, so the same object is queued
        // once but two equal-looking requests both stay.
        if (!queue.contains(request)) queue.add(request);
    }

    public int size() {
        return queue.size();
    }

    public ApiRequest poll() {
        return queue.poll();
    }

    public boolean remove(Object request) {
        // A null argument returns false and leaves the queue as it is.
        return request != null && queue.remove(request);
    }

    public boolean contains(ApiRequest request) {
        return queue.contains(request);
    }
}
