/*
 * A screen showing one remote HTML page in a transparent WebView, with a back button. onCreate
 * stores this activity as AppModel's current context and clears the ActivityController busy flag.
 * onResume and onPause start and stop AppModel's update timer as a pair, and both the on-screen
 * button and the hardware back key hand navigation to ActivityController.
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

public class GizlilikSozlesmesiView extends Activity {
	
	private static final String GIZLILIK_PATH = "html/gizlilik-sozlesmesi.html";
	private Button backButton;
	private WebView gizlilikWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gizlilik_sozlesmesi_view);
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
		
		backButton = (Button)findViewById(R.id.gizlilikBackButton);
		backButton.setOnClickListener(handleClick);
		
		gizlilikWebView = (WebView)findViewById(R.id.gizlilikWebView);
		// Cache and history are cleared before loading, so the page is fetched anew each time the
		// screen opens.
		gizlilikWebView.clearCache(true);
		gizlilikWebView.clearHistory();
		gizlilikWebView.getSettings().setJavaScriptEnabled(true);
		gizlilikWebView.getSettings().setLightTouchEnabled(false);
		gizlilikWebView.requestFocus(View.FOCUS_DOWN);
		gizlilikWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		gizlilikWebView.loadUrl("https://www.brand-app.example/" + GIZLILIK_PATH);
		
		// Transparency and the software layer are set here and again in onPageFinished once the
		// page has loaded. setLayerType exists only from API level 11, which explains both the
		// version check and the NewApi suppression on initUI.
		gizlilikWebView.setBackgroundColor(Color.TRANSPARENT); 
        if(Build.VERSION.SDK_INT >= 11)
        	gizlilikWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		
		gizlilikWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				gizlilikWebView.setBackgroundColor(Color.TRANSPARENT); 
		        if(Build.VERSION.SDK_INT >= 11)
		        	gizlilikWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		    }
		});
	}
	
	private View.OnClickListener handleClick = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			if(v.getId() == R.id.gizlilikBackButton){
				ActivityController.getInstance().gotoBackActivity();
			}
		}
	};
	
	@Override
	public void onBackPressed(){
		// Overriding without calling super keeps the default finish from running, so
		// ActivityController alone decides where back leads.
		ActivityController.getInstance().gotoBackActivity();
	}
	
	@Override
	protected void onPause() {
		AppModel.getInstance().stopUpdatesTimer();
		super.onPause();
	}
	
	@Override
	protected void onDestroy(){
		
		// The WebView is destroyed and its field cleared before super.onDestroy, releasing its
		// resources along with the screen.
		if(gizlilikWebView != null){
			gizlilikWebView.destroy();
			gizlilikWebView = null;
		}
		
		super.onDestroy();
	}
}
