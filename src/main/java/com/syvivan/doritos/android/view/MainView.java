/*
 * Runs the main remote-control screen. It fills the button grid from saved or default labels, and
 * a click stores a message type and label in MessageModel and then opens the send-message
 * activity. A long press on a labelled button swaps its label from a bottom option list. On first
 * open it plays an animated tutorial, a chain of animation callbacks and delayed Handler posts
 * through moveFingerToButton, clickButton, showDialogList and moveFingerAndSelect, which ends at
 * the ok (id 22) or repeat (id 33) buttons in handleClick. Every computed size comes from the
 * AppConstant screen dimensions set in onCreate.
 */
package com.syvivan.doritos.android.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvivan.doritos.android.CommonUtilities;
import com.syvivan.doritos.android.R;
import com.syvivan.doritos.android.controller.ActivityController;
import com.syvivan.doritos.android.controller.AlertDialogController;
import com.syvivan.doritos.android.controller.PublicSharedPreferences;
import com.syvivan.doritos.android.controller.SharedPreferenceController;
import com.syvivan.doritos.android.model.AppConstant;
import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.FriendType;
import com.syvivan.doritos.android.model.LongPressedType;
import com.syvivan.doritos.android.model.MessageModel;
import com.syvivan.doritos.android.model.vo.CustomAlertVO;
import com.syvivan.doritos.android.model.vo.InvitedUserVO;
import com.syvivan.doritos.android.model.vo.LoverVO;
import com.syvivan.doritos.android.utils.AnimatingRelativeLayout;
import com.syvivan.doritos.android.utils.FileUtil;

import java.util.HashMap;

/**
 * Lifecycle order matters here: onCreate records screen size and builds the UI, onResume and
 * onPause start and stop the AppModel update timer, and onWindowFocusChanged, which runs after the
 * window is laid out, is where the tutorial may start, so view positions read there are real.
 */
public class MainView extends Activity {
	/**
	 * Seventeen action buttons; disableButtons and enableButtons toggle each of them, and eight of
	 * them (the three yap, the three yapma, rewind and romantizm) also carry handleLongClick to
	 * open the option list.
	 */
	private Button susturButton, tripButton, yapButton1, yapButton2, yapButton3, yapmaButton1, yapmaButton2, yapmaButton3, raporVerButton, seniSeviyorumButton, cipsYapButton,
					rewindButton, homeButton, ayagaKalkmiskenButton, romantizmAzaltButton, romantizmButton, romantizmArttirButton;
	/**
	 * These header controls use handleRemoteClick rather than handleClick, so they stay outside
	 * the message-sending switch.
	 */
	private Button remoteSettingsButton, remoteMessageButton;
	private ImageView remoteProfilePhoto;
	private TextView remoteNickname;
	
	/**
	 * Private preferences file opened in initUI; the option-list listener writes only the rewind
	 * and romantizm choices here, while saveButtons persists all eight labels through
	 * SharedPreferenceController.
	 */
	SharedPreferences menuSharedPref;
	private SharedPreferences.Editor menuEditor;
	
	/**
	 * Rebuilt on every showDialogList call; the tutorial's simulated item click in
	 * moveFingerAndSelect acts on whichever instance was built last.
	 */
	ListView optionListView;
	RelativeLayout.LayoutParams optionListViewLp;
	ArrayAdapter<String> adapter;
	
	/**
	 * Bottom panel that hosts the option list; initUI sizes it to a quarter of the screen height
	 * and hides it until a long press.
	 */
	AnimatingRelativeLayout bottomHorizontalScrollViewLayout;
	
	/**
	 * Last long-pressed button; showDialogList reads it to pick the option names and changeButton
	 * reads it to pick which button gets the chosen label.
	 */
	private LongPressedType currentLongPress;
	/**
	 * Passed to setTextSize(int), which Android reads as sp; labels of 15 or more characters get
	 * the small size, shorter ones the normal size.
	 */
	private int normalButtonTextSize = 14, smallButtonTextSize = 9;
	/**
	 * Set by changeButton and cleared by the option-list listener right after it saves the
	 * romantizm label, so the flag only lives across one pick.
	 */
	private boolean romantismFlag = false;
	/**
	 * Same one-pick lifetime as romantismFlag, but for the rewind label.
	 */
	private boolean rewindFlag = false;
	
	//tutorial
	boolean tutorialFlag = true;
	
	/**
	 * Which option row the tutorial finger taps next: 1 taps the second row, 0 the first, and each
	 * demo flips it for the next run.
	 */
	int selectedTutorialIndex = 1;
	/**
	 * Loaded once in addTutorialItems and reused by every popup and finger fade-in, so it must not
	 * be used before the tutorial items exist.
	 */
	Animation fadeInAnimation;
	RelativeLayout mainLayout, tutorialLayout, fingerContainer, tutorialItemContainer,
		tutorialPopUpContainer, tutorialPopUpContainer2, tutorialPopUp, tutorialPopUp2, backgroundLayout, tutorialButtonContainer;
	LinearLayout blank1, shine1, blank2, shine2Container, shine2, blank3, shine3, blank4, backgroundHolder;
	RelativeLayout.LayoutParams tutorialLayoutLp, tutorialPopUpContainerLp, tutorialPopUpLp, fingerContainerLp, tutorialItemContainerLp, tutorialPopUpContainer2Lp, tutorialPopUp2Lp, tutorialImageViewLp, 
		backgroundHolderLp, tutorialButtonContainerLp, okButtonLp, repeatButtonLp, tutorialImageView2Lp;
	LinearLayout.LayoutParams blank1Lp, shine1Lp, blank2Lp, shine2ContainerLp, shine2Lp, blank3Lp, shine3Lp, blank4Lp;
	ImageView tutorialImageView, tutorialImageView2;
	/**
	 * Created in onWindowFocusChanged before the tutorial items are built, because
	 * addTutorialItems paints the four dark bands with it.
	 */
	ColorDrawable blackDrawable;
	
	/**
	 * Guards addTutorialItems so the overlay views are built and the receiver is registered just
	 * once per activity instance, even though focus changes can start the tutorial again.
	 */
	Boolean tutorialInitFlag = true;
	ImageView fingerImage;
	
	ImageButton okButton, repeatButton;
	
	int firstYPos = 0;	
	
	/**
	 * True until the first moveFingerToButton call; that first call uses a start point computed
	 * from screen height, and later calls read the finger's real window position.
	 */
	Boolean firstYPositionFlag = true;
	
	/**
	 * Filled by moveFingerToButton and moveFingerAndSelect with the current animation target in
	 * window pixels.
	 */
	private int[] buttonDestinationPos;
	
	/**
	 * Target saved by moveFingerToButton so clickButton can re-add the finger at the place the
	 * animation ended.
	 */
	int buttonPositionX, buttonPositionY;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate must run before setContentView and any findViewById call below.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main_view);
		Log.v("myTag", "in onCreate");
		
		// Must come before initUI, which opens its preferences through AppModel's current context.
		AppModel.getInstance().setCurrentContext(this);
		//New message view can be accessed
		ActivityController.getInstance().setScreenBusy(false);
		
		//Initialize app constant variables
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		// Recorded before initUI because initUI and all tutorial layout sizes divide these values.
		AppConstant.SCREEN_WIDTH = metrics.widthPixels;
		AppConstant.SCREEN_HEIGHT = metrics.heightPixels;
		
		initUI();
	}
	
	@Override
	protected void onResume() {		
		// Paired with stopUpdatesTimer in onPause, so updates only run while this screen is in
		// front.
		AppModel.getInstance().startUpdatesTimer();
		super.onResume();
		
		Log.v("myTag", "onResume");
	
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		// Runs on each focus change, so the tutorial restarts whenever focus returns while
		// getMainFirstOpen is still true; only the ok button (case 22) clears that, and
		// tutorialFlag reflects the 'tutorial' default read in initUI.
		Log.v("myTag", "onWindowFocusChanged");
		//TUTORIAL
		if(SharedPreferenceController.getInstance().getMainFirstOpen() == true && tutorialFlag == true){
			// Alpha 191 of 255 leaves the bands about three-quarters opaque black, so the main
			// screen stays faintly visible under the overlay.
			blackDrawable = new ColorDrawable(0xFF000000);
			blackDrawable.setAlpha(191);
			// startButtonTutorial must run before moveFingerToButton, since it creates
			// fingerContainer, which is the view being animated.
			this.startButtonTutorial();
			this.moveFingerToButton(fingerContainer);
			// Writes "off" at once, so the next initUI sets tutorialFlag false even if this run is
			// left before the ok button is pressed.
			PublicSharedPreferences.setDefaults("tutorial", "off", this);
		}
	
		
	}
	
	/**
	 * Binds every view, applies saved labels with their text size, wires the listeners, and then
	 * styles the screen by friend type: a LOVER gets the accepted background, any other type gets
	 * the disabled background with all action buttons turned off.
	 */
	private void initUI(){
		
		//Options list view for long press
		bottomHorizontalScrollViewLayout = (AnimatingRelativeLayout) findViewById(R.id.bottomOptionView);
		// Full width and a quarter of the height; on an 800-pixel-high screen the panel is 200
		// pixels tall.
		RelativeLayout.LayoutParams bottomHorizontalScrollViewLayoutLp = new RelativeLayout.LayoutParams(AppConstant.SCREEN_WIDTH, AppConstant.SCREEN_HEIGHT/4);
		bottomHorizontalScrollViewLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomHorizontalScrollViewLayout.hide();
		bottomHorizontalScrollViewLayout.setLayoutParams(bottomHorizontalScrollViewLayoutLp);
		
		menuSharedPref = AppModel.getInstance().getCurrentContext().getSharedPreferences("kumandaMainMenu", Context.MODE_PRIVATE);
		
		
		//TUTORIAL skip if already shown
		try{
			// getDefaults can yield null when the key was never written; the resulting
			// NullPointerException is caught and tutorialFlag stays true, so the tutorial is
			// allowed on a fresh install.
			if(PublicSharedPreferences.getDefaults("tutorial", this).equals("off")){
				tutorialFlag = false;
			}
		} catch(NullPointerException npe){
			
		}
		
		
		//Buttons to reach other views
		remoteProfilePhoto = (ImageView) findViewById(R.id.mainRemoteProfilePhotoImageView);
		// The profile photo and the nickname share one listener branch, so tapping either one
		// opens the break-up or cancel-invitation alert.
		remoteProfilePhoto.setOnClickListener(this.handleRemoteClick);
		remoteNickname = (TextView) findViewById(R.id.mainRemoteNickName);
		remoteNickname.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_LIQUID_CRYSTAL));
		remoteNickname.setOnClickListener(this.handleRemoteClick);

		remoteSettingsButton = (Button) findViewById(R.id.mainRemoteSettingButton);
		remoteSettingsButton.setOnClickListener(this.handleRemoteClick);
		
		remoteMessageButton = (Button) findViewById(R.id.mainRemoteMessageButton);
		remoteMessageButton.setOnClickListener(this.handleRemoteClick);
		
		//Initialize buttons
		susturButton = (Button) findViewById(R.id.mainSusturButton);
		susturButton.setOnClickListener(this.handleClick);
		tripButton = (Button) findViewById(R.id.mainTripButton);
		tripButton.setOnClickListener(this.handleClick);
		// Applied to the yap, yapma and romantizm buttons only; the other buttons keep the
		// typeface set by the layout.
		Typeface appTypeFace = FileUtil.getTypeface(FileUtil.TYPEFACE_SMIRNOFF);
				
		// A missing entry comes back as null, and each button then falls back to the first name of
		// its default list from MessageModel.
		HashMap<String, String> buttonMap = SharedPreferenceController.getInstance().getSavedButtons();
		String savedButton1 = buttonMap.get(SharedPreferenceController.BUTTON_SHARED_YAP1);
		String savedButton2 = buttonMap.get(SharedPreferenceController.BUTTON_SHARED_YAP2);
		String savedButton3 = buttonMap.get(SharedPreferenceController.BUTTON_SHARED_YAP3);
		String savedButton4 = buttonMap.get(SharedPreferenceController.BUTTON_SHARED_YAPMA1);
		String savedButton5 = buttonMap.get(SharedPreferenceController.BUTTON_SHARED_YAPMA2);
		String savedButton6 = buttonMap.get(SharedPreferenceController.BUTTON_SHARED_YAPMA3);
		String savedButton7 = buttonMap.get(SharedPreferenceController.BUTTON_SHARED_REWIND);
		String savedButton8 = buttonMap.get(SharedPreferenceController.BUTTON_SHARED_ROMANTIZM);
		
		yapButton1 = (Button) findViewById(R.id.mainYapButton1);
		yapButton1.setTypeface(appTypeFace);
		// The length check only applies to a saved label; resizeText below repeats it on the text
		// actually shown, so a long default name is shrunk as well.
		if(savedButton1 != null){
			if(savedButton1.length() >= 15){
				yapButton1.setTextSize(smallButtonTextSize);
			}
		}
		// Example: a saved label of 18 characters sets size 9 here, and resizeText leaves it at 9;
		// with no saved label the default name is shown and resizeText decides.
		yapButton1.setText(savedButton1 == null ? MessageModel.getInstance().getYap1ButtonNameList()[0] : savedButton1);
		this.resizeText(yapButton1);
		yapButton1.setOnLongClickListener(handleLongClick);
		yapButton1.setOnClickListener(this.handleClick);
		yapButton2 = (Button) findViewById(R.id.mainYapButton2);
		yapButton2.setTypeface(appTypeFace);
		if(savedButton2 != null){
			if(savedButton2.length() >= 15){
				yapButton2.setTextSize(smallButtonTextSize);
			}
		}
		yapButton2.setText(savedButton2 == null ? MessageModel.getInstance().getYap2ButtonNameList()[0] : savedButton2);
		this.resizeText(yapButton2);
		yapButton2.setOnLongClickListener(handleLongClick);
		yapButton2.setOnClickListener(this.handleClick);
		yapButton3 = (Button) findViewById(R.id.mainYapButton3);
		yapButton3.setTypeface(appTypeFace);
		if(savedButton3 != null){
			if(savedButton3.length() >= 15){
				yapButton3.setTextSize(smallButtonTextSize);
			}
		}
		yapButton3.setText(savedButton3 == null ? MessageModel.getInstance().getYap3ButtonNameList()[0] : savedButton3);
		this.resizeText(yapButton3);
		yapButton3.setOnLongClickListener(handleLongClick);
		yapButton3.setOnClickListener(this.handleClick);
		yapmaButton1 = (Button) findViewById(R.id.mainYapmaButton1);
		yapmaButton1.setTypeface(appTypeFace);
		if(savedButton4 != null){
			if(savedButton4.length() >= 15){
				yapmaButton1.setTextSize(smallButtonTextSize);
			}
		}
		yapmaButton1.setText(savedButton4 == null ? MessageModel.getInstance().getYapma1ButtonNameList()[0] : savedButton4);
		this.resizeText(yapmaButton1);
		yapmaButton1.setOnLongClickListener(handleLongClick);
		yapmaButton1.setOnClickListener(this.handleClick);
		yapmaButton2 = (Button) findViewById(R.id.mainYapmaButton2);
		yapmaButton2.setTypeface(appTypeFace);
		if(savedButton5 != null){
			if(savedButton5.length() >= 15){
				yapmaButton2.setTextSize(smallButtonTextSize);
			}
		}
		yapmaButton2.setText(savedButton5 == null ? MessageModel.getInstance().getYapma2ButtonNameList()[0] : savedButton5);
		this.resizeText(yapmaButton2);
		yapmaButton2.setOnLongClickListener(handleLongClick);
		yapmaButton2.setOnClickListener(this.handleClick);
		yapmaButton3 = (Button) findViewById(R.id.mainYapmaButton3);
		yapmaButton3.setTypeface(appTypeFace);
		if(savedButton6 != null){
			if(savedButton6.length() >= 15){
				yapmaButton3.setTextSize(smallButtonTextSize);
			}
		}
		yapmaButton3.setText(savedButton6 == null ? MessageModel.getInstance().getYapma3ButtonNameList()[0] : savedButton6);
		this.resizeText(yapmaButton3);
		yapmaButton3.setOnLongClickListener(handleLongClick);
		yapmaButton3.setOnClickListener(this.handleClick);
		raporVerButton = (Button) findViewById(R.id.mainRaporVerButton);
		raporVerButton.setOnClickListener(this.handleClick);
		seniSeviyorumButton = (Button) findViewById(R.id.mainSeniSeviyorumButton);
		seniSeviyorumButton.setOnClickListener(this.handleClick);
		cipsYapButton = (Button) findViewById(R.id.mainCipsYapButton);
		cipsYapButton.setOnClickListener(this.handleClick);
		rewindButton = (Button) findViewById(R.id.mainRewindButton);
		// The rewind label is set before switchRewindButton so the background chosen there matches
		// the restored text.
		rewindButton.setText(savedButton7 == null ? MessageModel.getInstance().getRewindButtonNameList()[0] : savedButton7);
		rewindButton.setOnLongClickListener(handleLongClick);
		rewindButton.setOnClickListener(this.handleClick);
		this.switchRewindButton();
		homeButton = (Button) findViewById(R.id.mainHomeButton);
		homeButton.setOnClickListener(this.handleClick);
		ayagaKalkmiskenButton = (Button) findViewById(R.id.mainAyagaKalkmiskenButton);
		ayagaKalkmiskenButton.setOnClickListener(this.handleClick);
		romantizmAzaltButton = (Button) findViewById(R.id.mainRomantizmAzaltButton);
		romantizmAzaltButton.setOnClickListener(this.handleClick);
		romantizmButton = (Button) findViewById(R.id.mainRomantizmButton);
		romantizmButton.setTypeface(appTypeFace);
		romantizmButton.setText(savedButton8 == null ? MessageModel.getInstance().getRomantizmButtonNameList()[0] : savedButton8);
		// romantizmButton has no click listener; its label is only read as the message text by the
		// romantizm azalt and arttir buttons.
		romantizmButton.setOnLongClickListener(handleLongClick);
		romantizmArttirButton = (Button) findViewById(R.id.mainRomantizmArttirButton);
		romantizmArttirButton.setOnClickListener(this.handleClick);
		
		// LOVER uses the lover's photo and nickname; every other friend type reads the invited
		// user instead, greys the background and disables the buttons until a lover is set.
		if(AppModel.getInstance().getFriendType() == FriendType.LOVER){
			LoverVO loverVO = AppModel.getInstance().getLover();
			LinearLayout remoteLayout = (LinearLayout) findViewById(R.id.mainRemoteLayout);
			remoteLayout.setBackgroundResource(R.drawable.main_remote_bg_accept);
			// A null bitmap keeps whatever image the layout supplies.
			if(loverVO.profilePhotoBitmap != null){
				remoteProfilePhoto.setImageBitmap(loverVO.profilePhotoBitmap);
			}
			remoteNickname.setText(loverVO.nickname);
		} else {//if friend type is INVITED, change the main bg and disable buttons
			InvitedUserVO invitedVO = AppModel.getInstance().getInvited();
			if(invitedVO.profilePhotoBitmap != null){
				remoteProfilePhoto.setImageBitmap(invitedVO.profilePhotoBitmap);
			}
			remoteNickname.setText(invitedVO.nickname);
			
			RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
			mainLayout.setBackgroundResource(R.drawable.main_background_disable);
			
			// Disabling here is what the tutorial's case 22 checks against: it re-enables only
			// when the friend type is LOVER.
			this.disableButtons();
		}
		
		//Reset the widths of the yap/yapma buttons
		yapButton1.setWidth(10);
		yapButton2.setWidth(10);
		yapButton3.setWidth(10);
		yapmaButton1.setWidth(10);
		yapmaButton2.setWidth(10);
		yapmaButton3.setWidth(10);
		
	}
	
	/**
	 * Only ever shrinks; returning to the normal size is done in changeButton, which sets either
	 * size explicitly.
	 */
	private void resizeText(TextView button){
		if(button.getText().toString().length() >= 15){
			button.setTextSize(smallButtonTextSize);
		}
	}
	
	/**
	 * Chooses the alert by friend type and queues it with AlertDialogController; the answer is
	 * handled there by alertType, and the broadcast receiver below reacts to the resulting server
	 * message.
	 */
	private void breakRelationship(){
		//Show an alert if friend type is lover else cancel invitation
		if(AppModel.getInstance().getFriendType() == FriendType.LOVER){
			CustomAlertVO customAlertVO = new CustomAlertVO();
			customAlertVO.alertType = AlertDialogController.ALERT_TYPE_BREAK_RELATIONSHIP;
			customAlertVO.title = "SEVGILI IPTAL";
			customAlertVO.message = "Sevgili iptal emin misin?";
			customAlertVO.positiveButtonName = "EVET";
			customAlertVO.negativeButtonName = "HAYIR";
			AlertDialogController.getInstance().add(customAlertVO);
		} else {
			CustomAlertVO customAlertVO = new CustomAlertVO();
			customAlertVO.alertType = AlertDialogController.ALERT_TYPE_CANCEL_INVITATION;
			customAlertVO.title = "DAVET IPTAL";
			customAlertVO.message = "Davet iptal emin misin?";
			customAlertVO.positiveButtonName = "EVET";
			customAlertVO.negativeButtonName = "HAYIR";
			AlertDialogController.getInstance().add(customAlertVO);
		}
	}
	
	/**
	 * Dispatches by view id: photo or nickname asks to end the link, the settings button opens the
	 * options menu, and the message button opens the message activity.
	 */
	private OnClickListener handleRemoteClick = new OnClickListener(){

		public void onClick(View v) {
			if(v.getId() == R.id.mainRemoteProfilePhotoImageView || v.getId() == R.id.mainRemoteNickName){
				breakRelationship();
				
			} else if(v.getId() == R.id.mainRemoteSettingButton){
				// Opening the menu leads to onCreateOptionsMenu and then onOptionsItemSelected
				// below.
				openOptionsMenu();
			} else if(v.getId() == R.id.mainRemoteMessageButton){
				ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_MESSAGE);
			}
		}
	
	};
	
	private OnLongClickListener handleLongClick = new OnLongClickListener(){
		public boolean onLongClick(View v) {
			
			// An id not listed leaves currentLongPress at its previous value, so showDialogList
			// shows the options of the button pressed last.
			switch(v.getId()){
				case R.id.mainYapButton1:
					currentLongPress = LongPressedType.YAP1;
					break;
				case R.id.mainYapmaButton1:
					currentLongPress = LongPressedType.YAPMA1;
					break;
				case R.id.mainYapButton2:
					currentLongPress = LongPressedType.YAP2;
					break;
				case R.id.mainYapmaButton2:
					currentLongPress = LongPressedType.YAPMA2;
					break;
				case R.id.mainYapButton3:
					currentLongPress = LongPressedType.YAP3;
					break;
				case R.id.mainYapmaButton3:
					currentLongPress = LongPressedType.YAPMA3;
					break;
				case R.id.mainRewindButton:
					currentLongPress = LongPressedType.REWIND;
					break;
				case R.id.mainRomantizmButton:
					currentLongPress = LongPressedType.ROMANTIZM;
					break;
			}
			
			// Builds and slides in the option list for the button just recorded.
			showDialogList();
			

				
			// Returning true consumes the long press, so the button's click listener does not also
			// fire and send a message.
			return true;
		}
		
		
	};
	
	/**
	 * Each message case stores a type plus a label in MessageModel before switching activity;
	 * fixed-meaning buttons pass an empty label, and labelled buttons pass their current text, so
	 * a label changed through the option list is what gets sent.
	 */
	private OnClickListener handleClick = new OnClickListener(){
				
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.mainSusturButton:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_SUSTUR, "");
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainTripButton:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_TRIP, "");
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
				
				case R.id.mainYapButton1:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_YAP1, yapButton1.getText().toString());
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainYapmaButton1:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_YAPMA1, yapmaButton1.getText().toString());
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainYapButton2:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_YAP2, yapButton2.getText().toString());
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainYapmaButton2:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_YAPMA2, yapmaButton2.getText().toString());
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainYapButton3:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_YAP3, yapButton3.getText().toString());
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainYapmaButton3:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_YAPMA3, yapmaButton3.getText().toString());
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainRaporVerButton:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_RAPOR_VER, "");
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainSeniSeviyorumButton:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_SENI_SEVIYORUM, "");
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainCipsYapButton:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_CIPS_YAP, "");
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainRewindButton:
					// Sends the current rewind label, which switchRewindButton also uses to pick
					// the button's icon.
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_REWIND, rewindButton.getText().toString());
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainHomeButton:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_EV, "");
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainAyagaKalkmiskenButton:
					// This button asks for text in an alert instead of opening the send-message
					// activity.
					showMessageDialog();
					break;
					
				case R.id.mainRomantizmAzaltButton:
					// Both romantizm arrows send the middle button's label, so the message carries
					// the currently picked romantizm option.
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_ROMANTIZM_AZALT, romantizmButton.getText().toString());
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				case R.id.mainRomantizmArttirButton:
					MessageModel.getInstance().setCurrentMessage(MessageModel.MESSAGE_TYPE_ROMANTIZM_ARTTIR, romantizmButton.getText().toString());
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_SEND_MESSAGE);
					break;
					
				//TUTORIAL ITEMS
				case 33:
					// Repeat (id 33): removes the finger and the main popup, shows the small popup
					// again, puts the finger back at its start spot and replays the demo.
					tutorialItemContainer.removeView(fingerContainer);
					
					tutorialItemContainer.removeView(tutorialPopUpContainer);
					
					tutorialPopUpContainer2.startAnimation(fadeInAnimation);
					tutorialItemContainer.addView(tutorialPopUpContainer2,  tutorialPopUpContainer2Lp);
					
					//add animation
					fingerContainer.startAnimation(fadeInAnimation);
					// Same geometry as fingerContainerLp; on 480x800 the finger box is 120x133
					// pixels, 160 pixels above the bottom and 160 pixels from the right edge.
					RelativeLayout.LayoutParams tempLp2 = new RelativeLayout.LayoutParams(AppConstant.SCREEN_WIDTH/4, AppConstant.SCREEN_HEIGHT/6);
					tempLp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					tempLp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					tempLp2.bottomMargin = AppConstant.SCREEN_HEIGHT/5;
					tempLp2.rightMargin = AppConstant.SCREEN_WIDTH/3;
					tutorialItemContainer.addView(fingerContainer,  tempLp2);
					// firstYPositionFlag is already false, so this run starts from the finger's
					// measured window position.
					moveFingerToButton(fingerContainer);					
					
					
					
					
					break;
					
					
					
				case 22:
					// Ok (id 22): tears the overlay down and only re-enables buttons for a LOVER,
					// keeping them off for an invited user as initUI left them.
					removeTutorialItems();
					if(AppModel.getInstance().getFriendType() == FriendType.LOVER){
						enableButtons();
					}
					// Clearing this stops onWindowFocusChanged from starting the tutorial again.
					SharedPreferenceController.getInstance().setMainFirstOpen(false);
					break;
					
			}
		}
		
		// Undoes addTutorialItems' visible changes: finger, main popup and dark background go, and
		// yapButton1 loses its highlight ring.
		private void removeTutorialItems(){
			tutorialItemContainer.removeView(fingerContainer);
			
			tutorialItemContainer.removeView(tutorialPopUpContainer);
			
			tutorialLayout.removeView(backgroundLayout);
			
			yapButton1.setBackgroundResource(R.drawable.main_yap_button);
		}
		
		
	};
	
	private void showDialogList(){
		
		//Remove the previous option list
		bottomHorizontalScrollViewLayout.removeAllViews();
		
		//Build the option list for the long pressed button
		final String[] buttonList = MessageModel.getInstance().getLongPressButtonNameList(currentLongPress);
		
		// One row per option name, using the list_dialog_item row layout; buttonList is final so
		// the listener can map a clicked position back to its name.
		adapter = new ArrayAdapter<String>(this,  R.layout.list_dialog_item, buttonList);
		optionListView = new ListView(getApplicationContext());
		optionListView.setAdapter(adapter);
		
		optionListView.setOnItemClickListener(new OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Order matters: changeButton sets romantismFlag or rewindFlag, and the checks
				// below read those flags to decide what to persist.
				bottomHorizontalScrollViewLayout.hide(true);
				changeButton(buttonList[position]);
				
				// For the six yap and yapma buttons neither flag is set, so commit writes nothing;
				// their labels are saved later by saveButtons in onPause.
				menuEditor = menuSharedPref.edit();
				if(romantismFlag){
					menuEditor.putString(SharedPreferenceController.BUTTON_SHARED_ROMANTIZM, buttonList[position]);
					romantismFlag = false;
				} else if(rewindFlag){
					menuEditor.putString(SharedPreferenceController.BUTTON_SHARED_REWIND, buttonList[position]);
					rewindFlag = false;
				}
				
				menuEditor.commit();
				
			}
			
		});
		
		// The list fills the whole panel, whose size initUI fixed at a quarter of the screen
		// height.
		optionListViewLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bottomHorizontalScrollViewLayout.addView(optionListView, optionListViewLp);
		bottomHorizontalScrollViewLayout.show(true);
	}
	
	/**
	 * Queues a send-message alert with an empty body; AlertDialogController handles the text entry
	 * and sending by alertType.
	 */
	private void showMessageDialog(){
		CustomAlertVO customAlertVO = new CustomAlertVO();
		customAlertVO.alertType = AlertDialogController.ALERT_TYPE_SEND_MESSAGE;
		customAlertVO.title = "HAZIR AYAGA KALKMISKEN...";
		customAlertVO.message = "";
		customAlertVO.positiveButtonName = "GONDER";
		customAlertVO.negativeButtonName = "IPTAL";
		AlertDialogController.getInstance().add(customAlertVO);
	}
	
	

	/**
	 * Applies the picked label to the button named by currentLongPress and sets the matching text
	 * size; for example a 15-character label gets size 9 and a 14-character label gets size 14.
	 */
	private void changeButton(String newText){
		boolean changeTextSizeFlag = false;
		if(newText.length() >= 15){
			changeTextSizeFlag = true;
		}
		
		
		if(currentLongPress == LongPressedType.YAP1){
			yapButton1.setText(newText);
			if(changeTextSizeFlag){
				changeButtonTextSize(yapButton1, smallButtonTextSize);
			} else {
				changeButtonTextSize(yapButton1, normalButtonTextSize);
			}
		} else if(currentLongPress == LongPressedType.YAP2){
			yapButton2.setText(newText);
			if(changeTextSizeFlag){
				changeButtonTextSize(yapButton2, smallButtonTextSize);
			} else {
				changeButtonTextSize(yapButton2, normalButtonTextSize);
			}
		} else if(currentLongPress == LongPressedType.YAP3){
			yapButton3.setText(newText);
			if(changeTextSizeFlag){
				changeButtonTextSize(yapButton3, smallButtonTextSize);
			} else {
				changeButtonTextSize(yapButton3, normalButtonTextSize);
			}
		} else if(currentLongPress == LongPressedType.YAPMA1){
			yapmaButton1.setText(newText);
			if(changeTextSizeFlag){
				changeButtonTextSize(yapmaButton1, smallButtonTextSize);
			} else {
				changeButtonTextSize(yapmaButton1, normalButtonTextSize);
			}
		} else if(currentLongPress == LongPressedType.YAPMA2){
			yapmaButton2.setText(newText);
			if(changeTextSizeFlag){
				changeButtonTextSize(yapmaButton2, smallButtonTextSize);
			} else {
				changeButtonTextSize(yapmaButton2, normalButtonTextSize);
			}
		} else if(currentLongPress == LongPressedType.YAPMA3){
			yapmaButton3.setText(newText);
			if(changeTextSizeFlag){
				changeButtonTextSize(yapmaButton3, smallButtonTextSize);
			} else {
				changeButtonTextSize(yapmaButton3, normalButtonTextSize);
			}
		} else if(currentLongPress == LongPressedType.REWIND){
			rewindButton.setText(newText);
			// Marks the rewind label for saving; the option-list listener clears the flag after
			// writing it.
			rewindFlag = true;
			if(changeTextSizeFlag){
				changeButtonTextSize(rewindButton, smallButtonTextSize);
			} else {
				changeButtonTextSize(rewindButton, normalButtonTextSize);
			}
			// The icon depends on the new text, so it is refreshed after the label changes.
			this.switchRewindButton();
		} else if(currentLongPress == LongPressedType.ROMANTIZM){
			romantizmButton.setText(newText);
			// Marks the romantizm label for saving in the private preferences file.
			romantismFlag = true;
			if(changeTextSizeFlag){
				changeButtonTextSize(romantizmButton, smallButtonTextSize);
			} else {
				changeButtonTextSize(romantizmButton, normalButtonTextSize);
			}
		}
	}
	
	private void changeButtonTextSize(Button button, int size){
		button.setTextSize(size);
	}
	
	/**
	 * Reads the current text of all eight labelled buttons, so every label chosen through the
	 * option list is stored even where the listener itself did not write it.
	 */
	private void saveButtons(){
		SharedPreferenceController.getInstance().saveButtons(yapButton1.getText().toString(), yapButton2.getText().toString(), yapButton3.getText().toString(), yapmaButton1.getText().toString(), yapmaButton2.getText().toString(), yapmaButton3.getText().toString(), rewindButton.getText().toString(), romantizmButton.getText().toString());
		
	}
	
	private void disableButtons(){
		susturButton.setEnabled(false);
		tripButton.setEnabled(false);
		yapButton1.setEnabled(false);
		yapButton2.setEnabled(false);
		yapButton3.setEnabled(false);
		yapmaButton1.setEnabled(false);
		yapmaButton2.setEnabled(false);
		yapmaButton3.setEnabled(false);
		raporVerButton.setEnabled(false);
		seniSeviyorumButton.setEnabled(false);
		cipsYapButton.setEnabled(false);
		rewindButton.setEnabled(false);
		homeButton.setEnabled(false);
		ayagaKalkmiskenButton.setEnabled(false);
		romantizmAzaltButton.setEnabled(false);
		romantizmButton.setEnabled(false);
		romantizmArttirButton.setEnabled(false);
		// Also stops the option panel from taking clicks while the buttons are off.
		bottomHorizontalScrollViewLayout.setClickable(false);
	}
	
	private void enableButtons(){
		susturButton.setEnabled(true);
		tripButton.setEnabled(true);
		yapButton1.setEnabled(true);
		yapButton2.setEnabled(true);
		yapButton3.setEnabled(true);
		yapmaButton1.setEnabled(true);
		yapmaButton2.setEnabled(true);
		yapmaButton3.setEnabled(true);
		raporVerButton.setEnabled(true);
		seniSeviyorumButton.setEnabled(true);
		cipsYapButton.setEnabled(true);
		rewindButton.setEnabled(true);
		homeButton.setEnabled(true);
		ayagaKalkmiskenButton.setEnabled(true);
		romantizmAzaltButton.setEnabled(true);
		romantizmButton.setEnabled(true);
		romantizmArttirButton.setEnabled(true);
		bottomHorizontalScrollViewLayout.setClickable(true);
	}
	
	/**
	 * Chooses the icon by exact text: "Geri Sar" and "Durdur" get their own backgrounds, and any
	 * other label gets the forward background.
	 */
	private void switchRewindButton(){
		String currently = rewindButton.getText().toString();
		if("Geri Sar".equals(currently)){
			rewindButton.setBackgroundResource(R.drawable.main_rewind_button);
		} else if("Durdur".equals(currently)){
			rewindButton.setBackgroundResource(R.drawable.main_rewind_pause_button);
		} else {
			rewindButton.setBackgroundResource(R.drawable.main_rewind_forward_button);
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the three handled items; other ids are passed to the Activity default.
		boolean value = true;
		
		switch(item.getItemId()){
			
			case R.id.mainMenuYardim:
				ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_YARDIM);
				break;
				
			case R.id.mainMenuGizlilikSozlesmesi:
				ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_GIZLILIK);
				break;
				
			case R.id.mainMenuKullanimKosullari:
				ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_KULLANIM);
				break;
			
			default:
				value = super.onOptionsItemSelected(item);
				break;
		}
		
		return value;
		        
	}
	
	@Override
	protected void onPause() {
		// Stops the timer before saving, and saving on each pause keeps labels stored when another
		// activity opens over this one.
		AppModel.getInstance().stopUpdatesTimer();		
		saveButtons();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The receiver is registered only in addTutorialItems; when the tutorial was not built,
		// unregisterReceiver throws IllegalArgumentException, which this catch logs.
		try{
			unregisterReceiver(mHandleMessageReceiver);
		} catch(Exception ex){
			Log.e("UnRegister Receiver Error", "> " + ex.getMessage());
		}
		
		super.onDestroy();
	}
	
	/**
	 * Listens for DISPLAY_MESSAGE_ACTION broadcasts carrying a text extra; both the
	 * cancelled-invitation and the ended-relationship results send the user to the register
	 * activity, and any other text is ignored.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);

			// compareTo returning 0 means the two strings are equal.
			if(newMessage.compareTo(AppConstant.CANCEL_INVITATION_RESULT) == 0){
				ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_REGISTER);
			} else if(newMessage.compareTo(AppConstant.BREAK_RELATIONSHIP_RESULT) == 0){
				ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_REGISTER);
			}
		}
	};
	
	/**
	 * Builds the overlay once per instance through tutorialInitFlag, while the button disabling
	 * repeats on each start.
	 */
	private void startButtonTutorial(){
		if(tutorialInitFlag){
			tutorialInitFlag = false;
			addTutorialItems();
		}		
		// Buttons stay disabled for the whole tutorial; only the ok button's case 22 enables them
		// again on a LOVER screen.
		this.disableButtons();		
	}
	
	/**
	 * Builds the overlay views: a dark background with three lit bands goes into tutorialLayout,
	 * while the popups, the ok and repeat buttons and the finger go into a full-size container
	 * added to mainLayout.
	 */
	private void addTutorialItems(){
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.popup_fadein);
		tutorialImageView = new ImageView(getApplicationContext());
		tutorialImageView.setScaleType(ScaleType.FIT_CENTER);
		tutorialImageViewLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		tutorialImageView2 = new ImageView(getApplicationContext());
		tutorialImageView2.setScaleType(ScaleType.FIT_CENTER);
		tutorialImageView2Lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		//IMAGE SELECTION
		tutorialImageView.setImageResource(getResources().getIdentifier("drawable/tutorial_popup_remote", null, this.getPackageName()));
		tutorialImageView2.setImageResource(getResources().getIdentifier("drawable/tutorial_popup_remote_small", null, this.getPackageName()));
		
		// Registration needs the broadcaster to hold DISPLAY_MESSAGE_PERMISSION; onDestroy undoes
		// it.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), CommonUtilities.DISPLAY_MESSAGE_PERMISSION, null);
		
		tutorialLayout = (RelativeLayout) this.findViewById(R.id.tutorialContainer);
			
		mainLayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
		tutorialItemContainer = new RelativeLayout(this.getApplicationContext());
		RelativeLayout.LayoutParams tutorialItemContainerLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		backgroundLayout = new RelativeLayout(this.getApplicationContext());
		RelativeLayout.LayoutParams backgroundLayoutLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		backgroundHolder = new LinearLayout(this.getApplicationContext());
		// The seven band weights add up to 1230: 280 dark, 320 lit, 160 dark, 250 lit, 30 dark,
		// 150 lit, 40 dark, from top to bottom.
		backgroundHolder.setWeightSum(1230);
		backgroundHolder.setOrientation(LinearLayout.VERTICAL);
		backgroundHolderLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		blank1 = new LinearLayout(this.getApplicationContext());
		// Height 0 with a weight lets the weight split the height; on an 800-pixel screen this
		// band is 280/1230 of it, about 182 pixels.
		blank1Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		blank1Lp.weight = 280;
		blank1.setBackgroundDrawable(blackDrawable);
		backgroundHolder.addView(blank1,blank1Lp);
		
		shine1 = new LinearLayout(this.getApplicationContext());
		shine1Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		shine1Lp.weight = 320;
		shine1.setBackgroundResource(this.getResources().getIdentifier("drawable/mainshine1", null, this.getPackageName()));
		backgroundHolder.addView(shine1,shine1Lp);
		
		blank2 = new LinearLayout(this.getApplicationContext());
		blank2Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		blank2Lp.weight = 160;
		blank2.setBackgroundDrawable(blackDrawable);
		backgroundHolder.addView(blank2,blank2Lp);
		
		shine2Container = new LinearLayout(this.getApplicationContext());
		shine2Container.setWeightSum(720);
		shine2Container.setOrientation(LinearLayout.HORIZONTAL);
		shine2ContainerLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		shine2ContainerLp.weight = 250;
		shine2Container.setBackgroundResource(this.getResources().getIdentifier("drawable/mainshine2", null, this.getPackageName()));
		backgroundHolder.addView(shine2Container,shine2ContainerLp);
		
		
		blank3 = new LinearLayout(this.getApplicationContext());
		blank3Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		blank3Lp.weight = 30;
		blank3.setBackgroundDrawable(blackDrawable);
		backgroundHolder.addView(blank3,blank3Lp);
		
		shine3 = new LinearLayout(this.getApplicationContext());
		shine3Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		shine3Lp.weight = 150;
		shine3.setBackgroundResource(this.getResources().getIdentifier("drawable/mainshine3", null, this.getPackageName()));
		backgroundHolder.addView(shine3,shine3Lp);
		
		blank4 = new LinearLayout(this.getApplicationContext());
		blank4Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		blank4Lp.weight = 40;
		blank4.setBackgroundDrawable(blackDrawable);
		backgroundHolder.addView(blank4,blank4Lp);
		
		backgroundLayout.addView(backgroundHolder, backgroundHolderLp);
		
		// The dark bands sit in tutorialLayout while the interactive pieces go to
		// tutorialItemContainer, so removeTutorialItems removes them from different parents.
		tutorialLayout.addView(backgroundLayout,backgroundLayoutLp);
		
		mainLayout.addView(tutorialItemContainer,tutorialItemContainerLp);
		// Rings yapButton1 as the demo target; removeTutorialItems puts back the normal
		// background.
		yapButton1.setBackgroundResource(R.drawable.tutorial_button_ring);
		
		tutorialPopUp = new RelativeLayout(this.getApplicationContext());
		tutorialPopUpContainer = new RelativeLayout(this.getApplicationContext());
		// Integer division first: on a 480-pixel-wide screen 480/10*8 gives 384 pixels, centred in
		// its container.
		tutorialPopUpLp = new RelativeLayout.LayoutParams(AppConstant.SCREEN_WIDTH/10*8, LayoutParams.MATCH_PARENT);
		tutorialPopUpLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tutorialPopUpContainer.addView(tutorialPopUp,tutorialPopUpLp);
		tutorialPopUp.addView(tutorialImageView, tutorialImageViewLp);
		
		// The main popup, holding the ok and repeat buttons, is a fifth of the screen tall; the
		// small popup below is a sixth.
		tutorialPopUpContainerLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppConstant.SCREEN_HEIGHT/5);
		
		tutorialPopUp2 = new RelativeLayout(this.getApplicationContext());
		tutorialPopUpContainer2 = new RelativeLayout(this.getApplicationContext());
		tutorialPopUp2Lp = new RelativeLayout.LayoutParams(AppConstant.SCREEN_WIDTH/10*8, LayoutParams.MATCH_PARENT);
		tutorialPopUp2Lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tutorialPopUpContainer2.addView(tutorialPopUp2,tutorialPopUp2Lp);
		tutorialPopUp2.addView(tutorialImageView2, tutorialImageView2Lp);
		
		tutorialPopUpContainer2Lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppConstant.SCREEN_HEIGHT/6);
		
		//add buttons to the bottom of container
		tutorialButtonContainer = new RelativeLayout(this.getApplicationContext());
		tutorialButtonContainerLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, AppConstant.SCREEN_HEIGHT/10);
		
		//ok button
		okButton = new ImageButton(getApplicationContext());
		okButtonLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		okButton.setImageResource(getResources().getIdentifier("drawable/tutorial_tamam", null, this.getPackageName()));
		okButtonLp.topMargin = AppConstant.SCREEN_HEIGHT/100;
		okButtonLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		okButtonLp.leftMargin = AppConstant.SCREEN_WIDTH/8;
		okButton.setBackgroundColor(Color.TRANSPARENT);
		tutorialButtonContainer.addView(okButton, okButtonLp);
		//id 22 is handled as "ok" in handleClick
		okButton.setId(22);
		// Tutorial buttons share handleClick with the main buttons, which switches on ids 22 and
		// 33.
		okButton.setOnClickListener(this.handleClick);
		
		//repeat button
		repeatButton = new ImageButton(getApplicationContext());
		repeatButtonLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		repeatButton.setImageResource(getResources().getIdentifier("drawable/tutorial_tekrar", null, this.getPackageName()));
		repeatButtonLp.topMargin = AppConstant.SCREEN_HEIGHT/100;
		repeatButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		repeatButtonLp.rightMargin = AppConstant.SCREEN_WIDTH/8;
		repeatButton.setBackgroundColor(Color.TRANSPARENT);
		tutorialButtonContainer.addView(repeatButton, repeatButtonLp);
		//id 33 is handled as "repeat" in handleClick
		repeatButton.setId(33);
		repeatButton.setOnClickListener(this.handleClick);
		
		tutorialButtonContainerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tutorialPopUp.addView(tutorialButtonContainer, tutorialButtonContainerLp);
		
		tutorialPopUpContainerLp.topMargin = AppConstant.SCREEN_HEIGHT/30;
		tutorialPopUpContainer2Lp.topMargin = AppConstant.SCREEN_HEIGHT/30;
		// Only the small popup shows at first; the main popup with ok and repeat appears after the
		// first demo in moveFingerAndSelect.
		tutorialPopUpContainer2.startAnimation(fadeInAnimation);
		tutorialItemContainer.addView(tutorialPopUpContainer2, tutorialPopUpContainer2Lp);
		
		fingerContainer = new RelativeLayout(this.getApplicationContext());
		// A quarter of the width by a sixth of the height; 120x133 on a 480x800 screen.
		fingerContainerLp = new RelativeLayout.LayoutParams(AppConstant.SCREEN_WIDTH/4, AppConstant.SCREEN_HEIGHT/6);
		fingerContainer.setBackgroundColor(Color.TRANSPARENT);
		
		fingerContainerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fingerContainerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		fingerContainerLp.bottomMargin = AppConstant.SCREEN_HEIGHT/5;
		fingerContainerLp.rightMargin = AppConstant.SCREEN_WIDTH/3;
		tutorialItemContainer.addView(fingerContainer, fingerContainerLp);
		
		fingerImage = new ImageView(getApplicationContext());
		fingerImage.setImageResource(getResources().getIdentifier("drawable/tutorial_hand_up", null, this.getPackageName()));
		RelativeLayout.LayoutParams fingerImageLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fingerImage.setScaleType(ScaleType.FIT_CENTER);		
		
		fingerContainer.addView(fingerImage, fingerImageLp);
		
		fingerContainer.startAnimation(fadeInAnimation);
	}
	
	/**
	 * Slides the finger from its start point to just right of and above yapButton1 over three
	 * seconds, then hands off to clickButton.
	 */
	private void moveFingerToButton(View v){
		int[] original = new int[2];	
		this.buttonDestinationPos = new int[2];
		
		if(firstYPositionFlag == true){
			firstYPositionFlag = false;
			// Integer steps on an 800-pixel-high screen: 800/240=3, 3/2=1, 1*304=304 for y, and
			// 800/192=4, 4*45=180 for x.
			original[1] = AppConstant.SCREEN_HEIGHT/240/2*304; //304th pixel in 480x800 screen
			original[0] = AppConstant.SCREEN_HEIGHT/192*45;
		} else {
			v.getLocationInWindow(original);	
		}		
		
		Log.v("move", "or." + "x= " + original[0] + " " + "or." + "y= " + original[1]);
        

		// The target is read from the live layout, which is why this runs from
		// onWindowFocusChanged and not from onCreate.
		yapButton1.getLocationInWindow(this.buttonDestinationPos);
		
		int vOffset = AppConstant.SCREEN_WIDTH/10;
		int vOffsetY = AppConstant.SCREEN_HEIGHT/100*1;
		// On 480x800, vOffset is 48 and vOffsetY is 8, so the finger lands 48 pixels right of the
		// button's left edge and 8 pixels above its top.
		int dx = buttonDestinationPos[0] + vOffset;		
		int dy = buttonDestinationPos[1] - vOffsetY;
		buttonPositionX = dx;
		buttonPositionY = dy;
		
		Log.v("move", "DEST" + "X= " + dx + " " + "DEST" + "Y= " + dy);
		
		// A TranslateAnimation moves only the drawing, and fillAfter keeps it at the end spot; the
		// view's layout position is unchanged, so clickButton re-adds the finger with margins at
		// the target.
		TranslateAnimation anim = new TranslateAnimation(0, dx - original[0], 0, dy - original[1]);
		anim.setDuration(3000);
		anim.setFillAfter(true);
        anim.setAnimationListener(new AnimationListener(){
        	public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				clickButton();
			}		
        });
      
        v.startAnimation(anim);
	}
	
	/**
	 * Makes the animated position real, shows the pressing hand, then after 500 ms rings
	 * yapButton1 as selected and opens its option list, and after another 1000 ms starts
	 * moveFingerAndSelect.
	 */
	private void clickButton(){
		
		int vOffsetY = AppConstant.SCREEN_HEIGHT/100*1;
		RelativeLayout.LayoutParams tempLp = new RelativeLayout.LayoutParams(AppConstant.SCREEN_WIDTH/4, AppConstant.SCREEN_HEIGHT/6);
		tempLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		tempLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Sits five vOffsetY steps above the saved target; 40 pixels on an 800-pixel-high screen.
		tempLp.topMargin = buttonPositionY - (vOffsetY*5);
		tempLp.leftMargin = buttonPositionX;
		// Removing and re-adding with new params drops the finished animation and places the
		// finger in layout at the spot where it was drawn.
		tutorialItemContainer.removeView(fingerContainer);
		tutorialItemContainer.addView(fingerContainer, tempLp);
		
		// Set so the simulated option click later goes through changeButton to yapButton1.
		currentLongPress = LongPressedType.YAP1;
		
		fingerImage.setImageResource(getResources().
                getIdentifier("drawable/tutorial_hand_down", null, this.getPackageName()));
		
		this.yapButton1.setBackgroundResource(R.drawable.tutorial_button_ring);
		this.resizeButton(yapButton1);
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){

			public void run() {
				yapButton1.setBackgroundResource(R.drawable.tutorial_button_ring_selected);
				// Each background swap is followed by resizeButton so yapButton1 keeps the size of
				// yapButton2.
				resizeButton(yapButton1);
				showDialogList();
				
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){

					public void run() {
						fingerImage.setImageResource(getResources().
				                getIdentifier("drawable/tutorial_hand_up", null, getPackageName()));
						moveFingerAndSelect(selectedTutorialIndex, fingerContainer);
						
					}
					
				}, 1000);
				
				
			}			
		}, 500);
		
		
	}
	
	/**
	 * Slides the finger onto option row i of the open list, then after 500 ms clicks that row,
	 * flips selectedTutorialIndex, and brings back the main popup with the finger at its start
	 * spot.
	 */
	private void moveFingerAndSelect(int i, View v){
		int[] original = new int[2];
		fingerContainer.getLocationInWindow(original);	
		
		Log.v("dest", "in moveFingerAndSelect");
		Log.v("myTag", "new or. x= " + original[0] + "new or. y= " + original[1]);
		buttonDestinationPos = new int[2];
		// The measured location is only logged; the translation uses a fixed origin of (10, 10).
		original[0] = 10;
		original[1] = 10;
		// Both targets derive from the width; on a 480-pixel-wide screen 480/54 is 8, giving 240
		// and 480.
		this.buttonDestinationPos[0] = AppConstant.SCREEN_WIDTH/54*30;
		this.buttonDestinationPos[1] = AppConstant.SCREEN_WIDTH/54*60;
		
		Log.v("dest", "or." + "x= " + original[0] + " " + "or." + "y= " + original[1]);
        
		
		int vOffset = AppConstant.SCREEN_WIDTH/10;
		int dx = 0, dy=0;
		
		
		// With width 480, vOffset is 48: row 1 gives dx 48 and dy 480+15=495, row 0 gives dx 48
		// and dy 480-45=435, and any other i leaves both at 0.
		if(i == 1){
			dx = this.buttonDestinationPos[0] - vOffset*4;	
			dy = this.buttonDestinationPos[1] + (AppConstant.SCREEN_WIDTH/128*5);
		} else if(i == 0) {
			dx = this.buttonDestinationPos[0] - vOffset*4;	
			dy = this.buttonDestinationPos[1] - (AppConstant.SCREEN_WIDTH/128*15);
		}
		
		
		Log.v("dest", "Latest dx= " + dx + " Latest dy= " + dy);
		
		// After subtracting the (10, 10) origin, row 1 on a 480-wide screen moves by (38, 485).
		TranslateAnimation anim = new TranslateAnimation(0, dx - original[0], 0, dy - original[1]);
		anim.setDuration(3000);
		anim.setFillAfter(true);
        anim.setAnimationListener(new AnimationListener(){

        	public void onAnimationStart(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationEnd(Animation animation) {
				fingerImage.setImageResource(getResources().
		                getIdentifier("drawable/tutorial_hand_down", null, getPackageName()));
				
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
						//select the item under the finger and alternate it for the next round
						if(i == 1){
                            // performItemClick runs the listener set in showDialogList, which
                            // hides the panel and relabels yapButton1 with that row's name.
                            optionListView.performItemClick(optionListView.getAdapter().getView(1, null, null), 1, optionListView.getItemIdAtPosition(1));
							// Flipping the index makes a repeat demo tap the other row.
							selectedTutorialIndex = 0;
							
						} else {
                            optionListView.performItemClick(optionListView.getAdapter().getView(0, null, null), 0, optionListView.getItemIdAtPosition(0));
							selectedTutorialIndex = 1;
						}
						
						fingerImage.setImageResource(getResources().
				                getIdentifier("drawable/tutorial_hand_up", null, getPackageName()));
						yapButton1.setBackgroundResource(R.drawable.tutorial_button_ring);
						resizeButton(yapButton1);
						
						tutorialPopUp.setAnimation(fadeInAnimation);
						tutorialPopUp.setVisibility(View.VISIBLE);
						// Removing the popups and finger before adding them again clears any
						// running animation and avoids adding a view that already has a parent.
						tutorialItemContainer.removeView(tutorialPopUpContainer2);
						tutorialItemContainer.removeView(tutorialPopUpContainer);
						tutorialItemContainer.removeView(fingerContainer);
						// fingerContainerLp is the original start spot, so a repeat begins from
						// the same place.
						tutorialItemContainer.addView(fingerContainer, fingerContainerLp);
						tutorialPopUpContainer.startAnimation(fadeInAnimation);
						tutorialItemContainer.addView(tutorialPopUpContainer, tutorialPopUpContainerLp);
                    }
                }, 500);


			}
        	
        });        
      
        v.startAnimation(anim);		
	}
	
	/**
	 * Copies yapButton2's current measured width and height into fresh LinearLayout params,
	 * replacing any earlier params of the button; it relies on yapButton2 already being laid out,
	 * since before layout both sizes are 0.
	 */
	private void resizeButton(Button button){
		Log.v("myTag", "h= " + AppConstant.SCREEN_HEIGHT + " w= " + AppConstant.SCREEN_WIDTH);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(yapButton2.getWidth(), yapButton2.getHeight());
		button.setLayoutParams(lp);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Log.v("myTag", "in onStart");
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
