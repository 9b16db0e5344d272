package com.mivonor.moyu.uikit.common.ui.refresh.api;

// SKELETON
public class RefreshLayout {
}
