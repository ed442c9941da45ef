/*
 * Mutable user record with a photo reference, an optional decoded Bitmap, gender, nickname and
 * pin; EventVO and MessageVO use it as the sender.
 */
package com.syvivan.doritos.android.model.vo;

import android.graphics.Bitmap;

public class UserVO {
	public String profilephoto;
	public Bitmap profilePhotoBitmap;
	public String gender;
	public String nickname;
	public String pin;
	
	public UserVO() {
		
	}
	
	@Override
	public String toString() {
		return "[UserVO ProfilePhoto:"
			+ profilephoto
			+ " ProfilePhotoBitmap:"
			+ profilePhotoBitmap
			+ " Gender:"
			+ gender
			+ " Nickname:"
			+ nickname
			+ " Pin:"
			+ pin
			+ "]";
	}
}
