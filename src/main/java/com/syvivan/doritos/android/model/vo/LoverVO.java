/*
 * Mutable record of the paired user, with the same fields as UserVO: photo string, optional
 * Bitmap, gender, nickname and pin.
 */
package com.syvivan.doritos.android.model.vo;

import android.graphics.Bitmap;

public class LoverVO {
	public String profilephoto;
	public Bitmap profilePhotoBitmap;
	public String gender;
	public String nickname;
	public String pin;
	
	public LoverVO() {
		
	}
	
	@Override
	public String toString() {
		return "[LoverVO ProfilePhoto:"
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
