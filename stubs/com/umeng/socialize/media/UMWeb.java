// Stand-in for the UMeng share SDK, not served by Maven: a shared web link.
package com.umeng.socialize.media;

public class UMWeb extends UMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
