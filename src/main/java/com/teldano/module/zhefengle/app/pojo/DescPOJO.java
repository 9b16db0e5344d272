package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class DescPOJO implements Serializable {
}
