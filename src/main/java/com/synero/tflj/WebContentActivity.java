/*
 * Shows one remote web page in a WebView, keeps link navigation inside that view and passes file
 * downloads to the system DownloadManager. onCreate builds the view, runs an update check when
 * UpdateHelper reports at least AUTO_CHECK_DAYS since the last one, then loads Common.WEBURL. Back
 * presses step through WebView history first; with no history left, the activity closes only on a
 * second press within two seconds.
 */
package com.synero.tflj;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.synero.tflj.wz.R;

import config.AppCommon;
import config.Common;

import java.util.Timer;

import org.json.JSONObject;

import update.UpdateHelper;

public class WebContentActivity extends Activity implements DownloadListener {


	private WebView mWebView;
	private DownloadManager dm;
	private long enqueue;
	private final String TAG = "WebContentActivity";
	private final String EXITTIP = "再按一次退出程序";
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first such
	 * press always show it.
	 */
	private long exitTime = 0;
	public static final String APPNAME = "TFLJ";
	private JSONObject mApp;
	SharedPreferences appPrefData;
	private Timer mTimer;

	private void initview() {
		this.setContentView(R.layout.activity_web_content);

		mWebView = this.findViewById(R.id.wbv_content);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this same view and returning true keeps every link inside the
				// WebView.
				view.loadUrl(url);
				return true;
			}
		});

		// 设置Web视图属性
		android.webkit.WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mWebView.clearCache(true);
		mWebView.setDownloadListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initview must run first because it assigns mWebView, which loadUrl below dereferences.
		this.initview();
		checkUpdate();
		mWebView.loadUrl(Common.WEBURL);

		mTimer = new Timer();
		Log.i(TAG, "WebContentActivity所在的任务的id为: " + getTaskId());
	}

	@Override
	protected void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.web_content, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			// Example: with exitTime at 10000, a press at 11500 gives 1500, not over 2000, so the
			// activity finishes; a press at 12500 gives 2500, so the toast shows again and the
			// two-second window restarts.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), EXITTIP, Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
			}
		}

	}

	private void checkUpdate() {
		// 检查版本更新
		UpdateHelper upHelper = new UpdateHelper(this);
		upHelper.setUpdateUrl(Common.UPDATEURL);
		// 距上次检查至少一天
		if (UpdateHelper.checkBetweenDays(this) >= AppCommon.AUTO_CHECK_DAYS) {
			upHelper.setCheckListerner(new UpdateHelper.CheckAfterListerner() {

				@Override
				public void updateVersionCode(int versioncode) {
				}

				@Override
				public void afterCheck(Object obj) {
				}
			});
			upHelper.autoUpdate2();
		}
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only the URL and MIME type are used; the Content-Disposition header is ignored, so the
		// saved name comes from the URL path alone.
		startDownload(url, mimetype);

	}

	private void startDownload(String url, String mimetype) {
		dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setMimeType(mimetype);
		request.setVisibleInDownloadsUi(true);
		request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS,
				GetFileName(url));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		enqueue = dm.enqueue(request);
	}

	// 取最后一个 '/' 或 '\' 之后的部分作为文件名
	public static String GetFileName(String fileurl) {
		String result = fileurl;
		if (fileurl != null && !fileurl.equals("")) {
			int position = fileurl.lastIndexOf('/');
			if (position == -1) {
				position = fileurl.lastIndexOf('\\');
				if (position == -1) {
					result = fileurl;
				} else {
					result = fileurl.substring(position + 1);
				}
			} else {
				result = fileurl.substring(position + 1);
			}
		} else {
			result = null;
		}
		return result;
	}
}
