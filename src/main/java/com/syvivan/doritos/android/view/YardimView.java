/*
 * Shows a help page in a transparent WebView with a back button, and keeps AppModel's updates
 * timer running only while this screen is in the foreground. onResume starts the timer and onPause
 * stops it, so the two calls stay paired on each visit. The back button and the hardware back key
 * both go to ActivityController.gotoBackActivity. DropDownAnim animates a view's layout height
 * between zero and a target height.
 */
package com.syvivan.doritos.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvivan.doritos.android.R;
import com.syvivan.doritos.android.controller.ActivityController;
import com.syvivan.doritos.android.model.AppModel;

public class YardimView extends Activity {

	private Button backButton;
	LinearLayout helpQuestionsContainerLayout;
	ScrollView scrollview;
	
	WebView helpWebView;

	private View.OnClickListener handleClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the back button's id is handled; a click from any other view using this
			// listener does nothing.
			if(v.getId() == R.id.yardimBackButton){
				ActivityController.getInstance().gotoBackActivity();
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yardim_view);

		AppModel.getInstance().setCurrentContext(this);
		ActivityController.getInstance().setScreenBusy(false);

		initUI();
		
	}

	@Override
	protected void onResume() {
		AppModel.getInstance().startUpdatesTimer();
		super.onResume();
	}

	@SuppressLint("NewApi")
	private void initUI(){
		backButton = (Button) findViewById(R.id.yardimBackButton);
		backButton.setOnClickListener(handleClick);
		
		helpWebView = (WebView) findViewById(R.id.helpQuestionsWebview);
		
		// Cache and history are cleared before loading, so the page is fetched anew and the
		// WebView's back history starts empty.
		helpWebView.clearCache(true);
		helpWebView.clearHistory();
		helpWebView.getSettings().setJavaScriptEnabled(true);
		helpWebView.getSettings().setLightTouchEnabled(false);
		helpWebView.requestFocus(View.FOCUS_DOWN);
		helpWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		helpWebView.loadUrl("https://www.campaign.example//html/yardim/index.html");
		
		// Transparent background; software layer keeps it transparent on API 11+
		helpWebView.setBackgroundColor(0x00000000);
		if (Build.VERSION.SDK_INT >= 11) helpWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		helpWebView.setWebViewClient(new WebViewClient() {
		 @Override
		 public void onPageFinished(WebView view, String url) {
		  // Background and layer type are applied again after each page load, so the page stays
		  // transparent once its content has rendered.
		  helpWebView.setBackgroundColor(0x00000000);
		  if (Build.VERSION.SDK_INT >= 11) helpWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		 }
		});
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default finish, so the back key navigates through ActivityController the
		// same way as the back button.
		ActivityController.getInstance().gotoBackActivity();
	}

	@Override
	protected void onPause() {
		AppModel.getInstance().stopUpdatesTimer();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	 /**
	  * Scales the view's layout height by interpolated time: for targetHeight 200 at time 0.25,
	  * down gives 50 and up gives 150, so down grows the view from 0 to 200 and up shrinks it from
	  * 200 to 0.
	  */
	 public class DropDownAnim extends Animation {
		    int targetHeight;
		    View view;
		    boolean down;

		    public DropDownAnim(View view, int targetHeight, boolean down) {
		        this.view = view;
		        this.targetHeight = targetHeight;
		        this.down = down;
		    }

		    @Override
		    protected void applyTransformation(float interpolatedTime, Transformation t) {
		        int newHeight;
		        if (down) {
		            newHeight = (int) (targetHeight * interpolatedTime);
		        } else {
		            newHeight = (int) (targetHeight * (1 - interpolatedTime));
		        }
		        // Writes the height into the view's existing layout params and then requests
		        // layout, so the view must already have layout params.
		        view.getLayoutParams().height = newHeight;
		        view.requestLayout();
		    }

		    @Override
		    public void initialize(int width, int height, int parentWidth, int parentHeight) {
		        super.initialize(width, height, parentWidth, parentHeight);
		    }

		    @Override
		    public boolean willChangeBounds() {
		        return true;
		    }
		}
}
