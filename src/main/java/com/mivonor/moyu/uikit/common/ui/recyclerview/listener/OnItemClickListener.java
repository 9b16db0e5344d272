package com.mivonor.moyu.uikit.common.ui.recyclerview.listener;

// SKELETON
public interface OnItemClickListener {
}
