/*
 * Lets the user invite someone, either by typing a PIN or by picking a contact to text. Pressing
 * send shows a progress dialog and passes the typed PIN to AppModel.callInviteUser. The outcome
 * arrives later as a broadcast, which mHandleMessageReceiver compares against the AppConstant
 * result and fault strings. For the contact route, the system picker is started, onActivityResult
 * resolves the contact's first phone number, and sendSms opens a composer prefilled with the
 * user's own PIN. The receiver lives from onCreate to onDestroy, while the update timer runs only
 * between onResume and onPause.
 */
package com.syvivan.doritos.android.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvivan.doritos.android.CommonUtilities;
import com.syvivan.doritos.android.R;
import com.syvivan.doritos.android.controller.ActivityController;
import com.syvivan.doritos.android.controller.AlertDialogController;
import com.syvivan.doritos.android.model.AppConstant;
import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.ShareType;

public class InviteView extends Activity {
	
	private Context activity;
	/**
	 * Request codes let onActivityResult tell which launched activity is returning.
	 */
	private static final int CONTACT_PICKER_RESULT = 1001;
	private static final int SMS_REQ_CODE = 1002;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_view);
		ActivityController.getInstance().setScreenBusy(false);
		
		activity = this;
		
		AppModel.getInstance().setCurrentContext(activity);
		// Because of the permission argument, only senders holding DISPLAY_MESSAGE_PERMISSION can
		// reach the receiver; onDestroy unregisters it.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), CommonUtilities.DISPLAY_MESSAGE_PERMISSION, null);
		
		initUI();
	}
	
	@Override
	protected void onResume() {
		AppModel.getInstance().startUpdatesTimer();
		super.onResume();
	}
	
	private EditText pinTxt;
	private Button sendButton;
	private Button contactListButton;
	private Button backButton;
	
	private void initUI(){
		
		pinTxt = (EditText) findViewById(R.id.invitePinText);
		// The font is loaded straight from assets rather than through FileUtil.getTypeface, so
		// this does not depend on AppModel's stored context.
		Typeface typeFace= Typeface.createFromAsset(getAssets(),"fonts/SohoStd-ExtraBold GOK.otf");
		pinTxt.setTypeface(typeFace);
		
		sendButton = (Button) findViewById(R.id.inviteSendButton);
		sendButton.setOnClickListener(handleClick);
		
		contactListButton = (Button) findViewById(R.id.inviteContactListButton);
		contactListButton.setOnClickListener(handleClick);
		
		backButton = (Button) findViewById(R.id.inviteBackButton);
		backButton.setOnClickListener(handleClick);
	}
	
	private View.OnClickListener handleClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			 switch(v.getId()){
			 
			 case R.id.inviteBackButton:
				 ActivityController.getInstance().gotoBackActivity();
				 break;
				 
			 case R.id.inviteSendButton:
				 AlertDialogController.getInstance().showProgressDialog();
				 // The PIN is passed exactly as typed, with no trimming or empty check here.
				 AppModel.getInstance().callInviteUser(pinTxt.getText().toString());
				 break;
				 
			 case R.id.inviteContactListButton:
				 getContactPicker();
				 break;
			 
			 }
		}
	};
	
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		
		@Override
	    public void onReceive(Context context, Intent intent) {
	      
			// Message strings other than the two invite constants are ignored.
			String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			
			if(newMessage.compareTo(AppConstant.INVITE_USER_RESULT) == 0){
				System.out.println("handle invite user result");
				Log.v("myTag", "handle invite user result");
				// Success moves to ACTIVITY_MAIN. A fault is only logged and leaves the user on this
				// screen.
				ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_MAIN);
			}
			
			else if(newMessage.compareTo(AppConstant.INVITE_USER_FAULT) == 0){
				System.out.println("handle invite user fault");
			}
		}
	};
	
	private void sendSms(String phoneNumber) 
	{ 
		String message = "Sevgilim, bize bir KumandaN lazım.\nPIN’imi gir " +  
		AppModel.getInstance().getUser().pin + " beni ekle.\nO da ne?” dediysen, Doritos’tan yüzyılın icadı KumandaN’ı hemen ücretsiz indirhttp://www.brand-app.example/ (160 kr)";
		
	    // The smsto: URI names the recipient, and the sms_body and address extras prefill the
	    // composer for apps that read them.
	    Uri uri = Uri.parse("smsto:"+phoneNumber); 
	    Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri); 
	    smsIntent.putExtra("sms_body", message); 
	    smsIntent.putExtra("address", phoneNumber);
	    startActivityForResult(smsIntent,SMS_REQ_CODE);
	    // The share is recorded as soon as the composer is launched, before the user sends or
	    // cancels.
	    AppModel.getInstance().callSaveShareStat(ShareType.SMS, "0");
	}
	
	private void getContactPicker() {
		try
		{
			// If no app answers ACTION_PICK on contacts, the exception is only printed and the
			// button does nothing.
			Intent contactPickerIntent=new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
		}
		catch(ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {   
        switch (reqCode) {   
            case (CONTACT_PICKER_RESULT):    
                // A cancelled pick is ignored. Results for any other request code, SMS_REQ_CODE
                // included, skip straight to super.
                if (resultCode == Activity.RESULT_OK) {   
                	
                	String phNumber = "";
                	Cursor phones = null;
                	
                	try
                	{
                		Uri contactData = data.getData();   
                		String contactId="";
	            		// The last path segment of the picked URI serves as the contact id: a URI
	            		// ending in "/42" filters the phone rows by "42".
	            		contactId = contactData.getLastPathSegment();
	            		
	            		phones=getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID+"=?",new String[]{contactId},null);
	            		int phoneIdx=phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA);
	            		// When a contact has several numbers, only the first row is used; a
	            		// contact with none leaves phNumber empty.
	            		if(phones.moveToFirst()){
	            		 phNumber= phones.getString(phoneIdx);
	            		}	                       
		
					} catch (Exception e) {
						Log.v("phoneNumber", "exception= " + e);   
		            }
                	finally
                    {	                    	
                        // The finally block also runs when the query throws, leaving phNumber as
                        // "", so the no-phone branch is logged instead of sending an SMS.
                        if (phones != null) {
                          phones.close();
                        }
                        System.out.println("phone found for contact:" +phNumber);
                        Log.v("phoneNumber", "phone found for contact: " +phNumber);
                        if(phNumber.length() > 0)
                        {
                        	sendSms(phNumber);
                        }
                        else
                        {	                   		
                        	System.out.println("No phone found for contact");
                            Log.v("phoneNumber", "No phone found for contact");
                        }
                    }
                	
                	                 
                }   
                break;   
            }    
        super.onActivityResult(reqCode, resultCode, data);   
    }
    
	@Override
	public void onBackPressed(){
		ActivityController.getInstance().gotoBackActivity();
	}
	
	@Override
	protected void onPause() {
		AppModel.getInstance().stopUpdatesTimer();
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, so the exception is caught and logged.
		try {
	        unregisterReceiver(mHandleMessageReceiver);
	      } catch (Exception e) {
	          Log.e("UnRegister Receiver Error", "> " + e.getMessage());
	      }
		super.onDestroy();
	}
}
