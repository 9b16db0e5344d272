package com.mivonor.moyu.uikit.common.media.imagepicker.adapter;

// SKELETON
public class ImagePageAdapter {
}
