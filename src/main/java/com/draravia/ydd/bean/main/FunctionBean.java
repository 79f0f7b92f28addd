/*
 * Serializable value object of one name and three int fields, all set together by the constructor
 * and changed later one by one through setters.
 */
package com.draravia.ydd.bean.main;

import java.io.Serializable;

public class FunctionBean implements Serializable {
	public String name;
	public int icon;
	public int num;
	public int label;

	/**
	 * Takes icon, num and label as three ints in that order, so swapped arguments still compile.
	 */
	public FunctionBean(String name, int icon, int num,int label) {
		this.name = name;
		this.icon = icon;
		this.num = num;
		this.label = label;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getLabel() {
		return label;
	}

	public void setLabel(int label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
