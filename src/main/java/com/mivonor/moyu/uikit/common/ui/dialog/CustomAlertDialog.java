package com.mivonor.moyu.uikit.common.ui.dialog;

// SKELETON
public class CustomAlertDialog {
}
