/*
 * Robolectric tests of sending and receiving messages, with a partner played over HTTP by
 * AppTestCase. They cover each quick button's title, picture and delayed send, cancelling and
 * retrying, the custom-text dialog, and renamed buttons. They also cover received messages shown
 * in dialogs and stored, the message list, and updates that arrive by push or by polling. Effects
 * on the partner's side are read back from the backend replacement through GetUpdates and the
 * saved share stats.
 */
package com.syvivan.doritos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvivan.doritos.android.controller.DatabaseHelperController;
import com.syvivan.doritos.android.model.MessageModel;
import com.syvivan.doritos.android.model.vo.MessageListVO;
import com.syvivan.doritos.android.utils.DateUtil;
import com.syvivan.doritos.android.view.MainView;
import com.syvivan.doritos.android.view.MessageView;
import com.syvivan.doritos.android.view.SendMessageView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MessagingTest extends AppTestCase {

	/**
	 * Fetches, as the partner, the messages GetUpdates returns; an empty array means nothing was
	 * delivered. The first test reads element 0 on every round and expects that round's message.
	 */
	private static JSONArray partnerMessages(String partnerPin) {
		try {
			return partner("GetUpdates", "pin", partnerPin).getJSONObject("data").getJSONArray("messages");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * The resource id the image's drawable was loaded from, so a picture can be compared with
	 * R.drawable values.
	 */
	private static int imageOf(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void eachMessageButtonSendsItsMessageAfterThreeSeconds() throws Exception {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		// The three arrays run in parallel: button i should send action id ids[i] under the title
		// titles[i].
		int[] buttons = {R.id.mainSusturButton, R.id.mainTripButton, R.id.mainYapButton1, R.id.mainYapButton2, R.id.mainYapButton3,
				R.id.mainYapmaButton1, R.id.mainYapmaButton2, R.id.mainYapmaButton3, R.id.mainRaporVerButton,
				R.id.mainSeniSeviyorumButton, R.id.mainCipsYapButton, R.id.mainRewindButton, R.id.mainHomeButton,
				R.id.mainRomantizmAzaltButton, R.id.mainRomantizmArttirButton};
		String[] ids = {"1", "2", "20", "25", "30", "35", "38", "41", "6", "3", "5", "7", "4", "11", "10"};
		String[] titles = {"Bİ' SUS", "TRİP OFF", "MASAJ YAP", "YEMEĞE ÇIKAR", "İLTİFAT ET", "GEÇ KALMA", "SAÇMALAMA",
				"SEN BİLİRSİN DEME", "RAPOR VER", "SENİ SEVİYORUM", "CİPS AL", "GERİ SAR", "EVE GİDİNCE HABER VER",
				"ROMANTİZM AZALSIN", "ROMANTİZM ARTSIN"};
		for (int i = 0; i < buttons.length; i++) {
			click(waitForScreen(MainView.class), buttons[i]);
			SendMessageView send = waitForScreen(SendMessageView.class);
			assertEquals(titles[i], text(send.getWindow().getDecorView(), R.id.sendingMessageTitleTextView));
			String body = text(send.getWindow().getDecorView(), R.id.sendMessageTextView);
			assertFalse(body.isEmpty());
			// The picture is looked up by name, message_action_type_id_ followed by the action id,
			// so id 20 gives message_action_type_id_20.
			assertEquals(send.getResources().getIdentifier("message_action_type_id_" + ids[i], "drawable", send.getPackageName()),
					imageOf(send.findViewById(R.id.sendMessageImageView)));

			// The send happens only after three seconds. Once the button's background turns to the
			// ok drawable, the partner must hold the message with the same body text the screen
			// showed.
			advance(3000);
			waitFor(() -> shadowOf(send.findViewById(R.id.sendMessageButton).getBackground()).getCreatedFromResId() == R.drawable.message_ok_button);
			JSONObject received = partnerMessages(partnerPin).getJSONObject(0);
			assertEquals(ids[i], received.getString("actiontype"));
			assertEquals(body, received.getString("messagetext"));
			// Clicking the ok button leaves SendMessageView, so the next round starts from
			// MainView.
			click(send, R.id.sendMessageButton);
		}
		waitForScreen(MainView.class);
	}

	@Test
	public void cancellingWithinThreeSecondsSendsNothing() {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		click(current(), R.id.mainSeniSeviyorumButton);
		SendMessageView send = waitForScreen(SendMessageView.class);
		// Two seconds falls inside the three-second window. The extra three seconds after
		// returning to MainView show that no delayed send fires later.
		advance(2000);
		click(send, R.id.sendMessageButton);
		waitForScreen(MainView.class);
		advance(3000);
		assertEquals(0, partnerMessages(partnerPin).length());
	}

	@Test
	public void refusedSendShowsRetryAndRetrySendsAgain() {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		// Breaking the relationship from the partner's side makes the backend refuse the send. The
		// app reports the refusal with a toast and a retry button.
		partner("BreakRelationship", "pin", partnerPin);
		click(current(), R.id.mainCipsYapButton);
		SendMessageView send = waitForScreen(SendMessageView.class);
		advance(3000);
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("Mesajı yalnızca sevgiline gönderebilirsin.", ShadowToast.getTextOfLatestToast());
		View button = send.findViewById(R.id.sendMessageButton);
		assertEquals(R.drawable.message_retry_button, shadowOf(button.getBackground()).getCreatedFromResId());

		click(send, R.id.sendMessageButton);
		// Retry turns the button back to cancel at once and starts a new three-second wait, which
		// ends in a second refusal.
		assertEquals(R.drawable.message_cancel_button, shadowOf(button.getBackground()).getCreatedFromResId());
		advance(3000);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(R.drawable.message_retry_button, shadowOf(button.getBackground()).getCreatedFromResId());
	}

	@Test
	public void customMessageIsSentWithItsPrefix() throws Exception {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		click(current(), R.id.mainAyagaKalkmiskenButton);
		Dialog dialog = waitForDialogWith(R.id.dialogSendMessageEditText);
		Button send = dialog.findViewById(R.id.dialogPositiveButton);
		// The send button stays disabled until the text field holds some text.
		assertFalse(send.isEnabled());
		((EditText) dialog.findViewById(R.id.dialogSendMessageEditText)).setText("çay koy");
		assertTrue(send.isEnabled());
		clickInDialog(dialog, R.id.dialogPositiveButton);

		SendMessageView sending = waitForScreen(SendMessageView.class);
		assertEquals("HAZIR AYAĞA KALKMIŞKEN", text(sending.getWindow().getDecorView(), R.id.sendingMessageTitleTextView));
		advance(3000);
		waitFor(() -> shadowOf(sending.findViewById(R.id.sendMessageButton).getBackground()).getCreatedFromResId() == R.drawable.message_ok_button);
		JSONObject received = partnerMessages(partnerPin).getJSONObject(0);
		// The custom text is sent under action id 79, with a fixed prefix placed in front of the
		// typed words.
		assertEquals("79", received.getString("actiontype"));
		assertEquals("Hazır ayağa kalkmışken çay koy", received.getString("messagetext"));
	}

	/**
	 * Long-pressing a button opens a list of names in bottomOptionView's first child. The row
	 * whose item equals name is clicked, and a name that is not offered fails the test.
	 */
	private void pick(int buttonId, String name) {
		MainView main = current();
		main.findViewById(buttonId).performLongClick();
		ListView names = (ListView) ((android.view.ViewGroup) main.findViewById(R.id.bottomOptionView)).getChildAt(0);
		for (int row = 0; row < names.getCount(); row++) {
			if (name.equals(names.getItemAtPosition(row))) {
				names.performItemClick(null, row, row);
				return;
			}
		}
		throw new AssertionError(name + " is not offered");
	}

	@Test
	public void renamedButtonsKeepTheirNames() throws Exception {
		pairedOnMainView("Ali", "Ayşe", "f");
		MainView main = current();
		main.findViewById(R.id.mainYapButton2).performLongClick();
		ListView names = (ListView) ((android.view.ViewGroup) main.findViewById(R.id.bottomOptionView)).getChildAt(0);
		assertEquals(5, names.getCount());
		assertEquals("ÇİÇEK AL", names.getItemAtPosition(4));
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottomOptionView).getVisibility());

		pick(R.id.mainYapButton2, "BENİMLE İLGİLEN");
		pick(R.id.mainYapmaButton3, "YALAN SÖYLEME");
		pick(R.id.mainRewindButton, "Durdur");
		pick(R.id.mainRomantizmButton, "KUR");
		advance(1000);
		assertEquals(View.GONE, main.findViewById(R.id.bottomOptionView).getVisibility());
		Button yap2 = main.findViewById(R.id.mainYapButton2);
		assertEquals("BENİMLE İLGİLEN", yap2.getText().toString());
		// The text size is compared in sp by dividing the pixel size by scaledDensity, so the 9 sp
		// check holds at any screen density.
		assertEquals(9f, yap2.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01f);
		assertEquals(R.drawable.main_rewind_pause_button,
				shadowOf(main.findViewById(R.id.mainRewindButton).getBackground()).getCreatedFromResId());

		// A restart rebuilds MainView from stored state, so each chosen name must survive it.
		main = (MainView) restartApp();
		assertEquals("BENİMLE İLGİLEN", ((Button) main.findViewById(R.id.mainYapButton2)).getText().toString());
		assertEquals("YALAN SÖYLEME", ((Button) main.findViewById(R.id.mainYapmaButton3)).getText().toString());
		assertEquals("Durdur", ((Button) main.findViewById(R.id.mainRewindButton)).getText().toString());
		assertEquals("KUR", ((Button) main.findViewById(R.id.mainRomantizmButton)).getText().toString());

		click(main, R.id.mainRomantizmArttirButton);
		SendMessageView send = waitForScreen(SendMessageView.class);
		assertEquals("KUR ARTSIN", text(send.getWindow().getDecorView(), R.id.sendingMessageTitleTextView));
		// The renamed romance button changes what the increase button sends. Its title uses the
		// new name, and MessageModel's current message carries action id 16.
		assertEquals("16", MessageModel.getInstance().getCurrentMessage().get(MessageModel.CURRENT_MESSAGE_ID));
	}

	@Test
	public void receivedMessagesAreStoredAndShownOneAfterAnother() throws Exception {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		// Two messages are queued before a single push. Both are stored at once, but they come up
		// as one dialog at a time.
		partner("SendMessage", "pin", partnerPin, "remotepin", myPin(), "actionid", "21", "messagetext", "Öpsene");
		partner("SendMessage", "pin", partnerPin, "remotepin", myPin(), "actionid", "36", "messagetext", "Kıskanma");
		push();

		Dialog first = waitForDialogWith(R.id.dialogMessageTextView);
		assertEquals("Öpsene", text(first.getWindow().getDecorView(), R.id.dialogMessageTextView));
		assertEquals("ÖP", text(first.getWindow().getDecorView(), R.id.dialogMessageTitleTextView));
		assertEquals(R.drawable.message_action_type_id_21, imageOf(first.findViewById(R.id.dialogMessageImageView)));
		String date = text(first.getWindow().getDecorView(), R.id.dialogMessageDateTextView);
		// The date follows DateUtil's format: a one- or two-digit hour, two spaces, then
		// day/month/year.
		assertTrue(date, date.matches("\\d{1,2}:\\d{2}  \\d{2}/\\d{2}/\\d{4}"));
		List<MessageListVO> stored = DatabaseHelperController.getInstance(current()).getAllMessages();
		assertEquals(2, stored.size());
		// Index 1 holds the second message, so storage keeps arrival order and the sender's
		// nickname.
		assertEquals("Ayşe", stored.get(1).getFrom());
		assertEquals("36", stored.get(1).getActionType());

		// The positive button starts a share chooser whose inner intent targets the first expected
		// package, and only then does the next message show.
		clickInDialog(first, R.id.dialogPositiveButton);
		waitFor(() -> otherApps.size() == 1);
		Intent facebook = otherApps.get(otherApps.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", facebook.getPackage());
		Dialog second = waitForDialogWith(R.id.dialogMessageTextView);
		assertEquals("Kıskanma", text(second.getWindow().getDecorView(), R.id.dialogMessageTextView));
		assertEquals("KISKANÇLIK YAPMA", text(second.getWindow().getDecorView(), R.id.dialogMessageTitleTextView));

		// The negative button shares through the other client, with the message title in the text.
		// Both shares are then saved on the backend, the first with share type 1 and action id 21.
		clickInDialog(second, R.id.dialogNegativeButton);
		waitFor(() -> otherApps.size() == 2);
		Intent twitter = otherApps.get(otherApps.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", twitter.getPackage());
		assertTrue(twitter.getStringExtra(Intent.EXTRA_TEXT).contains("KISKANÇLIK YAPMA"));
		String pin = myPin();
		waitFor(() -> shareStatsOf(pin).size() == 2);
		assertEquals("1", shareStatsOf(pin).get(0).get("sharetype"));
		assertEquals("21", shareStatsOf(pin).get(0).get("actionid"));
	}

	@Test
	public void aTapElsewhereClosesTheMessage() {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		partner("SendMessage", "pin", partnerPin, "remotepin", myPin(), "actionid", "3", "messagetext", "Seni seviyorum");
		push();
		Dialog message = waitForDialogWith(R.id.dialogMessageTextView);
		// A confirmation asked for while the message shows waits until the message closes.
		click(current(), R.id.mainRemoteProfilePhotoImageView);
		// Tapping the dialog's root view, away from its buttons, closes it. The dialog that
		// follows must be the confirmation, not another message.
		message.findViewById(R.id.sendMessageViewRoot).performClick();
		waitFor(() -> !message.isShowing());
		Dialog confirm = waitForDialogWith(R.id.dialogNegativeButton);
		assertNull(confirm.findViewById(R.id.dialogMessageTextView));
	}

	@Test
	public void messageListShowsNewestFirstAndClears() {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		partner("SendMessage", "pin", partnerPin, "remotepin", myPin(), "actionid", "3", "messagetext", "birinci");
		partner("SendMessage", "pin", partnerPin, "remotepin", myPin(), "actionid", "5", "messagetext", "ikinci");
		push();
		// Each received message must be dismissed before the next dialog shows, so both are closed
		// by tapping their root.
		waitForDialogWith(R.id.dialogMessageTextView).findViewById(R.id.sendMessageViewRoot).performClick();
		waitForDialogWith(R.id.dialogMessageTextView).findViewById(R.id.sendMessageViewRoot).performClick();

		click(current(), R.id.mainRemoteMessageButton);
		MessageView list = waitForScreen(MessageView.class);
		ListView rows = list.findViewById(R.id.messageListView);
		assertEquals(2, rows.getCount());
		// The list shows the newest first: the second message received is row 0 and the first is
		// row 1.
		assertEquals("ikinci", ((MessageListVO) rows.getItemAtPosition(0)).getMessageText());
		assertTrue(list.findViewById(R.id.messageListClearButton).isEnabled());

		// Tapping a row reopens that stored message in the same dialog, with the title that
		// belongs to its action id.
		rows.performItemClick(null, 1, 1);
		Dialog shown = waitForDialogWith(R.id.dialogMessageTextView);
		assertEquals("birinci", text(shown.getWindow().getDecorView(), R.id.dialogMessageTextView));
		assertEquals("SENİ SEVİYORUM", text(shown.getWindow().getDecorView(), R.id.dialogMessageTitleTextView));
		shown.findViewById(R.id.sendMessageViewRoot).performClick();

		click(list, R.id.messageListClearButton);
		// Clearing empties the database and disables the clear button, as nothing is left to
		// clear.
		assertFalse(list.findViewById(R.id.messageListClearButton).isEnabled());
		assertEquals(0, DatabaseHelperController.getInstance(list).getMessagesCount());
		click(list, R.id.messageListBackButton);
		waitForScreen(MainView.class);
	}

	@Test
	public void pushWakesTheScreenAndFetchesUpdates() {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		partner("SendMessage", "pin", partnerPin, "remotepin", myPin(), "actionid", "4", "messagetext", "Vardım");
		push();
		// Right after push() the lock exists but is no longer held, so it was taken and released
		// around the handling of the message.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull(wakeLock);
		assertFalse(wakeLock.isHeld());
		Dialog message = waitForDialogWith(R.id.dialogMessageTextView);
		assertEquals("Vardım", text(message.getWindow().getDecorView(), R.id.dialogMessageTextView));
	}

	@Test
	public void updatesArePolledEveryTwentySeconds() {
		String partnerPin = pairedOnMainView("Ali", "Ayşe", "f");
		// No push is sent here, so the message arrives only through the app's update timer. It
		// takes over 15 s of real time, within the 30 s limit.
		long start = System.currentTimeMillis();
		partner("SendMessage", "pin", partnerPin, "remotepin", myPin(), "actionid", "9", "messagetext", "Sadede gel");
		waitFor(() -> latestDialog().findViewById(R.id.dialogMessageTextView) != null, 30000);
		long waited = System.currentTimeMillis() - start;
		assertTrue("polled after " + waited + " ms", waited > 15000);
		assertEquals("Sadede gel", text(latestDialog().getWindow().getDecorView(), R.id.dialogMessageTextView));
	}
}
