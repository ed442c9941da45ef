/*
 * Lists three friendship states, each mapped to a fixed integer code.
 */
package com.syvivan.doritos.android.model;

public enum FriendType {
	LOVER(0),
	INVITED(1),
	NOT(2);
	
	private int code;
	
	private FriendType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
}
