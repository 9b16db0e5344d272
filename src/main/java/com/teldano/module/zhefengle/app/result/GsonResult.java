package com.teldano.module.zhefengle.app.result;

import java.io.Serializable;

public class GsonResult<T> implements Serializable {
}
