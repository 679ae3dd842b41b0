/*
 * Checks a manager of one properties file, using a fresh temporary folder for each test. Separate
 * writes leave earlier keys readable, and reading or probing a file that does not exist throws
 * FileNotFoundException. create and delete report whether they changed anything. A value stored
 * with an encrypted write can be read back with jasypt's EncryptableProperties under the same
 * password.
 */
package com.ge.predix.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Properties;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.properties.EncryptableProperties;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationFileManagerTest {

	/**
	 * JUnit makes a new empty folder before each test and removes it afterwards, so every test
	 * starts without config.properties.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds a password-based string encryptor; the last test needs two encryptors given the same
	 * password to agree.
	 */
	private StandardPBEStringEncryptor encryptor(String password) {
		StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
		encryptor.setPassword(password);
		return encryptor;
	}

	@Test
	public void writtenKeysAreReadBackBesideEachOther() throws Exception {
		ConfigurationFileManager manager = new ConfigurationFileManager(new File(folder.getRoot(), "config.properties"));

		manager.write("host", "localhost");
		manager.write("port", "8080");

		assertEquals("localhost", manager.read("host"));
		assertEquals("8080", manager.read("port"));
		assertTrue(manager.contains("port"));
		assertFalse(manager.contains("user"));
		// Once the file exists, a key that was never written gives null rather than an exception.
		assertNull(manager.read("user"));
	}

	@Test
	public void readingAMissingFileThrows() {
		ConfigurationFileManager manager = new ConfigurationFileManager(new File(folder.getRoot(), "missing.properties"));

		// No write has made the file, so both read and contains are expected to fail rather than
		// report the key as absent.
		assertThrows(FileNotFoundException.class, () -> manager.read("host"));
		assertThrows(FileNotFoundException.class, () -> manager.contains("host"));
	}

	@Test
	public void createsAndDeletesTheFile() throws Exception {
		ConfigurationFileManager manager = new ConfigurationFileManager(new File(folder.getRoot(), "config.properties"));

		assertFalse(manager.exists());
		// create returns true only when it makes the file; the second call finds it already there
		// and returns false, and delete follows the same rule.
		assertTrue(manager.create());
		assertFalse(manager.create());
		assertTrue(manager.exists());
		assertTrue(manager.delete());
		assertFalse(manager.exists());
		assertFalse(manager.delete());
	}

	@Test
	public void encryptableWriteStoresTheValueEncrypted() throws Exception {
		File file = new File(folder.getRoot(), "config.properties");
		ConfigurationFileManager manager = new ConfigurationFileManager(file);

		manager.write("host", "localhost");
		manager.encryptableWrite("password", "s3cret", encryptor("master"));

		// The raw file text must not hold the plain value.
		assertFalse(new String(Files.readAllBytes(file.toPath())).contains("s3cret"));
		Properties props = new EncryptableProperties(encryptor("master"));
		try (FileInputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		assertEquals("s3cret", props.getProperty("password"));
		// The plain host entry written before the encrypted one must survive that later write.
		assertEquals("localhost", props.getProperty("host"));
	}

}
