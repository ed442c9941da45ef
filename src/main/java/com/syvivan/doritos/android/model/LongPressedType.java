/*
 * Eight long-press kinds, each carrying a fixed integer code, 0 through 7 in declaration order.
 */
package com.syvivan.doritos.android.model;

public enum LongPressedType {
	YAP1(0),
	YAP2(1),
	YAP3(2),
	YAPMA1(3),
	YAPMA2(4),
	YAPMA3(5),
	REWIND(6),
	ROMANTIZM(7);
	
	private int code;
	
	private LongPressedType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
}
