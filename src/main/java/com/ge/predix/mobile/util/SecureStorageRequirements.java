package com.ge.predix.mobile.util;

import java.io.File;

/**
 * What the library's caller hands in to keep secrets on its device.
 */
public interface SecureStorageRequirements {

	/**
	 * Returns the Device's Unique ID. Its first sixteen bytes make the Encryption key.
	 * @return byte[] deviceID
	 */
	byte[] getDeviceID();

	/**
	 * Returns the Properties File that holds the Encrypted values.
	 * @return File storagePropertiesFile
	 */
	File getStoragePropertiesFile();

}
