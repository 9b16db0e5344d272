package com.mivonor.moyu.uikit.common.ui.imageview;

// SKELETON
public class MsgThumbImageView {
}
