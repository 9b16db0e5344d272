package com.mivonor.moyu.uikit.business.session.emoji;

// SKELETON
public class MoonUtil {
}
