/*
 * Carries the upgrade price reply. PayMemberFragment casts the event payload to this type only
 * when payType is the upgrade mode, and it reads only getTdays and getPrice. The day count becomes
 * upgradeDays and later the length sent with the upgrade order, and the price is shown after a
 * yuan sign. The remaining fields are stored and returned unchanged by their getters and setters.
 */
package com.cyvolio.timealbum.ui.mine.mine_list.pay;

import com.cyvolio.timealbum.common.Placeholder;

public class UpgradePrice extends Placeholder {

	private int ret;
	private String ndays;
	private String hdays;
	private String mdays;
	private double nprice;
	private double hprice;
	private double mprice;
	/**
	 * Shown as a double, so an upgrade total of 45 appears as ￥45.0. setPrice takes an int, so a
	 * price stored through the setter is whole.
	 */
	private double price;
	/**
	 * Becomes upgradeDays in the fragment and is sent in the mMonth slot of the upgrade order, so
	 * this count is in days and not months.
	 */
	private int tdays;
	private int monthprice;
	private int dismonthprice;
	private int flag;
	private int actpay;
	private int discount;

	public void setRet(int ret) {
		this.ret = ret;
	}

	public void setNdays(String ndays) {
		this.ndays = ndays;
	}

	public void setHdays(String hdays) {
		this.hdays = hdays;
	}

	public void setMdays(String mdays) {
		this.mdays = mdays;
	}

	public void setNprice(int nprice) {
		this.nprice = nprice;
	}

	public void setHprice(int hprice) {
		this.hprice = hprice;
	}

	public void setMprice(int mprice) {
		this.mprice = mprice;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setTdays(int tdays) {
		this.tdays = tdays;
	}

	public void setMonthprice(int monthprice) {
		this.monthprice = monthprice;
	}

	public void setDismonthprice(int dismonthprice) {
		this.dismonthprice = dismonthprice;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setActpay(int actpay) {
		this.actpay = actpay;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	public int getRet() {
		return ret;
	}

	public String getNdays() {
		return ndays;
	}

	public String getHdays() {
		return hdays;
	}

	public String getMdays() {
		return mdays;
	}

	public double getNprice() {
		return nprice;
	}

	public double getHprice() {
		return hprice;
	}

	public double getMprice() {
		return mprice;
	}

	public double getPrice() {
		return price;
	}

	public int getTdays() {
		return tdays;
	}

	public int getMonthprice() {
		return monthprice;
	}

	public int getDismonthprice() {
		return dismonthprice;
	}

	public int getFlag() {
		return flag;
	}

	public int getActpay() {
		return actpay;
	}

	public int getDiscount() {
		return discount;
	}

}
