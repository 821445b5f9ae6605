/*
 * Checks the launcher activity under Robolectric: it loads Common.WEBURL with JavaScript on, the
 * cache cleared and itself as download listener, and keeps link clicks inside the web view. The
 * tests also cover the settings menu item, back handling (web history first, then a toast, then
 * finishing), download links sent to DownloadManager, and file names taken from paths. launch
 * builds a fresh activity before each test, with AsyncTasks run inline.
 */
package com.synero.tflj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.synero.tflj.wz.R;

import config.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebContentActivityTest {

	private Activity activity;
	private WebView webView;

	@Before
	public void launch() {
		// Any AsyncTask the activity starts on launch does its background work immediately instead
		// of on a pool thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = Robolectric.buildActivity(WebContentActivity.class, launcher).setup().get();
		webView = activity.findViewById(R.id.wbv_content);
	}

	@Test
	public void opensTheSiteInTheWebView() {
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(Common.WEBURL, shadow.getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(shadow.wasClearCacheCalled());
		assertEquals(activity, shadow.getDownloadListener());
		// True means the client handled the URL itself; the next line shows it did so by loading
		// it into the same web view.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://m.typhoon.example/a"));
		assertEquals("http://m.typhoon.example/a", shadow.getLastLoadedUrl());
	}

	@Test
	public void settingsItemIsConsumed() {
		// The PopupMenu only supplies an empty, real Menu for the activity to fill.
		Menu menu = new PopupMenu(activity, webView).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void backGoesBackThenAsksBeforeExit() {
		// With history, back goes back one page and the activity stays open.
		shadowOf(webView).setCanGoBack(true);
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());

		shadowOf(webView).setCanGoBack(false);
		// Without history the first back press only shows the toast; the second one, right after
		// it, finishes the activity.
		activity.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadLinkIsEnqueued() {
		((WebContentActivity) activity).onDownloadStart("http://m.typhoon.example/files/tflj.apk", "", "", "application/vnd.android.package-archive", 0);
		ShadowDownloadManager dm = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, dm.getRequestCount());
		DownloadManager.Request request = dm.getRequest(0);
		assertEquals("http://m.typhoon.example/files/tflj.apk", shadowOf(request).getUri().toString());
		assertEquals("application/vnd.android.package-archive", shadowOf(request).getMimeType());
		// The destination is the Download folder plus the last segment of the URL, "tflj.apk".
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/tflj.apk"));
	}

	@Test
	public void fileNameFromOtherUrls() {
		// The last segment is taken after a backslash too, a name without separators comes back
		// whole, and both empty and null give null.
		assertEquals("b.apk", WebContentActivity.GetFileName("C:\\a\\b.apk"));
		assertEquals("b.apk", WebContentActivity.GetFileName("b.apk"));
		assertNull(WebContentActivity.GetFileName(""));
		assertNull(WebContentActivity.GetFileName(null));
	}
}
