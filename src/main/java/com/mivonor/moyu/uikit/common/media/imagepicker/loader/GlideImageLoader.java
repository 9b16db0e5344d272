package com.mivonor.moyu.uikit.common.media.imagepicker.loader;

// SKELETON
public class GlideImageLoader {
}
