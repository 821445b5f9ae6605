/*
 * Drives UpdateHelper against a TestServer that publishes update JSON and an APK body, and checks
 * the dialogs, listener calls and install intent for each path. AsyncTasks run inline and storage
 * is mounted unless a test removes it; idle runs what the tasks post to the main looper. A full
 * update ends with the APK saved as InspectionSystem_update.apk under AppCommon's root and an
 * ACTION_VIEW intent for it. The other cases are an unchanged version, the search of the app tree,
 * a missing SD card, a 404 download, and skipping the message dialog.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.synero.tflj.WebContentActivity;

import common.TestServer;

import config.AppCommon;
import config.Common;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

	private TestServer server;
	private Activity activity;
	/**
	 * Listener calls in order: afterCheck adds its result, updateVersionCode adds the code.
	 */
	private final List<Object> checked = new ArrayList<>();

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() {
		server.close();
	}

	private void publish(String updatePath, int versionCode, String apkUrl) {
		// VERSIONCODE goes out as a JSON string, e.g. "2", with version name 2.0.
		server.answer(updatePath, "{\"STATU\":\"success\",\"RESULT\":{\"VERSIONCODE\":\"" + versionCode
				+ "\",\"VERSIONNAME\":\"2.0\",\"MSG\":\"新增台风路径回放\",\"UPDATEURL\":\"" + apkUrl + "\"}}");
		// The APK body is always served at /tflj.apk; the apkUrl argument decides whether the
		// helper asks for it.
		server.answer("/tflj.apk", "APK-BYTES");
	}

	private UpdateHelper helper() {
		// A plain Activity hosts the helper, so no launcher code runs alongside it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateHelper helper = new UpdateHelper(activity);
		helper.setUpdateUrl(server.url("/update"));
		helper.setCheckListerner(new UpdateHelper.CheckAfterListerner() {
			@Override
			public void afterCheck(Object updateCheckResult) {
				checked.add(updateCheckResult);
			}

			@Override
			public void updateVersionCode(int code) {
				checked.add(code);
			}
		});
		return helper;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertInstallerGot() throws Exception {
		// The file holding exactly the server's body shows the whole download was saved under this
		// name.
		File apk = new File(AppCommon.getRootPath(activity), "InspectionSystem_update.apk");
		assertEquals("APK-BYTES", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		// getNextStartedActivity consumes the intent; if none was started, the next line fails
		// with a NullPointerException.
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void newerVersionAtStartIsDownloadedAndInstalled() throws Exception {
		// Port 8088 and the path from Common.UPDATEURL let this server answer the activity's own
		// update check. The APK URL only works where update.example resolves to this machine and
		// the JVM trusts the server's certificate.
		server = new TestServer(8088);
		publish(Uri.parse(Common.UPDATEURL).getPath(), 2, "https://update.example:8088/tflj.apk");
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = Robolectric.buildActivity(WebContentActivity.class, launcher).setup().get();
		idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新说明", shadowOf(dialog).getTitle().toString());
		assertEquals("检测到有新的版本，系统将升级至2.0版，此次的更新内容有：新增台风路径回放", shadowOf(dialog).getMessage().toString());
		// Reads 0 right after the launch check.
		assertEquals(0, UpdateHelper.checkBetweenDays(activity));

		// The positive button starts the download; idle then runs its onPostExecute, which
		// launches the installer.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertInstallerGot();
	}

	@Test
	public void manualCheckOfTheSameVersionSaysItIsCurrent() throws Exception {
		server = new TestServer(0);
		// A published code of 1 is not newer, so the reply names the installed version 1.0.1
		// instead.
		publish("/update", 1, server.url("/tflj.apk"));
		helper().manualUpdate();
		idle();

		// The first dialog shown is the check's progress message; the latest one is the result.
		assertEquals("正在检查更新...", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getMessage().toString());
		assertEquals("当前系统版本号为1.0.1,已经是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// afterCheck receives the parser's String[], with the status first.
		assertEquals("success", ((String[]) checked.get(0))[0]);
	}

	@Test
	public void updateEntryIsFoundInTheAppTree() throws Exception {
		server = new TestServer(0);
		UpdateHelper helper = helper();
		// D_UPDATA sits two levels down inside B's APPNODE, so finding it shows the search goes
		// into nested APPNODE arrays.
		JSONArray tree = new JSONArray("[{\"APPCODE\":\"A\"},{\"APPCODE\":\"B\",\"APPNODE\":[{\"APPCODE\":\"C\"},"
				+ "{\"APPCODE\":\"D_UPDATA\",\"APPURL\":\"http://update.example/u\"}]}]");
		assertEquals("http://update.example/u", helper.findUpdateObj(tree).getString("APPURL"));
		assertEquals("http://update.example/u", helper.findXTSJUrl(tree));

		JSONArray without = new JSONArray("[{\"APPCODE\":\"A\",\"APPNODE\":[{\"APPCODE\":\"C\"}]}]");
		// With no match findUpdateObj gives null and findXTSJUrl the empty string.
		assertNull(helper.findUpdateObj(without));
		assertEquals("", helper.findXTSJUrl(without));
	}

	@Test
	public void withoutSdCardTheUpdateCannotStart() throws Exception {
		// Storage is removed before the helper is built, so the check ends with the SD card
		// message instead of a download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		server = new TestServer(0);
		publish("/update", 2, server.url("/tflj.apk"));
		helper().autoUpdate();
		idle();
		assertEquals("您的手机无SD卡，无法更新升级。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void failedDownloadShowsTheReason() throws Exception {
		server = new TestServer(0);
		publish("/update", 2, server.url("/missing.apk"));
		helper().autoUpdate2();
		idle();
		// The positive button starts the download of /missing.apk, which the server answers with
		// 404; that failure text reaches a toast and no installer starts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("下载失败，服务器返回404", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void withoutMessageDialogTheNewerVersionIsDownloadedAtOnce() throws Exception {
		server = new TestServer(0);
		publish("/update", 2, server.url("/tflj.apk"));
		// With these three flags false no alert dialog is created, the listener first gets version
		// code 2, and the download and install run at once.
		helper().checkUpdate(false, false, false);
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(2, checked.get(0));
		assertInstallerGot();
	}
}
