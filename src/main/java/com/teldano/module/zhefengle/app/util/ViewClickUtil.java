package com.teldano.module.zhefengle.app.util;

/**
 * 防止快速重复点击：与 GLViewClickUtil 相同
 */
public class ViewClickUtil extends GLViewClickUtil {
}
