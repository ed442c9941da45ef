/*
 * Holds one shared store of Turkish text: button labels for each screen group and gender, pools of
 * canned message texts, and a table from message ID to title. A caller picks a message through
 * setCurrentMessage or setCustomMessage. That call clears the shared currentMessage map, matches
 * the pressed label against the group's label list, and uses the matched index to pick a parallel
 * ID and text pool. It then draws one text at random, stores the ID and text under two fixed keys,
 * and writes the static currentMessageTitle. getCurrentMessage returns that map, and
 * getMessageTitle turns a stored ID back into a title. The user's or remote side's gender, read
 * from AppModel, chooses between paired Girl and Guy tables: the value "f" selects Girl tables and
 * any other value selects Guy tables.
 */
package com.syvivan.doritos.android.model;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

/**
 * Only getInstance is synchronized; every other public method reads or writes the shared
 * currentMessage map and the static title without a lock, so callers on different threads act on
 * the same objects.
 */
public class MessageModel {

	/**
	 * Static, so one value is shared by all code that reads it. setCurrentMessage first sets it to
	 * the pressed label, and then some do methods overwrite it with a fixed or built title. It
	 * starts as the empty string and keeps the last title written until the next call.
	 */
	public static String currentMessageTitle = "";
	/**
	 * Key under which every path stores the chosen message ID string in currentMessage;
	 * getMessageTitle accepts the same ID as an int.
	 */
	public static final String CURRENT_MESSAGE_ID = "currentMessageID";
	/**
	 * Key under which the chosen message text, or the caller's custom text, is stored in
	 * currentMessage.
	 */
	public static final String CURRENT_MESSAGE_CONTENT = "currentMessageContent";

	/**
	 * Type codes 0 to 14 are the only values setCurrentMessage dispatches on; any other int falls
	 * to the default case and leaves currentMessage empty after its clear.
	 */
	public static final int MESSAGE_TYPE_SUSTUR = 0;
	public static final int MESSAGE_TYPE_TRIP = 1;
	public static final int MESSAGE_TYPE_YAP1 = 2;
	public static final int MESSAGE_TYPE_YAP2 = 3;
	public static final int MESSAGE_TYPE_YAP3 = 4;
	public static final int MESSAGE_TYPE_YAPMA1 = 5;
	public static final int MESSAGE_TYPE_YAPMA2 = 6;
	public static final int MESSAGE_TYPE_YAPMA3 = 7;
	public static final int MESSAGE_TYPE_RAPOR_VER = 8;
	public static final int MESSAGE_TYPE_SENI_SEVIYORUM = 9;
	public static final int MESSAGE_TYPE_CIPS_YAP = 10;
	public static final int MESSAGE_TYPE_REWIND = 11;
	public static final int MESSAGE_TYPE_EV = 12;
	public static final int MESSAGE_TYPE_ROMANTIZM_AZALT = 13;
	public static final int MESSAGE_TYPE_ROMANTIZM_ARTTIR = 14;

	/*
	 * All the necessary messages
	 */
	private String[] susturMessageList;
	/**
	 * Each of these single pools is used by one do method, which indexes it with a random value
	 * below its length, so every pool must hold at least one entry.
	 */
	private String[] tripMessageList;
	private String[] raporVerMessageList;
	private String[] seniSeviyorumMessageList;
	private String[] cipsYapMessageList;
	private String[] homeMessageList;

	/*
	 * Yap
	 * */
	private String[] yap1GirlButtonNameList;
	/**
	 * Within one group and gender, the ButtonNameList, MessageIdList and the Vector of pools are
	 * parallel: position k of each refers to the same button. Reordering one without the others
	 * pairs a label with the wrong ID and texts.
	 */
	private String[] yap1GuyButtonNameList;
	private String[] yap1GirlMessageIdList;
	private String[] yap1GuyMessageIdList;
	private Vector<String[]> yap1GirlMessageList;
	private Vector<String[]> yap1GuyMessageList;
	private String[] yap2GirlButtonNameList;
	private String[] yap2GuyButtonNameList;
	private String[] yap2GirlMessageIdList;
	private String[] yap2GuyMessageIdList;
	private Vector<String[]> yap2GirlMessageList;
	private Vector<String[]> yap2GuyMessageList;
	private String[] yap3GirlButtonNameList;
	private String[] yap3GuyButtonNameList;
	private String[] yap3GirlMessageIdList;
	private String[] yap3GuyMessageIdList;
	private Vector<String[]> yap3GirlMessageList;
	private Vector<String[]> yap3GuyMessageList;

	/*
	 * Yapma
	 * */
	private String[] yapma1GirlButtonNameList;
	private String[] yapma1GuyButtonNameList;
	private String[] yapma1GirlMessageIdList;
	private String[] yapma1GuyMessageIdList;
	private Vector<String[]> yapma1GirlMessageList;
	private Vector<String[]> yapma1GuyMessageList;
	private String[] yapma2GirlButtonNameList;
	private String[] yapma2GuyButtonNameList;
	private String[] yapma2GirlMessageIdList;
	private String[] yapma2GuyMessageIdList;
	private Vector<String[]> yapma2GirlMessageList;
	private Vector<String[]> yapma2GuyMessageList;
	private String[] yapma3GirlButtonNameList;
	private String[] yapma3GuyButtonNameList;
	private String[] yapma3GirlMessageIdList;
	private String[] yapma3GuyMessageIdList;
	private Vector<String[]> yapma3GirlMessageList;
	private Vector<String[]> yapma3GuyMessageList;

	/*
	 * Romantizm
	 * */
	private String[] romantizmGirlButtonNameList;
	/**
	 * Azalt and Arttir share these two label lists, so one label index selects an entry from both
	 * the Azalt and the Arttir ID and pool sets.
	 */
	private String[] romantizmGuyButtonNameList;
	private String[] romantizmAzaltGirlMessageIdList;
	private String[] romantizmAzaltGuyMessageIdList;
	private Vector<String[]> romantizmAzaltGirlMessageList;
	private Vector<String[]> romantizmAzaltGuyMessageList;
	private String[] romantizmArttirGirlMessageIdList;
	private String[] romantizmArttirGuyMessageIdList;
	private Vector<String[]> romantizmArttirGirlMessageList;
	private Vector<String[]> romantizmArttirGuyMessageList;

	/*
	 * Rewind Buttons and Messages
	 * */
	private String[] ileriMessageList;
	/**
	 * The rewind group has a single label list, ID list and pool Vector, with no Girl or Guy
	 * split.
	 */
	private String[] rewindButtonNameList;
	private String[] durdurMessageList;
	private String[] geriSarMessageList;
	private String[] rewindMessageIdList;
	private Vector<String[]> rewindMessageList;

	/*
	 * Yap 2 and Yap 3 Messages
	 */
	private String[] yemegeCikarGirlMessageList; // Girl
	/**
	 * These arrays are the per-button pools; prepare methods add these same array objects to the
	 * group Vectors, so each Vector element and its field refer to one array.
	 */
	private String[] suprizYapGirlMessageList; // Girl
	private String[] altyaziGuyMessageList; // Guy
	private String[] elimiTutGirlMessageList; // Girl
	private String[] benimleIlgilenGirlMessageList; // Girl
	private String[] cicekAlGirlMessageList; // Girl
	private String[] iltifatEtGirlMessageList; // Girl
	private String[] beniDusunGuyMessageList; // Guy
	private String[] ozurDileGirlMessageList; // Girl
	private String[] klozetKapakGirlMessageList; // Girl
	private String[] sirnasGuyMessageList; // Guy
	private String[] alisveriseCikGirlMessageList; // Girl
	private String[] biDinleGuyMessageList; // Guy
	private String[] gobegiEritGirlMessageList; // Girl
	private String[] besDKGuyMessageList; // Guy

	/*
	 * Yap 2 Messages
	 */
	private String[] yemegeCikarGuyMessageList; // Guy
	private String[] suprizYapGuyMessageList; // Guy
	private String[] elimiTutGuyMessageList; // Guy
	private String[] sirtimiKasiGuyMessageList; // Guy
	private String[] kahveYapGuyMessageList; // Guy

	/*
	 * Yap 1 Buttonlari
	 */
	private String[] masajGirlMessageList; // Girl
	private String[] masajGuyMessageList; // Guy
	private String[] opGirlMessageList; // Girl
	private String[] opGuyMessageList; // Guy
	private String[] evetdeGirlMessageList; // Girl
	private String[] evetdeGuyMessageList; // Guy
	private String[] hayirdeGirlMessageList; // Girl
	private String[] hayirdeGuyMessageList; // Guy
	private String[] sarilGirlMessageList; // Girl
	private String[] sarilGuyMessageList; // Guy

	/*
	 * Romantizm Arttir Girl
	 */
	private String[] romArttirGirlMessageList; // Girl
	private String[] sesArttirGirlMessageList; // Girl
	private String[] kiloArttirGirlMessageList; // Girl
	private String[] kurArttirGirlMessageList; // Girl
	private String[] macolukArttirGirlMessageList; // Girl

	/*
	 * Romantizm Arttir Guy
	 */
	private String[] romArttirGuyMessageList; // Guy
	private String[] sesArttirGuyMessageList; // Guy
	private String[] kiloArttirGuyMessageList; // Guy
	private String[] makyajArttirGuyMessageList; // Guy
	private String[] cilveArttirGuyMessageList; // Guy

	/*
	 * Romantizm Azalt Girl
	 */
	private String[] romAzaltGirlMessageList; // Girl
	private String[] sesAzaltGirlMessageList; // Girl
	private String[] kiloAzaltGirlMessageList; // Girl
	private String[] kurAzaltGirlMessageList; // Girl
	private String[] macolukAzaltGirlMessageList; // Girl

	/*
	 * Romantizm Azalt Guy
	 */
	private String[] romAzaltGuyMessageList; // Guy
	private String[] sesAzaltGuyMessageList; // Guy
	private String[] kiloAzaltGuyMessageList; // Guy
	private String[] makyajAzaltGuyMessageList; // Guy
	private String[] cilveAzaltGuyMessageList; // Guy

	/*
	 * Yapma1 Buttonlari
	 */
	private String[] gecKalmaGirlMessageList; // Girl
	private String[] kiskanclikGirlMessageList; // Girl
	private String[] telefonuKaristirmaGirlMessageList; // Girl
	private String[] telefonuKaristirmaGuyMessageList; // Guy
	private String[] gecKalmaGuyMessageList; // Guy
	private String[] kiskanclikGuyMessageList; // Guy


	/*
	 * Yapma2 Buttonlari
	 */
	private String[] sacmalamaGirlMessageList; // Girl
	private String[] horlamaGirlMessageList; // Girl
	private String[] pirtYapmaGirlMessageList; // Girl
	private String[] bebekGibiKonusmaGuyMessageList; // Guy
	private String[] nasilimDiyeSormaGuyMessageList; // Guy
	private String[] yokBiseyDemeGuyMessageList; // Guy


	/*
	 * Yapma3 Buttonlari
	 */
	private String[] senBilirsinDemeGirlMessageList; // Girl
	private String[] farkEtmezDemeGirlMessageList; // Girl
	private String[] yalanSoylemeGirlMessageList; // Girl
	private String[] dirdirYapmaGuyMessageList; // Guy
	private String[] aglamaGuyMessageList; // Guy
	private String[] yalanSoylemeGuyMessageList; // Guy

	/**
	 * A single map object reused for every message. It is cleared and refilled in place, and
	 * getCurrentMessage hands out this same object, so a caller's reference sees later changes.
	 */
	private HashMap<String, String> currentMessage;
	/**
	 * Keys are decimal strings of message IDs from "1" to "79", so getMessageTitle must convert
	 * its int before lookup.
	 */
	private HashMap<String, String> messageTitleList;

	/**
	 * A Boolean wrapper, null until getInstance first runs. It is true only during the constructor
	 * call inside getInstance, so the constructor's check can tell that path from a direct new.
	 */
	private static Boolean allowInstantiation;
	private static MessageModel instance;

	/**
	 * Creates the instance lazily on first call and returns the same object afterward.
	 * synchronized stops two threads from both seeing null and constructing twice. The flag is set
	 * around the constructor call so the constructor's check passes only here.
	 */
	public static synchronized MessageModel getInstance() {
		if (instance == null) {
			allowInstantiation = true;
			instance = new MessageModel();
			allowInstantiation = false;
		}
		return instance;
	}

	/**
	 * init runs before the flag is checked, so all tables are built even when the check then
	 * throws. A direct new after getInstance has run finds false and throws Error. A direct new
	 * before any getInstance call unboxes a null Boolean and throws NullPointerException.
	 */
	public MessageModel() {
		this.init();
		if (!allowInstantiation) {
			throw new Error("Error: Instantiation failed: Use "
					+ "MessageModel.getInstance() instead of new.");
		}

	}

	/**
	 * Builds every table the do methods and getters read. Each prepare method only assigns fields
	 * and reads arrays it has just built itself, so the calls have no order dependency among
	 * themselves. All of them must finish before any setCurrentMessage call.
	 */
	private void init() {
		// Created first so the map exists before any later call can clear or fill it.
		currentMessage = new HashMap<String, String>();

		// for the buttons on screen
		prepareYapButtonName();
		prepareYapmaButtonName();
		prepareRewindButtonName();
		prepareRomantizmButtonName();

		// for the non button function of the messages
		prepareSusturMessage();
		prepareTripMessage();
		prepareYap1Message();
		prepareYap2Message();
		prepareYap3Message();
		prepareYapma1Message();
		prepareYapma2Message();
		prepareYapma3Message();
		prepareRaporVerMessage();
		prepareSeniSeviyorumMessage();
		prepareCipsYapMessage();
		prepareRewindMessage();
		prepareHomeMessage();
		prepareRomantizmAzaltMessage();
		prepareRomantizmArttirMessage();

		// Fills the ID-to-title table used by getMessageTitle; it does not depend on the label or
		// text tables.
		prepareMessageTitle();
	}

	/**
	 * Labels must match exactly what callers pass as currentButton, because the do methods compare
	 * them with compareTo. For example, yap3 Guy "ALTYAZI GEÇ" sits at index 1, which
	 * doYap3Message maps to ID "65" and to altyaziGuyMessageList.
	 */
	private void prepareYapButtonName() {
		this.yap1GirlButtonNameList = new String[] { "MASAJ YAP", "ÖP",
				"EVET DE", "HAYIR DE", "SARIL" };
		this.yap1GuyButtonNameList = new String[] { "MASAJ YAP", "ÖP",
				"EVET DE", "HAYIR DE", "SARIL" };

		this.yap2GirlButtonNameList = new String[] { "YEMEĞE ÇIKAR",
				"SÜRPRİZ YAP", "ELİMİ TUT", "BENİMLE İLGİLEN", "ÇİÇEK AL" };
		this.yap2GuyButtonNameList = new String[] { "YEMEĞE ÇIKAR",
				"SÜRPRİZ YAP", "SIRTIMI KAŞI", "KAHVE YAP", "ELİMİ TUT" };

		this.yap3GirlButtonNameList = new String[] { "İLTİFAT ET",
				"ÖZÜR DİLE", "KLOZETİN KAPAĞINI KAPAT",
				"BENİMLE ALIŞVERİŞE ÇIK", "GÖBEĞİ ERİT" };
		this.yap3GuyButtonNameList = new String[] { "BENİ DÜŞÜN", "ALTYAZI GEÇ",
				"SIRNAŞ", "Bİ' DİNLE", "5 DK'YA HAZIRLAN" };
	}

	/**
	 * Guy yapma2 labels are ordered differently from the Girl ones. "NASIL GÖRÜNÜYORUM DİYE SORMA"
	 * is at index 0, so it pairs with yapma2GuyMessageIdList[0] = "72" and with
	 * nasilimDiyeSormaGuyMessageList, the first pool added to yapma2GuyMessageList.
	 */
	private void prepareYapmaButtonName() {
		this.yapma1GirlButtonNameList = new String[] { "GEÇ KALMA",
				"KISKANÇLIK YAPMA", "TELEFONUMU KARIŞTIRMA" };
		this.yapma1GuyButtonNameList = new String[] { "GEÇ KALMA",
				"KISKANÇLIK YAPMA", "TELEFONUMU KARIŞTIRMA" };

		this.yapma2GirlButtonNameList = new String[] { "SAÇMALAMA", "HORLAMA",
				"PIRT YAPMA" };
		this.yapma2GuyButtonNameList = new String[] {
				"NASIL GÖRÜNÜYORUM DİYE SORMA", "BEBEK GİBİ KONUŞMA",
				"YOK Bİ'ŞEY DEME" };

		this.yapma3GirlButtonNameList = new String[] { "SEN BİLİRSİN DEME",
				"FARK ETMEZ DEME", "YALAN SÖYLEME" };
		this.yapma3GuyButtonNameList = new String[] { "DIRDIR YAPMA", "AĞLAMA",
				"YALAN SÖYLEME" };
	}

	/**
	 * The first three labels are the same for both genders and the last two differ. These labels
	 * are also the prefixes of the built Azalt and Arttir titles.
	 */
	private void prepareRomantizmButtonName() {
		this.romantizmGirlButtonNameList = new String[] { "ROMANTİZM", "SES",
				"KİLO", "KUR", "MAÇOLUK" };
		this.romantizmGuyButtonNameList = new String[] { "ROMANTİZM", "SES",
				"KİLO", "MAKYAJ", "CİLVE" };
	}

	/**
	 * Maps the pressed group to its label array for the current user's gender. Every group except
	 * REWIND goes through the "f" test. REWIND always returns the shared rewind labels. A value
	 * matching none of the branches, including null, leaves the result null, so callers must
	 * handle a null return.
	 */
	public String[] getLongPressButtonNameList(LongPressedType currently) {
		String gender = getUserGender();
		String[] buttonNameList = null;

		if (currently == LongPressedType.YAP1) {
			// compareTo("f") == 0 is true only for exactly "f". Any other gender string picks the
			// Guy labels, and a null gender throws NullPointerException here.
			buttonNameList = gender.compareTo("f") == 0 ? this.yap1GirlButtonNameList
					: this.yap1GuyButtonNameList;
		}
		else if (currently == LongPressedType.YAP2) {
			buttonNameList = gender.compareTo("f") == 0 ? this.yap2GirlButtonNameList
					: this.yap2GuyButtonNameList;
		}
		else if (currently == LongPressedType.YAP3) {
			buttonNameList = gender.compareTo("f") == 0 ? this.yap3GirlButtonNameList
					: this.yap3GuyButtonNameList;
		}
		else if (currently == LongPressedType.YAPMA1) {
			buttonNameList = gender.compareTo("f") == 0 ? this.yapma1GirlButtonNameList
					: this.yapma1GuyButtonNameList;
		}
		else if (currently == LongPressedType.YAPMA2) {
			buttonNameList = gender.compareTo("f") == 0 ? this.yapma2GirlButtonNameList
					: this.yapma2GuyButtonNameList;
		}
		else if (currently == LongPressedType.YAPMA3) {
			buttonNameList = gender.compareTo("f") == 0 ? this.yapma3GirlButtonNameList
					: this.yapma3GuyButtonNameList;
		}
		else if (currently == LongPressedType.REWIND) {
			buttonNameList = rewindButtonNameList;
		}
		else if (currently == LongPressedType.ROMANTIZM) {
			buttonNameList = gender.compareTo("f") == 0 ? this.romantizmGirlButtonNameList
					: this.romantizmGuyButtonNameList;
		}

		return buttonNameList;
	}

	/**
	 * Returns the stored array itself, not a copy. The do methods match against this same array,
	 * so a caller that edits it changes which button index a label resolves to.
	 */
	public String[] getYap1ButtonNameList() {
		String gender = getUserGender();
		return gender.compareTo("f") == 0 ? this.yap1GirlButtonNameList
				: this.yap1GuyButtonNameList;

	}

	/**
	 * Same gender rule as getYap1ButtonNameList. Here the Girl and Guy lists differ from index 2
	 * onward.
	 */
	public String[] getYap2ButtonNameList() {
		String gender = getUserGender();
		return gender.compareTo("f") == 0 ? this.yap2GirlButtonNameList
				: this.yap2GuyButtonNameList;

	}

	/**
	 * Same gender rule; the Girl and Guy lists for this group share no labels.
	 */
	public String[] getYap3ButtonNameList() {
		String gender = getUserGender();
		return gender.compareTo("f") == 0 ? this.yap3GirlButtonNameList
				: this.yap3GuyButtonNameList;

	}

	/**
	 * Same gender rule; both gender lists hold the same three labels in the same order.
	 */
	public String[] getYapma1ButtonNameList() {
		String gender = getUserGender();
		return gender.compareTo("f") == 0 ? this.yapma1GirlButtonNameList
				: this.yapma1GuyButtonNameList;

	}

	/**
	 * Same gender rule; the two lists share no labels and have three entries each.
	 */
	public String[] getYapma2ButtonNameList() {
		String gender = getUserGender();
		return gender.compareTo("f") == 0 ? this.yapma2GirlButtonNameList
				: this.yapma2GuyButtonNameList;

	}

	/**
	 * Same gender rule; only index 2, "YALAN SÖYLEME", appears in both lists.
	 */
	public String[] getYapma3ButtonNameList() {
		String gender = getUserGender();
		return gender.compareTo("f") == 0 ? this.yapma3GirlButtonNameList
				: this.yapma3GuyButtonNameList;

	}

	/**
	 * Used by both romantizm do methods to turn the pressed label into the index for their Azalt
	 * or Arttir tables.
	 */
	public String[] getRomantizmButtonNameList() {
		String gender = getUserGender();
		return gender.compareTo("f") == 0 ? this.romantizmGirlButtonNameList
				: this.romantizmGuyButtonNameList;
	}

	/**
	 * Mixed-case labels. doRewindMessage uppercases the pressed one with a Turkish locale to build
	 * the title.
	 */
	private void prepareRewindButtonName() {
		rewindButtonNameList = new String[] { "Geri Sar", "Durdur", "İleri Sar" };
	}

	/**
	 * Returns the stored array itself. Unlike the other label getters, it ignores gender.
	 */
	public String[] getRewindButtonNameList() {
		return rewindButtonNameList;
	}

	/**
	 * Two texts, so doSusturMessage's random index is 0 or 1.
	 */
	private void prepareSusturMessage() {
		this.susturMessageList = new String[] { "Biraz susalım mı?",
				"Sen sus gözlerin konuşsun." };
	}

	/**
	 * Unlike the other do methods, this one picks the ID by the remote side's gender rather than
	 * the user's. It also sets a fixed title, replacing the label that setCurrentMessage stored.
	 */
	private void doSusturMessage() {

		// Math.random() is at least 0 and below 1, so truncating random × length always gives an
		// index from 0 to length−1. For example, 0.7 × 2 = 1.4 gives 1.
		int i = (int) (Math.random() * this.susturMessageList.length);
		String messageID = "";
		String gender = getRemoteGender();

		// A remote gender of exactly "f" gives ID "1", and anything else gives "78".
		// messageTitleList maps both IDs to "Bİ' SUS".
		if (gender.compareTo("f") == 0) { // it is a girl who received this
			messageID = "1";

		}
		else { // it is a guy who received this
			messageID = "78";

		}

		// set the title
		MessageModel.currentMessageTitle = "Bİ' SUS";
		this.currentMessage.put(CURRENT_MESSAGE_ID, messageID);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT,
				this.susturMessageList[i]);
	}

	/**
	 * The third text is built by concatenation and contains a line break.
	 */
	private void prepareTripMessage() {
		this.tripMessageList = new String[] {
				"Olimpiyatlara gülleden sonra trip atma dalı eklense, kesin dünya şampiyonusun!  ",
				"Trip atma tribin kralını görürsün! (Bak bu da bi trip oldu!)",
				"Tripsiz daha güzeliz, \n" + "hadi yapma artık!" };
	}

	/**
	 * The title is fixed regardless of the label passed in. The stored ID "2" is the same for
	 * every user gender.
	 */
	private void doTripMessage() {
		int i = (int) (Math.random() * this.tripMessageList.length);
		// set the title
		MessageModel.currentMessageTitle = "TRİP OFF";
		this.currentMessage.put(CURRENT_MESSAGE_ID, "2");
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT,
				this.tripMessageList[i]);
	}

	/**
	 * Builds ten gendered pools for the yap1 buttons and groups them in label order for each
	 * gender.
	 */
	private void prepareYap1Message() {

		this.masajGirlMessageList = new String[] {
				"Ne? Kaslı kollarınla masaj mı yapmak istiyorsun? Olur olur :)",
				"Kulunç olmuşum ya :( Anladın sen onu ;)",
				"Masaj diyorum, senin ellerinden diyorum, ne de tatlı olurdu şimdi :)",
				"Bugünkü mesaj hakkımı senden MASAJ olarak almak istiyorum.",
				"Bir erkeğin kalbine giden yol midesinden geçiyorsa, kadının kalbine giden yol da sırt kaslarının gevşekliğinden geçer. MASAJ alındı?",
				"Telefonumda “bir yeni MASAJınız var” yazıyor, sen mi yolladın? Çok tatlısın!" };

		this.masajGuyMessageList = new String[] {
				"O eller, o narin eller, o pamuk eller, o öpülesi eller... Tamam tamam masaj yapar mısın diyecektim :)",
				"Yar bana bir masaj?",
				"Ne? O narin kollarınla masaj mı yapmak istiyorsun? Olur olur :)",
				"Kulunç olmuşum ya :( Anladın sen onu ;)",
				"Masaj diyorum, senin ellerinden diyorum, ne de tatlı olurdu şimdi :)",
				"Bugünkü mesaj hakkımı senden MASAJ olarak almak istiyorum.",
				"Telefonumda “bir yeni MASAJınız var” yazıyor, sen mi yolladın? Çok tatlısın!" };

		this.opGirlMessageList = new String[] {
				"Yanağım da bir kaşınıyor bir kaşınıyor ki sorma ;) Öpünce geçiyormuş?",
				"İnsan bi' öper :(",
				"Hiçbir şey söyleme, hiçbir şey düşünme. Sadece öp!",
				"Öpünce ayaklarımı yerden kesebiliyor musun? Bir bakalım?" };

		this.opGuyMessageList = new String[] {
				"Beni öpmen gereken bir konu var!",
				"Öpsene beni! Ben demedim, dudaklarım dedi.",
				"Öpünce çok güzel oluyorsun.",
				"Yanağım da bir kaşınıyor bir kaşınıyor ki sorma ;) Öpünce geçiyormuş?",
				"İnsan bi' öper :(",
				"Hiçbir şey söyleme, hiçbir şey düşünme. Sadece öp!" };

		this.evetdeGirlMessageList = new String[] {
				"Evet demek hiç de zor değil. Hadi sesli söyle: E-VET",
				"Şimdi sesli söyle bakalım. Evet de.",
				"'Yes' 'si' 'oui' 'ja' hepsi kabul ama benim asıl istediğim bir EVET." };

		this.evetdeGuyMessageList = new String[] {
				"Evet demek hiç de zor değil. Hadi sesli söyle: E-VET",
				"Şimdi sesli söyle bakalım. Evet de.",
				"'Yes' 'si' 'oui' 'ja' hepsi kabul ama benim asıl istediğim bir EVET.",
				"EVET dediğinde daha bi güzel olduğunu söylemiş miydim?" };

		this.hayirdeGirlMessageList = new String[] {
				"Ne HAYIRsız adamsın! Hayır demeyi hiç bilmiyorsun.",
				"Hayır demeyi öğrenmen gerek. Şu andan başlayabilirsin. Sesli söyle bakalım; Ha-yır de.",
				"Bilmemek değil öğrenmemek ayıp. \nHayır demeyi öğren artık." };

		this.hayirdeGuyMessageList = new String[] {
				"Sen hayırlı bir insansın bence, hayır dersin :)",
				"Ben son sözümü söyledim! Hayır de!",
				"Ne HAYIRsızsın! Hayır demeyi hiç bilmiyorsun.",
				"Hayır demeyi öğrenmen gerek. Şu andan başlayabilirsin. Sesli söyle bakalım; Ha-yır de.",
				"Bilmemek değil öğrenmemek ayıp. Hayır demeyi öğren artık." };

		this.sarilGirlMessageList = new String[] {
				"Koala moduna geç ve sarıl lütfen ;)",
				"Sarıl bakalım, hangi kolun daha sıkı sarıyor onu söyleyeyim!" };

		this.sarilGuyMessageList = new String[] {
				"Koala moduna geç ve sarıl lütfen ;)",
				"Sarıl bakalım da hangi kolun daha sıkı sarıyor onu söyleyeyim!" };

		// The add order must follow yap1GirlButtonNameList: masaj, op, evetde, hayirde, saril.
		// doYap1Message reads element k for label k.
		this.yap1GirlMessageList = new Vector<String[]>();
		this.yap1GirlMessageList.add(this.masajGirlMessageList);
		this.yap1GirlMessageList.add(this.opGirlMessageList);
		this.yap1GirlMessageList.add(this.evetdeGirlMessageList);
		this.yap1GirlMessageList.add(this.hayirdeGirlMessageList);
		this.yap1GirlMessageList.add(this.sarilGirlMessageList);

		this.yap1GuyMessageList = new Vector<String[]>();
		this.yap1GuyMessageList.add(this.masajGuyMessageList);
		this.yap1GuyMessageList.add(this.opGuyMessageList);
		this.yap1GuyMessageList.add(this.evetdeGuyMessageList);
		this.yap1GuyMessageList.add(this.hayirdeGuyMessageList);
		this.yap1GuyMessageList.add(this.sarilGuyMessageList);

		// Index k gives the ID for label k. For example, "SARIL" at index 4 gives "24" for Girl
		// and "58" for Guy, and messageTitleList maps both back to "SARIL".
		yap1GirlMessageIdList = new String[] { "20", "21", "22", "23", "24" };
		yap1GuyMessageIdList = new String[] { "54", "55", "56", "57", "58" };
	}

	/**
	 * Resolves currentButton to an index in the user's yap1 labels, then takes the ID and pool at
	 * that index from the same gender's tables. It sets no title, so the label stored by
	 * setCurrentMessage remains the title.
	 */
	private void doYap1Message(final String currentButton) {

		int i;
		String targetID = "";
		String[] targetMessageList = null;

		String[] yap1ButtonNameList = getYap1ButtonNameList();
		int index = 0;
		// Scans every label without stopping, so a duplicate label would resolve to its last
		// position. If nothing matches, index stays 0 and the first button's ID and pool are used.
		for (int j = 0; j < yap1ButtonNameList.length; j++) {
			String name = yap1ButtonNameList[j];
			if (currentButton.compareTo(name) == 0) {
				index = j;
			}
		}

		// The gender is read again here; it matches the read inside getYap1ButtonNameList unless
		// the user's gender changes between the two calls.
		if (getUserGender().compareTo("f") == 0) {
			targetID = yap1GirlMessageIdList[index];
			targetMessageList = yap1GirlMessageList.elementAt(index);
		}
		else {
			targetID = yap1GuyMessageIdList[index];
			targetMessageList = yap1GuyMessageList.elementAt(index);
		}

		// For example, "ÖP" with a Girl user picks index 1 and opGirlMessageList of 4 texts.
		// Math.random() of 0.5 gives 2.0, so the third text is used with ID "21".
		i = (int) (Math.random() * targetMessageList.length);
		this.currentMessage.put(CURRENT_MESSAGE_ID, targetID);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT, targetMessageList[i]);
	}

	/**
	 * The Girl and Guy pools are ordered differently to follow their own label lists. Index 2 is
	 * elimiTut for Girl but sirtimiKasi for Guy.
	 */
	private void prepareYap2Message() {

		this.yemegeCikarGirlMessageList = new String[] {
				"Günde üç öğün yemek yiyoruz, toplasan ayda üç kere dışarıda yemiyoruz. Yemeğe çıkar beni!",
				"Sen şimdi bana “yemeğe çıkalım mı” diye sor, ben de çok sevineyim, havalara uçayım... Olmaz mı?",
				"Yemeğe çıkalım dedin de, hayır mı dedik?" };

		this.yemegeCikarGuyMessageList = new String[] {
				"Bir değişiklik yapsan da bu defa sen beni yemeğe çıkarsan?",
				"Hadi beni yemeğe çıkar, bakalım güzel çıkarabiliyor musun? =)",
				"Kalbime giden yoldan geçme vaktin geldi! Acil yemeğe çıkalım." };

		this.suprizYapGirlMessageList = new String[] {
				"Ara sıra bana küçük sürprizler yapsan da, ben de “ne gerek vardı, çok talısın” fln desem yalandan?" };

		this.suprizYapGuyMessageList = new String[] {
				"Bu biraz saçma bir istek oldu, o görev benim biliyorum ama sen de boş durma işte!",
				"Yaptığım sürprizleri daha önceden öğrenip, sanki ilk defa öğrenmiş gibi şaşır beni!",
				"Sürprizleri senin kadar ben de seviyorum, bi' kere de sen bana yapsan?",
				"Sürprizin büyüğü küçüğü olur ama kadını erkeği olmaz. Sen de bana sürpriz yapsan biraz?" };

		this.elimiTutGirlMessageList = new String[] {
				"Hadi elimi tut. Hangisini istersen.",
				"Tut elimi! Sen tutmazsan ben tutarım, bilesin." };

		this.sirtimiKasiGuyMessageList = new String[] {
				"İnsan sevdiği kişinin sırtında neresinin kaşındığını ilk hamlede bulurmuş, hadi deneyelim :)",
				"Evet kaşınıyorum var mı diyeceğin! Sırtımdan başlayabilirsin :)" };

		this.benimleIlgilenGirlMessageList = new String[] {
				"Benimle ilgilen. Yoksa... gerisini tahmin edersin sen!",
				"Benimle ilgilenir misin lütfen? Zahmet olacak!" };

		this.kahveYapGuyMessageList = new String[] {
				"Teklif benden kahveler senden! Nasıl ama?",
				"Hadi bi' kahve içelim. Sonra ben uykusuz kalayım. Sonra seni daha çok düşüneyim! =)",
				"Mini test: Bil bakalım kahvemi nasıl içerim? Hadi bi kahve ısmarla da biliyor musun görelim!",
				"Bana senin kadar tatlı ve benim kadar sert bir kahve ısmarlamaya ne dersin? =)" };

		this.cicekAlGirlMessageList = new String[] {
				"Ben odun değilim hayatım diyorsan bir çiçek alman lazım!",
				"Çiçeğe alerjim falan yok benim. Hiç almayınca acaba öyle mi düşünüyorsun dedim." };

		this.elimiTutGuyMessageList = new String[] {
				"Elimi tut! Sıkıyorsa bırak zaten!",
				"Kaybolursun maybolursun, tutsana elimi!",
				"Hadi elimi tut. Hangisini istersen.",
				"Tut elimi! Sen tutmazsan ben tutarım, bilesin." };

		// The add order must follow yap2GirlButtonNameList: YEMEĞE ÇIKAR, SÜRPRİZ YAP, ELİMİ TUT,
		// BENİMLE İLGİLEN, ÇİÇEK AL.
		this.yap2GirlMessageList = new Vector<String[]>();
		this.yap2GirlMessageList.add(this.yemegeCikarGirlMessageList);
		this.yap2GirlMessageList.add(this.suprizYapGirlMessageList);
		this.yap2GirlMessageList.add(this.elimiTutGirlMessageList);
		this.yap2GirlMessageList.add(this.benimleIlgilenGirlMessageList);
		this.yap2GirlMessageList.add(this.cicekAlGirlMessageList);

		// Follows the Guy label order, where ELİMİ TUT is last at index 4 and so maps to ID "63".
		this.yap2GuyMessageList = new Vector<String[]>();
		this.yap2GuyMessageList.add(this.yemegeCikarGuyMessageList);
		this.yap2GuyMessageList.add(this.suprizYapGuyMessageList);
		this.yap2GuyMessageList.add(this.sirtimiKasiGuyMessageList);
		this.yap2GuyMessageList.add(this.kahveYapGuyMessageList);
		this.yap2GuyMessageList.add(this.elimiTutGuyMessageList);

		// Girl IDs run from 25 to 29 and Guy IDs from 59 to 63. In both, position k belongs to
		// label k of that gender's list.
		yap2GirlMessageIdList = new String[] { "25", "26", "27", "28", "29" };
		yap2GuyMessageIdList = new String[] { "59", "60", "61", "62", "63" };
	}

	/**
	 * Same lookup as doYap1Message on the yap2 tables. For example, a Guy user pressing "KAHVE
	 * YAP" matches index 3, giving ID "62" and kahveYapGuyMessageList with 4 texts.
	 */
	private void doYap2Message(final String currentButton) {
		int i;
		String targetID = "";
		String[] targetMessageList = null;

		String[] yap2ButtonNameList = getYap2ButtonNameList();
		int index = 0;
		for (int j = 0; j < yap2ButtonNameList.length; j++) {
			String name = yap2ButtonNameList[j];
			if (currentButton.compareTo(name) == 0) {
				index = j;
			}
		}

		if (getUserGender().compareTo("f") == 0) {
			targetID = yap2GirlMessageIdList[index];
			targetMessageList = yap2GirlMessageList.elementAt(index);
		}
		else {
			targetID = yap2GuyMessageIdList[index];
			targetMessageList = yap2GuyMessageList.elementAt(index);
		}

		// suprizYapGirlMessageList has one text, so for that button the index is always 0.
		i = (int) (Math.random() * targetMessageList.length);

		this.currentMessage.put(CURRENT_MESSAGE_ID, targetID);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT, targetMessageList[i]);
	}

	/**
	 * Builds the yap3 pools. The Girl and Guy groups hold entirely different buttons, each with
	 * its own pool.
	 */
	private void prepareYap3Message() {

		this.iltifatEtGirlMessageList = new String[] {
				"Gözlerimden dirseğime, kulak mememden ayak tırnaklarıma kadar öv beni. İltifat et!",
				"İki güzel laf et de neşemiz yerine gelsin;)" };

		this.beniDusunGuyMessageList = new String[] {
				"Beni düşün, aksini düşünme bile!",
				"Şu an ben seni düşünüyorsam, senin de beni düşünmen lazım. Bu işler böyle!",
				"Demek sen de beni düşünüyorsun, canım yaa! Kalp kalbe karşı işte!" };

		this.ozurDileGirlMessageList = new String[] {
				"Pardon! Özür diliyorum mu dedin? Duyamıyorum seni!",
				"\"Özür\" ile \"Öküz\" arasında ince bir çizgi var, ANLAYANA!" };

		this.altyaziGuyMessageList = new String[] {
				"Altyazı geç! Mail atsan da olur.",
				"Sanırım İngilizce düşünüp Almanca hissedip Arapça konuşuyorsun, anlamıyorum seni! Altyazı geç!",
				"Söz uçar yazı kalır, altyazı geç lütfen :)" };

		this.klozetKapakGirlMessageList = new String[] {
				"Başlat > Seçenekler > Öküz Modu Kapat > Uygulamalar > Klozet Kapağını Kapat",
				"Klozetin kapağını kapatmadan o tuvaletten çıkarsan benim çenemi kapatmak zorunda kalırsın! Kapat şu kapağı." };

		this.sirnasGuyMessageList = new String[] {
				"Sırnaşmak sana çok yakışıyor.", "Sırnaş ama sadece bana!" };

		this.alisveriseCikGirlMessageList = new String[] {
				"Alışverişe gidelim hadi! Çantamı taşıyacak birine ihtiyacım var da :)",
				"Gerek mağaza önünde gerek kasa kuyruğunda ellerinde poşetlerle bekleyecek erkek arkadaş bulundu! Hadi alışverişe gidiyoruz." };

		this.biDinleGuyMessageList = new String[] {
				"Bi’ dinle diyorum! Ama çalan şarkıyı değil, beni dinle diyorum.",
				"Otomatiğe bağladın yine, biraz dinlesen her şey çözülecek oysa!",
				"Dur, sakin. Bi' dinlen, sonra da beni dinle!" };

		this.gobegiEritGirlMessageList = new String[] {
				"Önümüzde engeller var hayatım, kavuşamıyoruz :( Şu göbeği bi' erit.",
				"Türk kasını (göbek) mümkünse kolunda görmek isteriz! Anladın sen?" };

		this.besDKGuyMessageList = new String[] {
				"5 dk içinde hazırlan, ağaç etme beni! Ondan sonra Türk erkeği niye odun niye kalas, yok efendim niye kütük, niye tomruk?",
				"İmkansızı yaşat bana! 5 dk'da hazır ol!",
				"5 dk içinde hazırlan, dünyanın en mutluğu erkeği olayım.",
				"5 dakikada hazırlan, benden 5 dilek hakkı kazan!" };

		// The add order must follow yap3GirlButtonNameList, from İLTİFAT ET at index 0 to GÖBEĞİ
		// ERİT at index 4.
		this.yap3GirlMessageList = new Vector<String[]>();
		this.yap3GirlMessageList.add(this.iltifatEtGirlMessageList);
		this.yap3GirlMessageList.add(this.ozurDileGirlMessageList);
		this.yap3GirlMessageList.add(this.klozetKapakGirlMessageList);
		this.yap3GirlMessageList.add(this.alisveriseCikGirlMessageList);
		this.yap3GirlMessageList.add(this.gobegiEritGirlMessageList);

		// The add order must follow yap3GuyButtonNameList, from BENİ DÜŞÜN at index 0 to 5 DK'YA
		// HAZIRLAN at index 4.
		this.yap3GuyMessageList = new Vector<String[]>();
		this.yap3GuyMessageList.add(this.beniDusunGuyMessageList);
		this.yap3GuyMessageList.add(this.altyaziGuyMessageList);
		this.yap3GuyMessageList.add(this.sirnasGuyMessageList);
		this.yap3GuyMessageList.add(this.biDinleGuyMessageList);
		this.yap3GuyMessageList.add(this.besDKGuyMessageList);

		// Girl IDs run from 30 to 34 and Guy IDs from 64 to 68, paired by position with the
		// labels.
		yap3GirlMessageIdList = new String[] { "30", "31", "32", "33", "34" };
		yap3GuyMessageIdList = new String[] { "64", "65", "66", "67", "68" };
	}

	/**
	 * Same lookup as doYap1Message on the yap3 tables. For example, a Guy user pressing "SIRNAŞ"
	 * resolves to index 2, giving ID "66" and one of two texts.
	 */
	private void doYap3Message(final String currentButton) {

		int i;
		String targetID = "";
		String[] targetMessageList = null;

		String[] yap3ButtonNameList = getYap3ButtonNameList();
		int index = 0;
		for (int j = 0; j < yap3ButtonNameList.length; j++) {
			String name = yap3ButtonNameList[j];
			if (currentButton.compareTo(name) == 0) {
				index = j;
			}
		}

		if (getUserGender().compareTo("f") == 0) {
			targetID = yap3GirlMessageIdList[index];
			targetMessageList = yap3GirlMessageList.elementAt(index);
		}
		else {
			targetID = yap3GuyMessageIdList[index];
			targetMessageList = yap3GuyMessageList.elementAt(index);
		}

		i = (int) (Math.random() * targetMessageList.length);

		this.currentMessage.put(CURRENT_MESSAGE_ID, targetID);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT, targetMessageList[i]);

	}

	/**
	 * Builds the three-button yapma1 pools; the Girl and Guy label lists have the same order here.
	 */
	private void prepareYapma1Message() {

		this.gecKalmaGirlMessageList = new String[] {
				"Geç kalıp beni ağaç etme! Zira odunluk senin görevin, benim değil :)",
				"Neden geç kaldın temalı 5784 soru yağmuruna maruz kalmak istemiyorsan beni bekletmezsin :)" };

		this.gecKalmaGuyMessageList = new String[] {
				"Eminim geçerli bir bahanen olacak ama bence sen yine de geç kalma!",
				"Sen geç kalma, bize daha çok zaman kalsın.",
				"Geç kaldığın her dakika birlikte geçireceğimiz zamandan çalıyorsun. Geç kalma demem o yüzden." };

		this.kiskanclikGirlMessageList = new String[] {
				"Ben sana kıskançlık yapma demiyorum. Hobi olarak kıskan ama bana yansıtma lütfen.",
				"Kıskançlık bir yere kadar tamam. Ama o yeri geçtin sen, kendine gel!",
				"Ben sana kıskanma demiyorum, hobi olarak yine kıskanma!" };

		this.kiskanclikGuyMessageList = new String[] {
				"Başlat > Ayarlar > DNA > Kıskançlık Kodunu Sil > Evet > Onaylıyorum!",
				"Kıskançlığı sevgi gösterisi zannedenlerden değilsen kıskanmaktan vazgeç lütfen.",
				"Sevgi ve kıskançlığı ayrı klasörlere koyuyorduk yalnız. Sende bu aralar birbirine karışmış sanki.",
				"Ben sana kıskançlık yapma demiyorum. Hobi olarak kıskan ama bana yansıtma lütfen.",
				"Kıskançlık bir yere kadar tamam. Ama o yeri geçtin sen, kendine gel.",
				"Ben sana kıskanma demiyorum, hobi olarak yine kıskanma!" };

		this.telefonuKaristirmaGirlMessageList = new String[] {
				"Git burnunu karıştır, göbeğindeki pamukcuğu karıştır ama benim telefonumu karıştırma!",
				"Bir daha telefonumu karıştırırsan, olacaklara karışmam. Sakın!",
				"Çaktırmadan yapabilsen neyse de, yine yakalandın. Bir daha sakın telefonumu karıştırma.",
				"Bugün sevgilisinin telefonunu karıştıran, yarın telefonunu karıştıracak bir sevgili bulamayabilir. Yapma!",
				"Bu seferlik görmezden geliyorum ama “telefonumu karıştırma” düğmesine tekrar bastırırsan vay haline!",
				"Güzel sözlerle benim kafamı iyice karıştır ama telefonumu karıştırma." };

		this.telefonuKaristirmaGuyMessageList = new String[] {
				"Ben senin telefonunu hiç karıştırıyor muyum? Bu arada geçen sana Ahmet diye biri mesaj atmış, kim o?",
				"Bir daha telefonumu karıştırırsan, olacaklara karışmam. Sakın!",
				"Çaktırmadan yapabilsen neyse de, yine yakalandın. Bir daha sakın telefonumu karıştırma.",
				"Bugün sevgilisinin telefonunu karıştıran, yarın telefonunu karıştıracak bir sevgili bulamayabilir. Yapma!",
				"Bu seferlik görmezden geliyorum ama “telefonumu karıştırma” düğmesine tekrar bastırırsan vay haline!",
				"Güzel sözlerle benim kafamı iyice karıştır ama telefonumu karıştırma." };

		// The add order must follow the three yapma1 labels, so index 2 is the telefonuKaristirma
		// pool.
		this.yapma1GirlMessageList = new Vector<String[]>();
		this.yapma1GirlMessageList.add(this.gecKalmaGirlMessageList);
		this.yapma1GirlMessageList.add(this.kiskanclikGirlMessageList);
		this.yapma1GirlMessageList
				.add(this.telefonuKaristirmaGirlMessageList);

		this.yapma1GuyMessageList = new Vector<String[]>();
		this.yapma1GuyMessageList.add(this.gecKalmaGuyMessageList);
		this.yapma1GuyMessageList.add(this.kiskanclikGuyMessageList);
		this.yapma1GuyMessageList.add(this.telefonuKaristirmaGuyMessageList);

		// Girl IDs are 35 to 37 and Guy IDs are 69 to 71.
		yapma1GirlMessageIdList = new String[] { "35", "36", "37" };
		yapma1GuyMessageIdList = new String[] { "69", "70", "71" };
	}

	/**
	 * Same lookup pattern as the yap methods, over three entries. A label from another group
	 * matches nothing and falls back to index 0, "GEÇ KALMA".
	 */
	private void doYapma1Message(final String currentButton) {

		int i;

		String targetID = "";
		String[] targetMessageList = null;

		String[] yapma1ButtonNameList = getYapma1ButtonNameList();
		int index = 0;
		for (int j = 0; j < yapma1ButtonNameList.length; j++) {
			String name = yapma1ButtonNameList[j];
			if (currentButton.compareTo(name) == 0) {
				index = j;
			}
		}

		if (getUserGender().compareTo("f") == 0) {
			targetID = yapma1GirlMessageIdList[index];
			targetMessageList = yapma1GirlMessageList.elementAt(index);
		}
		else {
			targetID = yapma1GuyMessageIdList[index];
			targetMessageList = yapma1GuyMessageList.elementAt(index);
		}

		// For example, kiskanclikGuyMessageList has 6 texts, and Math.random() of 0.9 gives 5.4,
		// so the sixth text is used.
		i = (int) (Math.random() * targetMessageList.length);

		this.currentMessage.put(CURRENT_MESSAGE_ID, targetID);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT, targetMessageList[i]);
	}

	/**
	 * Builds the yapma2 pools; the Girl and Guy groups name different buttons.
	 */
	private void prepareYapma2Message() {

		this.sacmalamaGirlMessageList = new String[] {
				"Hayatım senin kafan yine ayrı eve çıktı, fazla kira ödemeden söyle de geri gelsin.. Saçmaladın çünkü.",
				"Saçmalama konusunda master yapmayı planlıyorsun galiba? Fazla abartmadın mı?" };

		this.nasilimDiyeSormaGuyMessageList = new String[] {
				"Sen benim gözümde her zaman güzelsin bebeğim, nasıl görünüyorum diye sormana hiç gerek yok ;)",
				"Sen kendini nasıl görüyorsan, öyle görünüyorsun. Sorma artık, lütfen.",
				"“Nasıl görünüyorum” sorusunun cevabına şu anda ulaşılamıyor. \n"
						+ "Lütfen, daha sonra tekrar sormayınız." };

		this.horlamaGirlMessageList = new String[] {
				"Seninki horlama değil ki mübarek, gergedan yiyen dinozorun çıkardığı sıralı gaz sistemi!",
				"Ben sana horlama demiyorum. Benim yanımda horlama diyorum.",
				"Horlama kelimesi bile kendi için olumsuz zaten. HORLA-MA!" };

		this.bebekGibiKonusmaGuyMessageList = new String[] {
				"Anaokuluna mı yazıldın hayatım hayırdır? Bebek gibi konuşmalar falan?",
				"Ben sana bebek derken bunu kastetmemiştim. Bebek gibi konuşma lütfen bebeğim.",
				"Bebek gibi konuşmak seni olduğundan daha küçük göstermiyor. Yapma bence." };

		this.pirtYapmaGirlMessageList = new String[] {
				"Sevdiğimin yanında rahat olmayı tercih ederim derken bunu (pırt) kastettiysen bu ilişkiyi bir gözden geçirelim derim.",
				"PIRT kelimesi söylenişte çok sempatik evet ama icraata dökünce pek hoş olmuyor canım, bilmem anlatabildim mi?" };

		this.yokBiseyDemeGuyMessageList = new String[] {
				"“Yok bi’şey” demek “çok bi’şey” var demek. Demesen, olanı söylesen!" };

		// Follows yapma2GirlButtonNameList: SAÇMALAMA, HORLAMA, PIRT YAPMA.
		this.yapma2GirlMessageList = new Vector<String[]>();
		this.yapma2GirlMessageList.add(this.sacmalamaGirlMessageList);
		this.yapma2GirlMessageList.add(this.horlamaGirlMessageList);
		this.yapma2GirlMessageList.add(this.pirtYapmaGirlMessageList);

		// Follows yapma2GuyButtonNameList, where NASIL GÖRÜNÜYORUM DİYE SORMA comes first.
		this.yapma2GuyMessageList = new Vector<String[]>();
		this.yapma2GuyMessageList.add(this.nasilimDiyeSormaGuyMessageList);
		this.yapma2GuyMessageList.add(this.bebekGibiKonusmaGuyMessageList);
		this.yapma2GuyMessageList.add(this.yokBiseyDemeGuyMessageList);

		// Girl IDs are 38 to 40 and Guy IDs are 72 to 74.
		yapma2GirlMessageIdList = new String[] { "38", "39", "40" };
		yapma2GuyMessageIdList = new String[] { "72", "73", "74" };
	}

	/**
	 * Same lookup pattern over the yapma2 tables. yokBiseyDemeGuyMessageList has one text, so
	 * pressing that button always yields it with ID "74".
	 */
	private void doYapma2Message(final String currentButton) {

		int i;

		String targetID = "";
		String[] targetMessageList = null;

		String[] yapma2ButtonNameList = getYapma2ButtonNameList();
		int index = 0;
		for (int j = 0; j < yapma2ButtonNameList.length; j++) {
			String name = yapma2ButtonNameList[j];
			if (currentButton.compareTo(name) == 0) {
				index = j;
			}
		}

		if (getUserGender().compareTo("f") == 0) {
			targetID = yapma2GirlMessageIdList[index];
			targetMessageList = yapma2GirlMessageList.elementAt(index);
		}
		else {
			targetID = yapma2GuyMessageIdList[index];
			targetMessageList = yapma2GuyMessageList.elementAt(index);
		}

		i = (int) (Math.random() * targetMessageList.length);

		this.currentMessage.put(CURRENT_MESSAGE_ID, targetID);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT, targetMessageList[i]);
	}

	/**
	 * Builds the yapma3 pools. Both genders end with a YALAN SÖYLEME button, each with its own
	 * pool.
	 */
	private void prepareYapma3Message() {

		this.senBilirsinDemeGirlMessageList = new String[] {
				"Bilir kişi miyim ben, her şeye “sen bilirsin”??? \nSen ne bilirsin peki?",
				"İlişkimizin geleceğini düşünerek sana “sen bilirsin” demeyi yasaklıyorum. Bitmiştir.",
				"Bazı şeyleri tadında bıraksak diyorum canım, for example: “Sen bilirsin”" };

		this.dirdirYapmaGuyMessageList = new String[] {
				"Bedenimi alabilirsin ama ruhumu asla! (sevgilisi dırdır yapan adam)",
				"Böyle dırdır yapıyorsun ya, sıradan çinko karbon pil gibi enerjimi emiyorsun... Ömrümü yedin bitirdin!" };

		this.farkEtmezDemeGirlMessageList = new String[] {
				"Bana bir kez daha “fark etmez” dersen, hayatında benim kadar bir boşluk oluşacak, fark etmemen imkansız!",
				"Sen her “farketmez” dediğinde kuzey kutbunda bir fok balığı daha ölüyor :( Deme artık şunu...",
				"Saçımı fark etmezsin, yeni elbisemi fark etmezsin tamam ama bari bu fark etsin be adam! Fark etmez deme bana!" };

		this.aglamaGuyMessageList = new String[] {
				"Sen ağlama, dayanamam. :’(",
				"Gözüne bi’şey kaçması dahil. Ağlama lütfen." };


		this.yalanSoylemeGirlMessageList = new String[] {
				"Bana istediğin her şeyi söyle. \nYalan hariç!",
				"Doğruyu söylemezsen pişman olursun. Net." };


		this.yalanSoylemeGuyMessageList = new String[] { "Bana istediğin her şeyi söyle. \nYalan hariç!" };

		// Follows yapma3GirlButtonNameList: SEN BİLİRSİN DEME, FARK ETMEZ DEME, YALAN SÖYLEME.
		this.yapma3GirlMessageList = new Vector<String[]>();
		this.yapma3GirlMessageList.add(this.senBilirsinDemeGirlMessageList);
		this.yapma3GirlMessageList.add(this.farkEtmezDemeGirlMessageList);
		this.yapma3GirlMessageList.add(this.yalanSoylemeGirlMessageList);

		// Follows yapma3GuyButtonNameList: DIRDIR YAPMA, AĞLAMA, YALAN SÖYLEME.
		this.yapma3GuyMessageList = new Vector<String[]>();
		this.yapma3GuyMessageList.add(this.dirdirYapmaGuyMessageList);
		this.yapma3GuyMessageList.add(this.aglamaGuyMessageList);
		this.yapma3GuyMessageList.add(this.yalanSoylemeGuyMessageList);

		// Girl IDs are 41 to 43 and Guy IDs are 75 to 77. "YALAN SÖYLEME" therefore maps to "43"
		// or "77" depending on the user's gender.
		yapma3GirlMessageIdList = new String[] { "41", "42", "43" };
		yapma3GuyMessageIdList = new String[] { "75", "76", "77" };
	}

	/**
	 * Same lookup pattern over the yapma3 tables. The shared label "YALAN SÖYLEME" sits at index 2
	 * in both lists, so it resolves the same way for either gender.
	 */
	private void doYapma3Message(final String currentButton) {

		int i;

		String targetID = "";
		String[] targetMessageList = null;

		String[] yapma3ButtonNameList = getYapma3ButtonNameList();
		int index = 0;
		for (int j = 0; j < yapma3ButtonNameList.length; j++) {
			String name = yapma3ButtonNameList[j];
			if (currentButton.compareTo(name) == 0) {
				index = j;
			}
		}

		if (getUserGender().compareTo("f") == 0) {
			targetID = yapma3GirlMessageIdList[index];
			targetMessageList = yapma3GirlMessageList.elementAt(index);
		}
		else {
			targetID = yapma3GuyMessageIdList[index];
			targetMessageList = yapma3GuyMessageList.elementAt(index);
		}

		i = (int) (Math.random() * targetMessageList.length);

		this.currentMessage.put(CURRENT_MESSAGE_ID, targetID);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT, targetMessageList[i]);
	}

	private void prepareRaporVerMessage() {
		this.raporVerMessageList = new String[] {
				"Ne? Ne zaman? Nerede? Nasıl? Neden? Kiminlesin??? Çabuk rapor ver bana!",
				"Gözüm üstünde, aklım sende! Nerede, Ne zaman, Nasıl, Neden, Kiminle, Ne yapıyorsun? 5N1K raporu bekliyorum." };
	}

	/**
	 * Takes no label, so the ID is always "6", and the fixed title replaces the label set by
	 * setCurrentMessage.
	 */
	private void doRaporVerMessage() {
		int i = (int) (Math.random() * this.raporVerMessageList.length);

		// set the message title
		MessageModel.currentMessageTitle = "RAPOR VER";
		this.currentMessage.put(CURRENT_MESSAGE_ID, "6");
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT,
				this.raporVerMessageList[i]);

	}

	private void prepareSeniSeviyorumMessage() {
		this.seniSeviyorumMessageList = new String[] { "Seni seviyorum :)",
				"Seviyorum işte, var mı diyeceğin?" };

	}

	/**
	 * Always stores ID "3" with one of two texts, and sets a fixed title.
	 */
	private void doSeniSeviyorumMessage() {
		int i = (int) (Math.random() * this.seniSeviyorumMessageList.length);
		// set the message title
		MessageModel.currentMessageTitle = "SENİ SEVİYORUM";
		this.currentMessage.put(CURRENT_MESSAGE_ID, "3");
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT,
				this.seniSeviyorumMessageList[i]);
	}

	private void prepareCipsYapMessage() {
		this.cipsYapMessageList = new String[] {
				"Doritos’un çıtır çıtır cipsleri arasında benim kadar çıtırı yok! Ama sen bir paket alıp gelsen çıtır çıtır yiyecek bir şeylerimiz olur. ",
				"Hadi bir paket Doritos kap, \nçıtır çıtır yiyelim!",
				"Birbirimizi yemeyelim, çıtır çıtır Doritos yiyelim." };

	}

	/**
	 * Always stores ID "5" with one of three texts. The title it sets matches messageTitleList's
	 * entry for "5".
	 */
	private void doCipsYapMessage() {
		int i = (int) (Math.random() * this.cipsYapMessageList.length);
		// set the message title
		MessageModel.currentMessageTitle = "CİPS AL";
		this.currentMessage.put(CURRENT_MESSAGE_ID, "5");
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT,
				this.cipsYapMessageList[i]);
	}

	/**
	 * Builds three pools and adds them in the order of rewindButtonNameList: Geri Sar, Durdur,
	 * İleri Sar.
	 */
	private void prepareRewindMessage() {
		this.geriSarMessageList = new String[] {
				"Ben demedim onları, kuzenim yazmış :( Hemen geri saralım!",
				"Son söylediğimi geri alıyorum, ben dememiş olayım sen duymamış ol, anlaştık mı?" };

		this.durdurMessageList = new String[] {
				"Durdur > İlişkimize ara verelim :(",
				"Bence ikimizin de bir araya ihtiyacı var. Pause!",
				"Bir süre bir arada olmayalım, bence ikimizin de araya ihtiyacı var." };

		this.ileriMessageList = new String[] { "Çok uzamadı mı bu mevzu, ileri sarıp sadede gelsek?",
				"Uzun lafın kısası..?!#$^  Sadede gel." };

		this.rewindMessageList = new Vector<String[]>();
		this.rewindMessageList.add(this.geriSarMessageList);
		this.rewindMessageList.add(this.durdurMessageList);
		this.rewindMessageList.add(this.ileriMessageList);

		// Position k gives the ID for rewind label k, so "Durdur" maps to "8".
		rewindMessageIdList = new String[] { "7", "8", "9" };
	}

	/**
	 * Resolves the label against the shared rewind labels with no gender check, then builds the
	 * title from the label itself. An unmatched label falls back to index 0, the first pool, with
	 * ID "7".
	 */
	private void doRewindMessage(final String currentButton) {

		int i;

		String targetID = "";
		String[] targetMessageList = null;

		String[] rewindButtonNameList = getRewindButtonNameList();
		int index = 0;
		for (int j = 0; j < rewindButtonNameList.length; j++) {
			String name = rewindButtonNameList[j];
			if (currentButton.compareTo(name) == 0) {
				index = j;
			}
		}

		targetID = rewindMessageIdList[index];
		targetMessageList = rewindMessageList.elementAt(index);

		i = (int) (Math.random() * targetMessageList.length);

		// set the message title
		Locale trLocale = new Locale("tr");
		// Changes the default locale for the whole Java process, so later locale-sensitive calls
		// that use the default, anywhere in the app, format or compare by Turkish rules.
		Locale.setDefault(trLocale);
		// The title is the pressed button's label.
		MessageModel.currentMessageTitle = currentButton.toUpperCase(trLocale);

		this.currentMessage.put(CURRENT_MESSAGE_ID, targetID);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT, targetMessageList[i]);
	}

	private void prepareHomeMessage() {
		this.homeMessageList = new String[] { "Varınca ara beni, aklım sende :(",
				"Eve gidince mesaj at, Facebook'tan dürt, Twitter'dan Fav’la, Foursquare'dan check-in yap, bana haber ver." };

	}

	/**
	 * Always stores ID "4" with one of two texts, and sets the fixed title that messageTitleList
	 * also holds for "4".
	 */
	private void doHomeMessage() {
		int i = (int) (Math.random() * this.homeMessageList.length);

		// set the title
		MessageModel.currentMessageTitle = "EVE GİDİNCE HABER VER";
		this.currentMessage.put(CURRENT_MESSAGE_ID, "4");
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT,
				this.homeMessageList[i]);
	}

	/**
	 * Builds the Azalt pools for each gender in the order of the shared romantizm labels.
	 */
	private void prepareRomantizmAzaltMessage() {

		this.romAzaltGirlMessageList = new String[] {
				"Bunu isteyeceğim aklıma gelmezdi ama bu kadar romantizm bana fazla, azaltır mısın?",
				"Ya bu kadar romantik olmak sence de fazla değil mi? :( Azalt biraz azalt." };

		this.romAzaltGuyMessageList = new String[] {
				"Bunları hep filmlerde görüyorsunuz, sonra romantizm de romantizm! \nYok bizde, kalmadı.",
				"Ben romantik olamıyorsam sen seviyeyi azalt. Ortada buluşalım." };

		this.sesAzaltGirlMessageList = new String[] {
				"Yüksek sesle konuşunca karşı taraf daha iyi ikna oluyor diye biri seni kandırmış canım :) Sesi az azalt.",
				"Sakin ol şampiyon! Sesinin yüksekliğini azalt biraz." };

		this.sesAzaltGuyMessageList = new String[] {
				"Statlardaki desibel rekorunu kırma denemesi yapmıyorsan sesini azaltır mısın?",
				"Bu ses tonuna devam edeceksen söyle eczaneden kulak tıkacı alıp geleyim.",
				"Bana karşı ses tonunu azaltman seni gözümde yükseltebilir, haberin olsun.",
				"Hadi sessiz harflere geçelim, ne sen yorul ne ben delireyim." };

		this.kiloAzaltGirlMessageList = new String[] {
				"Sen kilo mu aldın diye sormuyorum. Direkt kilo ver diyorum.",
				"Hadi biraz kilo ver, seni daha çok sevmem için bir sebep daha olsun!",
				"Hadi adonisi geçtik, bari fit ol!" };

		this.kiloAzaltGuyMessageList = new String[] {
				"Bunu söylediğime beni pişman etmeyeceğini bilsem, sana biraz kilo versen süper olur derdim. Ama kesin kızarsın, söylemem.",
				"Amaaan canım, şurda iki-üç kilonun lafını etmeyelim. Ver gitsin! =)",
				"Bize bir göbek yeter! Benimki kalsın, seninki gitsin! =)",
				"Pazartesi başlayıp Pazartesi bitirdiğin diyetler yüzünden hemen vermen gereken 5 kilonun selamı varmış." };

		this.kurAzaltGirlMessageList = new String[] {
				"Kur yapmak ile yılışıklık arasında ince bir çizgi var ve sen onu az önce geçtin. Ağır ol bakalım.",
				"Fazla kur aşık usandırır. " };

		this.makyajAzaltGuyMessageList = new String[] { "Hayatım günlük yaptığın makyajdan biraz verir misin? Apartmanı komple boyamayı düşünüyoruz da!" };

		this.macolukAzaltGirlMessageList = new String[] {
				"Arkadaşlarının yanında bana aslan kesiliyorsun ama yanıma gelince de süt dökmüş kediye döndüğünü unutma!",
				"Öküzler burcu erkeği olduğun için maçoluk senin kanında var bebeğim. Böyle de seviyorum ama maçoluğu azlatsan daha çok sevebilirim." };

		this.cilveAzaltGuyMessageList = new String[] {
				"Ya cilvesizsiniz ya cilve sizsiniz... \nArtık nasıl anlarsan!" };

		// Follows romantizmGirlButtonNameList: ROMANTİZM, SES, KİLO, KUR, MAÇOLUK.
		this.romantizmAzaltGirlMessageList = new Vector<String[]>();
		this.romantizmAzaltGirlMessageList.add(this.romAzaltGirlMessageList);
		this.romantizmAzaltGirlMessageList.add(this.sesAzaltGirlMessageList);
		this.romantizmAzaltGirlMessageList.add(this.kiloAzaltGirlMessageList);
		this.romantizmAzaltGirlMessageList.add(this.kurAzaltGirlMessageList);
		this.romantizmAzaltGirlMessageList
				.add(this.macolukAzaltGirlMessageList);

		// Follows romantizmGuyButtonNameList, where index 3 is MAKYAJ and index 4 is CİLVE.
		this.romantizmAzaltGuyMessageList = new Vector<String[]>();
		this.romantizmAzaltGuyMessageList.add(this.romAzaltGuyMessageList);
		this.romantizmAzaltGuyMessageList.add(this.sesAzaltGuyMessageList);
		this.romantizmAzaltGuyMessageList.add(this.kiloAzaltGuyMessageList);
		this.romantizmAzaltGuyMessageList.add(this.makyajAzaltGuyMessageList);
		this.romantizmAzaltGuyMessageList.add(this.cilveAzaltGuyMessageList);

		// Azalt IDs are the odd numbers, and the matching Arttir IDs are the even number just
		// below. For example, "SES" at index 1 gives Azalt "13" and Arttir "12" for a Girl user,
		// or "47" and "46" for a Guy user.
		romantizmAzaltGirlMessageIdList = new String[] { "11", "13", "15", "17",
				"19" };
		romantizmAzaltGuyMessageIdList = new String[] { "45", "47", "49", "51",
				"53" };
	}

	/**
	 * Same label lookup as the yap methods, on the Azalt tables. The title is then built from the
	 * label rather than taken from messageTitleList.
	 */
	private void doRomantizmAzaltMessage(final String currentButton) {

		int i;

		String targetID = "";
		String[] targetMessageList = null;

		String[] romantizmButtonNameList = getRomantizmButtonNameList();
		int index = 0;
		for (int j = 0; j < romantizmButtonNameList.length; j++) {
			String name = romantizmButtonNameList[j];
			if (currentButton.compareTo(name) == 0) {
				index = j;
			}
		}

		if (getUserGender().compareTo("f") == 0) {
			targetID = romantizmAzaltGirlMessageIdList[index];
			targetMessageList = romantizmAzaltGirlMessageList
					.elementAt(index);
		}
		else {
			targetID = romantizmAzaltGuyMessageIdList[index];
			targetMessageList = romantizmAzaltGuyMessageList
					.elementAt(index);
		}

		// makyajAzaltGuyMessageList and cilveAzaltGuyMessageList hold one text each, so for those
		// buttons the index is always 0.
		i = (int) (Math.random() * targetMessageList.length);

		// set the message title
		MessageModel.currentMessageTitle = new StringBuilder()
				.append(currentButton)
				.append(" AZALSIN").toString();

		// The title is now the label plus " AZALSIN". For example, "KİLO" gives "KİLO AZALSIN",
		// the same text messageTitleList holds for "15" and "49".
		this.currentMessage.put(CURRENT_MESSAGE_ID, targetID);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT, targetMessageList[i]);
	}

	/**
	 * Builds the Arttir pools in the same label order as the Azalt pools, so one index means the
	 * same button in both sets.
	 */
	private void prepareRomantizmArttirMessage() {

		this.romArttirGirlMessageList = new String[] {
				"Canım merhaba, biraz romantik olsan öküzlüğün bozulmaz korkma!",
				"Erkekliğin kitabını yazacağına romantikliğin romanını yaz :( \nBiraz romantik ol.",
				"Venedik’te gondol ya da Paris’te bir yemek istemiyoruz, biraz romantik olsan bana yeter." };

		this.romArttirGuyMessageList = new String[] {
				"Rolleri değişmiş gibiyiz. Bunu söyleyeceğim aklıma gelmezdi ama biraz romantik olsan?" };

		this.sesArttirGirlMessageList = new String[] { "Mıymıymıy konuşma! \nBiraz yüksek ses lütfen.",
				"Görüntü var ses yok, biraz daha sesli konuş." };

		this.sesArttirGuyMessageList = new String[] {
				"Sesli harf satın alma hakkını kullansan diyorum. Biraz daha yüksek sesle konuşur musun?",
				"Sessizlik yemini ettin de benim mi haberim yok? Biraz ses lütfen!" };

		this.kiloArttirGirlMessageList = new String[] {
				"Tekli koltuğa otursak birlikte sığarız hayatım, az kilo al :(",
				"Elini hiç bırakmamamın nedeni, seni çok sevdiğimden değil, rüzgarda uçma diye! :) \nBiraz kilo al." };

		this.kiloArttirGuyMessageList = new String[] {
				"Geçende ton balıklı salata yerken aklıma geldi de, balık eti kadınlara da pek yakışıyor di mi? Şöyle üç-beş kilocuk fln!",
				"Madem ben kilo vermeyi beceremiyorum, sen biraz kilo al da dengeli bir çift olalım." };

		this.kurArttirGirlMessageList = new String[] {
				"Kur yapmak: Karşı cinsten birine ilgi göstererek onun hoşuna gitmek. Sözlük anlamını yazdım çünkü sen bu işten hiç anlamıyorsun.",
				"Kur deyince aklına sadece döviz geliyor sanırım. Kur yap bana!" };

		this.makyajArttirGuyMessageList = new String[] {
				"Eyeliner mı, ayranır mı artık her neyse işte, ondan sür. Güzel o :)",
				"Kırmızı ruju bence senin için keşfetmişler. Ancak bu kadar yakışabilir ;)" };

		this.macolukArttirGirlMessageList = new String[] {
				"Beni darlama dedik diye kılıbık da ol demedik! Az masaya vur da ses gelsin!",
				"Biraz daha maço olmanı istiyorum, evet çünkü rahatlık batıyor. :)" };

		this.cilveArttirGuyMessageList = new String[] { "Ya cilvesizsiniz ya cilve sizsiniz... \nBiraz artır!" };

		// Follows romantizmGirlButtonNameList, from ROMANTİZM to MAÇOLUK.
		this.romantizmArttirGirlMessageList = new Vector<String[]>();
		this.romantizmArttirGirlMessageList.add(this.romArttirGirlMessageList);
		this.romantizmArttirGirlMessageList.add(this.sesArttirGirlMessageList);
		this.romantizmArttirGirlMessageList
				.add(this.kiloArttirGirlMessageList);
		this.romantizmArttirGirlMessageList.add(this.kurArttirGirlMessageList);
		this.romantizmArttirGirlMessageList
				.add(this.macolukArttirGirlMessageList);

		// Follows romantizmGuyButtonNameList, from ROMANTİZM to CİLVE.
		this.romantizmArttirGuyMessageList = new Vector<String[]>();
		this.romantizmArttirGuyMessageList.add(this.romArttirGuyMessageList);
		this.romantizmArttirGuyMessageList.add(this.sesArttirGuyMessageList);
		this.romantizmArttirGuyMessageList.add(this.kiloArttirGuyMessageList);
		this.romantizmArttirGuyMessageList
				.add(this.makyajArttirGuyMessageList);
		this.romantizmArttirGuyMessageList.add(this.cilveArttirGuyMessageList);

		// Arttir IDs are the even numbers; index k gives 10 + 2k for Girl and 44 + 2k for Guy. For
		// example, MAÇOLUK at index 4 gives "18".
		romantizmArttirGirlMessageIdList = new String[] { "10", "12", "14", "16",
				"18" };
		romantizmArttirGuyMessageIdList = new String[] { "44", "46", "48", "50",
				"52" };
	}

	/**
	 * Mirrors doRomantizmAzaltMessage on the Arttir tables. The same pressed label reaches the
	 * same index, which selects the even ID and the Arttir pool.
	 */
	private void doRomantizmArttirMessage(final String currentButton) {

		int i;

		String targetID = "";
		String[] targetMessageList = null;

		String[] romantizmButtonNameList = getRomantizmButtonNameList();
		int index = 0;
		for (int j = 0; j < romantizmButtonNameList.length; j++) {
			String name = romantizmButtonNameList[j];
			if (currentButton.compareTo(name) == 0) {
				index = j;
			}
		}

		if (getUserGender().compareTo("f") == 0) {
			targetID = romantizmArttirGirlMessageIdList[index];
			targetMessageList = romantizmArttirGirlMessageList
					.elementAt(index);
		}
		else {
			targetID = romantizmArttirGuyMessageIdList[index];
			targetMessageList = romantizmArttirGuyMessageList
					.elementAt(index);
		}

		i = (int) (Math.random() * targetMessageList.length);

		// set the message title
		MessageModel.currentMessageTitle = new StringBuilder()
				.append(currentButton)
				.append(" ARTSIN").toString();

		// The title is now the label plus " ARTSIN". For example, "CİLVE" from a Guy user gives
		// "CİLVE ARTSIN", matching messageTitleList's entry for "52", the ID stored here.
		this.currentMessage.put(CURRENT_MESSAGE_ID, targetID);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT, targetMessageList[i]);

	}

	/**
	 * Fills the reverse table from every ID the do methods can store, plus "79" for custom text.
	 * Girl IDs 1 to 43 and Guy IDs 44 to 78 reuse many of the same titles.
	 */
	private void prepareMessageTitle() {
		// basic messages

		this.messageTitleList = new HashMap<String, String>();

		// 1 - 2 Temel butonlar
		this.messageTitleList.put("1", "Bİ' SUS");
		this.messageTitleList.put("2", "TRIP OFF");

		// 3 - 6 Temel butonlar
		this.messageTitleList.put("3", "SENİ SEVİYORUM");
		this.messageTitleList.put("4", "EVE GİDİNCE HABER VER");
		this.messageTitleList.put("5", "CİPS AL");
		this.messageTitleList.put("6", "RAPOR VER");

		// 7 - 9 Rewind
		this.messageTitleList.put("7", "GERİ AL");
		this.messageTitleList.put("8", "DURDUR");
		this.messageTitleList.put("9", "İLERİ SAR");

		// 10 - 19
		this.messageTitleList.put("10", "ROMANTİZM ARTSIN");
		this.messageTitleList.put("11", "ROMANTİZM AZALSIN");
		this.messageTitleList.put("12", "SES ARTSIN");
		this.messageTitleList.put("13", "SES AZALSIN");
		this.messageTitleList.put("14", "KİLO ARTSIN");
		this.messageTitleList.put("15", "KİLO AZALSIN");
		this.messageTitleList.put("16", "KUR ARTSIN");
		this.messageTitleList.put("17", "KUR AZALSIN");
		this.messageTitleList.put("18", "MAÇOLUK ARTSIN");
		this.messageTitleList.put("19", "MAÇOLUK AZALSIN");

		// 20 - 24 Yap
		this.messageTitleList.put("20", "MASAJ YAP");
		this.messageTitleList.put("21", "ÖP");
		this.messageTitleList.put("22", "EVET DE");
		this.messageTitleList.put("23", "HAYIR DE");
		this.messageTitleList.put("24", "SARIL");

		// 25 - 29 Yap2
		this.messageTitleList.put("25", "YEMEĞE ÇIKAR");
		this.messageTitleList.put("26", "SÜRPRİZ YAP");
		this.messageTitleList.put("27", "ELİMİ TUT");
		this.messageTitleList.put("28", "BENİMLE İLGİLEN");
		this.messageTitleList.put("29", "ÇİÇEK AL");

		// 30 - 34 Yap3
		this.messageTitleList.put("30", "İLTİFAT ET");
		this.messageTitleList.put("31", "ÖZÜR DİLE");
		this.messageTitleList.put("32", "KLOZETİN KAPAĞINI KAPAT");
		this.messageTitleList.put("33", "BENİMLE ALIŞVERİŞE ÇIK");
		this.messageTitleList.put("34", "GÖBEĞİ ERİT");

		// 35 - 37 Yapma1
		this.messageTitleList.put("35", "GEÇ KALMA");
		this.messageTitleList.put("36", "KISKANÇLIK YAPMA");
		this.messageTitleList.put("37", "TELEFONUMU KARIŞTIRMA");

		// 38 - 40 Yapma2
		this.messageTitleList.put("38", "SAÇMALAMA");
		this.messageTitleList.put("39", "HORLAMA");
		this.messageTitleList.put("40", "PIRT YAPMA");

		// 41-43 Yapma3
		this.messageTitleList.put("41", "SEN BİLİRSİN DEME");
		this.messageTitleList.put("42", "FARK ETMEZ DEME");
		this.messageTitleList.put("43", "YALAN SÖYLEME");

		// 44-52 (even) Romantizm Artır
		// 45-53 (odd) Romantizm Azalt
		this.messageTitleList.put("44", "ROMANTİZM ARTSIN");
		// Each Guy romantizm pair sits at 44 + 2k for Arttir and 45 + 2k for Azalt, matching the
		// ID arrays built in the romantizm prepare methods.
		this.messageTitleList.put("45", "ROMANTİZM AZALSIN");

		this.messageTitleList.put("46", "SES ARTSIN");
		this.messageTitleList.put("47", "SES AZALSIN");

		this.messageTitleList.put("48", "KİLO ARTSIN");
		this.messageTitleList.put("49", "KİLO AZALSIN");

		this.messageTitleList.put("50", "MAKYAJ ARTSIN");
		this.messageTitleList.put("51", "MAKYAJ AZALSIN");

		this.messageTitleList.put("52", "CİLVE ARTSIN");
		this.messageTitleList.put("53", "CİLVE AZALSIN");

		// Yap1
		this.messageTitleList.put("54", "MASAJ YAP");
		this.messageTitleList.put("55", "ÖP");
		this.messageTitleList.put("56", "EVET DE");
		this.messageTitleList.put("57", "HAYIR DE");
		this.messageTitleList.put("58", "SARIL");

		// Yap2
		this.messageTitleList.put("59", "YEMEĞE ÇIKAR");
		this.messageTitleList.put("60", "SÜRPRİZ YAP");
		this.messageTitleList.put("61", "SIRTIMI KAŞI");
		this.messageTitleList.put("62", "KAHVE YAP");
		this.messageTitleList.put("63", "ELİMİ TUT");

		// Yap3
		this.messageTitleList.put("64", "BENİ DÜŞÜN");
		this.messageTitleList.put("65", "ALT YAZI GEÇ");
		this.messageTitleList.put("66", "SIRNAŞ");
		this.messageTitleList.put("67", "Bİ' DİNLE");
		this.messageTitleList.put("68", "5 DK'DA HAZIRLAN");

		// Yapma1
		this.messageTitleList.put("69", "GEÇ KALMA");
		this.messageTitleList.put("70", "KISKANÇLIK YAPMA");
		this.messageTitleList.put("71", "TELEFONUMU KARIŞTIRMA");

		// Yapma2
		this.messageTitleList.put("72", "NASIL GÖRÜNÜYORUM DİYE SORMA");
		this.messageTitleList.put("73", "BEBEK GİBİ KONUŞMA");
		this.messageTitleList.put("74", "YOK Bİ'ŞEY DEME");

		// Yapma3
		this.messageTitleList.put("75", "DIRDIR YAPMA");
		this.messageTitleList.put("76", "AĞLAMA");
		this.messageTitleList.put("77", "YALAN SÖYLEME");

		// Sust
		this.messageTitleList.put("78", "Bİ' SUS");

		// Custom message
		this.messageTitleList.put("79", "HAZIR AYAĞA KALKMIŞKEN");

	}

	/**
	 * Converts the int to its decimal string because the table keys are strings. For example, 15
	 * gives "KİLO AZALSIN". An ID with no entry, such as 0 or 80, returns null from HashMap.get.
	 */
	public String getMessageTitle(final int actionId) {
		String id = String.valueOf(actionId);
		return this.messageTitleList.get(id);
	}

	/**
	 * Replaces the current message with caller-supplied text under the fixed ID "79" and its fixed
	 * title. The content is stored as given, with no length or null check in this method.
	 */
	public void setCustomMessage(final String customMessage) {
		// Clearing first means nothing from the previous message survives, although both keys are
		// then written again.
		this.currentMessage.clear();
		String messageId = "79";
		MessageModel.currentMessageTitle = "HAZIR AYAĞA KALKMIŞKEN";

		this.currentMessage.put(CURRENT_MESSAGE_ID, messageId);
		this.currentMessage.put(CURRENT_MESSAGE_CONTENT, customMessage);

	}

	/**
	 * Entry point for picking a canned message. It clears the shared map, sets the title to the
	 * pressed label, and dispatches on messageType. Label-driven types use currentButton to find
	 * the button. Types with fixed titles overwrite the label title, while the yap and yapma types
	 * keep it.
	 */
	public void setCurrentMessage(final int messageType,
			final String currentButton) {

		// Clearing first means an unknown messageType, which reaches the default case, leaves the
		// map with no ID or content.
		this.currentMessage.clear();

		/*
		 * currentButton is the string version of the button name that's been
		 * pressed
		 */

		MessageModel.currentMessageTitle = currentButton;

		// set the current message
		switch (messageType) {
		// Dispatch order does not matter; each case runs exactly one do method and then breaks.
		case MESSAGE_TYPE_SENI_SEVIYORUM:
			doSeniSeviyorumMessage();
			break;
		case MESSAGE_TYPE_TRIP:
			doTripMessage();
			break;
		case MESSAGE_TYPE_SUSTUR:
			doSusturMessage();
			break;
		case MESSAGE_TYPE_CIPS_YAP:
			doCipsYapMessage();
			break;
		case MESSAGE_TYPE_REWIND:
			doRewindMessage(currentButton);
			break;
		case MESSAGE_TYPE_YAP1:
			doYap1Message(currentButton);
			break;
		case MESSAGE_TYPE_YAP2:
			doYap2Message(currentButton);
			break;
		case MESSAGE_TYPE_YAP3:
			doYap3Message(currentButton);
			break;
		case MESSAGE_TYPE_YAPMA1:
			doYapma1Message(currentButton);
			break;
		case MESSAGE_TYPE_YAPMA2:
			doYapma2Message(currentButton);
			break;
		case MESSAGE_TYPE_YAPMA3:
			doYapma3Message(currentButton);
			break;
		case MESSAGE_TYPE_RAPOR_VER:
			doRaporVerMessage();
			break;
		case MESSAGE_TYPE_EV:
			doHomeMessage();
			break;
		case MESSAGE_TYPE_ROMANTIZM_ARTTIR:
			doRomantizmArttirMessage(currentButton);
			break;
		case MESSAGE_TYPE_ROMANTIZM_AZALT:
			doRomantizmAzaltMessage(currentButton);
			break;
		// Unknown type codes do nothing more. currentMessageTitle still holds currentButton from
		// the assignment above.
		default:
			break;
		}
	}

	/**
	 * Returns the live internal map, so holders see it cleared and refilled by every later set
	 * call on this instance.
	 */
	public HashMap<String, String> getCurrentMessage() {
		return this.currentMessage;
	}

	/**
	 * Reads the gender field of AppModel's user on every call. The result is compared with "f" by
	 * the callers.
	 */
	private String getUserGender() {
		return AppModel.getInstance().getUser().gender;
	}

	/**
	 * The remote side is the lover when the friend type is LOVER, and the invited friend for any
	 * other friend type. doSusturMessage uses the result to choose between IDs "1" and "78".
	 */
	private String getRemoteGender() {
		// the remote is the lover or, otherwise, the invited friend
		FriendType currentFriendType = AppModel.getInstance().getFriendType();
		// Only the object for the selected friend type is read; the other object's gender is not
		// accessed.
		String gender = currentFriendType == FriendType.LOVER ? AppModel
				.getInstance().getLover().gender : AppModel.getInstance()
				.getInvited().gender;

		return gender;
	}

}
