package com.teldano.module.zhefengle.app.logic;

/**
 * 状态栏逻辑（主页持有的字段，目前没有调用）
 */
public class GLStatusBarLogic {
}
