package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class AuthroRecommendPOJO implements Serializable {
}
