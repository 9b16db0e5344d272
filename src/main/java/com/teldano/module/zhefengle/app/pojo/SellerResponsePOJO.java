package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class SellerResponsePOJO implements Serializable {
    public static class AdsPOJO implements Serializable {
    }
}
