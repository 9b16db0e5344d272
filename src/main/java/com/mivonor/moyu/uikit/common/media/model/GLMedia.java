/*
 * Read-only view of one media item's path, type, size, timing and dimensions.
 */
package com.mivonor.moyu.uikit.common.media.model;

public interface GLMedia {

	long getAddTime();

	String getPath();

	String getMimeType();

	long getSize();

	long getDuration();

	int getWidth();

	int getHeight();
}
