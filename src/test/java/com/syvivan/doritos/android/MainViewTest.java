/*
 * Robolectric tests of MainView's first-use remote tutorial and of its options menu. Each test
 * starts from a fresh device through AppTestCase and drives the app by clicks and clock advances.
 */
package com.syvivan.doritos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.syvivan.doritos.android.controller.PublicSharedPreferences;
import com.syvivan.doritos.android.view.GizlilikSozlesmesiView;
import com.syvivan.doritos.android.view.KullanimKosullariView;
import com.syvivan.doritos.android.view.MainView;
import com.syvivan.doritos.android.view.YardimView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainViewTest extends AppTestCase {

	/**
	 * Ids the tutorial's two buttons are given at run time. After the button with id 33 is
	 * clicked, the button with id 22 is gone until the tutorial plays through again.
	 */
	private static final int TUTORIAL_OK = 22;
	private static final int TUTORIAL_AGAIN = 33;

	@Test
	public void remoteTutorialRunsOnTheFirstMainViewOnly() throws Exception {
		// Only the register tutorial is switched off, so the remote tutorial still runs on the
		// first MainView, and the ringed button background marks it.
		PublicSharedPreferences.setDefaults("registerTutorial", "off", RuntimeEnvironment.getApplication());
		startApp();
		inviteFromRegisterView("Ali", partnerPhone("Ayşe", "f"));
		MainView main = waitForScreen(MainView.class);
		assertEquals(R.drawable.tutorial_button_ring, shadowOf(main.findViewById(R.id.mainYapButton1).getBackground()).getCreatedFromResId());

		advance(9000);
		assertNotNull(main.findViewById(TUTORIAL_AGAIN));
		click(main, TUTORIAL_AGAIN);
		assertNull(main.findViewById(TUTORIAL_OK));
		advance(9000);
		click(main, TUTORIAL_OK);
		assertNull(main.findViewById(TUTORIAL_OK));
		// Here the user is only invited, not paired, and the button stays disabled after the
		// tutorial; in the paired test below it becomes enabled.
		assertFalse(main.findViewById(R.id.mainYapButton1).isEnabled());

		// After a restart the tutorial stays off and the normal background returns, so the end of
		// the tutorial was stored.
		main = (MainView) restartApp();
		advance(9000);
		assertNull(main.findViewById(TUTORIAL_OK));
		assertEquals(R.drawable.main_yap_button, shadowOf(main.findViewById(R.id.mainYapButton1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void remoteTutorialOkTurnsOnALoverMainViewsButtons() throws Exception {
		pairedOnMainView("Ali", "Ayşe", "f");
		PublicSharedPreferences.setDefaults("tutorial", "on", RuntimeEnvironment.getApplication());
		MainView main = (MainView) restartApp();
		advance(9000);
		assertFalse(main.findViewById(R.id.mainYapButton1).isEnabled());
		click(main, TUTORIAL_OK);
		assertTrue(main.findViewById(R.id.mainYapButton1).isEnabled());
	}

	@Test
	public void optionsMenuOpensHelpPrivacyAndTerms() {
		pairedOnMainView("Ali", "Ayşe", "f");
		int[] items = {R.id.mainMenuYardim, R.id.mainMenuGizlilikSozlesmesi, R.id.mainMenuKullanimKosullari};
		int[] backs = {R.id.yardimBackButton, R.id.gizlilikBackButton, R.id.kullanimBackButton};
		Class<?>[] pages = {YardimView.class, GizlilikSozlesmesiView.class, KullanimKosullariView.class};
		for (int i = 0; i < items.length; i++) {
			MainView main = waitForScreen(MainView.class);
			click(main, R.id.mainRemoteSettingButton);
			// Each page must be left by its own back button before the next item is picked from
			// MainView's menu.
			assertTrue(shadowOf(main).clickMenuItem(items[i]));
			Activity page = waitForScreen(pages[i].asSubclass(Activity.class));
			click(page, backs[i]);
		}
		waitForScreen(MainView.class);
	}
}
