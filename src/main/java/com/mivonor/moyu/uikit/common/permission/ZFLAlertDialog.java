package com.mivonor.moyu.uikit.common.permission;

// SKELETON
public class ZFLAlertDialog {
}
