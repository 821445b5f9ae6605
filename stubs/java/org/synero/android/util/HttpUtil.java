/*
 * Stand-in for the maker's separate utility library (org.synero.android.util), which is not to be had:
 * a small working replacement with only the members this app calls, on plain java.net.
 */
package org.synero.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.synero.android.util.model.StringNamePair;

public class HttpUtil {

	// GET请求，返回响应内容；请求失败时返回""
	public static String methodGet(String url) {
		try {
			return readBody((HttpURLConnection) new URL(url).openConnection());
		} catch (IOException e) {
			return "";
		}
	}

	// 以表单方式POST键值对，返回响应内容；请求失败时返回""
	public static String methodPost(String url, ArrayList<StringNamePair> postItems) {
		StringBuilder form = new StringBuilder();
		for (StringNamePair item : postItems) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(item.getName(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(item.getValue(), StandardCharsets.UTF_8));
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			return readBody(conn);
		} catch (IOException e) {
			return "";
		}
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return body.toString(StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}
}
