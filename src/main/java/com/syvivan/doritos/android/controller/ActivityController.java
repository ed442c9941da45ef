/*
 * Drives screen navigation through one shared instance. Every move goes through
 * setCurrentActivityIndex, which remembers the previous index and marks the screen busy, stopping
 * the alert dialog controller. It then launches the activity mapped to the new index from
 * AppModel's current activity and finishes that activity. The send-message screen gets the current
 * message's id and text from MessageModel as extras. AppModel's current activity must be set
 * before any navigation, since every case except default calls methods on it.
 */
package com.syvivan.doritos.android.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.MessageModel;

import java.util.HashMap;

public class ActivityController {
	
	private  static Boolean allowInstantiation;
	private  static ActivityController instance;
	public   static final int ACTIVITY_SPLASH         = 0;
	public   static final int ACTIVITY_REGISTER       = 1;
	public   static final int ACTIVITY_MAIN           = 2;
	public   static final int ACTIVITY_INVITE         = 3;
	public   static final int ACTIVITY_YARDIM         = 4;
	public   static final int ACTIVITY_GIZLILIK       = 5;
	public   static final int ACTIVITY_KULLANIM       = 6;
	public   static final int ACTIVITY_SEND_MESSAGE   = 7;
	public   static final int ACTIVITY_MESSAGE   	  = 8;
	public   static final int ACTIVITY_GOOGLE_PLAY    = 9;	

	
	/**
	 * Starts at ACTIVITY_SPLASH, and is updated on every navigation, including unknown indexes.
	 */
	private  int currentActivityIndex = 0;
	private  boolean isScreenBusy;
	private  int prevActivityIndex;
	
	
	
	/**
	 * Synchronized, so two threads cannot both see a null instance and each construct one.
	 */
	public static synchronized ActivityController getInstance() {
        if (instance == null)
        {
  			// The flag is true only around this constructor call, so a direct new elsewhere fails
  			// in the constructor.
  			allowInstantiation = true;
            instance = new ActivityController();
  			allowInstantiation = false;
        }
        return instance;
    }
    
	/**
	 * Public but guarded: it proceeds only while getInstance holds allowInstantiation true, and
	 * otherwise throws.
	 */
	public ActivityController()

		    {
			if (!allowInstantiation) {
				throw new Error("Error: Instantiation failed: Use AppModel.getInstance() instead of new."); 
			}
		 }
	
	/**
	 *
	 * go to the specified activity by index, one of the ACTIVITY_ constants
	 * @param value index of the activity
	 */
	public void gotoActivity(int value){
		setCurrentActivityIndex(value);
	}
	
	/**
	 *
	 * go to the last screen
	 */
	public void gotoBackActivity() {
		// Only one previous index is kept, so repeated back calls alternate between two screens
		// rather than walking a history.
		setCurrentActivityIndex(prevActivityIndex);
	}
	
	
	public int getCurrentActivityIndex() {
		return currentActivityIndex;
	}


	public void setCurrentActivityIndex(int value) {
		// Example: moving from main (2) to help (4) stores prev=2; going back then sets current=2
		// and prev=4.
		prevActivityIndex = currentActivityIndex;
		currentActivityIndex = value;
		// Set before launching, so alert dialogs are stopped while the screen changes.
		this.setScreenBusy(true);
		final AppModel appModel = AppModel.getInstance();
		
		Activity a = appModel.getCurrentActivity();

		switch (currentActivityIndex) {
		case ACTIVITY_SPLASH:
			Intent splashIntent = new Intent(a, com.syvivan.doritos.android.view.SplashView.class);
			a.startActivity(splashIntent);
			// Finishing the launching activity means the new screen replaces it rather than
			// stacking on top of it.
			a.finish();
			break;

		case ACTIVITY_REGISTER:
			Intent registerIntent = new Intent(a, com.syvivan.doritos.android.view.RegisterView.class);
			a.startActivity(registerIntent);
			a.finish();
			break;

		case ACTIVITY_MAIN:
			Intent mainIntent = new Intent(a, com.syvivan.doritos.android.view.MainView.class);
			a.startActivity(mainIntent);
			a.finish();
			break;

		case ACTIVITY_INVITE:
			Intent invIntent = new Intent(a, com.syvivan.doritos.android.view.InviteView.class);
			a.startActivity(invIntent);
			a.finish();
			break;
			
		case ACTIVITY_YARDIM:
			Intent yardimIntent = new Intent(a, com.syvivan.doritos.android.view.YardimView.class);
			a.startActivity(yardimIntent);
			a.finish();
			break;
			
		case ACTIVITY_GIZLILIK:
			Intent gizlilikIntent = new Intent(a, com.syvivan.doritos.android.view.GizlilikSozlesmesiView.class);
			a.startActivity(gizlilikIntent);
			a.finish();
			break;
			
		case ACTIVITY_KULLANIM:
			Intent kullanIntent = new Intent(a, com.syvivan.doritos.android.view.KullanimKosullariView.class);
			a.startActivity(kullanIntent);
			a.finish();
			break;
		
		case ACTIVITY_SEND_MESSAGE:
			HashMap<String, String> message = MessageModel.getInstance().getCurrentMessage();
			
			Intent sendMessIntent = new Intent(a, com.syvivan.doritos.android.view.SendMessageView.class);
			// A missing key in the message map yields a null extra.
			sendMessIntent.putExtra("action_id", message.get("currentMessageID"));
			sendMessIntent.putExtra("action_text",message.get("currentMessageContent"));

			a.startActivity(sendMessIntent);
			a.finish();
			break;
		
		case ACTIVITY_MESSAGE:
			System.out.println("message listesi acilir");
			Intent messageIntent = new Intent(a, com.syvivan.doritos.android.view.MessageView.class);
			a.startActivity(messageIntent);
			a.finish();
			break;
		
		case ACTIVITY_GOOGLE_PLAY:
			try {
				
				
				// The value from getGooglePlayUrl is appended as the id parameter of the store
				// link.
				a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ appModel.getGooglePlayUrl())));
				
				} catch (android.content.ActivityNotFoundException anfe) {
				
					// no market app installed, fall back to the web store
					a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ appModel.getGooglePlayUrl())));

				}
			
			// Reached after either branch; if the web fallback also fails, the exception escapes
			// and this finish is skipped.
			a.finish();
			break;

		// For an unknown index no activity starts, but both indexes have already changed and the
		// screen stays busy.
		default:
			break;
		}
	}
	
	public boolean getScreenBusy() {
		return isScreenBusy;
	}

	/**
	 * Passing false restarts the alert dialog controller.
	 */
	public void setScreenBusy(boolean value) {
		isScreenBusy = value;

		if (isScreenBusy) {
			AlertDialogController.getInstance().stop();
		} else {
			AlertDialogController.getInstance().start();
		}
	}

}
