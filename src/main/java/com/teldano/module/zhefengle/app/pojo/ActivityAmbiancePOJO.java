package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ActivityAmbiancePOJO implements Serializable {
    public static class KeyValuePOJO implements Serializable {
    }
}
