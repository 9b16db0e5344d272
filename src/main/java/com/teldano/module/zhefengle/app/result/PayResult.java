package com.teldano.module.zhefengle.app.result;

import java.io.Serializable;

public class PayResult implements Serializable {
}
