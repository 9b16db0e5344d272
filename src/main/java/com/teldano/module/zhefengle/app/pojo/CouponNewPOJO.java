package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CouponNewPOJO implements Serializable {
    public static class DetailAllCouponListBean implements Serializable {
    }
}
