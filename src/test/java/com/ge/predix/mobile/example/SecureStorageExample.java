package com.ge.predix.mobile.example;

import com.ge.predix.mobile.util.DataEncryption;
import com.ge.predix.mobile.util.SecureStorageRequirements;

import java.io.File;
import java.io.IOException;

/**
 * The README's example: a caller of the library.
 * Arguments: properties file, device ID, key and, to store it, a value.
 */
public class SecureStorageExample {

	public static void main(String[] args) throws IOException {

		File storagePropertiesFile = new File(args[0]);
		byte[] deviceID = args[1].getBytes();

		DataEncryption dataEncryption = new DataEncryption(new SecureStorageRequirements() {
			public byte[] getDeviceID() {
				return deviceID;
			}

			public File getStoragePropertiesFile() {
				return storagePropertiesFile;
			}
		});

		if (args.length > 3) {
			dataEncryption.encryptData(args[2], args[3]);
		} else {
			System.out.println(dataEncryption.getDecryptedDataAsJSONString(args[2]));
		}
	}

}
