/*
 * Holds an integer choice, its tip text and a path string as a plain serializable holder with no
 * behaviour.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;

public class CustomerServiceChoicePOJO implements Serializable{

	private int choice;
	
	private String choiceTip;
	
	/**
	 * The underscore carries into getMoyu_path/setMoyu_path, so bean-style mapping sees the
	 * property as "moyu_path".
	 */
	private String moyu_path;

	public int getChoice() {
		return choice;
	}

	public void setChoice(int choice) {
		this.choice = choice;
	}

	public String getChoiceTip() {
		return choiceTip;
	}

	public void setChoiceTip(String choiceTip) {
		this.choiceTip = choiceTip;
	}

	public String getMoyu_path() {
		return moyu_path;
	}

	public void setMoyu_path(String moyu_path) {
		this.moyu_path = moyu_path;
	}

	
	
	
	


}
