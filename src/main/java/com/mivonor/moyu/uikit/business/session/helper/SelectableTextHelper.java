package com.mivonor.moyu.uikit.business.session.helper;

// SKELETON
public class SelectableTextHelper {
}
