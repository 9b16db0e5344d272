/*
 * One shipping option: type, name, info, labels, a readonly flag, and for both express fee and tax
 * an int amount, a double original amount and a favoured-info string. Checked is the only field
 * with a setter.
 */
package com.teldano.module.zhefengle.app.pojo;

import java.io.Serializable;
import java.util.List;

public class ExpressSelectoryItemPOJO implements Serializable {
	private int type;
	private boolean checked;
	private String name;
	private boolean readonly;
	private String expFavouredInfo;
	private double expAmountOri;
	private int expAmount;
	private String taxFavouredInfo;
	private double taxAmountOri;
	private int taxAmount;
	private String info;
	private List<ColorAndTextLabelPOJO> labels;

	public int getType() {
		return type;
	}

	/**
	 * Checking one item does not uncheck the others in its group; keeping a single choice is up to
	 * the caller.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getName() {
		return name;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public boolean isChecked() {
		return checked;
	}

	public String getExpFavouredInfo() {
		return expFavouredInfo;
	}

	public double getExpAmountOri() {
		return expAmountOri;
	}

	public int getExpAmount() {
		return expAmount;
	}

	public String getTaxFavouredInfo() {
		return taxFavouredInfo;
	}

	public double getTaxAmountOri() {
		return taxAmountOri;
	}

	public int getTaxAmount() {
		return taxAmount;
	}

	public String getInfo() {
		return info;
	}

	public List<ColorAndTextLabelPOJO> getLabels() {
		return labels;
	}
}
