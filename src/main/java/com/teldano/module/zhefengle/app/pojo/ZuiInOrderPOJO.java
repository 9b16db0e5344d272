package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ZuiInOrderPOJO implements Serializable {
    public static class ZuiInPOJO implements Serializable {
    }
}
