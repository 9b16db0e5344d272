package com.mivonor.moyu.uikit.business.session.view.richTxt;

// SKELETON
public class RichImageGetter {
}
