/*
 * One-shot handoff built on a latch of count 1: set or cancel releases every waiter, and get
 * returns whatever response is stored by then.
 */
package com.welrotor.xudp.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** 同步发送等待回执 */
public class SyncFuture<T> {

  private final CountDownLatch latch = new CountDownLatch(1);

  private volatile T response;

  private volatile boolean cancelled;

  public void set(T response) {
    // Written before countDown, so a woken get sees it; after cancel alone the response stays
    // null.
    this.response = response;
    latch.countDown();
  }

  public boolean cancel(boolean mayInterruptIfRunning) {
    cancelled = true;
    latch.countDown();
    return true;
  }

  public boolean isCancelled() {
    return cancelled;
  }

  /** 等待回执，timeoutMillis<=0时一直等；超时或取消返回null */
  public T get(long timeoutMillis) throws InterruptedException {
    if (timeoutMillis > 0) {
      latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
    } else {
      // Without a limit only set or cancel ends the wait; with a limit, a timeout also returns
      // null.
      latch.await();
    }
    return response;
  }
}
