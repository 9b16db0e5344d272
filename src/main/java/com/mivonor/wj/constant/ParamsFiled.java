/*
 * Collects the string keys that name request parameters and response fields, so every caller
 * spells each key the same way.
 */
package com.mivonor.wj.constant;

/**
 * None of the fields is final, so assigning one changes that key for every later use in the
 * process.
 */
public class ParamsFiled {
    // ==== 参数 ===
    public static String WIDTH = "width";

    public static String HEIGHT = "height";

    public static String MD5 = "md5";

    public static String FILE = "file";

    public static String TYPE = "type";

    /**
     * The key sent is "fileToken", not the field's name.
     */
    public static String TOKEN = "fileToken";

    public static String CDNPROVIDERNAME = "cdnProviderName";

    public static String CDNPROVIDERKEY = "cdnProviderKey";

    public static String SDKVERSION = "sdkVersion";

    public static String CDNFILEKEY = "cdnFileKey";

    public static String CDNURL = "cdnURL";

    public static String CODE = "code";

    public static String PLATFORM = "platform" ;

    public static String APPKEY = "appKey";

    public static String SIGN = "sign";

    public static String NET = "net";

    public static String OSV = "osv";

    public static String SCRW = "scrw";

    public static String SCRH = "scrh";

    public static String MOD = "mod";

    public static String CR = "cr" ;

    public static String MF = "mf";

    public static String T = "t";

    public static String SIZE = "size";

    public static String FILENAME = "fileName";

    public static String ID = "id";

    public static String VALUE = "value";

    public static String NAME = "name";

    public static String MD5ID = "md5ID";

    public static String VIDEODURATION = "videoDuration";

    /**
     * Holds the same key as VIDEODURATION, so either field produces an identical parameter name.
     */
    public static String VIDEO_DURATION = "videoDuration";

    public static String SUFFIX = "suffix";

    public static String ORIGINALNAME = "originalName" ;

    public static String IMAGEX = "imageX";

    public static String IMAGEY = "imageY";


}
