/*
 * Stand-in for the mobile SDK's OrderInfo (com.hdsgzuc, a sign-in and billing service that no registry serves):
 * the order that the game hands to pay.
 */
package com.hdsgzuc.entity;

public class OrderInfo
{
	private String cpOrderID;
	private String goodsName;
	private String callbackUrl;
	private int count;
	private double amount;
	private String goodsID;
	private String extrasParams;
	
	public String getCpOrderID() { return cpOrderID; }
	public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
	
	public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
	public void setCallbackUrl(String callbackUrl) { this.callbackUrl = callbackUrl; }
	
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	
	public double getAmount() { return amount; }
	public void setAmount(double amount) { this.amount = amount; }
	
	public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
	public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
