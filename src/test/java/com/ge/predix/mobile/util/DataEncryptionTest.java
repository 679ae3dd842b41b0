/*
 * Exercises DataEncryption end to end over a properties file in a temporary folder, with the
 * device ID given as a string's bytes. A stored value comes back unchanged under its key, unknown
 * keys give null, and the file never holds the plain text. A different device ID does not recover
 * the value, and failed writes or missing inputs throw.
 */
package com.ge.predix.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataEncryptionTest {

	private static final String SECRET = "a value longer than sixteen bytes";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * All instances built in one test share the same file path, so a second instance reads what
	 * the first wrote; a null ID is passed through as null.
	 */
	private DataEncryption dataEncryption(String deviceID) {
		File file = new File(folder.getRoot(), "secure.properties");
		return new DataEncryption(new SecureStorageRequirements() {
			public byte[] getDeviceID() {
				return deviceID == null ? null : deviceID.getBytes();
			}

			public File getStoragePropertiesFile() {
				return file;
			}
		});
	}

	@Test
	public void storedValueIsDecryptedBackAndNotKeptInPlainText() throws Exception {
		DataEncryption dataEncryption = dataEncryption("device-0123456789");
		// Before any write the file is absent, and decryptData is expected to return null rather
		// than throw.
		assertNull(dataEncryption.decryptData("token"));

		dataEncryption.encryptData("token", SECRET);

		assertEquals(SECRET, dataEncryption.decryptData("token"));
		assertNull(dataEncryption.decryptData("unknown"));
		String stored = new String(Files.readAllBytes(new File(folder.getRoot(), "secure.properties").toPath()));
		assertFalse(stored.contains(SECRET));
	}

	@Test
	public void decryptedDataIsWrappedAsJSON() throws Exception {
		DataEncryption dataEncryption = dataEncryption("device-0123456789");

		dataEncryption.encryptData("token", "abc");

		// The decrypted value is wrapped as a one-field JSON object under value; a missing key
		// gives null, not an empty object.
		assertEquals("{\"value\":\"abc\"}", dataEncryption.getDecryptedDataAsJSONString("token"));
		assertNull(dataEncryption.getDecryptedDataAsJSONString("unknown"));
	}

	@Test
	public void anotherDeviceDoesNotGetTheValueBack() throws Exception {
		dataEncryption("device-0123456789").encryptData("token", SECRET);

		// Only inequality is asserted: the other device may get garbled text or null, just not the
		// secret.
		assertNotEquals(SECRET, dataEncryption("device-9876543210").decryptData("token"));
	}

	@Test
	public void failedStoreThrows() throws Exception {
		DataEncryption dataEncryption = dataEncryption("device-0123456789");
		// A directory in place of the file makes the store fail, which must surface as
		// IOException.
		folder.newFolder("secure.properties");

		assertThrows(IOException.class, () -> dataEncryption.encryptData("token", SECRET));
	}

	@Test
	public void missingInputsThrow() {
		assertThrows(NullPointerException.class, () -> new DataEncryption(null));
		// A null device ID is expected to fail already at construction, not on the first encrypt.
		assertThrows(NullPointerException.class, () -> dataEncryption(null));

		DataEncryption dataEncryption = dataEncryption("device-0123456789");
		assertThrows(NullPointerException.class, () -> dataEncryption.encryptData(null, SECRET));
		assertThrows(NullPointerException.class, () -> dataEncryption.encryptData("token", null));
	}

}
