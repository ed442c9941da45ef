/*
 * Drives the app's pairing flows end to end under Robolectric: inviting by PIN or from a contact,
 * answering an invitation, cancelling one and breaking up. The tests act as the user through views
 * and dialogs, and act as the partner by calling named backend actions through partner(...). They
 * then call push() before waiting for the screen or dialog that should follow. Assertions read the
 * singleton AppModel for the invited user, the lover and the friend type. They also read the
 * partner's events back from the backend to check what the app sent them. The helpers used here
 * come from AppTestCase.
 */
package com.syvivan.doritos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.FriendType;
import com.syvivan.doritos.android.view.InviteView;
import com.syvivan.doritos.android.view.MainView;
import com.syvivan.doritos.android.view.RegisterView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class PairingTest extends AppTestCase {

	/** The device's contacts: contact 42 has two phone numbers. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Answers every query with a one-column cursor under Phone.DATA, whatever the uri,
		 * projection or selection. Only a first selection argument of "42" yields rows; any other
		 * contact id gives an empty cursor.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.DATA});
			if ("42".equals(args[0])) {
				// Row order matters: the contact invite test expects the SMS to go to this first
				// number.
				phones.addRow(new Object[] {"05551112233"});
				phones.addRow(new Object[] {"05559998877"});
			}
			return phones;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Reads the events the backend holds for partnerPin through its GetUpdates action.
	 * getJSONObject and getJSONArray throw if data or events is missing, so callers that poll must
	 * catch.
	 */
	private static JSONArray partnerEvents(String partnerPin) throws Exception {
		return partner("GetUpdates", "pin", partnerPin).getJSONObject("data").getJSONArray("events");
	}

	@Test
	public void invitingByPinShowsThePartnerAsInvited() {
		String partnerPin = invitedOnMainView("Ali", "Ayşe", "f");
		MainView main = current();
		assertEquals(partnerPin, AppModel.getInstance().getInvited().pin);
		assertEquals("Ayşe", ((TextView) main.findViewById(R.id.mainRemoteNickName)).getText().toString());
		// Until the partner answers, MainView shows the disabled background and both message
		// buttons are off.
		assertEquals(R.drawable.main_background_disable, shadowOf(main.findViewById(R.id.mainLayout).getBackground()).getCreatedFromResId());
		assertFalse(main.findViewById(R.id.mainSusturButton).isEnabled());
		assertFalse(main.findViewById(R.id.mainRomantizmArttirButton).isEnabled());
	}

	@Test
	public void aPartnerPhotoThatFailsToLoadStillLeadsToMainView() throws Exception {
		skipTutorials();
		startApp();
		String partnerPin = partnerPhone("Ayşe", "f");
		// The partner has a saved photo before the invitation, so the app tries to load it once
		// the invite succeeds.
		partner("SavePhoto", "pin", partnerPin, "photofile", "foto");
		inviteFromRegisterView("Ali", partnerPin);
		// The invitation's answer waits for the main thread; a new backend then knows no photo.
		Thread.sleep(500);
		restartBackend("1.0");
		waitForScreen(MainView.class);
		// Even though the photo load fails, the invited pin must still be stored.
		assertEquals(partnerPin, AppModel.getInstance().getInvited().pin);
	}

	@Test
	public void unknownPinShowsTheBackendsDescriptionAndStays() {
		skipTutorials();
		startApp();
		// Pin "1" belongs to no user, so the backend refuses the invitation, and its description
		// is shown word for word in the toast dialog.
		inviteFromRegisterView("Ali", "1");
		Dialog toast = waitForDialogWith(R.id.dialogIliskiyiSonlandirdiTextView);
		assertEquals("Bu PIN'e ait bir kullanıcı bulunamadı.",
				((TextView) toast.findViewById(R.id.dialogIliskiyiSonlandirdiTextView)).getText().toString());
		// A refused invite leaves the user on InviteView with nothing invited.
		assertTrue(screen.get() instanceof InviteView);
		assertNull(AppModel.getInstance().getInvited());
	}

	@Test
	public void invitingByPinFromAContactSendsAnSmsWithTheOwnPin() {
		skipTutorials();
		// The fake contacts provider is registered under the Contacts authority before the app
		// starts, so the lookup after the pick resolves against it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		startApp();
		RegisterView register = waitForScreen(RegisterView.class);
		((EditText) register.findViewById(R.id.registerProfileNameTxt)).setText("Ali");
		click(register, R.id.inviteBtn);
		InviteView invite = waitForScreen(InviteView.class);

		click(invite, R.id.inviteContactListButton);
		// Choosing from contacts starts a pick activity for result. The test answers it with
		// contact 42's uri, as if the user had picked that contact.
		Intent pick = shadowOf(invite).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(invite).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "42")));

		// The app then starts the SMS activity itself. Its recipient is the first of contact 42's
		// two numbers, and its body must hold the user's own pin with a space on each side.
		Intent sms = shadowOf(invite).getNextStartedActivityForResult().intent;
		assertEquals(Uri.parse("smsto:05551112233"), sms.getData());
		assertTrue(sms.getStringExtra("sms_body").contains(" " + myPin() + " "));
		// The pin is copied to a local for the lambda. The share stat may not be listed yet when
		// the SMS starts, so the test polls until one appears.
		String pin = myPin();
		waitFor(() -> !shareStatsOf(pin).isEmpty());
		Map<String, String> stat = shareStatsOf(pin).get(0);
		// The first stat for the pin must have sharetype 3 and no actionid.
		assertEquals("3", stat.get("sharetype"));
		assertFalse(stat.containsKey("actionid"));
	}

	@Test
	public void acceptingAnInvitationOnRegisterViewSavesInfoFirstAndPairs() throws Exception {
		skipTutorials();
		RegisterView register = (RegisterView) startApp();
		String partnerPin = partnerPhone("Ayşe", "f");
		((EditText) register.findViewById(R.id.registerProfileNameTxt)).setText("Ali");
		// The partner invites the user's pin before the typed nickname has been saved.
		partner("InviteUser", "pin", partnerPin, "remotepin", myPin());
		// Another app's broadcast cannot save the profile and accept in the user's place.
		otherApp().sendBroadcast(new Intent(CommonUtilities.DISPLAY_MESSAGE_ACTION)
				.putExtra(CommonUtilities.EXTRA_MESSAGE, "saveInfoForce").putExtra(CommonUtilities.EXTRA_PARAM, partnerPin));
		// After 100 ms on the clock the nickname must still differ from the typed one, which shows
		// the foreign broadcast changed nothing.
		advance(100);
		assertNotEquals("Ali", AppModel.getInstance().getUser().nickname);
		push();

		Dialog invitation = waitForDialogWith(R.id.dialogContentTextView);
		assertTrue(((TextView) invitation.findViewById(R.id.dialogContentTextView)).getText().toString()
				.contains("Ayşe KumandaN’ı seninle kullanmak istiyor"));
		// Accepting on RegisterView must save the typed nickname before pairing, which is why the
		// partner's event carries Ali.
		clickInDialog(invitation, R.id.dialogPositiveButton);

		MainView main = waitForScreen(MainView.class);
		assertEquals(FriendType.LOVER, AppModel.getInstance().getFriendType());
		assertEquals("Ayşe", ((TextView) main.findViewById(R.id.mainRemoteNickName)).getText().toString());
		// The first event the partner receives must be of type 2 and come from Ali.
		JSONObject event = partnerEvents(partnerPin).getJSONObject(0);
		assertEquals("2", event.getString("eventtype"));
		assertEquals("Ali", event.getJSONObject("from").getString("nickname"));
	}

	@Test
	public void acceptingAnInvitationElsewhereRespondsAtOnce() throws Exception {
		skipTutorials();
		RegisterView register = (RegisterView) startApp();
		((EditText) register.findViewById(R.id.registerProfileNameTxt)).setText("Ali");
		click(register, R.id.inviteBtn);
		waitForScreen(InviteView.class);
		String partnerPin = partnerPhone("Ayşe", "f");
		// Here the invitation arrives while InviteView is showing rather than RegisterView.
		partner("InviteUser", "pin", partnerPin, "remotepin", myPin());
		push();

		clickInDialog(waitForDialogWith(R.id.dialogContentTextView), R.id.dialogPositiveButton);
		waitForScreen(MainView.class);
		assertEquals(FriendType.LOVER, AppModel.getInstance().getFriendType());
		assertEquals(partnerPin, AppModel.getInstance().getLover().pin);
	}

	@Test
	public void rejectingAnInvitationKeepsTheUserAndTellsThePartner() throws Exception {
		skipTutorials();
		RegisterView register = (RegisterView) startApp();
		String partnerPin = partnerPhone("Ayşe", "f");
		partner("InviteUser", "pin", partnerPin, "remotepin", myPin());
		push();

		// Declines the invitation; no screen change is expected.
		clickInDialog(waitForDialogWith(R.id.dialogContentTextView), R.id.dialogNegativeButton);
		// Any exception from partnerEvents counts as no event yet. The poll ends once the partner
		// has at least one event.
		waitFor(() -> {
			try {
				return partnerEvents(partnerPin).length() > 0;
			} catch (Exception e) {
				return false;
			}
		});
		// The same RegisterView instance must remain, and no lover may be set.
		assertTrue(screen.get() == register);
		assertNull(AppModel.getInstance().getLover());
	}

	@Test
	public void acceptedInvitationMakesTheInvitedUserTheLover() {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		MainView main = current();
		assertEquals(partnerPin, AppModel.getInstance().getLover().pin);
		assertNull(AppModel.getInstance().getInvited());
		assertEquals("Ayşe", ((TextView) main.findViewById(R.id.mainRemoteNickName)).getText().toString());
		// Once paired, the remote panel switches to the accept background and mainSusturButton
		// becomes enabled.
		assertEquals(R.drawable.main_remote_bg_accept,
				shadowOf(main.findViewById(R.id.mainRemoteLayout).getBackground()).getCreatedFromResId());
		assertTrue(main.findViewById(R.id.mainSusturButton).isEnabled());
	}

	@Test
	public void rejectedInvitationOrEndedRelationshipReturnsToRegisterView() {
		String partnerPin = invitedOnMainView("Ali", "Ayşe", "f");
		// First round: the partner declines. The rejection dialog names Ayşe and, once dismissed,
		// leads back to RegisterView with FriendType.NOT.
		partner("RespondToInvitation", "pin", partnerPin, "remotepin", myPin(), "accept", "false");
		push();
		Dialog rejected = waitForDialogWith(R.id.dialogDavetOnayiRedTextView);
		assertTrue(((TextView) rejected.findViewById(R.id.dialogDavetOnayiRedTextView)).getText().toString().contains("Ayşe bu iş olmaz dedi"));
		clickInDialog(rejected, R.id.dialogPositiveButton);
		waitForScreen(RegisterView.class);
		assertEquals(FriendType.NOT, AppModel.getInstance().getFriendType());

		String loverPin = partnerPhone("Zeynep", "f");
		inviteFromRegisterView("Ali", loverPin);
		waitForScreen(MainView.class);
		// Second round: the partner accepts and then breaks up before a single push. The
		// acceptance dialog therefore comes first, and the break-up dialog appears only after it
		// is dismissed.
		partner("RespondToInvitation", "pin", loverPin, "remotepin", myPin(), "accept", "true");
		partner("BreakRelationship", "pin", loverPin);
		push();
		waitForDialogWith(R.id.dialogDavetOnayiKabulTextView);
		clickInDialog(latestDialog(), R.id.dialogPositiveButton);
		Dialog ended = waitForDialogWith(R.id.dialogIliskiyiSonlandirdiTextView);
		assertTrue(((TextView) ended.findViewById(R.id.dialogIliskiyiSonlandirdiTextView)).getText().toString().contains("Zeynep bu ilişki bitmiştir dedi"));
		clickInDialog(ended, R.id.dialogPositiveButton);
		// The return to RegisterView and the cleared lover are polled together, since both follow
		// dismissing the dialog.
		waitFor(() -> screen.get() instanceof RegisterView && AppModel.getInstance().getLover() == null);
	}

	@Test
	public void cancellingAnInvitationAsksFirst() throws Exception {
		String partnerPin = invitedOnMainView("Ali", "Ayşe", "f");
		MainView main = current();

		// Tapping the remote photo asks for confirmation. The negative button must only close the
		// dialog and keep the invitation.
		click(main, R.id.mainRemoteProfilePhotoImageView);
		Dialog confirm = waitForDialogWith(R.id.dialogNegativeButton);
		clickInDialog(confirm, R.id.dialogNegativeButton);
		waitFor(() -> !confirm.isShowing());
		assertTrue(screen.get() == main);
		assertEquals(partnerPin, AppModel.getInstance().getInvited().pin);

		// Tapping the nickname opens the same confirmation; this time the positive button cancels
		// the invitation.
		click(main, R.id.mainRemoteNickName);
		clickInDialog(waitForDialogWith(R.id.dialogNegativeButton), R.id.dialogPositiveButton);
		waitForScreen(RegisterView.class);
		assertNull(AppModel.getInstance().getInvited());
		// After the cancel, the partner's attempt to accept gets status "0" back.
		assertEquals("0", partner("RespondToInvitation", "pin", partnerPin, "remotepin", myPin(), "accept", "true").getString("status"));
	}

	@Test
	public void breakingUpReturnsToRegisterViewAndTellsThePartner() throws Exception {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		click(current(), R.id.mainRemoteProfilePhotoImageView);
		Dialog confirm = waitForDialogWith(R.id.dialogNegativeButton);
		// The break-up confirmation must offer both buttons; the positive one ends the
		// relationship.
		assertNotNull(confirm.findViewById(R.id.dialogPositiveButton));
		clickInDialog(confirm, R.id.dialogPositiveButton);

		waitForScreen(RegisterView.class);
		assertNull(AppModel.getInstance().getLover());
		JSONArray events = partnerEvents(partnerPin);
		// The partner's newest event, the last in the array, must be of type 4.
		assertEquals("4", events.getJSONObject(events.length() - 1).getString("eventtype"));
	}

	/**
	 * Waits for the toast-style dialog and returns its text; both halves of the refusal test use
	 * it.
	 */
	private String toastText() {
		return ((TextView) waitForDialogWith(R.id.dialogIliskiyiSonlandirdiTextView).findViewById(R.id.dialogIliskiyiSonlandirdiTextView))
				.getText().toString();
	}

	@Test
	public void refusalsOfAnsweringCancellingAndBreakingUpAreShown() throws Exception {
		skipTutorials();
		startApp();
		String partnerPin = partnerPhone("Ayşe", "f");
		partner("InviteUser", "pin", partnerPin, "remotepin", myPin());
		// The partner invites and then cancels before the push, so the user answers an invitation
		// the backend no longer holds.
		partner("CancelInvitation", "pin", partnerPin, "remotepin", myPin());
		push();
		clickInDialog(waitForDialogWith(R.id.dialogContentTextView), R.id.dialogPositiveButton);
		assertEquals("Bu davet artık geçerli değil.", toastText());
		// Dismisses the refusal; the user must still be on RegisterView.
		clickInDialog(latestDialog(), R.id.dialogPositiveButton);
		assertTrue(screen.get() instanceof RegisterView);

		inviteFromRegisterView("Ali", partnerPin);
		MainView main = waitForScreen(MainView.class);
		// The partner accepts and breaks up with no push, so the app still shows an invitation the
		// backend has already closed. Cancelling it is refused, and MainView stays.
		partner("RespondToInvitation", "pin", partnerPin, "remotepin", myPin(), "accept", "true");
		partner("BreakRelationship", "pin", partnerPin);
		click(main, R.id.mainRemoteNickName);
		clickInDialog(waitForDialogWith(R.id.dialogNegativeButton), R.id.dialogPositiveButton);
		assertEquals("Böyle bir davetin yok.", toastText());
		assertTrue(screen.get() == main);
	}
}
