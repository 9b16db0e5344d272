/*
 * Load-test echo server. main passes args[0] as nodelay's third argument and listens on port 9001.
 * Each received message is counted in static fields shared by all connections and is returned
 * unchanged. A count of messages since the previous report is printed roughly once a second.
 */
package com.welrotor.xudp.demo;

import com.backblaze.erasure.fec.Snmp;
import com.welrotor.xudp.Xudp;
import com.welrotor.xudp.XudpChannelConfig;
import com.welrotor.xudp.XudpListener;
import com.welrotor.xudp.XudpServer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public class ServerUdpListener extends XudpListener {

  private static AtomicInteger i = new AtomicInteger(0);
  private static long start = System.currentTimeMillis();
  private static ReentrantLock lock = new ReentrantLock();
  private static int last = 0;

  public static void main(String[] args) {
    XudpChannelConfig channelConfig = new XudpChannelConfig();
    channelConfig.nodelay(true, 40, Integer.parseInt(args[0]), true);
    channelConfig.setSndwnd(1024);
    channelConfig.setRcvwnd(1024);
    channelConfig.setMtu(1400);
    channelConfig.setAckNoDelay(false);

    XudpServer udpServer = new XudpServer();
    System.out.println("启动服务");
    udpServer.start(new ServerUdpListener(), channelConfig, 9001);
  }

  @Override
  public byte[] handleReceive(byte[] msg, Xudp xudp) {
    int a = i.incrementAndGet();
    long current = System.currentTimeMillis();
    // The window must exceed 1000 ms strictly. The re-check inside the lock stops a second thread
    // from printing after the first one has reset start. Example: a = 8000 and last = 6500 print
    // 1500.
    if(current - start>1000 && lock.tryLock()){
      try{
        if(current - start>1000){
          System.out.println("收到消息 time: " + ( current - start ) + " message : "+( a - last ));
          last = a ;
          start = current ;
        }
      }finally {
        lock.unlock();
      }
    }

    // The same array that arrived is returned, with no copy made.
    return msg;
  }

  @Override
  public void onConnected(Xudp xudp) {
    System.out.println("有连接进来" + Thread.currentThread().getName() + "#######" + xudp.getRemoteAddress());
  }

  @Override
  public void handleException(Throwable ex, Xudp xudp) {
    System.out.println("发生异常");
  }

  @Override
  public void handleClose(Xudp xudp) {
    System.out.println(Snmp.snmp.toString());
    // Each close resets the shared Snmp statistics for the next run.
    Snmp.snmp = new Snmp();
    System.out.println("连接断开了");
  }

  @Override
  public void receiptTimeout(Xudp xudp) {
    System.out.println("回执超时");
  }
}
