/*
 * Connects the push service's callbacks to the app. The base service is built with the app's
 * sender id and calls these hooks, which log registration, unregistration and each incoming
 * message and pass them on to the AppModel singleton.
 */
package com.syvivan.doritos.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.syvivan.doritos.android.controller.WakeLockController;
import com.syvivan.doritos.android.model.AppModel;

/**
 * Receives the push registration and push messages and hands them to AppModel.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(CommonUtilities.TAG, "Device registered: regId = " + registrationId);
		AppModel.getInstance().onGcmRegistered();
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(CommonUtilities.TAG, "Device unregistered");
		AppModel.getInstance().onGcmUnregistered();
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(CommonUtilities.TAG, "Received message");
		// The wake lock is held only while AppModel handles the message; the test
		// pushWakesTheScreenAndFetchesUpdates finds it no longer held once push() returns.
		WakeLockController.getInstance().acquire(context);
		AppModel.getInstance().onGcmMessage();
		WakeLockController.getInstance().release();
	}

	@Override
	protected void onError(Context context, String errorId) {
		// Errors are only logged; AppModel is not told about them.
		Log.e(CommonUtilities.TAG, "Received error: " + errorId);
	}
}
