/*
 * Describes one delivery node with its text, time, an integer type code, an integer tax value and
 * a boolean goneNode flag, all stored as given.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class DeliverNodePOJO implements Serializable {
	
	/**
	 * 节点信息
	 */
	private String node;
	
	/**
	 * 时间
	 */
	public String time;



	/**
	 * nodeType and payTax are plain ints that default to 0; nothing here restricts their values.
	 */
	private int nodeType;
	
	private int payTax;
	
	private boolean goneNode;

	public String getNode() {
		return node;
	}
	
	public void setNode(String node) {
		this.node = node;
	}

	/**
	 * The time field is public, so it can be changed directly as well as through setTime; both
	 * routes write the same field.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getNodeType() {
		return nodeType;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public int getPayTax() {
		return payTax;
	}

	public void setPayTax(int payTax) {
		this.payTax = payTax;
	}

	public boolean isGoneNode() {
		return goneNode;
	}

	public void setGoneNode(boolean goneNode) {
		this.goneNode = goneNode;
	}
	

}
