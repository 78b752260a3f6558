/*
 * Plain mutable holder for four strings. GoodsInfo keeps one as its countdown, but nothing here
 * fills it from JSON; it holds only what callers pass to the constructor or setters.
 */
package com.telnotix.hamster.model;

public class FourStrings {
	 private String first;
	 private String second;

	 private String third;
   private String fourth;

	public FourStrings() {

	}

	/**
	 * Sets all four fields at once. The no-arg constructor leaves every field null.
	 */
	public FourStrings(String first, String second, String third, String fourth) {
		super();
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getThird() {
		return third;
	}

	public void setThird(String third) {
		this.third = third;
	}

	public String getFourth() {
		return fourth;
	}

	public void setFourth(String fourth) {
		this.fourth = fourth;
	}




}
