/*
 * Queues pending alerts (event items, incoming messages and custom alerts) and shows them one at a
 * time as styled dialogs, choosing each layout from the current alert type. Element 0 of alertList
 * is the alert on screen or the next one to show. Dismissing a dialog removes that head, and if
 * the controller is started and no progress spinner is up, make() shows the next alert. Button
 * clicks go through handleDialogClick to per-type handlers that call the app model or switch
 * activities. Many handlers open a progress spinner, which pauses the queue through stop() until
 * hideProgressDialog() starts it again. All of this state lives in the single instance returned by
 * getInstance().
 */
package com.syvivan.doritos.android.controller;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvivan.doritos.android.CommonUtilities;
import com.syvivan.doritos.android.R;
import com.syvivan.doritos.android.model.AppConstant;
import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.MessageModel;
import com.syvivan.doritos.android.model.ShareType;
import com.syvivan.doritos.android.model.vo.CustomAlertVO;
import com.syvivan.doritos.android.model.vo.EventVO;
import com.syvivan.doritos.android.model.vo.MessageVO;
import com.syvivan.doritos.android.model.vo.UserVO;
import com.syvivan.doritos.android.utils.FileUtil;
import com.syvivan.doritos.android.utils.ShareUtil;
import com.syvivan.doritos.android.view.RegisterView;
import com.syvivan.doritos.android.view.SplashView;

import java.util.Vector;

/**
 * The same instance is registered as key and dismiss listener on every dialog show() builds, so
 * closing any queued dialog comes back to onDismiss here.
 */
public class AlertDialogController implements DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {
	
	/**
	 * The queued dialog most recently built by show(); each click listener reads it again when it
	 * fires.
	 */
	private Dialog dialog;
	private ProgressDialog progressDialog;
	
	/**
	 * _isStart decides whether dismissals and update() move on to the next alert; _isShowing stops
	 * show() from stacking a second dialog; _isShowingProgressDialog blocks both new dialogs and
	 * queue advance while the spinner is up.
	 */
	private boolean _isStart, _isShowing, _isShowingProgressDialog;
	
	
	/** Gelen mesajin basligi; Twitter paylasim metninde kullaniliyor */
	private String messageTitle;
	
	/**
	 * Root view of the incoming-message dialog; a tap anywhere on it is handled as the neutral
	 * button.
	 */
	LinearLayout	incomingMessageLayout;
	/**
	 * Shared by the accept-invite and wrong-pin cases, which use the same layout.
	 */
	TextView davetKabulView;
	
	private static AlertDialogController instance;
	/**
	 * Set to true only inside getInstance() around the constructor call, so the constructor check
	 * passes only on that path.
	 */
	private static Boolean allowInstantiation;
	
	/**
	 * Mixed queue of EventVO, MessageVO and CustomAlertVO items. Vector synchronizes each single
	 * call, not sequences of calls.
	 */
	private Vector<Object> alertList = new Vector<Object>();
	/**
	 * Set in make() from the head item before show() runs; show() uses it to pick the layout and
	 * handleDialogClick uses it to route the click, so both see the same type.
	 */
	private int currentAlertType;
	
	public static final int ALERT_TYPE_UPDATE = 0;
	public static final int ALERT_TYPE_EVENT_INVITE = 1;
	public static final int ALERT_TYPE_EVENT_ACCEPT_INVITE = 2;
	public static final int ALERT_TYPE_EVENT_REJECT_INVITE = 3;
	public static final int ALERT_TYPE_EVENT_LEAVE = 4;
	public static final int ALERT_TYPE_EVENT_CANCEL = 5;
	/**
	 * make() assigns this type itself to MessageVO items; the other types come from the item's
	 * getAlertType().
	 */
	public static final int ALERT_TYPE_MESSAGE = 6;
	public static final int ALERT_TYPE_CANCEL_INVITATION = 7;
	public static final int ALERT_TYPE_BREAK_RELATIONSHIP = 8;
	public static final int ALERT_TYPE_SEND_MESSAGE = 9;
	public static final int ALERT_TYPE_WRONG_PIN = 10;
	
	/**
	 * Synchronized so that two threads calling at once cannot both see null and build two
	 * controllers.
	 */
	public static synchronized AlertDialogController getInstance() {
		if (instance == null) {
			allowInstantiation = true;
			instance = new AlertDialogController();
			allowInstantiation = false;
		}
		return instance;
	}
	
	public AlertDialogController() {
		if (!allowInstantiation) {
			throw new Error("Error: Instantiation failed: Use AppModel.getInstance() instead of new.");
		}
	}
	
	/**
	 * Only the call that moves from stopped to started runs make(); repeated calls while started
	 * do nothing.
	 */
	public void start() {
		if(!_isStart){
			_isStart = true;
			System.out.println("ALERT CONTOLLER is start: "+_isStart);
			
			make();
		}
	}
	
	public void stop() {
		_isStart = false;
	}
	
	/**
	 * Appends every event and message the model holds to the end of the queue without clearing it,
	 * so items already queued stay ahead of them. If the current activity is finishing, the queue
	 * is stopped so no dialog is opened on it; otherwise the head is shown when the controller is
	 * started.
	 */
	public void update() {
		alertList.addAll(AppModel.getInstance().getEventList());
		alertList.addAll(AppModel.getInstance().getMessageList());
		
		System.out.println("UPDATE ALERT LIST:"+alertList.size()+"---"+_isStart+"--"+AppModel.getInstance().getCurrentActivity().isFinishing());
		
		if(checkShowAlert())stop();
		else if(_isStart) make();
	}
	
	/**
	 * The custom alert jumps ahead of the queued ones. Because stop() runs first, the queue does
	 * not continue after this dialog closes until start() is called again. While a queued dialog is
	 * on screen it stays the head, and the custom alert waits right behind it.
	 */
	public void add(CustomAlertVO alertData){
		stop();
		
		if(_isShowing){
			alertList.add(1, alertData);
			return;
		}
		alertList.add(0, alertData);
		// make() below does not look at _isStart, so the custom alert appears at once unless the
		// screen is busy or a dialog or spinner is already showing.
		dialog=null;
		make();
	}
	
	public void clearList(){
		alertList.clear();
	}
	
	/**
	 * Dispatches on the exact class name of the head item, so only these three classes are ever
	 * shown. It returns without showing anything when the queue is empty or ActivityController
	 * reports the screen as busy.
	 */
	private void make() {
		System.out.println("Alert Dialog MAKE - isScreenBusy: "+ActivityController.getInstance().getScreenBusy());
		if(alertList.size() == 0)return;
		
		if(!ActivityController.getInstance().getScreenBusy()){
			if(alertList.firstElement().getClass().getName().compareTo(EventVO.class.getName()) == 0){
				EventVO eventData = (EventVO)alertList.firstElement();
				currentAlertType = eventData.getAlertType();
				
				show("Event", eventData.getMessage(), eventData.getButton(true), eventData.getButton(false), "");
			}else if(alertList.firstElement().getClass().getName().compareTo(MessageVO.class.getName()) == 0){
				 
				
				// A message is shown only while a lover is set; otherwise it is dropped and make()
				// recurses, skipping such messages one after another until another kind of item or
				// an empty queue is reached.
				if(AppModel.getInstance().getLover() != null){
					MessageVO messageData = (MessageVO)alertList.firstElement();
					currentAlertType = ALERT_TYPE_MESSAGE;
					// The whole MessageVO goes to show() as a JSON string, and the
					// ALERT_TYPE_MESSAGE case parses it back to fill its views.
					String message =new Gson().toJson(messageData);
					show(messageData.createDateValue, message, "Facebook", "Twitter", "Kapat");
				}else{
					if(alertList.size() > 0){
						alertList.removeElementAt(0);
					}
					make();
				}
				
			}else if(alertList.firstElement().getClass().getName().compareTo(CustomAlertVO.class.getName()) == 0){
				CustomAlertVO alertData = (CustomAlertVO)alertList.firstElement();
				
				currentAlertType = alertData.getAlertType();
				show(alertData.title, alertData.message, alertData.positiveButtonName, alertData.negativeButtonName, alertData.neutralButtonName);
			}
		}
	}
	
	/**
	 * Does nothing while a dialog or the spinner is showing. The dialog cannot be cancelled by the
	 * back key, so it closes only through handleDialogClick. Button names are not put on the
	 * buttons: an empty name only means no listener is attached, and the labels come from the
	 * layout.
	 */
	public void show(String title, String message, String positiveButtonName, String negativeButtonName, String neutralButtonName){
		if(!_isShowing && !_isShowingProgressDialog){
			_isShowing = true;
			
			dialog = new Dialog(AppModel.getInstance().getCurrentContext(), R.style.AppDialogTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
		
			switch(currentAlertType){
				case ALERT_TYPE_UPDATE:
					dialog.setContentView(R.layout.dialog_versiyon_view);
                    break;
				case ALERT_TYPE_EVENT_INVITE:
				{
					/* davet mesaji yollanildiginda cikan view */
					dialog.setContentView(R.layout.dialog_davet_onayi_view);
					TextView inviteTextView = (TextView)dialog.findViewById(R.id.dialogContentTextView);
					inviteTextView.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_MEDIUM));
					inviteTextView.setText(message);
					break;
				}
				case ALERT_TYPE_EVENT_ACCEPT_INVITE: 
					/* Kullanici davet etmisken karsi taraf davet istegini kabul ediyor. Kabul edilme mesajı */
					dialog.setContentView(R.layout.dialog_davet_onayi_kabul_view);
					davetKabulView = (TextView)dialog.findViewById(R.id.dialogDavetOnayiKabulTextView);
					davetKabulView.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_MEDIUM));
					davetKabulView.setText(message);
                    break;
				case ALERT_TYPE_EVENT_REJECT_INVITE:
				{
					dialog.setContentView(R.layout.dialog_davet_onayi_red_view);
					TextView davetRedView = (TextView)dialog.findViewById(R.id.dialogDavetOnayiRedTextView);
					davetRedView.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_MEDIUM));
					davetRedView.setText(message);
					break;
				}
				case ALERT_TYPE_CANCEL_INVITATION:
					dialog.setContentView(R.layout.dialog_istek_iptal_view);
                    break;
				case ALERT_TYPE_EVENT_LEAVE:
				{
					dialog.setContentView(R.layout.dialog_iliskiyi_sonlandirdi_view);
					TextView iliskiTextView = (TextView)dialog.findViewById(R.id.dialogIliskiyiSonlandirdiTextView);
					iliskiTextView.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_MEDIUM));
					iliskiTextView.setText(message);
					break;
				}
				case ALERT_TYPE_BREAK_RELATIONSHIP:
					dialog.setContentView(R.layout.dialog_iliskiyi_sonlandir_view);
                    break;
				case ALERT_TYPE_SEND_MESSAGE:
					dialog.setContentView(R.layout.dialog_send_message_view);
                    break;
				case ALERT_TYPE_WRONG_PIN:
					dialog.setContentView(R.layout.dialog_davet_onayi_kabul_view);
					davetKabulView = (TextView)dialog.findViewById(R.id.dialogDavetOnayiKabulTextView);
					davetKabulView.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_MEDIUM));
					davetKabulView.setText(message);
                    break;
				case ALERT_TYPE_MESSAGE:
					dialog.setContentView(R.layout.dialog_message_view);
					/* Screen resolution check - create log
					 * Gelen mesajınız ekranında hicbir elemana tıklanmadıgında mesaj ekranı kapansın.*/
					Log.v("click", "width= "+AppConstant.SCREEN_WIDTH + " height ="+AppConstant.SCREEN_HEIGHT);
					// The root click calls handleDialogClick with BUTTON_NEUTRAL, so tapping the
					// background closes the message and restarts the queue through onMessage.
					incomingMessageLayout = (LinearLayout) dialog.findViewById(R.id.sendMessageViewRoot);
					
					incomingMessageLayout.setOnClickListener(new Button.OnClickListener(){
						@Override
						public void onClick(View v) {
							Log.v("click", "incoming message clicked !!");
							handleDialogClick(dialog, DialogInterface.BUTTON_NEUTRAL);
						}});
					
					
					MessageVO dMessage =new Gson().fromJson(message, MessageVO.class) ; 
					
					TextView messageDateTextView = (TextView)dialog.findViewById(R.id.dialogMessageDateTextView);
					messageDateTextView.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_EXTRABOLD));
					messageDateTextView.setText(dMessage.createDateValue);
					
					
					TextView messageTitleTextView = (TextView)dialog.findViewById(R.id.dialogMessageTitleTextView);
					messageTitleTextView.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_EXTRABOLD));
					
					messageTitleTextView.setText(MessageModel.getInstance().getMessageTitle(dMessage.actionType));
					// Kept in a field because onMessage puts it in the shared text after this
					// method has returned.
					messageTitle = MessageModel.getInstance().getMessageTitle(dMessage.actionType);
					
					
					TextView messageContentTextView = (TextView)dialog.findViewById(R.id.dialogMessageTextView);
					messageContentTextView.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_EXTRABOLD));
					messageContentTextView.setText(dMessage.messageText);
					
					
					Context _context =  AppModel.getInstance().getCurrentContext();
					
					// The drawable is found by name; for actionType 3 the path is
					// "drawable/message_action_type_id_3", and getIdentifier returns 0 when no
					// drawable has that name.
					String path="drawable/message_action_type_id_"+dMessage.actionType;
					int contentResource=_context.getResources().getIdentifier(path, null, _context.getPackageName());
					
					
					TextView messageActionIdTextView = (TextView)dialog.findViewById(R.id.dialogMessageActionIdTextView);
					// The action type is written into a view so handleDialogClick can read it back
					// for share statistics without keeping the MessageVO.
					messageActionIdTextView.setText(String.valueOf(dMessage.actionType));
					
					ImageView messageActionView = (ImageView)dialog.findViewById(R.id.dialogMessageImageView);
					messageActionView.setImageResource(contentResource);					
					
					break;
				
                default:
                    break;
			}
			
			// When a name is non-empty, the chosen layout must contain this button id, because the
			// listener is attached without a null check.
			if(positiveButtonName != ""){
				dialog.findViewById(R.id.dialogPositiveButton).setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						handleDialogClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}});
			}	
			
			if(negativeButtonName != ""){
				dialog.findViewById(R.id.dialogNegativeButton).setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						handleDialogClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}});
			}	
					
			
			 // In the send-message dialog the positive button stays disabled until the text box
			 // holds at least one character, and the soft keyboard is forced open.
			 if(currentAlertType == ALERT_TYPE_SEND_MESSAGE){
				EditText messageText = (EditText)dialog.findViewById(R.id.dialogSendMessageEditText);
				messageText.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_EXTRABOLD));
				
				dialog.findViewById(R.id.dialogPositiveButton).setEnabled(false);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);	
				
				messageText.addTextChangedListener(new TextWatcher(){
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if(s.length() > 0){
							dialog.findViewById(R.id.dialogPositiveButton).setEnabled(true);
						}else{
							dialog.findViewById(R.id.dialogPositiveButton).setEnabled(false);
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}});
			}
			
			 
			// The dismiss listener must be set before show(), because onDismiss removes the head
			// of the queue and moves on to the next alert.
			dialog.setOnKeyListener(this);
			dialog.setOnDismissListener(this);
			dialog.show();
		}
	}

	
	
/**
 * stop() runs first so that a dismissal while the spinner is up does not open the next alert
 * behind it. A second call while the spinner is showing does nothing.
 */
public void showProgressDialog(){
		
		if(!_isShowingProgressDialog){
			stop();
			
			_isShowingProgressDialog = true;
			 
			progressDialog = new ProgressDialog(AppModel.getInstance().getCurrentContext());
			 progressDialog.setCancelable(false);
			 progressDialog.setMessage("Yükleniyor");
			 progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			 progressDialog.incrementProgressBy(3);
			 progressDialog.show();
		}
	}
	
	public void hideProgressDialog(){
		if(_isShowingProgressDialog){
			progressDialog.dismiss();
			progressDialog=null;
			
			_isShowingProgressDialog = false;
			
			// The queue is not restarted while the splash screen is the current context, so queued
			// alerts wait until a later start().
			if(AppModel.getInstance().getCurrentContextName().compareTo(SplashView.class.getName()) != 0){
				start();
			}
		}
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		_isShowing = false;
		
		if(alertList.size() > 0){
			alertList.removeElementAt(0);
		}
		
		if(_isStart && !_isShowingProgressDialog){
			make();
		}
	}
	
	/** 
	 * Verilen mesaji tek butonlu, yari saydam bir dialog icinde gosterir.
	 *  */
	public void showToast(String message, boolean isLong){
		Log.v("click", "in show toast");
		Context context = AppModel.getInstance().getCurrentContext();
	
		final Dialog dialog =  new Dialog(context,  android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_iliskiyi_sonlandirdi_view);

				
		TextView text = (TextView)dialog.findViewById(R.id.dialogIliskiyiSonlandirdiTextView);
		text.setText(message);
		
		
		 Button dialogButton = (Button) dialog.findViewById(R.id.dialogPositiveButton);
	
		 dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				dialog.dismiss();
				}
			});
		
		dialog.show();
	}
	
	/**
	 * Handlers run before dismiss(), so onInviteClick and onAcceptClick still find the clicked
	 * alert at the head of alertList. If a handler calls start() while stopped, show() returns
	 * early because _isShowing is still true. The following dismiss then reaches onDismiss with
	 * _isStart set, and that call shows the next alert.
	 */
	private void handleDialogClick(Dialog dialog, int which) {
		System.out.println("Alert Dialog OnClick:"+currentAlertType);
		
		switch (currentAlertType) {
			case ALERT_TYPE_UPDATE:
				onUpdateClick();
				break;
			case ALERT_TYPE_EVENT_INVITE:
				onInviteClick(which);
				break;
			case ALERT_TYPE_EVENT_ACCEPT_INVITE:
				onAcceptClick();
				break;
			case ALERT_TYPE_EVENT_REJECT_INVITE:
				onRejectClick();
				break;
			case ALERT_TYPE_EVENT_LEAVE:
				onLeaveClick();
				break;
			case ALERT_TYPE_CANCEL_INVITATION:
				onCancelInvitation(which);
				break;
			case ALERT_TYPE_BREAK_RELATIONSHIP:
				onBreakRelationship(which);
				break;
			case ALERT_TYPE_SEND_MESSAGE:
			{
				EditText customMessageEditText = (EditText)dialog.findViewById(R.id.dialogSendMessageEditText);
				onSendMessage(customMessageEditText.getText().toString(), which);
				break;
			}
			
			case ALERT_TYPE_MESSAGE:
			{
				TextView messageTextView = (TextView)dialog.findViewById(R.id.dialogMessageTextView);
				TextView actionIdTextView = (TextView)dialog.findViewById(R.id.dialogMessageActionIdTextView);
				ImageView messageImageView = (ImageView)dialog.findViewById(R.id.dialogMessageImageView);
				// The drawing cache lets the image view be captured as a bitmap, which is saved to
				// a temporary file before the share intents in onMessage run.
				messageImageView.setDrawingCacheEnabled(true);
				
				
				Bitmap messageBitmap = messageImageView.getDrawingCache();
				ShareUtil.saveMessageImageTemp(messageBitmap);
				
				
				onMessage(messageTextView.getText().toString(), actionIdTextView.getText().toString(), which);
				break;
			}
			default:break;
		}
		
		dialog.dismiss();
	}

	private void onUpdateClick() {
		ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_GOOGLE_PLAY);
	}
	
	/**
	 * The spinner goes up before the model call and pauses the queue. A positive answer while the
	 * register screen is current hands the sender's pin to CommonUtilities.displayMessage with
	 * SAVE_INFO_FORCE instead of calling respondToInvitation directly.
	 */
	private void onInviteClick(int which) {
		showProgressDialog();
		
		
		EventVO eventData = (EventVO)alertList.firstElement();
		UserVO from = eventData.from;
		
		boolean respondToInvitation = (which == DialogInterface.BUTTON_POSITIVE);
		
		if(respondToInvitation){
			if(AppModel.getInstance().getCurrentContextName().compareTo(RegisterView.class.getName()) == 0){
				CommonUtilities.displayMessage(AppModel.getInstance().getCurrentContext(), AppConstant.SAVE_INFO_FORCE, from.pin);
			}else{
				AppModel.getInstance().callRespondToInvitation(from.pin, true);
			}
		}else{
			AppModel.getInstance().callRespondToInvitation(from.pin, false);
		}
	}
	
	private void onAcceptClick() {
		
		EventVO eventData = (EventVO)alertList.firstElement();
		UserVO from = eventData.from;
		
		AppModel.getInstance().setInvitedWithVO(from);
		AppModel.getInstance().inviteToLover();

		ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_MAIN);
	}
	
	private void onRejectClick() {
		AppModel.getInstance().setInvited(null);
		AppModel.getInstance().checkFriendType();

		ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_REGISTER);				
	}
	
	private void onLeaveClick() {
		AppModel.getInstance().setLover(null);
		AppModel.getInstance().checkFriendType();

		ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_REGISTER);
	}
	
	/**
	 * Confirming shows the spinner, calls the model and empties the queue, so the remaining alerts
	 * are dropped. Declining restarts the queue.
	 */
	private void onCancelInvitation(int which) {
		if(which == DialogInterface.BUTTON_POSITIVE){
			showProgressDialog();
			AppModel.getInstance().callCancelInvitation();
			clearList();
		}else{
			start();
		}
	}
	
	private void onBreakRelationship(int which) {
		if(which == DialogInterface.BUTTON_POSITIVE){
			showProgressDialog();
			AppModel.getInstance().callBreakRelationship();
			clearList();
		}else{
			start();
		}
	}
	
	/**
	 * Text is stored with a fixed prefix before switching activities. An empty text or a negative
	 * answer restarts the queue.
	 */
	private void onSendMessage(String message, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE){
			if(message.length() > 0){
				
				MessageModel.getInstance().setCustomMessage("Hazır ayağa kalkmışken " + message);
				
				ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
			}else{
				start();
			}
		}else{
			start();
		}
	}	
	
	/**
	 * The negative button shares to the Twitter app and the positive button to the Facebook app;
	 * each records a share statistic with the action id. The neutral button or a tap on the
	 * background restarts the queue.
	 */
	private void onMessage(String message, String actionId, int which) {
		Context _context =  AppModel.getInstance().getCurrentContext();
				switch(which) {
				     case DialogInterface.BUTTON_NEGATIVE: {
				    	 Intent tweetIntent = new Intent(Intent.ACTION_SEND);
				 		tweetIntent.setType("*/*");
				 		tweetIntent.setPackage("com.twitter.android");
				 		
				 		// Points at the app's own logo drawable, which is sent as the stream
				 		// attachment.
				 		Uri uri = Uri.parse("android.resource://com.syvivan.doritos.android/drawable/logo");
				 			
				 		tweetIntent.putExtra(Intent.EXTRA_STREAM, uri);
				 		tweetIntent.putExtra(Intent.EXTRA_TEXT, "KumandaN diyor ki :\n"+messageTitle+"\n"+"( ornek-site.example'a gir, #KumandaN'ı hemen indir! )");
				 		
				 	 	_context.startActivity(Intent.createChooser(tweetIntent, "Paylaş"));
				 	 	AppModel.getInstance().callSaveShareStat(ShareType.TWITTER,actionId);
				 		
				          break;
				     }
				     
				     case DialogInterface.BUTTON_POSITIVE:{
				    	 Intent facebookIntent = new Intent(Intent.ACTION_SEND);
				    	 facebookIntent.setType("*/*");
				    	 facebookIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
				    	 facebookIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.syvivan.doritos.android&hl=tr");
				    	 facebookIntent.setPackage("com.facebook.katana");
				    	 _context.startActivity(Intent.createChooser(facebookIntent, "Paylaş"));
				    	 AppModel.getInstance().callSaveShareStat(ShareType.FACEBOOK,actionId);
				    	 	
				          break;
				     }
				     
				     case DialogInterface.BUTTON_NEUTRAL:{
				    	 start();
				    	 
				    	 break;
				     }
				    
				}
	}
	
	public boolean isStart() {
		return _isStart;
	}
	
	public boolean isShowing() {
		return _isShowing;
	}
	/**
	 * True while the current activity is finishing; update() then stops the queue instead of
	 * showing a dialog.
	 */
	public boolean checkShowAlert(){
		return AppModel.getInstance().getCurrentActivity().isFinishing();
	}
	
}
