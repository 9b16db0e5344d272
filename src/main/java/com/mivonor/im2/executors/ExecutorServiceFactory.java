/*
 * Holds two lazily created single-thread executors on daemon threads, one for boss tasks and one
 * for work tasks. The exec methods create their pool on demand, and destroy shuts both down so the
 * next exec starts a fresh one.
 */
package com.mivonor.im2.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * boss线程负责连接，work线程负责发送；destroy后再次使用会重新创建
 */
public class ExecutorServiceFactory {

    private ExecutorService bossPool;

    private ExecutorService workPool;

    public synchronized void initBossLoopGroup() {
        // Also recreates a pool shut down by other means, since a shut-down executor rejects new
        // tasks.
        if (bossPool == null || bossPool.isShutdown()) {
            bossPool = Executors.newSingleThreadExecutor(r -> newThread(r, "moyu_boss"));
        }
    }

    public synchronized void initWorkLoopGroup() {
        if (workPool == null || workPool.isShutdown()) {
            workPool = Executors.newSingleThreadExecutor(r -> newThread(r, "moyu_work"));
        }
    }

    public synchronized void execBossTask(Runnable r) {
        initBossLoopGroup();
        bossPool.execute(r);
    }

    public synchronized void execWorkTask(Runnable r) {
        initWorkLoopGroup();
        workPool.execute(r);
    }

    public synchronized void destroy() {
        if (bossPool != null) {
            // shutdownNow interrupts the running task and drops the queued ones.
            bossPool.shutdownNow();
            bossPool = null;
        }
        if (workPool != null) {
            workPool.shutdownNow();
            workPool = null;
        }
    }

    private static Thread newThread(Runnable r, String name) {
        Thread thread = new Thread(r, name);
        // Daemon threads do not keep the JVM alive on their own.
        thread.setDaemon(true);
        return thread;
    }
}
