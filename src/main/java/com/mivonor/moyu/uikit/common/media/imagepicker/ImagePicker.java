package com.mivonor.moyu.uikit.common.media.imagepicker;

// SKELETON
public class ImagePicker {
}
