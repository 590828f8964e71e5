package net.mileRel;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Externalized strings: labels, messages, SQL, layout constraints and icon paths, read from
 * messages.properties beside this class.
 */
public class Messages {
	private static final String BUNDLE_NAME = "net.mileRel.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
