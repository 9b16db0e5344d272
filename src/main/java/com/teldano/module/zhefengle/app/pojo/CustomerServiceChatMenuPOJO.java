/*
 * Adds a depth value and a list of sub-menu entries to the jump data inherited from
 * BasePageJumpPOJO, so one menu item carries its own target and its children.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.util.List;

public class CustomerServiceChatMenuPOJO extends BasePageJumpPOJO {
	
	/**
	 * An explicit serialVersionUID makes serialization compatibility checks use this value rather
	 * than one computed from the class.
	 */
	private static final long serialVersionUID = 1L;
	
	private double depth;
	private List<CustomerServiceChatSubMenuPOJO> subMenu;
	public List<CustomerServiceChatSubMenuPOJO> getSubMenu() {
		return subMenu;
	}
	public void setSubMenu(List<CustomerServiceChatSubMenuPOJO> subMenu) {
		this.subMenu = subMenu;
	}
	public double getDepth() {
		return depth;
	}
	public void setDepth(double depth) {
		this.depth = depth;
	}
	
	
	
	
	
		
	
}
