// Stand-in for the UMeng share SDK, not served by Maven: a WeChat mini-program card (with a web link fallback).
package com.umeng.socialize.media;

public class UMMin extends UMediaObject {

    private String mPath;
    private String mUserName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    public String getUserName() {
        return mUserName;
    }
}
