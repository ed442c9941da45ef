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
        	now.setToNow();
        	
        	// The time comes from the current clock, not from timeStamp, and is not zero-padded,
        	// so 9:05 prints as "9:5".
        	String nowTimeStr = ""+now.hour+":"+now.minute;
        	
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (new Date(timeStamp));
            
            finalDate = nowTimeStr + "  " +sdf.format(netDate);
        } catch (Exception ex) {
            
        }
        
        // Stays empty if anything above throws.
        return finalDate;
    }
}
