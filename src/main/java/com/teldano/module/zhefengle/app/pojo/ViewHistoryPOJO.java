package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class ViewHistoryPOJO implements Serializable {

	public static class ViewHistoryItemPOJI implements Serializable {
	}
}
