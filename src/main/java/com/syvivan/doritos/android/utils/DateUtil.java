/*
 * Formats a millisecond timestamp as hour:minute, two spaces, then dd/MM/yyyy, both read in the
 * default time zone; any exception yields an empty string.
 */
package com.syvivan.doritos.android.utils;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	@SuppressLint("SimpleDateFormat")
	public static String getDate(long timeStamp){

		String finalDate = "";
		
        try {
        	Time now = new Time();
        	now.set(timeStamp);
        	
        	// Only the minute is zero-padded, so hour 9 and minute 5 give "9:05".
        	String nowTimeStr = ""+now.hour+":"+String.format("%02d", now.minute);
        	
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (new Date(timeStamp));
            
            finalDate = nowTimeStr + "  " +sdf.format(netDate);
        } catch (Exception ex) {
            
        }
        
        return finalDate;
    }
}
