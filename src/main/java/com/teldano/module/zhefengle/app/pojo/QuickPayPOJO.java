package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class QuickPayPOJO implements Serializable {
    public static class UndeliverableItemList implements Serializable {
    }
    public static class ItemPurchaseUpperLimitResultList implements Serializable {
    }
}
