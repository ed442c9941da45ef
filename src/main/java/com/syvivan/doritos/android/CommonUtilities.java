package com.syvivan.doritos.android;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {
	
	public static final String SERVER_URL = "http://push.example/gcm-demo";
	
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	static final String TAG = "SevgiliKumanda";
	
	/**
	 * Receivers must register for this exact action string to get the messages sent below.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.syvivan.doritos.android.DISPLAY_MESSAGE";
	
	/**
	 * Signature permission that both ends of these broadcasts require, so only this app's own
	 * receivers get them and only this app can send them.
	 */
	public static final String DISPLAY_MESSAGE_PERMISSION = "com.syvivan.doritos.android.permission.DISPLAY_MESSAGE";
	
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_PARAM   = "param";
	
	/**
	 * Sends the message as a broadcast to this app's receivers; listeners read it from EXTRA_MESSAGE.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent, DISPLAY_MESSAGE_PERMISSION);
	}
	
	/**
	 * Same broadcast with EXTRA_PARAM added; the other overload leaves it unset.
	 */
	public static void displayMessage(Context context, String message, String param) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_PARAM, param);
		
		context.sendBroadcast(intent, DISPLAY_MESSAGE_PERMISSION);
	}
}
