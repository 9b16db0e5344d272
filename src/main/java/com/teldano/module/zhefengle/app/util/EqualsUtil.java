package com.teldano.module.zhefengle.app.util;

/**
 * 判等与哈希：与 ObjectEqualsUtil 相同
 */
public class EqualsUtil extends ObjectEqualsUtil {
}
