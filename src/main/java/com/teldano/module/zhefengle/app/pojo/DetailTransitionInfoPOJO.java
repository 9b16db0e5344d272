package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class DetailTransitionInfoPOJO implements Serializable {
}
