package com.teldano.module.zhefengle.app.pojo;

/**
 * 列表海报：字段同首页海报 {@link IndexPosterPOJO}
 */
public class ListPosterPOJO extends IndexPosterPOJO {
}
