/*
 * Checks a server for a newer app build, tells the user about it, and downloads and installs the
 * new package. Each check runs as an AsynCheckUpdate against the URL set by setUpdateUrl. The
 * reply's MSG, VERSIONCODE, VERSIONNAME and UPDATEURL values decide whether a higher version code
 * opens a confirmation dialog or goes straight to startDownLoadAsync. The optional
 * CheckAfterListerner receives either the new version code or the check result. Every successful
 * fetch records the check time in shared preferences, which checkBetweenDays reads back as whole
 * days.
 */
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.synero.tflj.wz.R;

import common.NetWorkDataParser;

import config.AppCommon;
import config.JsonKey;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.synero.android.util.AndroidUtil;

public class UpdateHelper {

	/**
	 * Preference key in the APPNAME preferences file that holds the last check time in epoch
	 * milliseconds.
	 */
	public static final String PRE_LAST_CHECK_TIME = "last_check_time";

	private Activity mActivity;

	private String updateServiceUrl = "";

	/**
	 * Single update dialog shared by the checks and showUpdataMsgDialog; while it is showing,
	 * autoUpdate and autoUpdate2 start no new check.
	 */
	private Dialog updateAlertDialog;

	public static final String APPNAME = "TFLJ";

	public static final String updateApkName = "InspectionSystem_update.apk";

	public static final String UPDATE_APPCODE = "D_UPDATA";

	/**
	 * Keys read from the JSON object in a version check reply.
	 */
	public static final String MSG = "MSG";

	public static final String VERSIONCODE = "VERSIONCODE";

	public static final String VERSIONNAME = "VERSIONNAME";

	public static final String UPDATEURL = "UPDATEURL";

	/**
	 * Optional; every use is null-checked, so with no listener the callbacks are skipped.
	 */
	private CheckAfterListerner mChkListerner;

	public UpdateHelper(Activity mActivity) {
		this.mActivity = mActivity;
	}

	/**
	 * Silent automatic check with no waiting spinner, though a newer version still opens the
	 * confirmation dialog. It is skipped when the URL is empty or the update dialog is on screen.
	 */
	public void autoUpdate2() {

		if ((updateAlertDialog == null || !(updateAlertDialog.isShowing()))
				&& !TextUtils.isEmpty(updateServiceUrl)) {
			new AsynCheckUpdate(false, true, false)
					.execute(updateServiceUrl);
		}
	}

	/**
	 * Same as autoUpdate2, but shows the checking progress dialog while the request runs.
	 */
	public void autoUpdate() {
		if ((updateAlertDialog == null || !(updateAlertDialog.isShowing()))
				&& !TextUtils.isEmpty(updateServiceUrl)) {
			new AsynCheckUpdate(true, true, false)
					.execute(updateServiceUrl);
		}
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateServiceUrl = updateUrl;
	}

	/**
	 * User-triggered check with every dialog on, including the already-latest message; unlike the
	 * auto variants it runs even when the URL is empty or the update dialog is showing.
	 */
	public void manualUpdate() {
		new AsynCheckUpdate(true, true, true)
				.execute(updateServiceUrl);
	}

	/**
	 * With isShowMsgDialog false, a newer version is downloaded at once without asking and without
	 * a progress dialog.
	 */
	public void checkUpdate(boolean isShowWatingDiag, boolean isShowMsgDialog,
			boolean isShowNoneUpdateDialog) {
		new AsynCheckUpdate(isShowWatingDiag, isShowMsgDialog,
				isShowNoneUpdateDialog)
				.execute(updateServiceUrl);
	}

	/**
	 * Returns the JSON_APPURL of the update entry, or an empty string when the array is null,
	 * empty or holds no such entry.
	 */
	public String findXTSJUrl(JSONArray sonAry) {
		String s = "";
		if (sonAry != null && sonAry.length() > 0) {
			JSONObject updateObj = findUpdateObj(sonAry);
			if (updateObj != null) {
				s = updateObj.optString(JsonKey.JSON_APPURL, "");
			}
		}
		return s;
	}

	/**
	 * Depth-first search: each element is matched on JSON_APPCODE, and otherwise its JSON_APPNODE
	 * child array is searched before the next sibling, so the first match in document order wins.
	 */
	public JSONObject findUpdateObj(JSONArray jsonAry) {
		JSONObject updateObj = null;
		if (jsonAry != null && jsonAry.length() > 0) {
			for (int i = 0; i < jsonAry.length(); i++) {
				JSONObject o = jsonAry.optJSONObject(i);
				if (o.optString(JsonKey.JSON_APPCODE, "").equals(UPDATE_APPCODE)) {
					updateObj = o;
					break;
				} else {
					// optJSONArray gives null when the child array is absent, and the null guard
					// above then makes the recursive call return null.
					JSONArray appendNodeAry = o.optJSONArray(JsonKey.JSON_APPNODE);
					updateObj = findUpdateObj(appendNodeAry);
					if (updateObj != null)
						break;
				}
			}
		}
		return updateObj;
	}

	public void setCheckListerner(CheckAfterListerner chkListerner) {
		this.mChkListerner = chkListerner;
	}

	/*********************** 更新版本 *******************************/

	/*
	 * 程序下载线程
	 */
	public void startDownLoadAsync(String updateurl, boolean showProcessDialog) {
		// Saves the package under AppCommon.getRootPath with the fixed name updateApkName, then
		// hands the file to the installer; failures appear as a short toast.
		DownloadFileAsnyc downLoadFileAsnyc = new DownloadFileAsnyc(mActivity);

		DownloadFileAsnyc.OnDownSuccess downSuc = new DownloadFileAsnyc.OnDownSuccess() {

			@Override
			public void complete(Object... params) {
				// The downloader passes the saved file path as the first callback argument.
				String apkPath = (String) params[0];
				AndroidUtil.installAPK(mActivity, apkPath);
			}

		};
		DownloadFileAsnyc.OnDownFail downfail = new DownloadFileAsnyc.OnDownFail() {

			@Override
			public void uncomplete(Object... params) {
				Toast.makeText(mActivity, (String) params[0], Toast.LENGTH_SHORT).show();
			}

		};
		downLoadFileAsnyc.setOnSucComplete(downSuc);
		downLoadFileAsnyc.setOnFailComplete(downfail);
		downLoadFileAsnyc.setShowDialog(showProcessDialog);
		System.out.println("更新地址："+updateurl);
		downLoadFileAsnyc.execute(updateurl, AppCommon.getRootPath(mActivity) + "/" + updateApkName);
	}

	class AsynCheckUpdate extends AsyncTask<String, Void, Object> {

		boolean isShowWaittingDialg = true;
		boolean isShowMsgDialog = true;
		boolean isShowNoneUpdateDialog = true;

		AsynCheckUpdate(boolean isShowWatingDiag, boolean isShowMsgDialog,
				boolean isShowNoneUpdateDialog) {
			this.isShowWaittingDialg = isShowWatingDiag;
			this.isShowMsgDialog = isShowMsgDialog;
			this.isShowNoneUpdateDialog = isShowNoneUpdateDialog;
		}

		/**
		 * Created on every run even when hidden, so onPostExecute can cancel it without knowing
		 * whether it was shown.
		 */
		ProgressDialog waitingDialog = null;

		@Override
		protected void onPreExecute() {
			waitingDialog = new ProgressDialog(mActivity);
			waitingDialog.setMessage("正在检查更新...");
			if (isShowWaittingDialg) {
				waitingDialog.show();
			}
		}

		@Override
		protected Object doInBackground(String... params) {
			// Runs off the main thread; onPostExecute treats the result as a String array with a
			// status first and the body second.
			return NetWorkDataParser.getData(mActivity, params[0]);
		}

		@Override
		protected void onPostExecute(Object results) {
			super.onPostExecute(results);
			if (waitingDialog != null)
				waitingDialog.cancel();
			String[] result = (String[]) results;

			// Only a successful fetch updates the last check time; a failure result goes to the
			// listener unchanged.
			if (result[0].equals(JsonKey.JSON_SUCCESS)) {
				// 记录一下上次的运行自动检查时间
				UpdateHelper.setLastAutoUpdateTime(mActivity, new Date());

				JSONObject obj;
				try {
					obj = new JSONObject(result[1]);
					String msg = obj.optString(MSG, "");
					String versionCode = obj.optString(VERSIONCODE, "0");
					String versionName = obj.optString(VERSIONNAME, "0");
					String updateurl = obj.optString(UPDATEURL, "");
					// A missing VERSIONCODE defaults to "0" and so never counts as newer for a
					// non-negative installed code; a non-numeric value throws and ends in the
					// parse-error branch.
					int vCode = Integer.parseInt(versionCode);
					int nowCode = AndroidUtil.getAppVersionCode(mActivity);
					// Example: server 12 against installed 11 counts as an update, while 11
					// against 11 counts as up to date; the update path calls only
					// updateVersionCode, not afterCheck.
					if (vCode > nowCode) {

						if (UpdateHelper.this.mChkListerner != null) {
							UpdateHelper.this.mChkListerner
									.updateVersionCode(vCode);
						}

						if (isShowMsgDialog)
							showUpdataMsgDialog(msg, versionName, updateurl);
						else {
							startDownLoadAsync(updateurl, false);
						}
					} else {
						// 当前已经是最新版本。
						if (isShowNoneUpdateDialog) {
							String vName = AndroidUtil
									.getAppVersionName(mActivity);
							int versioncode = AndroidUtil
									.getAppVersionCode(mActivity);
							// Joined as name dot code, so name 1.2 with code 11 reads "1.2.11".
							String versionMsg = vName + "." + versioncode;
							showMsgDialog("当前系统版本号为" + versionMsg + ","
									+ "已经是最新版本");
						}

						if (UpdateHelper.this.mChkListerner != null)
							UpdateHelper.this.mChkListerner.afterCheck(result);
					}
				} catch (JSONException | NumberFormatException e) {
					e.printStackTrace();
					// The listener gets a two-element array in the same status-then-message shape
					// as a network result.
					if (UpdateHelper.this.mChkListerner != null)
						UpdateHelper.this.mChkListerner.afterCheck(new String[] { AppCommon.DATAPARSEERROR,
								mActivity.getString(R.string.dataparseerror) });
				}

			} else {
				// 获取了更新日志和编码失败，只能按照失败来
				if (UpdateHelper.this.mChkListerner != null)
					UpdateHelper.this.mChkListerner.afterCheck(result);
			}

		}

	}

	public void showUpdataMsgDialog(final String updataMsg,
			final String versionName, final String updateurl) {
		// A dialog that is already showing is reused as is, so a second call does not replace its
		// text.
		if (updateAlertDialog == null || !updateAlertDialog.isShowing()) {
			AlertDialog.Builder updateBuilder = new AlertDialog.Builder(
					mActivity);
			// Without readable external storage, the dialog only explains that no update is
			// possible and offers no download.
			if (AndroidUtil.hasSDcardRead()) {
				updateBuilder.setTitle("更新说明");
				updateBuilder.setMessage("检测到有新的版本，系统将升级至" + versionName + "版，"
						+ "此次的更新内容有：" + updataMsg);

				updateBuilder.setPositiveButton("立即更新",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								startDownLoadAsync(updateurl, true);
							}
						});
				updateBuilder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
			} else {
				updateBuilder.setTitle("更新说明");
				updateBuilder.setMessage("您的手机无SD卡，无法更新升级。");
				updateBuilder.setPositiveButton("确定", null);
			}
			updateAlertDialog = updateBuilder.create();
			updateAlertDialog.setCancelable(true);
		}
		if (!updateAlertDialog.isShowing())
			updateAlertDialog.show();
	}

	public static Date getLastAutoUpdateTime(Context c) {
		SharedPreferences share = c.getSharedPreferences(APPNAME,
				Context.MODE_PRIVATE);
		// When no check was ever recorded, a fixed early default date is returned, so
		// checkBetweenDays yields a large day count.
		long lastCheckMillis = share.getLong(PRE_LAST_CHECK_TIME, new Date(0, 0, 1)
				.getTime());
		return new Date(lastCheckMillis);
	}

	/**
	 * Records the time of this call; commit writes it synchronously before returning.
	 */
	public static void setLastAutoUpdateTime(Context c, Date dateTime) {
		SharedPreferences share = c.getSharedPreferences(APPNAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putLong(PRE_LAST_CHECK_TIME, (new Date()).getTime());
		editor.commit();
	}

	public static long checkBetweenDays(Context c) {

		Date lastChkDate = getLastAutoUpdateTime(c);
		Date now = new Date();
		// Integer division truncates to whole days: 36 hours is 129600000 ms, then 129600 s, then
		// 36 h, then 1 day.
		return (now.getTime() - lastChkDate.getTime()) / 1000 / 3600 / 24;
	}

	/**
	 * Built fresh on each call and not kept in updateAlertDialog, so it never blocks the auto
	 * checks.
	 */
	public void showMsgDialog(String msg) {
		AlertDialog.Builder msgBuilder = new AlertDialog.Builder(mActivity);
		msgBuilder.setTitle("提示");
		msgBuilder.setMessage(msg);
		msgBuilder.setPositiveButton("确定", null);
		msgBuilder.show();
	}

	// 检查更新后的回调
	public interface CheckAfterListerner {
		/**
		 * Called with the raw result after a check finding no newer version, after a failed fetch,
		 * or with a parse-error array.
		 */
		void afterCheck(Object updateCheckResult);

		/**
		 * Called with the server's version code whenever it exceeds the installed one, before any
		 * dialog or download starts.
		 */
		void updateVersionCode(int code);
	}

}
