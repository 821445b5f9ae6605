/*
 * Launches the app's launcher activity under Robolectric as a phone's launcher would, lets the
 * main looper run what was posted, then prints the web view's last loaded URL, any alert dialog
 * still showing, and the latest toast. It asserts nothing. External storage is reported as
 * mounted, and AsyncTasks run inline, so background work the activity starts has finished before
 * the prints.
 */
package com.synero.tflj;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.synero.tflj.wz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: does the host's part, as a phone's launcher would, and prints what the screen shows.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// 手机上的SD卡已挂载；后台任务依次在本机运行完
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each AsyncTask's background step runs at once on the calling thread; what it posts back
		// to the main looper waits for the idle call below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		Context context = RuntimeEnvironment.getApplication();
		// Resolved from the manifest's launcher entry; the cast below expects that activity to be
		// WebContentActivity.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		WebContentActivity activity = Robolectric.buildActivity(WebContentActivity.class, launcher).setup().get();
		// Runs everything queued during setup, such as task results, before the screen is read.
		shadowOf(Looper.getMainLooper()).idle();

		WebView webView = activity.findViewById(R.id.wbv_content);
		System.out.println("== screen of " + launcher.getComponent().getClassName());
		System.out.println("web view: " + shadowOf(webView).getLastLoadedUrl());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog gives null when no alert dialog was created; isShowing leaves out
		// one that was already dismissed.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " | " + shadowOf(dialog).getMessage());
		} else {
			System.out.println("dialog: none");
		}
		// Prints "null" when no toast was shown.
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
	}
}
