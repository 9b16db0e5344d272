package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class UserInfoPOJO implements Serializable {
    public static class PhoneCheckTypePOJO implements Serializable {
    }
    public static class RegisterPopupInfoPOJO implements Serializable {
    }
}
