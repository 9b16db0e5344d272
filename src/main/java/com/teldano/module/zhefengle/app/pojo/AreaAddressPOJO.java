package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AreaAddressPOJO implements Serializable {
    public static class AddressBean implements Serializable {
    }
}
