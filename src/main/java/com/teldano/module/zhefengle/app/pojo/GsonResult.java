package com.teldano.module.zhefengle.app.pojo;

/**
 * 旧接口（Gson直接解析）的返回结果，格式同{@link com.teldano.module.zhefengle.app.result.GsonResult}。
 */
public class GsonResult<T> extends com.teldano.module.zhefengle.app.result.GsonResult<T> {
}
