/*
 * Stand-in for the GCM client library's GCMRegistrar (push registration). Google's push service
 * can't be had here: register() makes a registration id on the device, keeps it, and hands it to
 * the app's <package>.GCMIntentService as the push service would.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	/**
	 * The stored registration id, or "" before registration.
	 */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		String registrationId = "stand-in-" + UUID.randomUUID();
		getPreferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
		try {
			String serviceName = context.getPackageName() + ".GCMIntentService";
			GCMBaseIntentService service = (GCMBaseIntentService) Class.forName(serviceName).getDeclaredConstructor().newInstance();
			service.onRegistered(context.getApplicationContext(), registrationId);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No GCMIntentService in " + context.getPackageName(), e);
		}
	}

	public static void onDestroy(Context context) {
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
