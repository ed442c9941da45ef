/*
 * Checks whether any installed activity handling image/png belongs to a known package prefix, and
 * writes a Bitmap as PNG into the temp file from FileUtil. Both finder methods have the same
 * shape: query the package manager, then compare each result's package name against a one-entry
 * prefix list.
 */
package com.syvivan.doritos.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareUtil {
	
	public static boolean findTwitterClient(Context context) {
		final String[] possibleTwitterApps = { "com.twitter.android" };
		boolean found = false;
		// The intent carries only a MIME type, and MATCH_DEFAULT_ONLY keeps just the activities
		// that accept the default category.
		final Intent tweetIntent = new Intent();
		tweetIntent.setType("image/png");
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

		for (int i = 0; i < possibleTwitterApps.length; i++) {
			String possibleTwitterApp = possibleTwitterApps[i];
			for (ResolveInfo resolveInfo : list) {
				String p = resolveInfo.activityInfo.packageName;
				// Matching is by prefix, so any package name starting with the listed string
				// counts. The inner break stops at the first hit and the check below ends the
				// outer loop.
				if (p != null && p.startsWith(possibleTwitterApp)) {
					found = true;
					break;
				}
			}
			if (found) {
				break;
			}
		}
		return found;
	}
	
	/**
	 * Same search as the method above, with its own prefix list.
	 */
	public static boolean findFacebookClient(Context context) {
		final String[] possibleFacebookApps = { "com.facebook.katana" };
		boolean found = false;
		final Intent facebookIntent = new Intent();
		facebookIntent.setType("image/png");
		final PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(
				facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);

		for (int i = 0; i < possibleFacebookApps.length; i++) {
			String possibleFacebookApp = possibleFacebookApps[i];
			for (ResolveInfo resolveInfo : list) {
				String p = resolveInfo.activityInfo.packageName;
				if (p != null && p.startsWith(possibleFacebookApp)) {
					found = true;
					break;
				}
			}
			if (found) {
				break;
			}
		}
		return found;
	}

	public static void saveMessageImageTemp(Bitmap bitmap){
		
	    // The bitmap is fully encoded in memory before the file is opened. The finally block
	    // closes the stream even if the write fails.
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
	    
	    File file = FileUtil.getTempFile();
	    
	    try {
	        FileOutputStream fo = new FileOutputStream(file);
	        
	        try {
	            fo.write(bytes.toByteArray());
	        } finally {
	            fo.close();
	        }
	        
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
}
