/*
 * Value object describing one file for a multipart upload: the form field key, the file name and
 * media type to declare, the file itself, and an optional listener that a ProgressRequestBody can
 * use to report bytes sent.
 */
package com.jalrevio.installmentpay.http.okhttp.util;

import java.io.File;

/**
 * One file of a multipart POST: form key, file name, media type and an optional progress listener.
 */
public class FilePart {
    private final String key;
    private final String fileName;
    private final String mediaType;
    private final File file;
    /**
     * Not final, so it can be attached after construction; null means no progress is reported.
     */
    private ProgressRequestBody.ProgressListener progressListener;

    public FilePart(String key, String fileName, String mediaType, File file) {
        this.key = key;
        this.fileName = fileName;
        this.mediaType = mediaType;
        this.file = file;
    }

    /**
     * Returns this so the call can be chained straight after the constructor.
     */
    public FilePart progressListener(ProgressRequestBody.ProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMediaType() {
        return mediaType;
    }

    public File getFile() {
        return file;
    }

    public ProgressRequestBody.ProgressListener getProgressListener() {
        return progressListener;
    }
}
