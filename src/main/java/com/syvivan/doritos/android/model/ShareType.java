/*
 * Share channels with fixed codes 1 to 3; AppService sends the code as sharetype.
 */
package com.syvivan.doritos.android.model;

public enum ShareType {
	FACEBOOK(1),
	TWITTER(2),
	SMS(3);
	
	private int code;
	
	private ShareType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
}
