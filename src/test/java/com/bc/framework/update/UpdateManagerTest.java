/*
 * Serves a minimal update file from a local HTTP server and points UpdateManager at it through the
 * update.base.url property. The handler reads offered on each request, so the test can change the
 * offered version between checks. java.io.tmpdir is redirected to the user home during the test,
 * and stop restores both properties and the automatic update setting.
 */
package com.bc.framework.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bc.framework.ApplicationContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The update check against an update file served on this machine. */
public class UpdateManagerTest {

	private HttpServer server;
	private String offered;
	private String tmpdir;

	@Before
	public void serve() throws IOException {
		// Port 0 lets the system pick a free port, and the URL below reads the actual one back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = ("<updateInfo xmlns=\"http://bc.com/framework/update\"><versionInfo><version>" + offered
						+ "</version><latestVersion>" + offered + "</latestVersion></versionInfo></updateInfo>").getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		System.setProperty("update.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		// the downloaded file goes to the temp folder: keep it inside the test home
		tmpdir = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", System.getProperty("user.home"));
	}

	@After
	public void stop() {
		server.stop(0);
		System.clearProperty("update.base.url");
		System.setProperty("java.io.tmpdir", tmpdir);
		ApplicationContext.getPropertyBean().setAutoUpdate(true);
	}

	@Test
	public void findsNewerVersionOnlyAndAutomaticCheckHonoursSetting() {
		ApplicationContext.getPropertyBean().setAutoUpdate(false);
		offered = "2.60";
		// The explicit check ignores the disabled setting and finds 2.60, while the automatic one
		// returns false. Since 2.40 gives false, the installed version must be at least 2.40 and
		// below 2.60.
		assertTrue(new UpdateManager().checkNeedUpdate(true));
		assertFalse(new UpdateManager().checkNeedUpdate());
		offered = "2.40";
		assertFalse(new UpdateManager().checkNeedUpdate(true));
	}
}
