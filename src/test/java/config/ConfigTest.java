/*
 * Checks where AppCommon places its folders with external storage mounted and removed, and the
 * defaults and persistence of the generated AppSharedPreferences_. With storage mounted the root
 * is a fixed folder on external storage. Asking for the media, word, Txl and Camara paths creates
 * those folders, with .nomedia files in the media and Camara ones. Without storage the root moves
 * under the app's files directory and the Camara path is empty.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void foldersOnExternalStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/水库巡查系统";
		assertEquals(root, AppCommon.getRootPath(context));
		assertEquals(root + "/Meida/", AppCommon.getMediaRootPath(context));
		// The .nomedia file exists only because getMediaRootPath above created it.
		assertTrue(new File(root + "/Meida/.nomedia").exists());
		assertTrue(new File(AppCommon.getWordRootPath(context)).isDirectory());
		assertTrue(new File(AppCommon.getTxlRootPath(context)).isDirectory());
		assertEquals(root + "/Camara/", AppCommon.getCamaraSavePath());
		assertTrue(new File(root + "/Camara/.nomedia").exists());
	}

	@Test
	public void foldersWithoutExternalStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// The child's leading slash still resolves inside the files directory, because
		// File(parent, child) joins the two.
		String root = new File(context.getFilesDir(), "/水库巡查系统").getAbsolutePath();
		assertEquals(root, AppCommon.getRootPath(context));
		// The Camara path is the empty string here, not a folder under the files directory.
		assertEquals("", AppCommon.getCamaraSavePath());
	}

	@Test
	public void sharedPreferencesDefaultsAndWrites() {
		// Each new instance reads the same stored preferences, so the second instance below sees
		// what the first wrote.
		AppSharedPreferences_ prefs = new AppSharedPreferences_(context);
		assertEquals("InspectionSystem", prefs.applicationTag().get());
		assertTrue(prefs.fristUse().get());
		assertFalse(prefs.zuxiao().get());
		assertEquals(1, prefs.versionCode().get());
		assertEquals("", prefs.account().get());

		// Several puts are chained on one editor and written together by a single apply.
		prefs.edit().account().put("wz01").versionCode().put(2).fristUse().put(false).apply();
		AppSharedPreferences_ again = new AppSharedPreferences_(context);
		assertEquals("wz01", again.account().get());
		assertEquals(2, again.versionCode().get());
		assertFalse(again.fristUse().get());
	}
}
