package com.ge.predix.mobile.util;

import com.ge.predix.mobile.logging.PredixSDKLogger;

import java.io.IOException;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class DataEncryption {

	private static final int HEX_RADIX = 16;
	private static final String AES128 = "AES";	
	private final SecureStorageRequirements secureStorageRequirements;
	private final String RETURN_VALUE = "value";

	

	/**
	 * 
	 * @param secureStorageRequirements
	 * 
	 */
	
	public DataEncryption(SecureStorageRequirements secureStorageRequirements) {
		this.secureStorageRequirements = secureStorageRequirements;
		
		if (secureStorageRequirements == null) {
			String errorMsg = "Secure Storage Requirements are not provided.";
			PredixSDKLogger.error(getClass().getName(), errorMsg);
			throw new NullPointerException(errorMsg);
		}

		byte[] deviceID = secureStorageRequirements.getDeviceID();

		if (deviceID == null) {
			String errorMsg = "Unable to create encryption key. Device Unique ID is empty.";
			PredixSDKLogger.error(getClass().getName(), errorMsg);
			throw new NullPointerException(errorMsg);
		}
		
	}

	/**
	 * Generates the Encryption key for Data Encryption from the first sixteen bytes of the Device ID.
	 * @return Key key
	 */
	private Key generateKey() {
		
		byte[] sixteenBytesFromDeviceID = Arrays.copyOf(secureStorageRequirements.getDeviceID(), 16);

		return new SecretKeySpec(sixteenBytesFromDeviceID, AES128);
	}

	/**
	 * Encrypts a piece of data using the Device ID.
	 * @param dataKey
	 * @param data
	 * 
	 * @exception IOException
	 */
	public void encryptData(String dataKey, String data) throws IOException {
		
		if (dataKey == null) {
			String errorMsg = "Data Key is not provided.";
			PredixSDKLogger.error(getClass().getName(), errorMsg);
			throw new NullPointerException(errorMsg);
		}

		if (data == null) {
			String errorMsg = "Data is not provided.";
			PredixSDKLogger.error(getClass().getName(), errorMsg);
			throw new NullPointerException(errorMsg);
		}

		try {

			Key key = generateKey();

			Cipher cipher = Cipher.getInstance(AES128);

			// Once we have an encryption object, we can now take our
			// secret key, and apply
			// it to the new object.

			cipher.init(Cipher.ENCRYPT_MODE, key);

			// Now we have a key, so lets encrypt the provided data.

			byte[] encVal = cipher.doFinal(data.getBytes());

			// Pull out the map of properties relating to data encryption.

			ConfigurationFileManager configurationFileManager = new ConfigurationFileManager(secureStorageRequirements.getStoragePropertiesFile());

			// Encode the data using a byte-array to hex-string function.

			configurationFileManager.write(String.valueOf(dataKey.hashCode()),
					ByteArrayHexStringConverter.byteArrayToHexString(encVal, HEX_RADIX));

		} catch (Exception e) {
			
			PredixSDKLogger.error(getClass().getName(), e.getLocalizedMessage());
			throw new IOException(e.getLocalizedMessage(), e);
		}

	}

	/**
	 * Decrypts a piece of data using the Device ID.
	 * @param dataKey
	 * @return String data
	 * 
	 * @exception IOException
	 */
	public String decryptData(String dataKey) throws IOException {

		if (dataKey == null) {
			String errorMsg = "Data Key is not provided.";
			PredixSDKLogger.error(getClass().getName(), errorMsg);
			throw new NullPointerException(errorMsg);
		}

		// Pull out the map of properties relating to data encryption.

		ConfigurationFileManager configurationFileManager = new ConfigurationFileManager(secureStorageRequirements.getStoragePropertiesFile());

		// Check to see if the object in question exists, if it doesn't we should
		// return null.

		if (!configurationFileManager.exists() || !configurationFileManager.contains(String.valueOf(dataKey.hashCode()))) {
			
			return null;
		}

		try {

			Key key = generateKey();

			Cipher cipher = Cipher.getInstance(AES128);

			// Once we have an encryption object, we can now take our
			// secret key, and apply it to the new object.

			cipher.init(Cipher.DECRYPT_MODE, key);

			// Read the stored encrypted value.

			String data = configurationFileManager.read(String.valueOf(dataKey.hashCode()));

			// Decode the hex string to a byte array and decrypt it.

			byte[] decryptedValue = cipher.doFinal(ByteArrayHexStringConverter.hexStringToByteArray(data,
					HEX_RADIX));
			

			return new String(decryptedValue);

		} catch (Exception e) {
			
			PredixSDKLogger.error(getClass().getName(), e.getLocalizedMessage());
	
		}

		return null;
	}

	/**
	 * Get Decrypted Data as a JSON String based on a provided Data Key.
	 * @param dataKey
	 * @return String data
	 * 
	 * @exception IOException
	 */
	public String getDecryptedDataAsJSONString(String dataKey) throws IOException {

		// Return a JSON String rather than an Object.
		
		String data = decryptData(dataKey);

		if (data != null) {
			
			JSONObject jsonToReturn = new JSONObject();

			jsonToReturn.put(RETURN_VALUE, data);
			
			return jsonToReturn.toString();
		}
		
		return data;

	}

}
