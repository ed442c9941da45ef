/*
 * Runs a delayed send of one action and animates its progress. onCreate reads action_id and
 * action_text from the intent, then initUI loads views and animations, starts the looping dot
 * animation and a 3000 ms CountDownTimer whose onFinish calls AppModel.callSendMessage. A
 * broadcast carrying SEND_MESSAGE_RESULT or SEND_MESSAGE_FAULT moves currentButtonState to OK or
 * RETRY, which stops the dots and fades the phone and status images to their sent or failed
 * pictures. The single button acts on currentButtonState: cancel stops the timer before sending,
 * OK leaves for the main activity, and retry restarts the animations and the timer.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvivan.doritos.android.CommonUtilities;
import com.syvivan.doritos.android.R;
import com.syvivan.doritos.android.controller.ActivityController;
import com.syvivan.doritos.android.model.AppConstant;
import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.MessageModel;
import com.syvivan.doritos.android.utils.FileUtil;

public class SendMessageView extends Activity
{

	private TextView messageTitle;
	private TextView messageText;
	private ImageView messageStatus;
	private ImageButton messageButton;
	private ImageView messageImage;
	private LinearLayout dot1, dot2, dot3, dot4;
	private ImageView animationLeftPhone;
	private ImageView animationRightPhone;

	/**
	 * Action id and text come from the intent extras; both stay null when the intent has no
	 * extras, and both are passed unchanged to callSendMessage.
	 */
	private String actionId;
	private String actionText;

	/**
	 * Holds one of the three BUTTON_STATE values; change it only through setCurrentButtonState so
	 * the button image and end animations follow.
	 */
	private int currentButtonState;

	/**
	 * Delay in milliseconds between starting the timer and sending, during which the send can
	 * still be cancelled.
	 */
	private final static int DURATION = 3000;

	public final static int BUTTON_STATE_CANCEL = 0;
	public final static int BUTTON_STATE_RETRY = 1;
	public final static int BUTTON_STATE_OK = 2;

	/**
	 * Created anew by each startTimer call; onDestroy cancels it so a pending send does not fire
	 * after the activity is gone.
	 */
	private CountDownTimer stopWatch;

	private int messageStatusFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_my_message);

		// Marks the screen as busy for the whole send; nothing in this activity clears the flag.
		ActivityController.getInstance().setScreenBusy(true);
		AppModel.getInstance().setCurrentContext(this);

		// Registered before the timer starts, so a result broadcast for this send can be received;
		// only senders holding DISPLAY_MESSAGE_PERMISSION reach it.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION), CommonUtilities.DISPLAY_MESSAGE_PERMISSION, null);

		/* RECEIVE DATA */

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			actionId = extras.getString("action_id");
			actionText = extras.getString("action_text");
			System.out.println("MESSAGE SEND VIEW" + actionId + " - " + actionText);
		}

		/* INIT UI */

		messageStatusFlag = 0;
		initUI();

	}

	private void initUI()
	{
		messageStatus = (ImageView) findViewById(R.id.sendMessageStatusView);
		messageTitle = (TextView) findViewById(R.id.sendingMessageTitleTextView);
		messageImage = (ImageView) findViewById(R.id.sendMessageImageView);
		messageImage.setImageResource(FileUtil.getMessageActionImageResource(actionId));
		messageText = (TextView) findViewById(R.id.sendMessageTextView);
		messageText.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_EXTRABOLD));
		messageTitle.setTypeface(FileUtil.getTypeface(FileUtil.TYPEFACE_SOHO_EXTRABOLD));
		messageText.setText(actionText);
		messageTitle.setText(MessageModel.currentMessageTitle);
		// currentMessageTitle must be non-null; a title of 15 or more characters is shrunk to size
		// 20, and shorter ones keep the layout size.
		if (MessageModel.currentMessageTitle.length() >= 15)
		{
			messageTitle.setTextSize(20);
		}
		animationLeftPhone = (ImageView) findViewById(R.id.animationLeftPhone);
		animationRightPhone = (ImageView) findViewById(R.id.animationRightPhone);
		dot1 = (LinearLayout) findViewById(R.id.animDot1);
		dot2 = (LinearLayout) findViewById(R.id.animDot2);
		dot3 = (LinearLayout) findViewById(R.id.animDot3);
		dot4 = (LinearLayout) findViewById(R.id.animDot4);
		makeDotsVisible();

		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		animationLeftPhone.startAnimation(fadeInAnimation);

		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		animationRightPhone.startAnimation(fadeInAnimation);
		messageStatus.startAnimation(fadeInAnimation);

		// phoneFadeIn is shared by the sent, failed and status result transitions; the fail and
		// status fade-outs are loaded only here, so startAnimations, which attaches their
		// listeners, must run after these lines.
		phoneFadeIn = AnimationUtils.loadAnimation(this, R.anim.phone_fade_in);
		phoneFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		phoneFailFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		statusFadeIn = AnimationUtils.loadAnimation(this, R.anim.phone_fade_in);
		statusFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		statusFailFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		startAnimations();

		// messageButton must be assigned before startTimer, because setCurrentButtonState sets its
		// background and enabled state.
		messageButton = (ImageButton) findViewById(R.id.sendMessageButton);
		messageButton.setOnClickListener(handleClick);

		LinearLayout.LayoutParams messageButtonLp = (LinearLayout.LayoutParams) messageButton.getLayoutParams();
		Log.v("click", "width = " + AppConstant.SCREEN_WIDTH);
		// The top margin is a twenty-fourth of the screen width; with SCREEN_WIDTH 720 it is 30
		// pixels.
		messageButtonLp.setMargins(0, AppConstant.SCREEN_WIDTH / 24, 0, 0);
		messageButton.setLayoutParams(messageButtonLp);

		startTimer();

	}

	private void makeDotsVisible()
	{
		Log.v("click", "in makedotsvisible !!");
		dot1.setVisibility(View.VISIBLE);
		dot2.setVisibility(View.VISIBLE);
		dot3.setVisibility(View.VISIBLE);
		dot4.setVisibility(View.VISIBLE);

		// Alpha runs from 0 to 255, so the dots step from faint to strong: 80, 120, 160, 200.
		dot1.getBackground().setAlpha(80);
		dot2.getBackground().setAlpha(120);
		dot3.getBackground().setAlpha(160);
		dot4.getBackground().setAlpha(200);

	}

	private View.OnClickListener handleClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{

			// The state at tap time decides the action; once onFinish has disabled the button, no
			// tap arrives until a result broadcast re-enables it.
			switch (getCurrentButtonState())
			{
				case BUTTON_STATE_CANCEL:
					// Cancelling before onFinish means callSendMessage is never called for this
					// attempt.
					stopWatch.cancel();
					Log.v("myTag", "BUTTON_STATE_CANCEL");
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_MAIN);
					break;

				case BUTTON_STATE_OK:
					Log.v("myTag", "BUTTON_STATE_OK");
					ActivityController.getInstance().gotoActivity(ActivityController.ACTIVITY_MAIN);
					break;

				case BUTTON_STATE_RETRY:
					// Retry shows the dots again and reloads fresh animations before startTimer
					// resets the state to cancel and schedules a new send.
					makeDotsVisible();
					startAnimations();
					messageStatus.setImageResource(R.drawable.message_status_sending);
					messageStatus.startAnimation(statusFadeIn);
					startTimer();
					break;

				default:
					break;

			}

		}
	};

	private void startAnimations()
	{

		// Each call loads new Animation instances, so a retry never reuses objects whose listeners
		// or offsets were set on an earlier run.
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein);
		animationLeftPhone.startAnimation(fadeInAnimation);

		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		animationRightPhone.startAnimation(fadeInAnimation);

		fadeInAnimation1 = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadeInAnimation2 = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadeInAnimation3 = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadeInAnimation4 = AnimationUtils.loadAnimation(this, R.anim.fadein);

		fadeOutAnimation1 = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		fadeOutAnimation2 = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		fadeOutAnimation3 = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		fadeOutAnimation4 = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		phoneFadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		startAnimationLoop();

		// Each dot's fade-out end starts that dot's fade-in, and the end of dot 4's fade-in calls
		// startAnimationLoop again, so the four dots keep pulsing.
		fadeOutAnimation1.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				dot1.startAnimation(fadeInAnimation1);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		fadeInAnimation1.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		fadeInAnimation2.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		fadeOutAnimation2.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				dot2.startAnimation(fadeInAnimation2);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		fadeOutAnimation3.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				dot3.startAnimation(fadeInAnimation3);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		fadeInAnimation3.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		fadeOutAnimation4.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				dot4.startAnimation(fadeInAnimation4);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		fadeInAnimation4.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				// Restarts the whole staggered cycle from dot 1, which makes the pulse repeat.
				startAnimationLoop();
				Log.v("loop", "animation 4 finished");

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		phoneFadeOut.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				Log.v("click", "In phoneFadeOut !!!!!!!!!!");

				// Clears the image so the sent icon set as background is the only picture, then
				// fades it back in.
				animationRightPhone.setImageResource(0);
				animationRightPhone.setBackgroundResource(R.drawable.sending_icon_sent);
				animationRightPhone.setScaleType(ImageView.ScaleType.FIT_CENTER);
				animationRightPhone.startAnimation(phoneFadeIn);

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		phoneFailFadeOut.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				Log.v("click", "In phoneFadeOut !!!!!!!!!!");
				animationRightPhone.setImageResource(0);
				// Same swap as the sent case, but with the failed icon and no scale type change.
				animationRightPhone.setBackgroundResource(R.drawable.sending_icon_failed);
				animationRightPhone.startAnimation(phoneFadeIn);

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		statusFadeOut.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				Log.v("click", "In statusFadeOut !!!!!!!!!!");
				// Runs when statusFadeOut ends, which setCurrentButtonState starts for the OK
				// state.
				messageStatus.setImageResource(R.drawable.message_status_result);
				messageStatus.startAnimation(phoneFadeIn);

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

		statusFailFadeOut.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{

				Log.v("click", "messageStatus failed 2");
				// Runs when statusFailFadeOut ends, which setCurrentButtonState starts for the
				// RETRY state.
				messageStatus.setImageResource(R.drawable.message_status_fault);
				messageStatus.startAnimation(phoneFadeIn);

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}
		});

	}

	private void startAnimationLoop()
	{
		dot1.startAnimation(fadeOutAnimation1);

		// Offsets stagger the dots: dot1 starts at once, then dots 2, 3 and 4 after 100, 200 and
		// 300 ms, giving a wave in dot order.
		fadeOutAnimation2.setStartOffset(100);
		dot2.startAnimation(fadeOutAnimation2);

		fadeOutAnimation3.setStartOffset(200);
		dot3.startAnimation(fadeOutAnimation3);

		fadeOutAnimation4.setStartOffset(300);
		dot4.startAnimation(fadeOutAnimation4);

		int i = 0;
		Log.v("loop", "i= " + i);
		i++;

	}

	Animation fadeInAnimation;
	Animation fadeOutAnimation;
	Animation fadeInAnimation1;
	Animation fadeOutAnimation1;
	Animation fadeInAnimation2;
	Animation fadeOutAnimation2;
	Animation fadeInAnimation3;
	Animation fadeOutAnimation3;
	Animation fadeInAnimation4;
	Animation fadeOutAnimation4;

	Animation phoneFadeOut;
	Animation phoneFadeIn;

	Animation phoneFailFadeOut;

	Animation statusFadeOut;
	Animation statusFadeIn;
	Animation statusFailFadeOut;

	private void startTimer()
	{

		// Resetting to CANCEL first also re-enables the button, so the user can abort during the
		// wait.
		setCurrentButtonState(BUTTON_STATE_CANCEL);

		// Counts down 3000 ms with 1000 ms ticks; the ticks do nothing, and only onFinish acts.
		stopWatch = new CountDownTimer(DURATION, 1000)
		{

			@Override
			public void onTick(long millisUntilFinished)
			{

			}

			@Override
			public void onFinish()
			{
				// Disables the button while the send is in flight; setCurrentButtonState
				// re-enables it when a result broadcast arrives.
				messageButton.setEnabled(false);
				AppModel.getInstance().callSendMessage(actionId, actionText);

			}
		};
		stopWatch.start();
	}

	private int getCurrentButtonState()
	{
		return currentButtonState;
	}

	private void setCurrentButtonState(int value)
	{

		currentButtonState = value;

		// Each state sets the button image; OK and RETRY also stop and hide the dots and start the
		// fade-outs whose listeners swap in the sent or failed pictures.
		switch (getCurrentButtonState())
		{
			case BUTTON_STATE_CANCEL:
				messageButton.setBackgroundResource(R.drawable.message_cancel_button);
				break;

			case BUTTON_STATE_RETRY:
				messageButton.setBackgroundResource(R.drawable.message_retry_button);
				stopAnimations();
				makeDotsInvisible();
				messageStatus.startAnimation(statusFailFadeOut);
				animationRightPhone.startAnimation(phoneFailFadeOut);

				break;

			case BUTTON_STATE_OK:
				messageButton.setBackgroundResource(R.drawable.message_ok_button);
				Log.v("click", "message sent");

				stopAnimations();
				makeDotsInvisible();

				messageStatus.startAnimation(statusFadeOut);
				animationRightPhone.startAnimation(phoneFadeOut);

				break;

		}

		// Every state change, including OK and RETRY from a broadcast, leaves the button enabled.
		messageButton.setEnabled(true);
	}

	private void stopAnimations()
	{
		// Detaches the current animation from each dot before the dots are hidden.
		dot1.setAnimation(null);
		dot2.setAnimation(null);
		dot3.setAnimation(null);
		dot4.setAnimation(null);
	}

	private void makeDotsInvisible()
	{
		dot1.setVisibility(View.INVISIBLE);
		dot2.setVisibility(View.INVISIBLE);
		dot3.setVisibility(View.INVISIBLE);
		dot4.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onBackPressed()
	{
		// Back is ignored in the cancel state, so the user must tap cancel or wait for a result.
		if (this.currentButtonState == BUTTON_STATE_OK || this.currentButtonState == BUTTON_STATE_RETRY)
		{
			ActivityController.getInstance().gotoBackActivity();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Cancelling here stops onFinish from sending after the activity is destroyed; the null
		// check covers a destroy before startTimer ran.
		if (stopWatch != null)
		{
			stopWatch.cancel();
			stopWatch = null;
		}

		try
		{
			// unregisterReceiver throws if the receiver is not registered; the error is logged so
			// super.onDestroy still runs.
			unregisterReceiver(mHandleMessageReceiver);
		}
		catch (Exception e)
		{
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}

		super.onDestroy();
	}

	/**
	 * Receiver Listener
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Needs a "message" extra, else NullPointerException. Only the two result values
			// change state; others such as AppConstant.ADD_MESSAGE are ignored.
			String newMessage = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			if (newMessage.compareTo(AppConstant.SEND_MESSAGE_RESULT) == 0)
			{
				setCurrentButtonState(BUTTON_STATE_OK);
			}
			else if (newMessage.compareTo(AppConstant.SEND_MESSAGE_FAULT) == 0)
			{
				setCurrentButtonState(BUTTON_STATE_RETRY);
			}
		}
	};

}
