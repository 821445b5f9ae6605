/*
 * Stand-in for the update service behind config.Common.UPDATEURL, which can't be had here.
 * A single-file program on plain JDK: java stubs/UpdateServer.java <folder>
 * It listens over HTTPS on port 8088 of this machine. The folder holds update.properties (VERSIONCODE, VERSIONNAME,
 * MSG and APK, the file name of the published APK), that APK and update.example.p12, the server's self-signed
 * certificate for update.example (password changeit), which the tests' JVM is given as its trust and key store.
 * A GET of the update path answers {"STATU":"success","RESULT":{...}} from update.properties, read at each request,
 * with UPDATEURL pointing back at this server for the APK; a GET of the APK's name serves its bytes.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateServer {

	static final String UPDATE_PATH = "/PDA/PDAUpdateWebService/AppUpDate/W_WenZhouTaiFeng/update.aspx";

	static final char[] PASSWORD = "changeit".toCharArray();

	public static void main(String[] args) throws IOException, GeneralSecurityException {
		Path folder = Path.of(args[0]);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(folder.resolve("update.example.p12"))) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8088), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			Properties update = new Properties();
			try (Reader in = Files.newBufferedReader(folder.resolve("update.properties"), StandardCharsets.UTF_8)) {
				update.load(in);
			}
			String path = exchange.getRequestURI().getPath();
			String apk = update.getProperty("APK");
			if (path.equals(UPDATE_PATH)) {
				String apkUrl = "https://" + exchange.getRequestHeaders().getFirst("Host") + "/" + apk;
				String json = "{\"STATU\":\"success\",\"RESULT\":{\"VERSIONCODE\":" + quote(update.getProperty("VERSIONCODE"))
						+ ",\"VERSIONNAME\":" + quote(update.getProperty("VERSIONNAME"))
						+ ",\"MSG\":" + quote(update.getProperty("MSG"))
						+ ",\"UPDATEURL\":" + quote(apkUrl) + "}}";
				send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/" + apk)) {
				send(exchange, 200, Files.readAllBytes(folder.resolve(apk)));
			} else {
				send(exchange, 404, new byte[0]);
			}
		});
		server.start();
		System.out.println("update service on https://127.0.0.1:8088" + UPDATE_PATH + ", serving " + folder);
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
