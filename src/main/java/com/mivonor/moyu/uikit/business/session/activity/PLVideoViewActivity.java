package com.mivonor.moyu.uikit.business.session.activity;

// SKELETON
public class PLVideoViewActivity {
}
