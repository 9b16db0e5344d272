package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ShopIndexInnerPOJO implements Serializable {
}
