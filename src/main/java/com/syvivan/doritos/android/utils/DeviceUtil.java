/*
 * Reads facts about the device: the secure ANDROID_ID as the device id, and the installed
 * versionName. checkAppUpdate compares that versionName with a version sent by the server and,
 * when the server's is newer, queues an update alert on AlertDialogController.
 */
package com.syvivan.doritos.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.syvivan.doritos.android.controller.AlertDialogController;
import com.syvivan.doritos.android.model.vo.CustomAlertVO;

public class DeviceUtil {

	public static String getUDID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Queues the update alert when the server's version is newer than this app's versionName.
	 */
	public static void checkAppUpdate(Context context, String version) {
		try {
			String appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			if (compareVersions(version, appVersion) > 0) {
				CustomAlertVO alert = new CustomAlertVO();
				alert.alertType = AlertDialogController.ALERT_TYPE_UPDATE;
				alert.message = "Yeni versiyona geçmelisin!";
				alert.positiveButtonName = "OK";
				AlertDialogController.getInstance().add(alert);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Compares dotted versions part by part as numbers: "1.10" is newer than "1.9".
	 */
	private static int compareVersions(String a, String b) {
		String[] aParts = a.split("\\.");
		String[] bParts = b.split("\\.");
		// Parts missing at the end count as 0, so "1.0" and "1" compare equal. The first part that
		// differs decides: "1.2.9" against "1.3" stops at index 1, where 2 < 3, and returns -1.
		for (int i = 0; i < Math.max(aParts.length, bParts.length); i++) {
			// Each part must be an integer after trimming; otherwise Integer.parseInt throws
			// NumberFormatException, and checkAppUpdate does not catch it.
			int aPart = i < aParts.length ? Integer.parseInt(aParts[i].trim()) : 0;
			int bPart = i < bParts.length ? Integer.parseInt(bParts[i].trim()) : 0;
			if (aPart != bPart) {
				return aPart < bPart ? -1 : 1;
			}
		}
		return 0;
	}
}
