/*
 * Callback interface that declares no methods, so implementers need supply nothing.
 */
package com.mivonor.wj.base;

public interface BatchUploadCallBack {
}
