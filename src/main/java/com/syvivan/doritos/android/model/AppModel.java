/*
 * Holds the app's shared client state and runs its server calls: the signed-in user, one remote
 * partner (either a lover or an invited user), and the event and message lists. Each call method
 * sends a request through AppService and handles the JSON reply in a callback. The callback
 * updates fields, then reports through broadcasts, toasts, the progress dialog or a screen change.
 * Replies that bring new profiles start a chain in which loadProfilePhotos and checkLoadPhoto step
 * a shared counter through the user, lover and invited photos, then either fetch updates or open
 * the main screen. A repeating timer also refreshes events and messages while a context is set.
 * Most calls read user.pin, so the init call must have succeeded first.
 */
package com.syvivan.doritos.android.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.syvivan.doritos.android.CommonUtilities;
import com.syvivan.doritos.android.R;
import com.syvivan.doritos.android.controller.ActivityController;
import com.syvivan.doritos.android.controller.AlertDialogController;
import com.syvivan.doritos.android.controller.DatabaseHelperController;
import com.syvivan.doritos.android.model.vo.EventVO;
import com.syvivan.doritos.android.model.vo.InvitedUserVO;
import com.syvivan.doritos.android.model.vo.LoverVO;
import com.syvivan.doritos.android.model.vo.MessageListVO;
import com.syvivan.doritos.android.model.vo.MessageVO;
import com.syvivan.doritos.android.model.vo.UserVO;
import com.syvivan.doritos.android.service.AppService;
import com.syvivan.doritos.android.utils.BitmapUtil;
import com.syvivan.doritos.android.utils.DateUtil;
import com.syvivan.doritos.android.view.SplashView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance is obtained through getInstance; the constructor checks allowInstantiation,
 * which getInstance sets to true only around its own construction.
 */
public class AppModel {

	/**
	 * True only while getInstance is building the instance, then set back to false.
	 */
	private static Boolean allowInstantiation;
	private static AppModel instance;
	
	/**
	 * The screen currently shown, used for broadcasts, resources and toasts, and to tell whether
	 * the splash screen is active. Reply callbacks read it, so it must be set before any reply
	 * arrives.
	 */
	private Context currentContext;
	private boolean isFirstOpen;
	
	private String version;
	private String googlePlayUrl;
    
	/**
	 * Lets the timer task skip its first run, which fires immediately on scheduling, so the first
	 * refresh comes one period later.
	 */
	private boolean isFirstTimer;
	private Timer updateTimer;
	private TimerTask updateTimerTask;
	
	/**
	 * Step of the photo chain: 0 user, 1 lover, 2 invited. loadProfilePhotos, its download
	 * callback and checkLoadPhoto all share it, so only one chain may run at a time. A second
	 * chain started before the first ends would change which profile a downloaded image is stored
	 * on.
	 */
	private int photoLoaderCount;
	
	private UserVO user;
	private LoverVO lover;
	private InvitedUserVO invited;
	/**
	 * Created once and cleared in place by setEventList, so a reference taken from getEventList
	 * sees later refreshes.
	 */
	private Vector<EventVO> eventList;
	/**
	 * Null until the first setMessageList call; each call then swaps in a new vector, so a
	 * reference returned earlier by getMessageList keeps the old contents.
	 */
	private Vector<MessageVO> messageList;
	private FriendType friendType;
	
	public AppModel() {
		eventList = new Vector<EventVO>();
	    if(!allowInstantiation) throw new Error("Error: Instantiation failed: Use AppModel.getInstance() instead of new.");
	}

	
	/**
	 * Synchronized so concurrent first calls build a single instance; the flag is true only
	 * between the two assignments around the constructor.
	 */
	public static synchronized AppModel getInstance() {
	    if (instance == null) { 
	    	allowInstantiation = true;
	        instance = new AppModel();
	        allowInstantiation = false;
	    }
	    return instance;
	}
	
	//INIT
	public void callInitService(String udid, String pnid) {
		// Fills user, partner and version from the init reply, then starts the photo chain at step
		// 0, so all three photos are tried before updates or the main screen follow.
		AppService.callInit("init", udid,pnid, new JsonHttpResponseHandler(){
			    @Override
			    public void onFailure(Throwable error) {
			    	
			    	System.out.println("INIT OnFailure!" + error);
			    	CommonUtilities.displayMessage(currentContext, AppConstant.INIT_FAULT);
			    }

			    @Override
			    public void onSuccess(JSONObject result) {
			    	try {
			    		
			    		System.out.println(result);
			    		JSONObject u = result
			    				.getJSONObject("data")
								.getJSONObject("user");
			    		setUser(u);
			    		
			    		// The lover field is first read as text, and the object is parsed only
			    		// when that text compares greater than "null"; text exactly equal to
			    		// "null" is skipped.
			    		if (result
			    				.getJSONObject("data")
								.getString("lover").compareTo("null")>0){
				    		JSONObject l = result
				    				.getJSONObject("data")
									.getJSONObject("lover");
				    		
				    		setLover(l);
			    		}	
			    		
			    		// Same check for the invited user. Because setInvited clears lover, a
			    		// reply holding both ends with invited set and lover null.
			    		if (result
			    				.getJSONObject("data")
								.getString("inviteduser").compareTo("null")>0){
				    		JSONObject iv = result
				    				.getJSONObject("data")
									.getJSONObject("inviteduser");
				    		
				    		setInvited(iv);
			    		}	
			    		
			    		JSONObject v = result
			    				.getJSONObject("data")
								.getJSONObject("version");
			    		setVersion(v.getString("android"));
			    		setGooglePlayUrl(v.getString("android_googleplay_namespace"));
			    		
			    		// Resetting to 0 makes the chain visit user (0), lover (1) and invited (2)
			    		// in that order.
			    		photoLoaderCount = 0;
			    		loadProfilePhotos();
			    		
					} catch (JSONException e) {
						e.printStackTrace();
					}
			    }
		    });
	}

	//SAVEINFO
	public void callSaveInfo(String nickname, String gender) {
		// Requires user from a successful init. A status of "1" broadcasts the result; any other
		// status shows the server's description and broadcasts the fault.
		AppService.callSaveInfo("SaveInfo", user.pin, nickname, gender, new JsonHttpResponseHandler(){
		    @Override
		    public void onFailure(Throwable error) {
		    	System.out.println("OnFailure!" + error);
		    	AlertDialogController.getInstance().showToast(currentContext.getString(R.string.ghm), false);
		    	CommonUtilities.displayMessage(currentContext, AppConstant.SAVE_INFO_FAULT);
		    }

		    @Override
		    public void onSuccess(JSONObject result) {
		    	System.out.println("OnSuccess!" + result);
				try {
					// compareTo returning 0 is a string equality test here, so only the exact text
					// "1" counts as success.
					if (result.getString("status").compareTo("1") == 0) {
						CommonUtilities.displayMessage(currentContext, AppConstant.SAVE_INFO_RESULT);
					}else{
						String msg = result.getString("description");
						AlertDialogController.getInstance().showToast(msg, false);
						CommonUtilities.displayMessage(currentContext, AppConstant.SAVE_INFO_FAULT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
	    });
	}
	//SAVEPHOTO
	public void callSavePhoto(Bitmap image) {
		
		AppService.callSavePhoto("SavePhoto", user.pin,image, new JsonHttpResponseHandler(){
		    @Override
		    public void onFailure(Throwable error) {
		    	System.out.println("OnFailure!" + error);
		    	AlertDialogController.getInstance().hideProgressDialog();
		    	AlertDialogController.getInstance().showToast(currentContext.getString(R.string.save_photo_error), false);
		    }

		    @Override
		    public void onSuccess(JSONObject result) {
		    	System.out.println("OnSuccess!" + result);
		    	// The progress dialog is hidden before the reply is parsed, so it closes on every
		    	// reply as well as on failure.
		    	AlertDialogController.getInstance().hideProgressDialog();
				try {
					if (result.getString("status").compareTo("1") == 0) {
						AlertDialogController.getInstance().showToast(currentContext.getString(R.string.save_photo_result), false);
					}else{
						String msg = result.getString("description");
						AlertDialogController.getInstance().showToast(msg, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
	    });
	}
	
	
	//INVITEUSER
	public void callInviteUser(String remotePin) {
		// On success the reply's data becomes the invited user, which also clears any lover, and
		// only that photo is loaded. The progress dialog stays up until checkLoadPhoto hides it on
		// a non-splash screen.
		AppService.callInviteUser("InviteUser", user.pin, remotePin, new JsonHttpResponseHandler(){
		    @Override
		    public void onFailure(Throwable error) {
		    	System.out.println("OnFailure!" + error);
		    	AlertDialogController.getInstance().hideProgressDialog();
		    	AlertDialogController.getInstance().showToast(currentContext.getString(R.string.ghm), false);
		    	CommonUtilities.displayMessage(currentContext, AppConstant.INVITE_USER_FAULT);
		    }

		    @Override
		    public void onSuccess(JSONObject result) {
		    	System.out.println("OnSuccess!" + result);
				try {   
					if (result.getString("status").compareTo("1") == 0) {
						JSONObject lover = result
	                            .getJSONObject("data");
	                    setInvited(lover);
	                    // Starting at 2 loads only the invited photo; checkLoadPhoto then ends the
	                    // chain straight away.
	                    photoLoaderCount=2;
				        loadProfilePhotos();
						
					}else{
						
						AlertDialogController.getInstance().hideProgressDialog();
						String msg = result.getString("description");
						AlertDialogController.getInstance().showToast(msg, false);
						CommonUtilities.displayMessage(currentContext, AppConstant.INVITE_USER_FAULT);
						
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
	    });
	}
	
	/**
	 * Picks the photo path for the current step, downloads it, masks it and stores it on the
	 * matching profile, then hands control to checkLoadPhoto. A step whose profile is null or
	 * whose path is empty skips the download and advances directly.
	 */
	private void loadProfilePhotos(){
		System.out.println("start load profile photo: "  + photoLoaderCount);
		
		String photo= "";
		if (photoLoaderCount == 0 ){
			if (user.profilephoto != null){ 
				photo=user.profilephoto;
			}else{
				photo="";
			}
		}else if (photoLoaderCount == 1 ){
			if (lover != null){
				if (lover.profilephoto != null){ 
					photo=lover.profilephoto;
				}else{
					photo="";
				}
			}
		}else if (photoLoaderCount == 2 ){
			if (invited != null){
				if (invited.profilephoto != null){ 
					photo=invited.profilephoto;
				}else{
					photo="";
				}
			}
		}
				
		System.out.println("profile photo path:"  + photo + "---" + photo.length());
		// Paths of four characters or fewer count as no photo: "" (length 0) goes straight to
		// checkLoadPhoto, while "a/b.png" (length 7) is downloaded.
		if (photo.length()>4){
			System.out.println("get http photo:"  + photo + " - " + photoLoaderCount);
			String[] allowedContentTypes = new String[] { "image/png", "image/jpeg" };
			// Only PNG and JPEG responses are accepted by the handler. Success and failure both
			// advance the chain, so one missing photo does not stall it.
			AppService.callLoadPhoto(photo, new BinaryHttpResponseHandler(allowedContentTypes) {
			    @Override
			    public void onSuccess(byte[] fileData) {
			        if(fileData != null){
			        	System.out.println("RESIM GELDI");
			            
			            Bitmap myBitmap = BitmapUtil.convertByteArrayToBitmap(fileData);
			            Bitmap mask;
			            Bitmap resizedImage;
			            Bitmap rounded;
			            
			            // The counter is read when the download finishes, not when it was sent, so
			            // it must still hold the step that issued this request.
			            if (photoLoaderCount == 0){
				            // The user's photo has its own mask, while lover and invited share the
				            // remote mask. The image is first scaled to the mask's size so the
				            // mask covers it exactly.
				            mask  = BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.register_profilephoto_mask );
				            resizedImage = BitmapUtil.resizedBitmap(myBitmap, mask.getWidth(), mask.getHeight(), 0);
				            rounded = BitmapUtil.applyMask(resizedImage, mask);
				            user.profilePhotoBitmap = rounded;
			            }else{
			            	mask  = BitmapFactory.decodeResource(currentContext.getResources(),R.drawable.main_remote_profilephoto_mask );
				            resizedImage = BitmapUtil.resizedBitmap(myBitmap, mask.getWidth(), mask.getHeight(), 0);
				            rounded = BitmapUtil.applyMask(resizedImage, mask);
				            if (photoLoaderCount == 1){
				            	lover.profilePhotoBitmap = rounded;
				            }else if (photoLoaderCount == 2){
				            	invited.profilePhotoBitmap = rounded;
				            }
			            }
			            
			        }else{
			        	System.out.println("RESIM BOZUq");
			        }
			        // Reached on both branches, so an empty body still moves on to the next step.
			        checkLoadPhoto();
			    }
			    
			    @Override
			    public void onFailure(Throwable error) {
			        checkLoadPhoto();
			    }
			});
		}else{
			checkLoadPhoto();
		}
	}
	
	/**
	 * Advances the chain until step 2 is done. On the splash screen it then fetches updates; on
	 * any other screen it goes to ACTIVITY_MAIN and hides the progress dialog.
	 */
	private void checkLoadPhoto(){
		System.out.println("check load photo");
		// Steps below 2 advance by one and recurse through loadProfilePhotos; from 0 the chain
		// runs 0, 1, 2, and the else branch runs once, at 2.
		if (photoLoaderCount != 2){
			photoLoaderCount+=1;
			loadProfilePhotos();
		}else{
			System.out.println("check load photo 1");
			String contextName = getCurrentContextName();
			
			// Compares class names. On the splash screen the chain ends by fetching updates, whose
			// success then broadcasts INIT_RESULT there.
			if (contextName.compareTo(SplashView.class.getName()) == 0){
				System.out.println("check load photo 2");
				 callGetUpdates();
				 System.out.println("check load photo 3");
			}else{
				System.out.println("check load photo 4");
				Log.v("myTag","check load photo 4");
				ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_MAIN);
				AlertDialogController.getInstance().hideProgressDialog();
				System.out.println("check load photo 4");
			}
		}
	}
	
	//CANCELINVITATION
	public void callCancelInvitation() {
		// Requires a non-null invited user. On success it clears that user, recomputes the friend
		// type and returns to the register screen.
		AppService.callCancelInvitation("CancelInvitation", user.pin, invited.pin, new JsonHttpResponseHandler(){
		    @Override
		    public void onFailure(Throwable error) {
		    	System.out.println("OnFailure!" + error);
		    	AlertDialogController.getInstance().hideProgressDialog();
		    	AlertDialogController.getInstance().showToast(currentContext.getString(R.string.ghm), false);
		    }
	
		    @Override
		    public void onSuccess(JSONObject result) {
		    	System.out.println("OnSuccess!" + result);
				try {   
					if (result.getString("status").compareTo("1") == 0) {
						setInvited(null);
						// Lover is already null while someone is invited, because the setters
						// clear one when filling the other, so this yields NOT.
						checkFriendType();
						ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_REGISTER);
						AlertDialogController.getInstance().hideProgressDialog();
					}else{
						
						AlertDialogController.getInstance().hideProgressDialog();
						String msg = result.getString("description");
						AlertDialogController.getInstance().showToast(msg, false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
	    });
	}

	
	//RESPONDTOINVITATION
	public void callRespondToInvitation(String remotePin, final boolean isAccept) {
		// On an accepted invitation the reply's data becomes the lover, and the chain restarts at
		// step 1 to load the lover photo; step 2 then finds invited null and skips. A declined
		// invitation only hides the dialog.
		AppService.callRespondToInvitation("RespondToInvitation", user.pin, remotePin, isAccept, new JsonHttpResponseHandler(){
		    @Override
		    public void onFailure(Throwable error) {
		    	System.out.println("OnFailure!" + error);
		    	AlertDialogController.getInstance().hideProgressDialog();
		    	AlertDialogController.getInstance().showToast(currentContext.getString(R.string.ghm), false);
		    }

		    @Override
		    public void onSuccess(JSONObject result) {
		    	System.out.println("OnSuccess!" + result);
				try {   
					if (result.getString("status").compareTo("1") == 0) {
						if (isAccept){
                            JSONObject lover = result
                                    .getJSONObject("data");
                            setInvited(null);
                            setLover(lover);
                            checkFriendType();
                            photoLoaderCount=1;
                            loadProfilePhotos();
						}else{
                            AlertDialogController.getInstance().hideProgressDialog();
						}
					}else{
						
						AlertDialogController.getInstance().hideProgressDialog();
						String msg = result.getString("description");
						AlertDialogController.getInstance().showToast(msg, false);
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
	    });
	}
	
	
	//BREAKRELATIONSHIP
	public void callBreakRelationship() {
		// On success it clears the lover, recomputes the friend type and opens the register
		// screen; any other status keeps the lover and shows the description.
		AppService.callBreakRelationship("BreakRelationship", user.pin, new JsonHttpResponseHandler(){
		    @Override
		    public void onFailure(Throwable error) {
		    	System.out.println("OnFailure!" + error);
		    	AlertDialogController.getInstance().hideProgressDialog();
		    	AlertDialogController.getInstance().showToast(currentContext.getString(R.string.ghm), false);
		    	CommonUtilities.displayMessage(currentContext, AppConstant.BREAK_RELATIONSHIP_FAULT);
		    }
	
		    @Override
		    public void onSuccess(JSONObject result) {
		    	System.out.println("OnSuccess!" + result);
				try {   
					if (result.getString("status").compareTo("1") == 0) {
						setLover(null);
						checkFriendType();
						
						ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_REGISTER);
						AlertDialogController.getInstance().hideProgressDialog();
					}else{
						String msg = result.getString("description");
						AlertDialogController.getInstance().showToast(msg, false);
						AlertDialogController.getInstance().hideProgressDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
	    });
	}
	
	//GETUPDATES
	public void startUpdatesTimer(){
		// The null check keeps a single timer across repeated calls. The task fires at once and
		// then every 20000 ms; the first run is swallowed by isFirstTimer, so the first refresh
		// comes after 20 s.
		if (updateTimer == null){
			System.out.println("START TIMER");
			
			isFirstTimer = true;
			updateTimer = new Timer();
			updateTimerTask = new TimerTask() {
				// Runs on the Timer's own thread, so the refresh is posted to the main looper and
				// its callbacks and UI calls happen on the main thread.
				public void run() {
					if (isFirstTimer){
						isFirstTimer = false;
					}else{
						System.out.println("on tick");
						if (AppModel.getInstance().getCurrentContext() != null)
				        {
					        //Get a handler that can be used to post to the main thread
						    Handler mainHandler = new Handler(Looper.getMainLooper());
				
						    Runnable myRunnable = new Runnable() {
						        @Override
						        public void run() {
						        	// Each tick sends two GetUpdates requests: one through
						        	// onGcmMessage and one directly.
						        	onGcmMessage();
					        		callGetUpdates();
						        } 
						    };
				
						    mainHandler.post(myRunnable);
				
				        }
					}
				}
			};
			updateTimer.schedule(
					updateTimerTask,
					0,  
					20000);
		}
	}
	public void stopUpdatesTimer(){
		// Does nothing when no timer runs. Nulling the timer lets a later startUpdatesTimer call
		// create a fresh one.
		if (updateTimer != null){
			updateTimer.cancel(); 
			updateTimer.purge(); 
			updateTimer = null; 
			updateTimerTask.cancel();
			updateTimerTask = null;
			System.out.println("STOP TIMER");
		}
	}
	
	/**
	 * Requires user. Replaces the event and message lists from the reply, refreshes the dialog
	 * controller, and on the splash screen broadcasts INIT_RESULT to finish startup.
	 */
	public void callGetUpdates() {
		AppService.callGetUpdates("GetUpdates", user.pin, new JsonHttpResponseHandler(){
		    @Override
		    public void onFailure(Throwable error) {
		    	System.out.println("OnFailure!" + error);
		    	CommonUtilities.displayMessage(currentContext, AppConstant.GET_UPDATES_FAULT);
		    }

		    @Override
		    public void onSuccess(JSONObject result) {
		    	System.out.println("OnSuccess!" + result);
				try {   
					if (result.getString("status").compareTo("1") == 0) {
						
						JSONArray events = result
		    				.getJSONObject("data")
		    				.getJSONArray("events");
						
						// A JSONException from either setter skips the rest, so the message list,
						// dialog update and splash broadcast do not happen.
						setEventList(events);
						
						
						JSONArray messages = result
			    				.getJSONObject("data")
			    				.getJSONArray("messages");
						
						setMessageList(messages);
						AlertDialogController.getInstance().update();
						
						if (getCurrentContextName().compareTo(SplashView.class.getName()) == 0){
							CommonUtilities.displayMessage(currentContext, AppConstant.INIT_RESULT);
						}
						
					}else{
						String msg = result.getString("description");
						Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
						CommonUtilities.displayMessage(currentContext, AppConstant.GET_UPDATES_FAULT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
	    });
	}
	
	//SENDMESSAGE
	public void callSendMessage(String actionID, String actionText) {
		// Requires both user and lover to be set.
		AppService.callSendMessage("SendMessage", user.pin, lover.pin, actionID, actionText, new JsonHttpResponseHandler(){
		    @Override
		    public void onFailure(Throwable error) {
		    	System.out.println("OnFailure!" + error);
		    	CommonUtilities.displayMessage(currentContext, AppConstant.SEND_MESSAGE_FAULT);
		    }

		    @Override
		    public void onSuccess(JSONObject result) {
		    	System.out.println("OnSuccess!" + result);
				try {   
					if (result.getString("status").compareTo("1") == 0) {
						CommonUtilities.displayMessage(currentContext, AppConstant.SEND_MESSAGE_RESULT);
					}else{
						String msg = result.getString("description");
						Toast.makeText(currentContext, msg, Toast.LENGTH_SHORT).show();
						CommonUtilities.displayMessage(currentContext, AppConstant.SEND_MESSAGE_FAULT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
	    });
	}

	
	//SAVESHARESTAT
	public void callSaveShareStat(ShareType s, String messageID) {
		
		// The reply is only logged; neither outcome gives any UI feedback.
		AppService.callSaveShareStat("SaveShareStat", user.pin, s, messageID, new JsonHttpResponseHandler(){
		    @Override
		    public void onFailure(Throwable error) {
		    	System.out.println("Save share stat OnFailure!" + error);
		    }

		    @Override
		    public void onSuccess(JSONObject result) {
		    	System.out.println("Save share stat OnSuccess!" + result);
		    }
	    });
	}
	
	
	/**
	 * Later checks override earlier ones, so INVITED wins over LOVER, and NOT remains only when
	 * both are null.
	 */
	public void checkFriendType(){
		setFriendType(FriendType.NOT);
		if (lover != null){
			setFriendType(FriendType.LOVER);
		}					
		if (invited !=null){
			setFriendType(FriendType.INVITED);
		}
		System.out.println("Get FriendType:" + getFriendType());
	}

	
	/**
	 * Promotes the invited user to lover locally, with no server call, copying fields including
	 * the loaded bitmap. An existing LoverVO is reused; nothing happens when no one is invited.
	 */
	public void inviteToLover(){
		if (invited != null){	
			if (lover == null){
				lover = new LoverVO();
			}
			lover.profilephoto = invited.profilephoto;
			lover.gender = invited.gender;
			lover.nickname = invited.nickname;
			lover.pin = invited.pin;
			lover.profilePhotoBitmap = invited.profilePhotoBitmap;
			setInvited(null);
			checkFriendType();
		}
	}
	
	//GCM			
	public void onGcmRegistered(){
		CommonUtilities.displayMessage(currentContext, AppConstant.GCM_REGISTERED);
	}

	public void onGcmUnregistered(){
		CommonUtilities.displayMessage(currentContext, AppConstant.GCM_UN_REGISTERED);
	}
	
	/**
	 * Any push message simply triggers a full refresh.
	 */
	public void onGcmMessage(){
		System.out.println("handle gcm message");
		callGetUpdates();
	}
	
	public Context getCurrentContext(){
		return currentContext;
	}
	
	public void setCurrentContext(Context value){
		currentContext=value;
	}
	
	public Activity getCurrentActivity(){
		// Precondition: the current context is an Activity, or the cast throws ClassCastException.
		return (Activity) currentContext;
	}
	
	public String getCurrentContextName(){
		// Throws NullPointerException when no context has been set.
		return getCurrentContext().getClass().getName();
	}
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String value) {
		this.version = value;
	}
	
	public String getGooglePlayUrl() {
		return googlePlayUrl;
	}

	public void setGooglePlayUrl(String value) {
		this.googlePlayUrl = value;
	}
	
	public boolean getAppFirstOpen() {
		return isFirstOpen;
	}

	public void setAppFirstOpen(boolean value) {
		this.isFirstOpen = value;
	}
	
	public UserVO getUser() {
		return user;
	}

	/**
	 * A null argument leaves the current user untouched, and the nickname is stored as given,
	 * without the default fallback. A missing key stops filling midway, leaving earlier fields
	 * updated.
	 */
	public void setUser(JSONObject u) {
		if (u != null){
			try {    
				if (user==null){
					user = new UserVO();
				}
			    user.profilephoto = u.getString("profilephoto");
			    user.gender = u.getString("gender");
			    user.nickname = u.getString("nickname");
			    user.pin = u.getString("pin");
			    System.out.println("user->" + user);
			}  catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public LoverVO getLover() {
		return lover;
	}

	/**
	 * Filling a lover first clears invited, so these setters never leave both set. Passing null
	 * clears only lover.
	 */
	public void setLover(JSONObject l) {
		if (l==null){
			lover = null;
			System.out.println("lover->" + lover);
		}else{
			try {  
				setInvited(null);
				if (lover==null){
					lover = new LoverVO();
				}
			    lover.profilephoto = l.getString("profilephoto");
			    lover.gender = l.getString("gender");
			    lover.nickname = getNickname(l.getString("nickname"));
			    lover.pin = l.getString("pin");
			    System.out.println("lover->" + lover);
			}  catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}	

	public InvitedUserVO getInvited() {
		return invited;
	}

	/**
	 * Mirrors setLover: filling invited first clears lover. A reused object keeps its previous
	 * profilePhotoBitmap until the photo chain stores a new one.
	 */
	public void setInvited(JSONObject iv) {
		if (iv==null){
			invited = null;
			System.out.println("invited->" + invited);
		}else{
			try {   
				setLover(null);
				if (invited==null){
					invited = new InvitedUserVO();
				}
			    invited.profilephoto = iv.getString("profilephoto");  
			    invited.gender = iv.getString("gender");    
			    invited.nickname = getNickname(iv.getString("nickname"));
			    invited.pin = iv.getString("pin");    
			    System.out.println("invited->" + invited);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Fills invited from a UserVO without the nickname fallback and without calling
	 * checkFriendType, so friendType changes only when that is run.
	 */
	public void setInvitedWithVO(UserVO u) {
		setLover(null);
		if (invited==null){
			invited = new InvitedUserVO();
		}
	    invited.profilephoto = u.profilephoto;  
	    invited.gender = u.gender;    
	    invited.nickname = u.nickname;
	    invited.pin = u.pin;    
	}
	public FriendType getFriendType() {
		return friendType;
	}

	public void setFriendType(FriendType value) {
		this.friendType = value;
	}

	public Vector<EventVO> getEventList() {
		return eventList;
	}

	/**
	 * Clears before parsing, so a parse error leaves only the events read before it. Each entry
	 * needs a from object and an eventtype.
	 */
	public void setEventList(JSONArray eventData) throws JSONException {
		eventList.clear();
		for (int i=0;i<eventData.length();i++){
			EventVO e = new EventVO();
			JSONObject o = eventData.getJSONObject(i);
			
			
			JSONObject f = o.getJSONObject("from");
			UserVO from = new UserVO();
			from.nickname = getNickname(f.getString("nickname"));
			from.gender = f.getString("gender");
			from.pin = f.getString("pin");
			from.profilephoto = f.getString("profilephoto");
			
			e.type = o.getString("eventtype");
    		e.from = from;
    		eventList.add(e);
    		System.out.println("EVENT LIST: handle e -> " + e);
		}
		System.out.println("EVENT LIST: eventList length: " + eventList.size());
	}
	
	public Vector<MessageVO> getMessageList() {
		return messageList;
	}

	public void setMessageList(JSONArray messageData) throws JSONException {
		// A new vector is made on every call; without a lover, or with an empty array, it stays
		// empty and no ADD_MESSAGE broadcast is sent.
		messageList = new Vector<MessageVO>();
		if (lover!=null){
			if (messageData.length() ==0){
				return;
			}
			for (int i=0;i<messageData.length();i++){
				MessageVO message = new MessageVO();
				JSONObject o = messageData.getJSONObject(i);
				
				
				JSONObject f = o.getJSONObject("from");
				UserVO from = new UserVO();
				from.nickname = getNickname(f.getString("nickname"));
				from.gender = f.getString("gender");
				from.pin = f.getString("pin");
				from.profilephoto = f.getString("profilephoto");
				
				// createdatevalue holds a count of seconds as text; multiplying by 1000 gives
				// milliseconds, so "90" becomes 90000. Non-numeric text throws
				// NumberFormatException, which the JSONException handlers do not catch.
				long dateV=Long.parseLong(o.getString("createdatevalue"))*1000L;
				message.createDateValue = DateUtil.getDate(dateV);
	    		message.messageText = o.getString("messagetext");
	    		message.actionType = o.getInt("actiontype");
	    		message.from = from;
	    		messageList.add(message);
	    		// Besides the in-memory list, each parsed message is also passed to the database
	    		// helper in the same loop.
	    		DatabaseHelperController.getInstance(getCurrentContext()).addMessage(new MessageListVO(message.createDateValue, message.from.nickname, message.messageText, String.valueOf(message.actionType)));
	    		
	    		System.out.println("MESSAGE LIST: handle message -> " + message);
			}
			
			CommonUtilities.displayMessage(currentContext, AppConstant.ADD_MESSAGE);
			System.out.println("MESSAGE LIST: messageList length: " + messageList.size());
		}
	}
	
	// Empty or "null" nicknames fall back to a default label
	private String getNickname(String name){
		// "" and "null" both give the default label; any other text, such as "abc", comes back
		// unchanged. A null argument throws NullPointerException at length().
		if (name.length()>0){
			if (name.compareTo("null")==0){
				name="Sevgilin";
			}
		}else{
			name="Sevgilin";
		}
		return name;
	}
}
