package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class GoodsItemCollocationsPOJO implements Serializable {
    public static class ItemsBean implements Serializable {
    }
}
