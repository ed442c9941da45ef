/*
 * Sends the app's API requests: each public method builds form parameters, posts them to the API
 * base URL plus the given relative path, and hands the asynchronous reply to the caller's response
 * handler. Apart from the share-stat call, each endpoint has its own static client, created on
 * first use and reused afterwards. Before reusing a client, the method asks it to cancel requests
 * tied to the current context. Every handler passes through keep first, so the shared
 * pendingHandlers list holds it while the request runs. Only the photo download uses GET, on the
 * given URL without the base prefix.
 */
package com.syvivan.doritos.android.service;

import android.graphics.Bitmap;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.syvivan.doritos.android.model.AppConstant;
import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.ShareType;
import com.syvivan.doritos.android.utils.BitmapUtil;

import java.io.ByteArrayInputStream;
import java.util.LinkedList;

public class AppService {
	/**
	 * Static and shared by all callers; each stays null until its matching method first runs, so
	 * none of them needs setup.
	 */
	private static AsyncHttpClient initHttpClient;
	private static AsyncHttpClient saveInfoHttpClient;
	private static AsyncHttpClient savePhotoHttpClient;
	private static AsyncHttpClient inviteUserHttpClient;
	private static AsyncHttpClient cancelInvitationHttpClient;
	private static AsyncHttpClient breakHttpClient;
	private static AsyncHttpClient respondToInvitationHttpClient;
	private static AsyncHttpClient getUpdatesHttpClient;
	private static AsyncHttpClient loadPhotoHttpClient;
	private static AsyncHttpClient sendMessageHttpClient;
	
	/**
	 * The library holds a response handler only weakly while its answer waits for the main
	 * thread, so a garbage collection then drops the callback. The latest handlers are kept here.
	 */
	private static final LinkedList<AsyncHttpResponseHandler> pendingHandlers = new LinkedList<AsyncHttpResponseHandler>();
	
	/**
	 * Synchronized so that concurrent calls cannot corrupt the unsynchronized LinkedList.
	 */
	private static synchronized void keep(AsyncHttpResponseHandler resHandler) {
		pendingHandlers.add(resHandler);
		// Caps the list at 32: adding a 33rd handler drops the oldest, so memory stays bounded,
		// but a request still pending after 32 newer calls loses its strong reference.
		if (pendingHandlers.size() > 32) {
			pendingHandlers.removeFirst();
		}
	}
	
	public static void callInit(String relativeUrl, String udid, String pnid, JsonHttpResponseHandler resHandler) {
		if(initHttpClient == null) {
			initHttpClient = new AsyncHttpClient();
		} else {
			// On reuse, asks the client to cancel its requests for the current context, allowing
			// running ones to be interrupted, before the new post is sent.
			initHttpClient.cancelRequests(AppModel.getInstance().getCurrentContext(), true);
		}
		
		RequestParams params = new RequestParams();
		params.put("UDID", udid);
		params.put("PNID", pnid);
		params.put("clienttype", "2");
		
		// Registered before posting, so the handler is already held when the library starts the
		// request.
		keep(resHandler);
		initHttpClient.post(getAbsoluteUrl(relativeUrl), params, resHandler);
	}
	
	/**
	 * Posts pin, nickname and gender together; profileName is sent under the nickname key.
	 */
	public static void callSaveInfo(String relativeUrl, String pin, String profileName, String gender, JsonHttpResponseHandler resHandler) {
		if(saveInfoHttpClient == null) {
			saveInfoHttpClient = new AsyncHttpClient();
		} else {
			saveInfoHttpClient.cancelRequests(AppModel.getInstance().getCurrentContext(), true);
		}
			
		RequestParams params = new RequestParams();
		params.put("pin", pin);
		params.put("nickname", profileName);
		params.put("gender", gender);
		
		keep(resHandler);
		saveInfoHttpClient.post(getAbsoluteUrl(relativeUrl), params, resHandler);
	}
	
	public static void callSavePhoto(String relativeUrl, String pin, Bitmap bitmapImage, JsonHttpResponseHandler resHandler) {
		if(savePhotoHttpClient == null) {
			savePhotoHttpClient = new AsyncHttpClient();
		} else {
			savePhotoHttpClient.cancelRequests(AppModel.getInstance().getCurrentContext(), true);
		}
			
		// Encodes the bitmap to bytes through BitmapUtil, passing the jpg format name, before the
		// upload.
		byte[] array = BitmapUtil.convertBitmapToByteArray(bitmapImage, "jpg");
		
		RequestParams params = new RequestParams();
		params.put("pin", pin);
		// Sent as a multipart file part named photofile, with the fixed file name default.jpg
		// whatever the pin.
		params.put("photofile", new ByteArrayInputStream(array), "default.jpg");
		
		keep(resHandler);
		savePhotoHttpClient.post(getAbsoluteUrl(relativeUrl), params, resHandler);
	}
	
	public static void callInviteUser(String relativeUrl, String me, String invited, JsonHttpResponseHandler resHandler) {
		if(inviteUserHttpClient == null) {
			inviteUserHttpClient = new AsyncHttpClient();
		} else {
			inviteUserHttpClient.cancelRequests(AppModel.getInstance().getCurrentContext(), true);
		}
			
		RequestParams params = new RequestParams();
		params.put("pin", me);
		params.put("remotepin", invited);
		Log.d("Invite User", me + " :: " + invited);
		keep(resHandler);
		inviteUserHttpClient.post(getAbsoluteUrl(relativeUrl), params, resHandler);
	}
	
	/**
	 * Posts the same pin and remotepin pair as callInviteUser, so only relativeUrl distinguishes
	 * the two actions.
	 */
	public static void callCancelInvitation(String relativeUrl, String me, String invited, JsonHttpResponseHandler resHandler) {
		if(cancelInvitationHttpClient == null) {
			cancelInvitationHttpClient = new AsyncHttpClient();
		} else {
			cancelInvitationHttpClient.cancelRequests(AppModel.getInstance().getCurrentContext(), true);
		}
			
		RequestParams params = new RequestParams();
		params.put("pin", me);
		params.put("remotepin", invited);
		
		keep(resHandler);
		cancelInvitationHttpClient.post(getAbsoluteUrl(relativeUrl), params, resHandler);
	}
	
	/**
	 * Sends only the caller's own pin, with no remote pin.
	 */
	public static void callBreakRelationship(String relativeUrl, String me, JsonHttpResponseHandler resHandler) {
		if(breakHttpClient == null) {
			breakHttpClient = new AsyncHttpClient();
		} else {
			breakHttpClient.cancelRequests(AppModel.getInstance().getCurrentContext(), true);
		}
			
		RequestParams params = new RequestParams();
		params.put("pin", me);
		
		keep(resHandler);
		breakHttpClient.post(getAbsoluteUrl(relativeUrl), params, resHandler);
	}
	
	public static void callRespondToInvitation(String relativeUrl, String me, String friend, boolean isAccept, JsonHttpResponseHandler resHandler) {
		if(respondToInvitationHttpClient == null) {
			respondToInvitationHttpClient = new AsyncHttpClient();
		} else {
			respondToInvitationHttpClient.cancelRequests(AppModel.getInstance().getCurrentContext(), true);
		}
			
		RequestParams params = new RequestParams();
		params.put("pin", me);
		params.put("remotepin", friend);
		// String.valueOf turns the flag into the text true or false for the form field.
		params.put("accept", String.valueOf(isAccept));
		
		keep(resHandler);
		respondToInvitationHttpClient.post(getAbsoluteUrl(relativeUrl), params, resHandler);
	}
	
	public static void callGetUpdates(String relativeUrl, String me, JsonHttpResponseHandler resHandler) {
		if(getUpdatesHttpClient == null) {
			getUpdatesHttpClient = new AsyncHttpClient();
		} else {
			getUpdatesHttpClient.cancelRequests(AppModel.getInstance().getCurrentContext(), true);
		}
			
		RequestParams params = new RequestParams();
		params.put("pin", me);
		
		keep(resHandler);
		getUpdatesHttpClient.post(getAbsoluteUrl(relativeUrl), params, resHandler);
	}
	
	/**
	 * urlPart is requested with GET exactly as given, without getAbsoluteUrl, so it must already
	 * be a complete URL; the BinaryHttpResponseHandler receives the raw bytes.
	 */
	public static void callLoadPhoto(String urlPart, BinaryHttpResponseHandler resHandler) {
		if(loadPhotoHttpClient == null) {
			loadPhotoHttpClient = new AsyncHttpClient();
		} else {
			loadPhotoHttpClient.cancelRequests(AppModel.getInstance().getCurrentContext(), true);
		}
			
		keep(resHandler);
		loadPhotoHttpClient.get(urlPart, resHandler);
	}
	
	/**
	 * Carries both an action id and free text in a single post.
	 */
	public static void callSendMessage(String relativeUrl, String me, String friend, String actionId, String msg, JsonHttpResponseHandler resHandler) {
		if(sendMessageHttpClient == null) {
			sendMessageHttpClient = new AsyncHttpClient();
		} else {
			sendMessageHttpClient.cancelRequests(AppModel.getInstance().getCurrentContext(), true);
		}
			
		RequestParams params = new RequestParams();
		params.put("pin", me);
		params.put("remotepin", friend);
		params.put("actionid", actionId);
		params.put("messagetext", msg);
		
		keep(resHandler);
		sendMessageHttpClient.post(getAbsoluteUrl(relativeUrl), params, resHandler);
	}
	
	public static void callSaveShareStat(String relativeUrl, String me, ShareType shareType, String messageId, JsonHttpResponseHandler resHandler) {
		// Uses a fresh client per call and never cancels it, so several share stats can be in
		// flight at once and a later call drops none of them.
		AsyncHttpClient saveStatHttpClient = new AsyncHttpClient();
		
		RequestParams params = new RequestParams();
		params.put("pin", me);
		// The enum code becomes the sharetype value, so TWITTER sends 2.
		params.put("sharetype", String.valueOf(shareType.getCode()));
		// SMS shares send no actionid; Facebook and Twitter shares attach messageId as actionid.
		if(shareType != ShareType.SMS) {
			params.put("actionid", messageId);
		}
		
		keep(resHandler);
		saveStatHttpClient.post(getAbsoluteUrl(relativeUrl), params, resHandler);
	}
	
	/**
	 * Plain string concatenation: no separator is added or removed between API_URL and
	 * relativeUrl.
	 */
	private static String getAbsoluteUrl(String relativeUrl) {
		return AppConstant.API_URL + relativeUrl;
	}
}
