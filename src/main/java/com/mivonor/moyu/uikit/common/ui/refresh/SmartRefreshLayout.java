package com.mivonor.moyu.uikit.common.ui.refresh;

// SKELETON
public class SmartRefreshLayout {
}
