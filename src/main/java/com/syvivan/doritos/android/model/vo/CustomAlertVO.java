/*
 * Mutable holder for an alert's title, message, three button labels and an integer type; button
 * labels start as empty strings rather than null.
 */
package com.syvivan.doritos.android.model.vo;

public class CustomAlertVO {
	public String title;
	public String message;
	public String positiveButtonName = "";
	public String negativeButtonName = "";
	public String neutralButtonName = "";
	public int alertType;
	
	public CustomAlertVO() {
		
	}
	
	public int getAlertType() {
		return this.alertType;
	}
	
	@Override
	public String toString() {
		return "[EventVO Type: From:]";
	}
}
