/*
 * Holds one incoming event, made of a string type code and the sending user, and turns that code
 * into the button labels, message text and alert type that a dialog needs. All three methods
 * compare type against "1" to "4", so a null type throws a NullPointerException.
 */
package com.syvivan.doritos.android.model.vo;

import com.syvivan.doritos.android.model.AppModel;

public class EventVO {
	/*
	 * Types
	 * 1-request
	 * 2-accepted
	 * 3-rejected
	 * 4-break
	 * 5-information
	 * */
	public String type;
	public UserVO from;
	
	public EventVO() {
		
	}
	
	/**
	 * Type 1 yields a label for both buttons, while types 2 to 4 yield only a positive label; a
	 * negative request on those types, or any unknown type, returns an empty string.
	 */
	public String getButton(boolean isPositive) {
		String button = "";
		
		if(type.compareTo("1") == 0) {
			if(isPositive) {
				button = "EVET";
			} else {
				button = "HAYIR";
			}
		} else if(type.compareTo("2") == 0) {
			if(isPositive) {
				button = "TAMAM";
			}
		} else if(type.compareTo("3") == 0) {
			if(isPositive) {
				button = "TAMAM";
			}
		} else if(type.compareTo("4") == 0) {
			if(isPositive) {
				button = "TAMAM";
			}
		}
		
		return button;
	}
	
	public String getMessage() {
		String msg = "";
		
		if(type.compareTo("1") == 0) {
			String myNickname = "";
			// A nickname stored as the literal text null counts as absent, so the greeting prefix
			// and its comma are both dropped.
			if(AppModel.getInstance().getUser().nickname.compareTo("null") != 0) {
				myNickname = AppModel.getInstance().getUser().nickname;
			}
			msg = myNickname + (myNickname.length() > 0 ? ", " : "") + from.nickname + " KumandaN’ı seninle kullanmak istiyor. Ne dersin?";
		} else if(type.compareTo("2") == 0) {
			//Kabul edildiğinde
			msg = "\n" + from.nickname + " KumandaN davetine “süper olur” dedi \\o_o/ Hadi yine iyisin!";
		} else if(type.compareTo("3") == 0) {
			//Kabul edilmediğinde
			msg = "\n" + from.nickname + " bu iş olmaz dedi :/ \nBoşver başkasını bulursun! ";
		} else if(type.compareTo("4") == 0) {
			msg = "\n" + from.nickname + " bu ilişki bitmiştir dedi. \nÜzülme, yenisini bulursun! ";
		}
		
		return msg;
	}
	
	public int getAlertType() {
		// Any code other than "1" to "4" keeps the default, so "7" maps to 5.
		int alertType = 5;
		
		if(type.compareTo("1") == 0) {
			alertType = 1;
		} else if(type.compareTo("2") == 0) {
			alertType = 2;
		} else if(type.compareTo("3") == 0) {
			alertType = 3;
		} else if(type.compareTo("4") == 0) {
			alertType = 4;
		}
		
		return alertType;
	}
	
	@Override
	public String toString() {
		return "[EventVO Type:"
			+ type
			+ " From:"
			+ from
			+ "]";
	}
}
