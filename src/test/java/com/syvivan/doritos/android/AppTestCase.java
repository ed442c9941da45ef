package com.syvivan.doritos.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.syvivan.doritos.android.controller.ActivityController;
import com.syvivan.doritos.android.controller.PublicSharedPreferences;
import com.syvivan.doritos.android.controller.AlertDialogController;
import com.syvivan.doritos.android.controller.DatabaseHelperController;
import com.syvivan.doritos.android.controller.SharedPreferenceController;
import com.syvivan.doritos.android.controller.WakeLockController;
import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.FriendType;
import com.syvivan.doritos.android.model.MessageModel;
import com.syvivan.doritos.android.view.InviteView;
import com.syvivan.doritos.android.view.MainView;
import com.syvivan.doritos.android.view.RegisterView;
import com.syvivan.doritos.android.view.SplashView;
import com.syvivan.doritos.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;


import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * Runs the app from its launcher activity against the backend replacement, playing the device's
 * part: it starts the activities that the app starts, finishes those that the app finishes, and
 * keeps the intents meant for other apps. The partner's phone is played by plain HTTP calls.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	private static BackendServer backend;
	private static int backendPort;
	private static int deviceCount;

	protected org.robolectric.android.controller.ActivityController<? extends Activity> screen;
	protected final List<Intent> otherApps = new ArrayList<>();
	/** When set, each screen the app reaches is printed with the texts it shows. */
	protected boolean printScreens;

	@Before
	public void resetApp() throws Exception {
		if (backend == null) {
			startBackend(0, "1.0");
			System.setProperty("doritos.api.url", backend.apiUrl());
		}
		for (Class<?> singleton : new Class<?>[] {AppModel.class, ActivityController.class, AlertDialogController.class,
				MessageModel.class, SharedPreferenceController.class, DatabaseHelperController.class, WakeLockController.class}) {
			java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		MessageModel.currentMessageTitle = "";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Animation frames wait for the clock to move, so that endless animations (the sending
		// dots) run only while the test lets time pass.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
	}

	@After
	public void stopTimer() {
		if (AppModel.getInstance().getCurrentContext() != null) {
			AppModel.getInstance().stopUpdatesTimer();
		}
	}

	/** Replaces the backend on the same address, announcing the given app version. */
	protected static void startBackend(int port, String androidVersion) throws Exception {
		backend = new BackendServer(port, androidVersion);
		backendPort = Integer.parseInt(backend.apiUrl().replaceAll(".*:(\\d+)/.*", "$1"));
	}

	protected static void stopBackend() {
		backend.stop();
	}

	protected static void restartBackend(String androidVersion) throws Exception {
		backend.stop();
		startBackend(backendPort, androidVersion);
	}

	protected static BackendServer backend() {
		return backend;
	}

	protected static void newDevice() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
				"device-" + (++deviceCount));
	}

	/** Launches SplashView on a new device and follows start-up to the first screen. */
	protected Activity startApp() {
		newDevice();
		return launch();
	}

	protected Activity launch() {
		screen = Robolectric.buildActivity(SplashView.class).setup();
		describe(screen.get());
		advance(2000);
		waitFor(() -> !(screen.get() instanceof SplashView));
		return screen.get();
	}

	/** The app's process ends and the user starts it again on the same device. */
	protected Activity restartApp() throws Exception {
		screen.pause().stop().destroy();
		stopTimer();
		resetApp();
		return launch();
	}

	/** The state of a user who has been through both tutorials. */
	protected static void skipTutorials() {
		PublicSharedPreferences.setDefaults("registerTutorial", "off", RuntimeEnvironment.getApplication());
		PublicSharedPreferences.setDefaults("tutorial", "off", RuntimeEnvironment.getApplication());
	}

	/** On RegisterView: names the user, goes to InviteView and invites the given PIN. */
	protected void inviteFromRegisterView(String nickname, String partnerPin) {
		RegisterView register = waitForScreen(RegisterView.class);
		((EditText) register.findViewById(R.id.registerProfileNameTxt)).setText(nickname);
		click(register, R.id.inviteBtn);
		InviteView invite = waitForScreen(InviteView.class);
		((EditText) invite.findViewById(R.id.invitePinText)).setText(partnerPin);
		click(invite, R.id.inviteSendButton);
	}

	/** From a new start past the tutorials, invites a new partner and lands on MainView, waiting for the answer. */
	protected String invitedOnMainView(String nickname, String partnerNickname, String partnerGender) {
		skipTutorials();
		startApp();
		String partnerPin = partnerPhone(partnerNickname, partnerGender);
		inviteFromRegisterView(nickname, partnerPin);
		waitForScreen(MainView.class);
		return partnerPin;
	}

	/** From a new start, pairs the user with a new partner and lands on MainView as LOVER. */
	protected String pairedOnMainView(String nickname, String partnerNickname, String partnerGender) {
		String partnerPin = invitedOnMainView(nickname, partnerNickname, partnerGender);
		partner("RespondToInvitation", "pin", partnerPin, "remotepin", myPin(), "accept", "true");
		push();
		clickInDialog(waitForDialogWith(R.id.dialogDavetOnayiKabulTextView), R.id.dialogPositiveButton);
		waitFor(() -> screen.get() instanceof MainView && AppModel.getInstance().getFriendType() == FriendType.LOVER
				&& !((Activity) screen.get()).isFinishing());
		return partnerPin;
	}

	/** A push message arrives: the push service starts the app's GCMIntentService with it. */
	protected static void push() {
		Robolectric.buildService(GCMIntentService.class, new Intent(GCMBaseIntentService.ACTION_RECEIVE))
				.create().startCommand(0, 1);
	}

	@SuppressWarnings("unchecked")
	protected <T extends Activity> T current() {
		return (T) screen.get();
	}

	/** Lets the device's clock run on by ms, following the screens. */
	protected void advance(long ms) {
		for (long done = 0; done < ms; done += 10) {
			step();
		}
	}

	private void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		followScreens();
	}

	/** Lets the clock run in small steps until the condition holds or 15 s pass. */
	protected void waitFor(BooleanSupplier condition) {
		waitFor(condition, 15000);
	}

	protected void waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			step();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out on " + screen.get().getClass().getSimpleName());
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the app to show the given screen. */
	protected <T extends Activity> T waitForScreen(Class<T> screenClass) {
		waitFor(() -> screenClass.isInstance(screen.get()));
		return screenClass.cast(screen.get());
	}

	private void followScreens() {
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null || !next.getComponent().getPackageName().equals(BackendServer.APP_PACKAGE)) {
				otherApps.add(next);
				continue;
			}
			org.robolectric.android.controller.ActivityController<? extends Activity> old = screen;
			stopAnimations(old.get().getWindow().getDecorView());
			old.pause();
			try {
				Class<? extends Activity> target = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(target, next).setup();
				screen.get().onWindowFocusChanged(true);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			old.stop();
			if (old.get().isFinishing()) {
				old.destroy();
			}
			describe(screen.get());
		}
	}

	private void describe(Activity activity) {
		if (printScreens) {
			StringBuilder shown = new StringBuilder();
			texts(activity.getWindow().getDecorView(), shown);
			System.out.println("== " + activity.getClass().getSimpleName() + ":" + shown);
		}
	}

	private static void texts(View view, StringBuilder shown) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			String name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + "=";
			shown.append("\n   ").append(name).append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}

	/** A window that leaves the screen is no longer drawn, so its animations stop. */
	private static void stopAnimations(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				stopAnimations(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (!view.performClick()) {
			throw new AssertionError("no click listener on " + activity.getResources().getResourceEntryName(id));
		}
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for a dialog holding the given view to show, and lets it be laid out. */
	protected Dialog waitForDialogWith(int viewId) {
		waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(viewId) != null);
		advance(100);
		return latestDialog();
	}

	protected static void clickInDialog(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
	}

	/** A call from the partner's phone: a form post to the backend, answering its JSON. */
	protected static JSONObject partner(String endpoint, String... keysAndValues) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < keysAndValues.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
						.append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(backend.apiUrl() + endpoint).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The share stats the backend has saved for the given PIN, oldest first. */
	protected static List<Map<String, String>> shareStatsOf(String pin) {
		return backend().shareStats().stream().filter(stat -> pin.equals(stat.get("pin"))).collect(Collectors.toList());
	}

	/** A second phone: init as another device, optionally named, returning its PIN. */
	protected static String partnerPhone(String nickname, String gender) {
		try {
			String pin = partner("init", "UDID", "partner-" + (++deviceCount), "PNID", "p", "clienttype", "2")
					.getJSONObject("data").getJSONObject("user").getString("pin");
			partner("SaveInfo", "pin", pin, "nickname", nickname, "gender", gender);
			return pin;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Another app installed on the device, holding none of this app's permissions. */
	protected static Context otherApp() {
		try {
			PackageInfo other = new PackageInfo();
			other.packageName = "com.example.other";
			other.applicationInfo = new ApplicationInfo();
			other.applicationInfo.packageName = other.packageName;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
			return RuntimeEnvironment.getApplication().createPackageContext(other.packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static String myPin() {
		return AppModel.getInstance().getUser().pin;
	}
}
