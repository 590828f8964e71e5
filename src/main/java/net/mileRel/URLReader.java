/*
 * Checks for a newer release by reading the first line of a web page as the latest version and
 * comparing it with WriterFrame.currentVersion after both are normalised. If the page version is
 * newer, it offers to open the download page and then exits.
 */
package net.mileRel;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

public class URLReader {
	public static void Check4updates() {
		if (normalisedVersion(getLatestVersion()).compareTo(
				normalisedVersion(WriterFrame.currentVersion)) > 0) {
			// popup dialog requesting update.
			int confirm = JOptionPane.showConfirmDialog(null, "A new Version "

					+ getLatestVersion() + " is available. Download now?",

					"Update Available", JOptionPane.YES_NO_OPTION);
			if (confirm == JOptionPane.YES_OPTION) {

				try {
					java.awt.Desktop
							.getDesktop()
							.browse(new URI(
									"http://www.studytool.example/download/writer?ref=ubtn"));
					System.exit(0);
				} catch (IOException | UnsupportedOperationException e1) {
					JOptionPane.showMessageDialog(null, "The download page could not be opened: " + e1.getMessage());
				} catch (URISyntaxException e) {
				}
			}
		}
	}

	public static String getLatestVersion() {
		// Make a URL to the web page
		String currentVersionOnline = "";

		URL url = null;
		try {
			url = new URL("http://www.studytool.example/currentversionwriter.php");

			try {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(url.openStream()));
				currentVersionOnline = reader.readLine();
				if (currentVersionOnline == null) {
					reader.close();
					return "";
				}

				reader.close();

			} catch (IOException e) {
			}

		} catch (MalformedURLException e3) {
		}

		// Returns an empty string when the page cannot be read or is empty. That normalises to
		// four spaces, which sorts below any numbered version, so no update is offered.
		return currentVersionOnline;
	}

	public static String normalisedVersion(String version) {
		return normalisedVersion(version, ".", 4);
	}

	/**
	 * Right-aligns each sep-separated part to maxWidth characters so that plain string comparison
	 * orders versions numerically: "1.10" becomes "   1  10" and "1.9" becomes "   1   9", and the
	 * space sorts below "1". Parts longer than maxWidth are kept whole.
	 */
	public static String normalisedVersion(String version, String sep, int maxWidth) {
		String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
		StringBuilder sb = new StringBuilder();
		for (String s : split) {
			sb.append(String.format("%" + maxWidth + 's', s));
		}
		return sb.toString();
	}

}
