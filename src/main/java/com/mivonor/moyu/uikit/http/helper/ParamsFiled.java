/*
 * Names the keys used in request parameter maps, as shared string constants grouped loosely by
 * purpose. The fields are static but not final, so any code can reassign a key, and every later
 * use of it changes.
 */
package com.mivonor.moyu.uikit.http.helper;

/**
 * 请求参数名
 */
public class ParamsFiled {

    //公共参数
    public static String APPKEY = "appKey";
    /**
     * APPKEY and SDKVERSION are the keys RetrofitHelper.addDefaultParams writes into each map
     * passed to getParams2Sign.
     */
    public static String SDKVERSION = "sdkVersion";
    public static String SIZE = "size";
    public static String T = "t";

    public static String NAME = "name";
    public static String VALUE = "value";
    public static String FILENAME = "fileName";
    public static String MOD = "mod";
    public static String TYPE = "type";
    public static String MD5ID = "md5ID";
    public static String ID = "id";

    public static String SCRH = "scrh";
    public static String SCRW = "scrw";
    public static String IMAGEX = "imageX";
    public static String IMAGEY = "imageY";
    public static String WIDTH = "width";
    public static String HEIGHT = "height";

    public static String CDNFILEKEY = "cdnFileKey";
    public static String ORIGINALNAME = "originalName";
    public static String SUFFIX = "suffix";

    public static String NET = "net";
    public static String PLATFORM = "platform";
    public static String OSV = "osv";
    public static String CR = "cr";
    public static String MF = "mf";
    //cdn标识
    public static String CDNPROVIDERKEY = "cdnProviderKey";
    public static String CDNPROVIDERNAME = "cdnProviderName";
    //cdn地址
    public static String CDNURL = "cdnURL";
}
