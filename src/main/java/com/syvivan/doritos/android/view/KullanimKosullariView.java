/*
 * Shows a single remote HTML page in a WebView with a transparent background and a back button.
 * onCreate stores this activity as AppModel's current context and marks the screen not busy.
 * onResume and onPause start and stop the update timer as a pair, and both back paths defer to
 * ActivityController.
 */
package com.syvivan.doritos.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.syvivan.doritos.android.R;
import com.syvivan.doritos.android.controller.ActivityController;
import com.syvivan.doritos.android.model.AppModel;

public class KullanimKosullariView extends Activity {
	
	private static final String KULLANIM_PATH = "html/kullanim-kosullari.html";
	private Button backButton;
	private WebView kullanimWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kullanim_kosullari_view);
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
		
		backButton = (Button)findViewById(R.id.kullanimBackButton);
		backButton.setOnClickListener(handleClick);
		
		kullanimWebView = (WebView)findViewById(R.id.kullanimWebView);
		// Clearing the disk cache and history first means each opening loads the page from the
		// network rather than from a stored copy.
		kullanimWebView.clearCache(true);
		kullanimWebView.clearHistory();
		kullanimWebView.getSettings().setJavaScriptEnabled(true);
		kullanimWebView.getSettings().setLightTouchEnabled(false);
		kullanimWebView.requestFocus(View.FOCUS_DOWN);
		kullanimWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		kullanimWebView.loadUrl("https://www.brand-app.example/" + KULLANIM_PATH);
		
		// Background transparency and software rendering are applied before loading and applied
		// again when the page finishes. The API 11 guard matches when setLayerType was added,
		// which is why initUI suppresses the NewApi lint check.
		kullanimWebView.setBackgroundColor(Color.TRANSPARENT); 
        if(Build.VERSION.SDK_INT >= 11)
        	kullanimWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		
		kullanimWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				kullanimWebView.setBackgroundColor(Color.TRANSPARENT); 
		        if(Build.VERSION.SDK_INT >= 11)
		        	kullanimWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		    }
		});
	}
	
	private View.OnClickListener handleClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			if(v.getId() == R.id.kullanimBackButton){
				ActivityController.getInstance().gotoBackActivity();
			}
		}
	};
	
	@Override
	public void onBackPressed(){
		// The hardware back key follows the same route as the on-screen button instead of running
		// the default finish.
		ActivityController.getInstance().gotoBackActivity();
	}
	
	@Override
	protected void onPause() {
		AppModel.getInstance().stopUpdatesTimer();
		super.onPause();
	}
	
	@Override
	protected void onDestroy(){
		
		// Destroying the WebView and dropping the reference frees its resources before the
		// activity itself is torn down.
		if(kullanimWebView != null){
			kullanimWebView.destroy();
			kullanimWebView = null;
		}
		
		super.onDestroy();
	}
}
