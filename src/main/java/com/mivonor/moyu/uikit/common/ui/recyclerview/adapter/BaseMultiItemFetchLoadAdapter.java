package com.mivonor.moyu.uikit.common.ui.recyclerview.adapter;

// SKELETON
public class BaseMultiItemFetchLoadAdapter {
}
