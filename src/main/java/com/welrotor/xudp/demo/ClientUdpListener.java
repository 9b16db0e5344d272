/*
 * Load-test client. main reads the thread count, payload size and write count from args[0..2], and
 * args[3] as nodelay's third argument. It connects to port 9001 on the host named by the xudp.host
 * property. On connect it queues that many synchronous writes of one shared payload on a fixed
 * thread pool. About once a second, one thread prints how many writes finished since the previous
 * print. On close it prints the Snmp counters and resets them.
 */
package com.welrotor.xudp.demo;

import com.backblaze.erasure.fec.Snmp;
import com.welrotor.xudp.Xudp;
import com.welrotor.xudp.XudpChannelConfig;
import com.welrotor.xudp.XudpClient;
import com.welrotor.xudp.XudpListener;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class ClientUdpListener extends XudpListener {

    private static int last = 0;
    private static long startTime = System.currentTimeMillis();

    private int threadNum ;
    private int byteSize ;
    private int times ;

    public ClientUdpListener(int threadNum ,int byteSize ,int times){
        this.threadNum = threadNum ;
        this.byteSize = byteSize;
        this.times = times;
    }

    public static void main(String[] args){
        for(String a : args){
            System.out.println("args: " + a);
        }
        InetSocketAddress address = new InetSocketAddress(System.getProperty("xudp.host", "172.17.16.3"), 9001);
        XudpChannelConfig channelConfig = new XudpChannelConfig();
        // At least four arguments are needed; fewer make the indexing throw, and non-numeric ones
        // make parseInt throw.
        channelConfig.nodelay(true, 40, Integer.parseInt(args[3]), true);
        channelConfig.setSndwnd(1024);
        channelConfig.setRcvwnd(1024);
        channelConfig.setMtu(1400);
        channelConfig.setAckNoDelay(false);
        channelConfig.setTimeoutMillis(5*60*1000);
        XudpClient client = new XudpClient(channelConfig);
        client.connect(address,new ClientUdpListener(Integer.parseInt(args[0]) ,Integer.parseInt(args[1]) ,Integer.parseInt(args[2])));

    }

    @Override
    public void onConnected(Xudp xudp) {
        System.out.println("连接成功");
        ExecutorService executorService = Executors.newFixedThreadPool(this.threadNum);
        AtomicInteger i = new AtomicInteger(0);
        ReentrantLock reentrantLock = new ReentrantLock();
        // All the tasks send this same array, allocated once with the given byte size.
        byte[] data = new byte[this.byteSize];
        data[0] = 1;
        for(int k=0;k<this.times ;k++){
            executorService.submit(()->{
                try {
                    xudp.syncWrite(data);
                    int a = i.incrementAndGet();
                    long current = System.currentTimeMillis();
                    // tryLock lets at most one thread report at a time, and the elapsed time is
                    // checked again under the lock because another thread may have just reset
                    // startTime. Example: with a = 5300 and last = 4100, it prints 1200 and sets
                    // last to 5300.
                    if(current-startTime>=1000 && reentrantLock.tryLock()){
                        try{
                            if(current-startTime>=1000){
                                System.out.println("rrt每秒处理个数:"+(a-last));
                                last = a;
                                startTime = current;
                            }
                        }finally {
                            reentrantLock.unlock();
                        }
                    }
                } catch (InterruptedException e) {
                    // The task runs through submit, so this exception is stored in the returned
                    // Future; that Future is never read, so the exception is not printed.
                    throw new RuntimeException(e);
                }
            });
        }

    }

    @Override
    public void handleException(Throwable ex, Xudp xudp) {
        System.out.println("发生异常");
    }

    @Override
    public byte[] handleReceive(byte[] bytes, Xudp xudp) {
        return null;
    }

    @Override
    public void handleClose(Xudp xudp) {
        System.out.println(Snmp.snmp.toString());
        // Swapping in a fresh Snmp makes the next connection's statistics start from zero.
        Snmp.snmp = new Snmp();
        System.out.println("连接断开了");
    }

    @Override
    public void receiptTimeout(Xudp xudp) {
        System.out.println("回执超时");
    }
}
