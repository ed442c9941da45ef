/*
 * Gathers app-wide settings: server addresses, string names for result, fault and push-message
 * events, and screen dimensions. Most values are final, but the two screen fields can be changed
 * and hold 0 until assigned.
 */
package com.syvivan.doritos.android.model;

public class AppConstant {
    /**
     * Both URLs end in a slash, and the API path sits under the server root. The system property
     * "doritos.api.url" points the app at another server.
     */
    public static final String API_URL = System.getProperty("doritos.api.url", "https://www.app-server.example/api/");
    public static final String SERVER_URL = "https://www.app-server.example/";
    //EVENT CONSTANT
    public static final String INIT_RESULT = "initResult";
    /**
     * Most operations come as a Result and Fault pair, and the string value, not the field name,
     * is what identifies the event.
     */
    public static final String INIT_FAULT = "initFault";
    public static final String SAVE_INFO_RESULT = "saveInfoResult";
    public static final String SAVE_INFO_FAULT = "saveInfoFault";
    /**
     * A third outcome of the save-info operation, alongside its result and fault.
     */
    public static final String SAVE_INFO_FORCE = "saveInfoForce";
    public static final String INVITE_USER_RESULT = "inviteUserResult";
    public static final String INVITE_USER_FAULT = "inviteUserFault";
    public static final String GET_UPDATES_RESULT = "getUpdatesResult";
    public static final String GET_UPDATES_FAULT = "getUpdatesFault";
    public static final String SEND_MESSAGE_RESULT = "sendMessageResult";
    public static final String SEND_MESSAGE_FAULT = "sendMessageFault";
    public static final String BREAK_RELATIONSHIP_RESULT = "breakRelationshipResult";
    public static final String BREAK_RELATIONSHIP_FAULT = "breakRelationshipFault";
    public static final String CANCEL_INVITATION_RESULT = "cancelInvitationResult";
    public static final String CANCEL_INVITATION_FAULT = "cancelInvitationFault";
    /**
     * Four events for push messages: an incoming message, registration, unregistration and an
     * error.
     */
    public static final String GCM_MESSAGE = "gcmMessage";
    public static final String GCM_REGISTERED = "gcmRegistered";
    public static final String GCM_UN_REGISTERED = "gcmUnRegistered";
    public static final String GCM_ERROR = "gcmError";
    public static final String ADD_MESSAGE = "addMessage";
    /**
     * Not final and start at 0, so code that reads them before they are set sees a zero size.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;

    public static final int PROFILE_PHOTO_SIZE = 256;
}
