package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CartEditBuyNumPOJO implements Serializable {
}
