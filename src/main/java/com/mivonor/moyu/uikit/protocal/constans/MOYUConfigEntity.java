/*
 * Process-wide mutable settings held as public static fields. They cover app identity, host, the
 * current shop, the long-connection node with its timing and size limits, and device details. No
 * field is final, so any code can change a value and every reader sees the new one.
 */
package com.mivonor.moyu.uikit.protocal.constans;

import android.os.Build;

/**
 * MOYU组件运行配置
 * appKey/appSecret/apiHost 在 MOYUIMKit.init 时写入，长连接节点和心跳等由 cmInfo 接口下发
 */
public class MOYUConfigEntity {
    //http接口域名，为空时使用默认域名
    public static String apiHost = "";
    public static String appKey = "";
    public static String appSecret = "";
    public static String sdkVersion = "1.0.0";
    public static String appVersion = "";
    public static String appName = "";
    //当前会话的店铺ID
    public static String shopID = "";
    //文件上传(wj)的 sdkKey
    public static String wjFileKey = "";

    //长连接节点 cmNode "host:port"
    public static String serverIP = "";
    /**
     * Defaults to 0 until a node has been assigned.
     */
    public static int serverPort = 0;
    public static int KEEP_ALIVE_INTERVAL = 3000;//心跳间隔
    public static int NETWORK_CONNECTION_TIME_OUT = 300000;//心跳超时
    public static long RECEIPT_TIME_OUT = 5000;//回执超时
    public static long MAX_MSG_LENGTH = 300;//消息最大长度
    public static int OFFLINE_MSG_PAGE_SIZE = 30;//离线消息分页数

    //设备信息
    public static String os = "Android";
    /**
     * The Build values are read once when the class is first loaded and stay fixed for the
     * process.
     */
    public static String release = Build.VERSION.RELEASE;
    public static String brand = Build.BRAND;
    public static String deviceMode = Build.MODEL;
}
