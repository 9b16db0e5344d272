package com.teldano.module.zhefengle.app.model;

import java.io.Serializable;

public class MessageEnum implements Serializable {

	// TODO method getIndex(String) static=True
}
