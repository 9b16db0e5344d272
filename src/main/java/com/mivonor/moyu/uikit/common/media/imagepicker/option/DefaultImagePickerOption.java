package com.mivonor.moyu.uikit.common.media.imagepicker.option;

// SKELETON
public class DefaultImagePickerOption {
}
