package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;

public class GLLocalShopCheckedDataModel implements Serializable {
}
