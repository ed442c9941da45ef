/*
 * Checks the rules of MessageModel and EventVO without any UI: which message id and title a button
 * sends for the sender's gender, the titles for received ids, and the buttons, texts and alert
 * types that events choose. model() rewrites the shared AppModel user and lover and rechecks the
 * friend type before returning the MessageModel singleton. Each assertion therefore depends on the
 * genders set by the latest model() call.
 */
package com.syvivan.doritos.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syvivan.doritos.android.model.AppModel;
import com.syvivan.doritos.android.model.LongPressedType;
import com.syvivan.doritos.android.model.MessageModel;
import com.syvivan.doritos.android.model.vo.EventVO;
import com.syvivan.doritos.android.model.vo.UserVO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: which message a button sends, and what an event says. */
public class RulesTest extends AppTestCase {

	/**
	 * Builds a user record in the shape given to setUser and setLover here, with an empty photo.
	 */
	private static JSONObject user(String pin, String nickname, String gender) throws Exception {
		return new JSONObject().put("profilephoto", "").put("gender", gender).put("nickname", nickname).put("pin", pin);
	}

	private static MessageModel model(String userGender, String loverGender) throws Exception {
		AppModel app = AppModel.getInstance();
		app.setCurrentContext(RuntimeEnvironment.getApplication());
		// The pins stay fixed; only the genders vary between calls.
		app.setUser(user("111111", "Ali", userGender));
		app.setLover(user("222222", "Ayşe", loverGender));
		app.checkFriendType();
		return MessageModel.getInstance();
	}

	/**
	 * Selects the message, then joins its id and the static currentMessageTitle with a space, for
	 * example "27 ELİMİ TUT". Because the title is static, it reflects the last setCurrentMessage
	 * call.
	 */
	private static String sent(MessageModel model, int type, String button) {
		model.setCurrentMessage(type, button);
		return model.getCurrentMessage().get(MessageModel.CURRENT_MESSAGE_ID) + " " + MessageModel.currentMessageTitle;
	}

	@Test
	public void buttonsSendTheIdsOfTheSendersGender() throws Exception {
		MessageModel model = model("f", "m");
		// With a female user and a male lover, "ELİMİ TUT" sends 27. Swapping the genders below
		// sends 63 for the same label.
		assertEquals("27 ELİMİ TUT", sent(model, MessageModel.MESSAGE_TYPE_YAP2, "ELİMİ TUT"));
		assertEquals("78 Bİ' SUS", sent(model, MessageModel.MESSAGE_TYPE_SUSTUR, ""));
		assertEquals("18 MAÇOLUK ARTSIN", sent(model, MessageModel.MESSAGE_TYPE_ROMANTIZM_ARTTIR, "MAÇOLUK"));
		// The long-press list for ROMANTIZM also depends on the sender's gender.
		assertArrayEquals(new String[] {"ROMANTİZM", "SES", "KİLO", "KUR", "MAÇOLUK"},
				model.getLongPressButtonNameList(LongPressedType.ROMANTIZM));

		model = model("m", "f");
		assertEquals("63 ELİMİ TUT", sent(model, MessageModel.MESSAGE_TYPE_YAP2, "ELİMİ TUT"));
		assertEquals("1 Bİ' SUS", sent(model, MessageModel.MESSAGE_TYPE_SUSTUR, ""));
		assertEquals("51 MAKYAJ AZALSIN", sent(model, MessageModel.MESSAGE_TYPE_ROMANTIZM_AZALT, "MAKYAJ"));
		assertEquals("72 NASIL GÖRÜNÜYORUM DİYE SORMA", sent(model, MessageModel.MESSAGE_TYPE_YAPMA2, "NASIL GÖRÜNÜYORUM DİYE SORMA"));
		assertArrayEquals(new String[] {"BENİ DÜŞÜN", "ALTYAZI GEÇ", "SIRNAŞ", "Bİ' DİNLE", "5 DK'YA HAZIRLAN"},
				model.getLongPressButtonNameList(LongPressedType.YAP3));
	}

	@Test
	public void anUnknownLabelFallsBackToTheFirstButton() throws Exception {
		MessageModel model = model("f", "m");
		assertEquals("35 HORLAMA", sent(model, MessageModel.MESSAGE_TYPE_YAPMA1, "HORLAMA"));
		// Labels in other cases, "İleri Sar" and "Başka", still yield upper-case titles, so the
		// title comes from the model's own table rather than from the label passed in.
		assertEquals("9 İLERİ SAR", sent(model, MessageModel.MESSAGE_TYPE_REWIND, "İleri Sar"));
		assertEquals("7 BAŞKA", sent(model, MessageModel.MESSAGE_TYPE_REWIND, "Başka"));
	}

	@Test
	public void everyIdHasAReceivedTitle() throws Exception {
		MessageModel model = model("f", "m");
		// Ids 1 to 79 inclusive must all have a title; the first missing id fails the test.
		for (int id = 1; id <= 79; id++) {
			if (model.getMessageTitle(id) == null) {
				throw new AssertionError("no title for " + id);
			}
		}
		assertEquals("KUR AZALSIN", model.getMessageTitle(17));
		assertEquals("CİLVE ARTSIN", model.getMessageTitle(52));
	}

	/**
	 * Builds an event from Ayşe with only the type set, which is enough for the button, message
	 * and alert lookups.
	 */
	private static EventVO event(String type) {
		EventVO event = new EventVO();
		event.type = type;
		event.from = new UserVO();
		event.from.nickname = "Ayşe";
		return event;
	}

	@Test
	public void eventsPickTheirButtonsTextsAndAlerts() throws Exception {
		model("m", "f");
		EventVO invite = event("1");
		assertEquals("EVET HAYIR 1", invite.getButton(true) + " " + invite.getButton(false) + " " + invite.getAlertType());
		// The invitation text starts with the user's nickname and a comma. With an empty nickname,
		// that prefix is dropped.
		assertEquals("Ali, Ayşe KumandaN’ı seninle kullanmak istiyor. Ne dersin?", invite.getMessage());
		AppModel.getInstance().getUser().nickname = "";
		assertEquals("Ayşe KumandaN’ı seninle kullanmak istiyor. Ne dersin?", invite.getMessage());
		// Types 2 to 4 offer only a TAMAM button and use their own type number as the alert type.
		for (String type : new String[] {"2", "3", "4"}) {
			EventVO answer = event(type);
			assertEquals("TAMAM", answer.getButton(true));
			assertEquals("", answer.getButton(false));
			assertEquals(Integer.parseInt(type), answer.getAlertType());
		}
		EventVO information = event("5");
		// Type 5 has no button and no message, yet its alert type is still 5.
		assertEquals("", information.getButton(true) + information.getMessage());
		assertEquals(5, information.getAlertType());
	}
}
