/*
 * Reports upload progress as two long counts, an int percent and a completion flag.
 */
package com.mivonor.wj.http;

public interface ProgressListener {
    void onProgress(long size,long sum,int percent,boolean isDone);
}
