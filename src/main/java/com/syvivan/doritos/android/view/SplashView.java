/*
 * Shows the animated splash screen, then registers the device with Google Cloud Messaging and
 * waits for broadcast messages that drive startup. When the Doritos logo animation ends, initGCM
 * registers the device, or calls AppModel's init service at once when a registration id is already
 * stored. A finished registration arrives through mHandleMessageReceiver, which then calls the
 * init service. An INIT_RESULT broadcast checks for an app update and starts a one-second timer;
 * when it ends, the user goes to the main or register screen by friend type, while INIT_FAULT
 * repeats the init call. The receiver is registered in onCreate and released in onDestroy.
 */
package com.syvivan.doritos.android.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gcm.GCMRegistrar;
import com.syvivan.doritos.android.CommonUtilities;
import com.syvivan.doritos.android.R;
import com.syvivan.doritos.android.controller.ActivityController;
import com.syvivan.doritos.android.controller.AlertDialogController;
import com.syvivan.doritos.android.model.AppConstant;
import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.FriendType;
import com.syvivan.doritos.android.model.vo.CustomAlertVO;
import com.syvivan.doritos.android.utils.DeviceUtil;

public class SplashView extends Activity {

	private ImageView bandImageView,
					  bandRtImageView,
					  headerTopImageView,
					  headerCenterImageView,
					  headerCenter1ImageView,
					  headerBottomImageView,
					  doritosImageView;
	
	/**
	 * Spinner is hidden during the animations, shown while GCM registration and the init call run,
	 * and hidden again just before navigation.
	 */
	private ProgressBar indicatorView;
	/**
	 * One-second delay timer, created only after INIT_RESULT arrives; it stays null until then, so
	 * onDestroy checks it before cancelling.
	 */
	private CountDownTimer stopWatch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_view);
		
		ActivityController.getInstance().setScreenBusy(true);
		AppModel.getInstance().setCurrentContext(this);
		
		// The receiver is registered before any GCM call, so registration and init results
		// broadcast under DISPLAY_MESSAGE_ACTION reach this activity; the permission argument
		// limits senders to holders of DISPLAY_MESSAGE_PERMISSION.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), CommonUtilities.DISPLAY_MESSAGE_PERMISSION, null);
		
		initUI();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so the animations replay and initGCM runs again each time the
		// activity comes back to the foreground.
		animateIn();
		
		super.onResume();
	}

	private void initUI(){
		bandImageView = (ImageView) findViewById(R.id.splashBandImageView);
		bandRtImageView = (ImageView) findViewById(R.id.splashBandTRImageView);
		
		headerTopImageView = (ImageView) findViewById(R.id.splashHeader1ImageView);
		headerCenterImageView = (ImageView) findViewById(R.id.splashHeader2ImageView);
		headerCenter1ImageView = (ImageView) findViewById(R.id.splashHeader3ImageView);
		headerBottomImageView = (ImageView) findViewById(R.id.splashHeader4ImageView);
		
		doritosImageView = (ImageView) findViewById(R.id.splashDoritosImageView);
		
		indicatorView = (ProgressBar) findViewById(R.id.splashIndicatorView);
		indicatorView.setVisibility(ProgressBar.INVISIBLE);
	}
	
	private void animateIn(){
		Animation bandAnimate = AnimationUtils.loadAnimation(this, R.anim.splash_band_animation);
		bandImageView.startAnimation(bandAnimate);
		
		Animation bandtrAnimate = AnimationUtils.loadAnimation(this, R.anim.splash_band_corner_animation);
		bandRtImageView.startAnimation(bandtrAnimate);
		
		Animation headerTopAnimate = AnimationUtils.loadAnimation(this, R.anim.splash_header_animation);
		headerTopImageView.startAnimation(headerTopAnimate);
		
		Animation headerCenterAnimate = AnimationUtils.loadAnimation(this, R.anim.splash_header_animation);
		// Each header gets its own Animation instance so its start offset can differ: the four
		// headers start at 0, 50, 100 and 150 ms, a top-to-bottom cascade, and setStartOffset
		// replaces any offset set in the resource.
		headerCenterAnimate.setStartOffset(50);
		headerCenterImageView.startAnimation(headerCenterAnimate);
		
		Animation headerCenter1Animate = AnimationUtils.loadAnimation(this, R.anim.splash_header_animation);
		headerCenter1Animate.setStartOffset(100);
		headerCenter1ImageView.startAnimation(headerCenter1Animate);
		
		Animation headerBottomAnimate = AnimationUtils.loadAnimation(this, R.anim.splash_header_animation);
		headerBottomAnimate.setStartOffset(150);
		headerBottomImageView.startAnimation(headerBottomAnimate);
		
		Animation doritosAnimate = AnimationUtils.loadAnimation(this, R.anim.splash_doritos_animation);
		doritosImageView.startAnimation(doritosAnimate);
		
		// Only the logo animation's end moves startup on; the other animations have no listener,
		// so the logo animation's length sets when GCM work starts.
		doritosAnimate.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {	}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				initGCM();
			}
		});
	}
	
	private void initGCM(){
		// The spinner is shown because the registration and init call below finish asynchronously,
		// through the broadcast receiver.
		indicatorView.setVisibility(ProgressBar.VISIBLE);
		
		checkNotNull("http://gcm.example/gcm-demo", "SERVER_URL");
        checkNotNull(CommonUtilities.SENDER_ID, "SENDER_ID");
            // Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);
		// checkDevice throws when the device cannot use GCM and checkManifest throws when the
		// manifest lacks the GCM declarations, so either failure stops the flow here.
		GCMRegistrar.checkManifest(this);
		
		
	    // Without a stored registration id the device registers first, and the init call waits for
	    // the GCM_REGISTERED broadcast; otherwise the init service is called directly with the
	    // device UDID and the stored id.
	    final String regId = GCMRegistrar.getRegistrationId(this);
	    if (regId.equals("")) {
	    	GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
	    } else {
	    	// Device is already registered on GCM
	    	AppModel.getInstance().callInitService(DeviceUtil.getUDID(getBaseContext()), GCMRegistrar.getRegistrationId(this));
	    } 
	}
	
	/** Checks whether a reference is non-null. If it is null, throw a
    * {@link NullPointerException}.
    *
    * @param reference the reference to be checked.
    * @param name the name of the variable, to be used on the exception
    *     message if needed.
    */
	private void checkNotNull(Object reference, String name) {
       if (reference == null) {
           throw new NullPointerException(
                   getString(R.string.error_config, name));
       }
   }
	
	private void showUpdateDialog(){
		ActivityController.getInstance().setScreenBusy(false);
		
		CustomAlertVO alert = new CustomAlertVO();
		alert.alertType = AlertDialogController.ALERT_TYPE_UPDATE;
		alert.message = "Yeni versiyona geçmelisin!";
		alert.positiveButtonName = "OK";
		
		AlertDialogController.getInstance().add(alert);
	}

	/**
	 * Receiving push messages
	 * */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // Messages are matched by value, with compareTo equal to 0 meaning the strings are
	        // equal; a message that matches none of the three constants is ignored.
	        String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
	        
	        if(newMessage.compareTo(AppConstant.GCM_REGISTERED) == 0){
	        	// Registration has finished, so the init service can now run with the newly stored
	        	// id.
	        	AppModel.getInstance().callInitService(DeviceUtil.getUDID(getBaseContext()), GCMRegistrar.getRegistrationId(getBaseContext()));
	        }else if(newMessage.compareTo(AppConstant.INIT_RESULT) == 0){
	        	// The update check uses the version that the init service stored in AppModel, and
	        	// then the timer delays navigation by one second.
	        	DeviceUtil.checkAppUpdate(getBaseContext(), AppModel.getInstance().getVersion());
	        	startTimer();
	        }else if(newMessage.compareTo(AppConstant.INIT_FAULT) == 0){
	        	System.out.println("handle init fault");
	        	// A failed init is repeated at once with the same arguments; this code adds no
	        	// delay and no limit on repeats.
	        	AppModel.getInstance().callInitService(DeviceUtil.getUDID(getBaseContext()), GCMRegistrar.getRegistrationId(getBaseContext()));
	        }
	    }
	};
	
	private void startTimer(){
		// Total time and tick interval are both 1000 ms, so the timer works as a single one-second
		// delay: onTick does nothing and onFinish navigates.
		stopWatch = new CountDownTimer(1000, 1000) {
		     public void onTick(long millisUntilFinished) {}

		     public void onFinish() {
		        onChangeActivity();
		     }
		};
		stopWatch.start();
	}
	
	private void onChangeActivity(){
		indicatorView.setVisibility(ProgressBar.INVISIBLE);
		
		AppModel.getInstance().checkFriendType();
		
		FriendType friendType = AppModel.getInstance().getFriendType();
		
		// LOVER and INVITED both go to the main screen; any other type, including null, goes to
		// the register screen.
		if(friendType == FriendType.LOVER){
			Log.v("myTag", "LOVER");
			ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_MAIN);
		}else if(friendType == FriendType.INVITED){
			Log.v("myTag", "INVITED");
			ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_MAIN);
		}else{
			ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_REGISTER);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling keeps a pending onFinish from navigating after this activity is gone.
		if (stopWatch != null) {
			stopWatch.cancel();
		}
		
		// unregisterReceiver and GCMRegistrar.onDestroy share one try, so an exception from the
		// first skips the second; any exception is only logged, so super.onDestroy still runs.
		try{
			unregisterReceiver(mHandleMessageReceiver);
	        GCMRegistrar.onDestroy(this);
		}
		catch(Exception e)
        {
            Log.e("UnRegister Receiver Error", "> " + e.getMessage());
        }
		
		super.onDestroy();
	}
}
