package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ShareResultPOJO implements Serializable {
    public static class ShareRankPOJO implements Serializable {
    }
}
