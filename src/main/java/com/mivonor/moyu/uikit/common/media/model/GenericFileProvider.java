/*
 * Subclass of androidx FileProvider that adds no behaviour of its own.
 */
package com.mivonor.moyu.uikit.common.media.model;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
