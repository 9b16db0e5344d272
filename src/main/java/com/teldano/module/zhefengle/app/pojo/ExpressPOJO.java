package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ExpressPOJO implements Serializable {
	private String expressName;
	private String expressNum;
	private List<String> traceList;
	private String title;
	private int buyNum;
	private List<String> deliverNodes;

	public String getExpressName() {
		return expressName;
	}

	public String getExpressNum() {
		return expressNum;
	}

	public List<String> getTraceList() {
		return traceList;
	}

	public String getTitle() {
		return title;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public List<String> getDeliverNodes() {
		return deliverNodes;
	}
}
