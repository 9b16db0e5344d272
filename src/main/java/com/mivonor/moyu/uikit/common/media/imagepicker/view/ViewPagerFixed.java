package com.mivonor.moyu.uikit.common.media.imagepicker.view;

// SKELETON
public class ViewPagerFixed {
}
