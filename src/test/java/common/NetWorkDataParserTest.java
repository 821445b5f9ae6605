/*
 * Runs NetWorkDataParser against a local TestServer and checks the two-element result, a status
 * and a text, for each reply shape. Each test gets a new server on a free port, which is stopped
 * afterwards. The cases are success (RESULT as JSON text), fail (MESSAGE or a default),
 * LOGIN_ERROR, an empty or NODATA body, non-JSON, and no active network. getData and parserData
 * differ on LOGIN_ERROR: getData returns RESULT, parserData returns MESSAGE.
 */
package common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.synero.android.util.model.StringNamePair;

@RunWith(RobolectricTestRunner.class)
public class NetWorkDataParserTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private TestServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port; url reads back the one actually bound.
		server = new TestServer(0);
	}

	@After
	public void stopServer() {
		server.close();
	}

	private String[] get(String body) {
		// answer returns the server, so the body is set and the URL built in one expression.
		return NetWorkDataParser.getData(context, server.answer("/data", body).url("/data"));
	}

	@Test
	public void getDataGivesTheResult() {
		assertArrayEquals(new String[] { "success", "{\"N\":1}" }, get("{\"STATU\":\"success\",\"RESULT\":{\"N\":1}}"));
	}

	@Test
	public void getPostDataSendsItsPairs() {
		server.answer("/save", "{\"STATU\":\"success\",\"RESULT\":\"ok\"}");
		String[] result = NetWorkDataParser.getPostData(context, server.url("/save"),
				new ArrayList<>(Arrays.asList(new StringNamePair("NAME", "温州"), new StringNamePair("ID", "7"))));
		assertArrayEquals(new String[] { "success", "ok" }, result);
		// received holds method and body; the pairs are joined by & in list order and the Chinese
		// value is percent-encoded as UTF-8 bytes.
		assertEquals("POST NAME=%E6%B8%A9%E5%B7%9E&ID=7", server.received.get(0));
	}

	@Test
	public void getDataFailures() {
		assertArrayEquals(new String[] { "fail", "无权限" }, get("{\"STATU\":\"fail\",\"MESSAGE\":\"无权限\"}"));
		// Without MESSAGE the text falls back to "请求出错".
		assertArrayEquals(new String[] { "fail", "请求出错" }, get("{\"STATU\":\"fail\"}"));
		assertArrayEquals(new String[] { "LOGIN_ERROR", "重新登录" }, get("{\"STATU\":\"LOGIN_ERROR\",\"RESULT\":\"重新登录\",\"MESSAGE\":\"x\"}"));
		// An empty body and the literal NODATA both map to the nodata result.
		assertArrayEquals(new String[] { "nodata", "暂无数据" }, get(""));
		assertArrayEquals(new String[] { "nodata", "暂无数据" }, get("NODATA"));
		assertArrayEquals(new String[] { "dataparseerror", "数据解析出错" }, get("<html></html>"));

		// With no active network the result is nonetdata even though the server would answer
		// success.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertArrayEquals(new String[] { "nonetdata", "网络不可用，请检查网络连接" }, get("{\"STATU\":\"success\"}"));
	}

	@Test
	public void parserDataTakesLoginErrorLikeAnyOtherStatus() {
		assertArrayEquals(new String[] { "success", "[]" }, NetWorkDataParser.parserData(context, "{\"STATU\":\"success\",\"RESULT\":[]}"));
		// The same LOGIN_ERROR shape that gave RESULT through getData gives MESSAGE "x" here.
		assertArrayEquals(new String[] { "LOGIN_ERROR", "x" }, NetWorkDataParser.parserData(context, "{\"STATU\":\"LOGIN_ERROR\",\"RESULT\":\"r\",\"MESSAGE\":\"x\"}"));
	}
}
