/*
 * Robolectric tests for helpers that are called directly rather than through screens. They cover
 * share-client detection by installed package, the message database's add, read, update, count and
 * delete cycle, the date text format, and the temp file's need for mounted external storage. Each
 * test uses the application context, and installApp registers fake share targets with the shadow
 * package manager.
 */
package com.syvivan.doritos.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;

import com.syvivan.doritos.android.controller.DatabaseHelperController;
import com.syvivan.doritos.android.model.vo.MessageListVO;
import com.syvivan.doritos.android.utils.DateUtil;
import com.syvivan.doritos.android.utils.FileUtil;
import com.syvivan.doritos.android.utils.ShareUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Calendar;

/** The calls the app offers without using them itself, and the helpers its jobs rest on. */
public class LibraryTest extends AppTestCase {

	/**
	 * Registers an activity that resolves an image/png share intent under the given package, so
	 * ShareUtil finds that package installed; the activity name is simply the package plus
	 * ".Share".
	 */
	private static void installApp(String packageName) {
		Intent share = new Intent();
		share.setType("image/png");
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = packageName;
		app.activityInfo.name = packageName + ".Share";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(share, app);
	}

	@Test
	public void shareClientsAreFoundByPackagePrefix() {
		Context context = RuntimeEnvironment.getApplication();
		// Both lookups stay false until a matching package is registered, which shows that
		// detection rests on the share targets the package manager resolves.
		assertFalse(ShareUtil.findTwitterClient(context));
		installApp("com.twitter.android.lite");
		assertTrue(ShareUtil.findTwitterClient(context));
		assertFalse(ShareUtil.findFacebookClient(context));
		installApp("com.facebook.katana");
		assertTrue(ShareUtil.findFacebookClient(context));
	}

	@Test
	public void storedMessagesCanBeReadUpdatedCountedAndDeleted() {
		Context context = RuntimeEnvironment.getApplication();
		DatabaseHelperController db = DatabaseHelperController.getInstance(context);
		db.addMessage(new MessageListVO("10:00  01/02/2024", "Ayşe", "birinci", "3"));
		db.addMessage(new MessageListVO("10:05  01/02/2024", "Ayşe", "ikinci", "21"));
		assertEquals(2, db.getMessagesCount());

		// Ids follow insertion order starting at 1, so id 2 is the second message added;
		// updateMessage returns the number of rows it changed, here one.
		MessageListVO second = db.getMessage(2);
		assertEquals("ikinci", second.getMessageText());
		assertEquals("21", second.getActionType());
		assertEquals(1, db.updateMessage(new MessageListVO(2, "10:06  01/02/2024", "Ayşe", "değişti", "22")));
		assertEquals("değişti", db.getMessage(2).getMessageText());

		db.deleteMessage(db.getMessage(1));
		assertEquals(1, db.getMessagesCount());
		// After the delete, getMessage returns null for the missing id rather than throwing.
		assertNull(db.getMessage(1));
		assertEquals("değişti", db.getAllMessages().get(0).getMessageText());

		db.deleteDB();
		// deleteDB removes the database file itself, checked by its name in the app's database
		// directory.
		assertFalse(context.getDatabasePath("KumandaN.db").exists());
	}

	@Test
	public void dateShowsTheMessagesOwnTimeWithTwoDigitMinutes() {
		Calendar sent = Calendar.getInstance();
		sent.set(2024, Calendar.MARCH, 7, 9, 5, 0);
		assertEquals("9:05  07/03/2024", DateUtil.getDate(sent.getTimeInMillis()));
		sent.set(2023, Calendar.DECEMBER, 31, 23, 59, 0);
		assertEquals("23:59  31/12/2023", DateUtil.getDate(sent.getTimeInMillis()));
	}

	@Test
	public void tempFileNeedsMountedStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed there is no temp file; once storage is mounted, getTempFile creates
		// the file and getTempUri points at the same path.
		assertNull(FileUtil.getTempFile());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File temp = FileUtil.getTempFile();
		assertTrue(temp.exists());
		assertEquals(FileUtil.TEMP_FILE, temp.getName());
		assertEquals(temp.getAbsolutePath(), FileUtil.getTempUri().getPath());
	}
}
