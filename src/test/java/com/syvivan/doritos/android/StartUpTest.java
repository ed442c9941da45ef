/*
 * Drives the app's start-up from launch to its first real screen, then checks what the backend and
 * push registration left behind. Each test starts the app through AppTestCase helpers and waits
 * for a given screen class before asserting. Tests that change the backend's announced version put
 * "1.0" back in a finally block, because other tests assert that value. Covers a new user, a
 * pending invitation surviving a restart, retrying while the backend is down, the update dialog
 * and its store link, and which version strings count as newer.
 */
package com.syvivan.doritos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.FriendType;
import com.syvivan.doritos.android.utils.DeviceUtil;
import com.syvivan.doritos.android.view.MainView;
import com.syvivan.doritos.android.view.RegisterView;
import com.syvivan.doritos.android.view.SplashView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class StartUpTest extends AppTestCase {

	@Test
	public void newUserIsRegisteredWithPushAndLandsOnRegisterView() {
		// Another app's receiver for the same action hears nothing.
		List<String> heardElsewhere = new ArrayList<>();
		// The later comparison with an empty list checks that the display-message broadcast sent
		// during start-up reaches no receiver registered through otherApp().
		otherApp().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heardElsewhere.add(intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
			}
		}, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
		startApp();
		RegisterView register = waitForScreen(RegisterView.class);
		assertEquals(new ArrayList<String>(), heardElsewhere);

		String pin = ((TextView) register.findViewById(R.id.registerPinTxt)).getText().toString();
		// BackendServer.init draws the PIN as 100000 plus nextInt(900000), which always gives six
		// digits, from 100000 to 999999.
		assertEquals(6, pin.length());
		assertEquals(pin, myPin());
		// Only GCMRegistrar.register writes an id with this prefix, so the assertion proves push
		// registration ran during start-up.
		assertTrue(GCMRegistrar.getRegistrationId(register).startsWith("stand-in-"));
		// "1.0" is the version the backend is restored to after every test that changes it.
		assertEquals("1.0", AppModel.getInstance().getVersion());
		assertEquals("İsmin veya rumuzun", ((EditText) register.findViewById(R.id.registerProfileNameTxt)).getText().toString());
	}

	@Test
	public void userWithPendingInvitationLandsOnMainViewOnNextStart() throws Exception {
		// After a restart, the model must be rebuilt from the "inviteduser" that init returns for
		// the stored invitation, so the friend type is INVITED and its PIN matches the invited
		// partner.
		String partnerPin = invitedOnMainView("Ali", "Ayşe", "f");
		restartApp();
		waitForScreen(MainView.class);
		assertEquals(FriendType.INVITED, AppModel.getInstance().getFriendType());
		assertEquals(partnerPin, AppModel.getInstance().getInvited().pin);
	}

	@Test
	public void initFailureIsRetriedUntilTheBackendAnswers() throws Exception {
		// While the backend is down, advancing 2000 ms and running one waitFor pass must leave the
		// splash screen showing. The backend is restarted in finally so it comes back even if an
		// assertion fails, and the app's retry must then reach RegisterView.
		stopBackend();
		try {
			newDevice();
			screen = Robolectric.buildActivity(SplashView.class).setup();
			advance(2000);
			waitFor(() -> true);
			assertTrue(screen.get() instanceof SplashView);
		} finally {
			restartBackend("1.0");
		}
		waitForScreen(RegisterView.class);
		assertEquals(6, myPin().length());
	}

	@Test
	public void newerBackendVersionPromptsAnUpdateThatOpensTheStore() throws Exception {
		// "1.1" is newer than the app's "1.0", so an update dialog appears. It has only a positive
		// button, and that button opens the market link for the app's package.
		restartBackend("1.1");
		try {
			startApp();
			waitForScreen(RegisterView.class);
			Dialog update = latestDialog();
			assertNotNull(update.findViewById(R.id.dialogPositiveButton));
			assertNull(update.findViewById(R.id.dialogNegativeButton));

			clickInDialog(update, R.id.dialogPositiveButton);
			waitFor(() -> !otherApps.isEmpty());
			assertEquals(Uri.parse("market://details?id=com.syvivan.doritos.android"), otherApps.get(0).getData());
		} finally {
			restartBackend("1.0");
		}
	}

	@Test
	public void storeFallsBackToTheWebWithoutAMarketApp() throws Exception {
		restartBackend("2.0");
		try {
			startApp();
			waitForScreen(RegisterView.class);
			// With checkActivities(true), Robolectric throws when no activity resolves an intent,
			// so the market link fails. Registering a browser only for the http Play Store link
			// leaves that link as the one target that resolves.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.syvivan.doritos.android"));
			ResolveInfo browser = new ResolveInfo();
			browser.activityInfo = new ActivityInfo();
			browser.activityInfo.packageName = "browser";
			browser.activityInfo.name = "Browser";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

			clickInDialog(latestDialog(), R.id.dialogPositiveButton);
			waitFor(() -> !otherApps.isEmpty());
			assertEquals(web.getData(), otherApps.get(0).getData());
		} finally {
			restartBackend("1.0");
		}
	}

	@Test
	public void onlyANewerVersionQueuesTheUpdateAlert() {
		// With the backend at "1.0", the same dialog object must stay latest after "1.0", "0.9"
		// and "1", so "1" counts as equal to "1.0". Only "1.0.1" must add a new dialog.
		startApp();
		RegisterView register = waitForScreen(RegisterView.class);
		Dialog before = latestDialog();
		for (String notNewer : new String[] {"1.0", "0.9", "1"}) {
			DeviceUtil.checkAppUpdate(register, notNewer);
			assertSame(before, latestDialog());
		}
		DeviceUtil.checkAppUpdate(register, "1.0.1");
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialogPositiveButton) != null);
		assertTrue(latestDialog() != before);
	}
}
