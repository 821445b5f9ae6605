/*
 * Downloads one URL to a local file on a background thread and reports the outcome to one of two
 * optional callbacks, showing a horizontal progress dialog on the UI thread unless it is turned
 * off. execute takes the URL first and the save path second. doInBackground stores that path in
 * savePath, and onPostExecute later hands it to the success callback. The background step returns
 * null on success or a failure message, and onPostExecute picks the callback from that value.
 * setShowDialog only takes effect when called before execute, because onPreExecute reads it.
 */
package update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * 文件下载线程：参数为下载地址和保存路径，成功时回调保存路径，失败时回调失败原因
 */
public class DownloadFileAsnyc extends AsyncTask<String, Integer, String> {

	private Activity mActivity;

	private boolean showDialog = true;

	private ProgressDialog progressDialog;

	private String savePath;

	private OnDownSuccess mOnSucComplete;

	private OnDownFail mOnFailComplete;

	public DownloadFileAsnyc(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public void setOnSucComplete(OnDownSuccess onSucComplete) {
		this.mOnSucComplete = onSucComplete;
	}

	public void setOnFailComplete(OnDownFail onFailComplete) {
		this.mOnFailComplete = onFailComplete;
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			// The dialog is created only here, so with showDialog false progressDialog stays null
			// and the null checks in onProgressUpdate and onPostExecute skip it.
			progressDialog = new ProgressDialog(mActivity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setMessage("正在下载更新...");
			// Not cancelable, so the back key cannot hide the dialog while the download runs.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	// 返回null表示下载成功，否则为失败原因
	@Override
	protected String doInBackground(String... params) {
		// params[0] is the URL and params[1] the save path; fewer than two arguments throws here.
		savePath = params[1];
		File saveFile = new File(savePath);
		// The result of mkdirs is ignored; if the folder cannot be made, opening the
		// FileOutputStream below fails and lands in the IOException branch.
		saveFile.getParentFile().mkdirs();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			try {
				// Any status but 200, e.g. 404, returns "下载失败，服务器返回404" before the output file is
				// opened, so no file is written.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return "下载失败，服务器返回" + conn.getResponseCode();
				}
				// getContentLength gives -1 when the length is unknown; then no progress is
				// published and the bar stays at 0.
				int total = conn.getContentLength();
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(saveFile)) {
					byte[] buffer = new byte[8192];
					long done = 0;
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						done += len;
						if (total > 0) {
							// done is a long, so done * 100 cannot overflow for large files; e.g.
							// 4096 of 8192 bytes publishes 50, on the dialog's default 0 to 100
							// scale.
							publishProgress((int) (done * 100 / total));
						}
					}
				}
			} finally {
				// Runs on the early return for a bad status as well as after the copy.
				conn.disconnect();
			}
		} catch (IOException e) {
			// Every IOException, including a failure to write the local file, gets this same
			// network message.
			return "下载失败，请检查网络";
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (progressDialog != null) {
			progressDialog.setProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(String failMsg) {
		if (progressDialog != null) {
			// The dialog is dismissed first on both outcomes, before either callback runs.
			progressDialog.dismiss();
		}
		if (failMsg == null) {
			if (mOnSucComplete != null) {
				// The success callback gets the save path as its only argument; the failure
				// callback below gets only the message.
				mOnSucComplete.complete(savePath);
			}
		} else if (mOnFailComplete != null) {
			mOnFailComplete.uncomplete(failMsg);
		}
	}

	public interface OnDownSuccess {
		void complete(Object... params);
	}

	public interface OnDownFail {
		void uncomplete(Object... params);
	}
}
