/*
 * Holds the open and renew package prices that Gson parses from JSON, one double for each month
 * count from 1 to 12. Each field is bound to a key that is just its number, such as "12" for
 * twelve. PayMemberFragment gets this object from OpenAndRenewalPrice.getPrize() and reads one,
 * two, six and twelve from it. The getters return doubles while the setters take ints, so values
 * stored through a setter are whole numbers, whereas Gson writes the fields directly and keeps any
 * fraction.
 */
package com.cyvolio.timealbum.ui.mine.mine_list.pay;

import com.google.gson.annotations.SerializedName;
import com.cyvolio.timealbum.common.Placeholder;

public class PrizeEntity extends Placeholder {
	/**
	 * Parsing depends only on these annotations, so renaming a Java field keeps parsing working
	 * but changing a key string does not.
	 */
	@SerializedName("1")
	public double one;
	@SerializedName("2")
	public double two;
	@SerializedName("3")
	public double three;
	@SerializedName("4")
	public double four;
	@SerializedName("5")
	public double five;
	@SerializedName("6")
	public double six;
	@SerializedName("7")
	public double seven;
	@SerializedName("8")
	public double eight;
	@SerializedName("9")
	public double nine;
	@SerializedName("10")
	public double ten;
	@SerializedName("11")
	public double eleven;
	@SerializedName("12")
	public double twelve;

	public double getOne() {
		return one;
	}

	public void setOne(int one) {
		this.one = one;
	}

	public double getTwo() {
		return two;
	}

	public void setTwo(int two) {
		this.two = two;
	}

	public double getThree() {
		return three;
	}

	public void setThree(int three) {
		this.three = three;
	}

	public double getFour() {
		return four;
	}

	public void setFour(int four) {
		this.four = four;
	}

	public double getFive() {
		return five;
	}

	public void setFive(int five) {
		this.five = five;
	}

	public double getSix() {
		return six;
	}

	public void setSix(int six) {
		this.six = six;
	}

	public double getSeven() {
		return seven;
	}

	public void setSeven(int seven) {
		this.seven = seven;
	}

	public double getEight() {
		return eight;
	}

	public void setEight(int eight) {
		this.eight = eight;
	}

	public double getNine() {
		return nine;
	}

	public void setNine(int nine) {
		this.nine = nine;
	}

	public double getTen() {
		return ten;
	}

	public void setTen(int ten) {
		this.ten = ten;
	}

	public double getEleven() {
		return eleven;
	}

	public void setEleven(int eleven) {
		this.eleven = eleven;
	}

	public double getTwelve() {
		return twelve;
	}

	public void setTwelve(int twelve) {
		this.twelve = twelve;
	}

}
