/*
 * Mutable record of an invited user, holding a photo reference string, an optional decoded Bitmap,
 * gender, nickname and pin, all public and unvalidated.
 */
package com.syvivan.doritos.android.model.vo;

import android.graphics.Bitmap;

public class InvitedUserVO {
	public String profilephoto;
	public Bitmap profilePhotoBitmap;
	public String gender;
	public String nickname;
	public String pin;
	
	public InvitedUserVO() {
		
	}
	
	@Override
	public String toString() {
		return "[InvitedUserVO ProfilePhoto:"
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
