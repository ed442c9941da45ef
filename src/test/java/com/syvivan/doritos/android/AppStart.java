package com.syvivan.doritos.android;

import android.app.Activity;

import com.syvivan.doritos.android.view.MainView;
import com.syvivan.doritos.android.view.RegisterView;

import org.junit.Test;

/**
 * The start: runs the app in Robolectric from its launcher activity against the backend
 * replacement, playing only the device's part, and prints each screen it reaches.
 * Run with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestCase {

	@Test
	public void start() {
		printScreens = true;
		newDevice();
		System.out.println("Backend replacement at " + backend().apiUrl());
		launch();
		waitFor(() -> screen.get() instanceof RegisterView || screen.get() instanceof MainView);
		advance(1000);
	}
}
