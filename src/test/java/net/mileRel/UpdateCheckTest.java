package net.mileRel;

import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeFalse;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

/**
 * The update check when the welcome dialog opens, against the version page stand-in in
 * stubs/, reached through the JVM's HTTP proxy settings.
 */
public class UpdateCheckTest extends GuiTestSupport {
	private Process server;

	@After
	public void stopServer() {
		if (server != null)
			server.destroy();
	}

	private void serveVersion(String version) throws Exception {
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/VersionServer.java", version).redirectErrorStream(true).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", line.substring(line.lastIndexOf(' ') + 1));
	}

	@Test
	public void newerVersionAsksToDownload() throws Exception {
		// 0.10.0 is newer than 0.7.4 only when the parts are compared as numbers.
		serveVersion("0.10.0");
		startMain();
		answer(awaitPane("A new Version 0.10.0 is available"), "No");
		awaitWindow(InitDialog.class);
	}

	@Test
	public void downloadThatNoBrowserCanOpenIsReportedAndTheWelcomeDialogShows() throws Exception {
		// Where the desktop can browse, the page would really open: this checks a desktop that cannot.
		assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		serveVersion("0.10.0");
		startMain();
		answer(awaitPane("A new Version 0.10.0 is available"), "Yes");
		answer(awaitPane("could not be opened"), "OK");
		awaitWindow(InitDialog.class);
	}

	@Test
	public void sameVersionAsksNothing() throws Exception {
		serveVersion(WriterFrame.currentVersion);
		startMain();
		awaitWindow(InitDialog.class);
		assertNull(findPane("A new Version"));
	}

	@Test
	public void noAnswerAsksNothing() throws Exception {
		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(closedPort));
		startMain();
		awaitWindow(InitDialog.class);
		assertNull(findPane("A new Version"));
	}
}
