package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ItemSkuPOJO implements Serializable {
    public static class ItemSku implements Serializable {
    }
    public static class ValueSku implements Serializable {
    }
}
