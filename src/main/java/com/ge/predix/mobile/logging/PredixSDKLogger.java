package com.ge.predix.mobile.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the library's messages through java.util.logging, under the tag given by the caller.
 */
public class PredixSDKLogger {

	/**
	 * Logs an error message.
	 * @param tag
	 * @param message
	 */
	public static void error(String tag, String message) {
		Logger.getLogger(tag).log(Level.SEVERE, message);
	}

}
