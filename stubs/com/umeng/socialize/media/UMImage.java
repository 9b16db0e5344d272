// Stand-in for the UMeng share SDK, not served by Maven: an image given by URL or local file.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends UMediaObject {

    private final File mFile;

    public UMImage(Context context, String url) {
        super(url);
        mFile = null;
    }

    public UMImage(Context context, File file) {
        super(file == null ? null : file.toURI().toString());
        mFile = file;
    }

    public File asFileImage() {
        return mFile;
    }
}
