/*
 * Holds the cost breakdown for a recommended purchase: group size, US price, tax, item and
 * shipping weights, each freight charge, loss insurance, tariff and the final price in hand. Every
 * value is a plain field set from outside; the class computes nothing and keeps no link between
 * the values.
 */
package com.teldano.module.zhefengle.app.pojo;

/***
 * <b>功能:</b><br>
 * 计算器推荐购买对象
 */
public class CalculatorRecommendPOJO {
	
	/**
	 * The count of people is an int, while every money and weight value is a double.
	 */
	private int recommendNum;//推荐人数
	private double usaPrice;//美国价格
	private double consumptionTax;//消费税
	private double itemWeight;//商品重量
	/**
	 * Shipping weight is stored apart from item weight, and no rule here relates the two.
	 */
	private double shippingWeight;//运输重量
	private double officialFreight;//官方运费
	private double internationalFreight;//国际运费
	private double lostInsurance;//遗失保险
	private double tariff;//关税
	/**
	 * Stored as given, and it is not recomputed from the cost fields above when they change.
	 */
	private double salePrice;//到手价
	
	public int getRecommendNum() {
		return recommendNum;
	}
	public void setRecommendNum(int recommendNum) {
		this.recommendNum = recommendNum;
	}
	public double getUsaPrice() {
		return usaPrice;
	}
	public void setUsaPrice(double usaPrice) {
		this.usaPrice = usaPrice;
	}
	public double getConsumptionTax() {
		return consumptionTax;
	}
	public void setConsumptionTax(double consumptionTax) {
		this.consumptionTax = consumptionTax;
	}
	public double getItemWeight() {
		return itemWeight;
	}
	public void setItemWeight(double itemWeight) {
		this.itemWeight = itemWeight;
	}
	public double getShippingWeight() {
		return shippingWeight;
	}
	public void setShippingWeight(double shippingWeight) {
		this.shippingWeight = shippingWeight;
	}
	public double getOfficialFreight() {
		return officialFreight;
	}
	public void setOfficialFreight(double officialFreight) {
		this.officialFreight = officialFreight;
	}
	public double getInternationalFreight() {
		return internationalFreight;
	}
	public void setInternationalFreight(double internationalFreight) {
		this.internationalFreight = internationalFreight;
	}
	public double getLostInsurance() {
		return lostInsurance;
	}
	public void setLostInsurance(double lostInsurance) {
		this.lostInsurance = lostInsurance;
	}
	public double getTariff() {
		return tariff;
	}
	public void setTariff(double tariff) {
		this.tariff = tariff;
	}
	public double getSalePrice() {
		return salePrice;
	}
	public void setSalePrice(double salePrice) {
		this.salePrice = salePrice;
	}

	
}
