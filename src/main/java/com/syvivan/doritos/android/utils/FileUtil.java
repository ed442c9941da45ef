/*
 * Shared helpers for three things: a fixed-name PNG in the root of external storage, bundled font
 * assets chosen by an int code, and drawable ids looked up by name. The font and drawable lookups
 * read resources through the context stored in AppModel, so a screen must have set that context
 * first.
 */
package com.syvivan.doritos.android.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;

import com.syvivan.doritos.android.model.AppModel;

import java.io.File;
import java.io.IOException;

public class FileUtil {

	public static final String TEMP_FILE = "KUMANDAN_TEMP.PNG";
	
	public static final int TYPEFACE_SOHO_EXTRABOLD = 0;
	public static final int TYPEFACE_SOHO_MEDIUM = 1;
	public static final int TYPEFACE_LIQUID_CRYSTAL = 2;
	public static final int TYPEFACE_SMIRNOFF = 3;
	
	/**
	 * Builds the URI without checking that storage is mounted, unlike getTempFile.
	 */
	public static Uri getTempUri() {
		String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
		File file = new File(extStorageDirectory, TEMP_FILE);
	    return Uri.fromFile(file);
	}

	/**
	 * Returns null when external storage is not mounted. Otherwise it creates the file if absent
	 * and returns it, even if creation threw.
	 */
	public static File getTempFile() {
		File file = null;
	    
		if(isSDCARDMounted()){
		    file = new File(Environment.getExternalStorageDirectory(),TEMP_FILE);
		    try {
		        file.createNewFile();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		}
	
	    return file;
	}
	
	public static boolean isSDCARDMounted(){
		String status = Environment.getExternalStorageState();
	
		if(status.equals(Environment.MEDIA_MOUNTED))
			return true;
	
		return false;
	}
	
	/**
	 * Codes outside 0 to 3 fall through to null. Each call builds a new Typeface from the asset.
	 */
	public static Typeface getTypeface(int type){
		
		Context currentContext = AppModel.getInstance().getCurrentContext();
		
		if(type == TYPEFACE_SOHO_EXTRABOLD){
			return Typeface.createFromAsset(currentContext.getAssets(), "fonts/SohoStd-ExtraBold GOK.otf");
		}
		else if(type == TYPEFACE_SOHO_MEDIUM){
			return Typeface.createFromAsset(currentContext.getAssets(), "fonts/SohoStd-Medium GOK.otf");
		}
		else if(type == TYPEFACE_LIQUID_CRYSTAL){
			return Typeface.createFromAsset(currentContext.getAssets(), "fonts/LiquidCrystal-TR.otf");
		}
		else if(type == TYPEFACE_SMIRNOFF){
			return Typeface.createFromAsset(currentContext.getAssets(), "fonts/smirnoff-tr-bold.ttf");
		}
		
		return null;
	}
	
	/**
	 * For typeId "3" the name is "drawable/message_action_type_id_3"; getIdentifier returns 0 when
	 * no such resource exists.
	 */
	public static int getMessageActionImageResource(String typeId){
		Context currentContext = AppModel.getInstance().getCurrentContext();
		    String imageFileName = "drawable/message_action_type_id_"+typeId;
		    return currentContext.getResources().getIdentifier(imageFileName,null,currentContext.getPackageName());
	}
}
