// Stand-in for the UMeng share SDK, not served by Maven: a piece of shared media (link, image, mini program).
package com.umeng.socialize.media;

public abstract class UMediaObject {

    protected String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    protected UMediaObject(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public UMImage getThumbImage() {
        return mThumb;
    }
}
