package com.mivonor.moyu.uikit.business.session.logic.customLink;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * 链接识别用的正则
 */
class P {
    // 自动识别的网址
    static final Pattern AUTOLINK_WEB_URL = Patterns.WEB_URL;
}
