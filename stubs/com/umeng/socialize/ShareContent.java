// Stand-in for the UMeng share SDK, not served by Maven: what a ShareAction will share.
package com.umeng.socialize;

import com.umeng.socialize.media.UMediaObject;

public class ShareContent {

    public String mText;
    public UMediaObject mMedia;
}
