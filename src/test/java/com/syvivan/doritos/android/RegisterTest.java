/*
 * Checks RegisterView's own behaviour under Robolectric: saving name and gender before moving to
 * InviteView, and refusing a default name or a backend error. It also covers choosing and cropping
 * a profile photo from the album or the camera, copying the PIN, the one-time tutorial popups, and
 * the help, privacy and terms pages. Tests drive the activity through clicks and through the
 * shadows of dialogs and started activities, and they feed activity results back by hand. They
 * then read the outcome from AppModel, from the backend via partner(...), from the clipboard or
 * from the shown dialog.
 */
package com.syvivan.doritos.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.utils.FileUtil;
import com.syvivan.doritos.android.view.GizlilikSozlesmesiView;
import com.syvivan.doritos.android.view.InviteView;
import com.syvivan.doritos.android.view.KullanimKosullariView;
import com.syvivan.doritos.android.view.RegisterView;
import com.syvivan.doritos.android.view.YardimView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.net.URL;

public class RegisterTest extends AppTestCase {

	@Test
	public void registerSavesNameAndGenderAndGoesToInviteView() throws Exception {
		skipTutorials();
		RegisterView register = (RegisterView) startApp();
		ToggleButton female = register.findViewById(R.id.registerFemaleToggleButton);
		ToggleButton male = register.findViewById(R.id.registerMaleToggleButton);
		// Female is preselected, and the two toggles act as a single choice.
		assertTrue(female.isChecked());

		click(register, R.id.registerMaleToggleButton);
		assertTrue(male.isChecked());
		assertFalse(female.isChecked());
		((EditText) register.findViewById(R.id.registerProfileNameTxt)).setText("Mert");
		click(register, R.id.inviteBtn);

		waitForScreen(InviteView.class);
		String partnerPin = partnerPhone("Ece", "f");
		// The saved profile is read back through the partner's InviteUser reply, whose data
		// carries the user's nickname and gender.
		JSONObject invited = partner("InviteUser", "pin", partnerPin, "remotepin", myPin()).getJSONObject("data");
		assertEquals("Mert", invited.getString("nickname"));
		assertEquals("m", invited.getString("gender"));
	}

	@Test
	public void defaultNameIsRefusedAndTheUserStays() {
		skipTutorials();
		RegisterView register = (RegisterView) startApp();
		click(register, R.id.inviteBtn);
		waitFor(() -> true);
		// No name was typed, so the toast must ask for one and the same RegisterView must stay.
		assertEquals("İsim girmelisin!", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.get() == register);
	}

	@Test
	public void backendRefusalShowsItsDescription() throws Exception {
		skipTutorials();
		RegisterView register = (RegisterView) startApp();
		// Replaces the user's pin so the backend refuses the save. The dialog must then show the
		// backend's own text.
		AppModel.getInstance().getUser().pin = "000000";
		((EditText) register.findViewById(R.id.registerProfileNameTxt)).setText("Mert");
		click(register, R.id.inviteBtn);
		waitFor(() -> latestDialog().findViewById(R.id.dialogIliskiyiSonlandirdiTextView) != null);
		assertEquals("Kullanıcı bulunamadı.",
				((TextView) latestDialog().findViewById(R.id.dialogIliskiyiSonlandirdiTextView)).getText().toString());
		assertTrue(screen.get() == register);
	}

	@Test
	public void croppedPhotoIsUploadedMaskedAndServed() throws Exception {
		skipTutorials();
		RegisterView register = (RegisterView) startApp();
		click(register, R.id.profilePhoto);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] {"Fotoğraf Çek", "Albümlerimden Seç"}, shadowOf(choice).getItems());

		// Of the two offered items, index 1 picks from the albums.
		shadowOf(choice).clickOnItem(1);
		Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		// The picked uri goes straight to the system crop action.
		Intent crop = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		// The crop result is read from FileUtil's temp file, not from the returned intent. The
		// test therefore writes a 256×256 red PNG there before answering with an empty intent.
		Bitmap cropped = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(FileUtil.getTempFile())) {
			cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(register).receiveResult(crop, Activity.RESULT_OK, new Intent());

		waitFor(() -> latestDialog().findViewById(R.id.dialogIliskiyiSonlandirdiTextView) != null);
		assertEquals(register.getString(R.string.save_photo_result),
				((TextView) latestDialog().findViewById(R.id.dialogIliskiyiSonlandirdiTextView)).getText().toString());
		Bitmap shown = AppModel.getInstance().getUser().profilePhotoBitmap;
		assertNotNull(shown);
		// The shown photo is 128 px wide, half of the cropped 256. Its corner pixel is fully
		// transparent, so a mask was applied.
		assertEquals(128, shown.getWidth());
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));

		String partnerPin = partnerPhone("Ece", "f");
		String profilePhoto = partner("InviteUser", "pin", partnerPin, "remotepin", myPin())
				.getJSONObject("data").getString("profilephoto");
		// The photo URL from the invite reply must serve a non-empty body.
		byte[] served = new URL(profilePhoto).openStream().readAllBytes();
		assertTrue(served.length > 0);

		// After a restart the photo is loaded again, so it must have been kept.
		restartApp();
		waitFor(() -> AppModel.getInstance().getUser().profilePhotoBitmap != null);
		assertEquals(128, AppModel.getInstance().getUser().profilePhotoBitmap.getWidth());
	}

	@Test
	public void cameraPhotoIsCroppedFromWhereTheCameraSavedIt() {
		skipTutorials();
		RegisterView register = (RegisterView) startApp();
		click(register, R.id.profilePhoto);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is told where to save. The crop must start on that same uri, because the
		// camera's result intent here carries no data.
		Uri saved = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertNotNull(saved);

		shadowOf(register).receiveResult(camera, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals(saved, crop.getData());
	}

	@Test
	public void longPressOnPinCopiesIt() {
		skipTutorials();
		RegisterView register = (RegisterView) startApp();
		register.findViewById(R.id.registerPinTxt).performLongClick();
		AlertDialog copy = ShadowAlertDialog.getLatestAlertDialog();
		// A long press offers exactly one item, and clicking it puts the user's pin on the
		// clipboard.
		assertArrayEquals(new CharSequence[] {"PIN'i Kopyala"}, shadowOf(copy).getItems());
		shadowOf(copy).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) register.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(myPin(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void registerTutorialShowsThreePopupsOnce() throws Exception {
		RegisterView register = (RegisterView) startApp();
		// Each of the three popups is found under view id 999 and dismissed by clicking it; after
		// the third, none is left.
		for (int step = 0; step < 3; step++) {
			assertNotNull("popup " + step, register.findViewById(999));
			click(register, 999);
		}
		assertNull(register.findViewById(999));

		// After a restart the tutorial must not return.
		register = (RegisterView) restartApp();
		assertNull(register.findViewById(999));
	}

	@Test
	public void helpPrivacyAndTermsOpenTheirPagesAndComeBack() {
		skipTutorials();
		startApp();
		// Each row lists the opening button, the back button and the web view of one page, in the
		// same order as screens.
		int[][] pages = {{R.id.yardimButton, R.id.yardimBackButton, R.id.helpQuestionsWebview},
				{R.id.gizlilikButton, R.id.gizlilikBackButton, R.id.gizlilikWebView},
				{R.id.kullanimButton, R.id.kullanimBackButton, R.id.kullanimWebView}};
		Class<?>[] screens = {YardimView.class, GizlilikSozlesmesiView.class, KullanimKosullariView.class};
		for (int i = 0; i < pages.length; i++) {
			click(waitForScreen(RegisterView.class), pages[i][0]);
			Activity page = waitForScreen(screens[i].asSubclass(Activity.class));
			// Every page must load an https URL.
			String url = shadowOf((android.webkit.WebView) page.findViewById(pages[i][2])).getLastLoadedUrl();
			assertTrue(url, url.startsWith("https://"));
			// Back returns to RegisterView, which the next pass of the loop waits for.
			click(page, pages[i][1]);
		}
		waitForScreen(RegisterView.class);
	}
}
