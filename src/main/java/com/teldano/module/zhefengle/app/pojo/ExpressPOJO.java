/*
 * Shipping status of an order: carrier name and number, a title, the bought quantity, a list of
 * trace entries and a list of delivery nodes, each node with a gone flag. Both lists stay null
 * when unset.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ExpressPOJO implements Serializable {
	private String expressName;
	private String expressNum;
	private List<TraceListPOJO> traceList;
	private String title;
	private int buyNum;
	private List<DeliverNodesPOJO> deliverNodes;

	public String getExpressName() {
		return expressName;
	}

	public String getExpressNum() {
		return expressNum;
	}

	public List<TraceListPOJO> getTraceList() {
		return traceList;
	}

	public String getTitle() {
		return title;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public List<DeliverNodesPOJO> getDeliverNodes() {
		return deliverNodes;
	}
}
