package com.ge.predix.mobile.util;

/**
 * Turns a byte array into a string of digits in the given radix and back, each byte a fixed number of digits.
 */
public class ByteArrayHexStringConverter {

	/**
	 * Converts a byte array to a string, each byte as many digits as 0xFF takes in the radix.
	 * @param bytes
	 * @param radix
	 * @return String hexString
	 */
	public static String byteArrayToHexString(byte[] bytes, int radix) {

		int digitsPerByte = Integer.toString(0xFF, radix).length();
		StringBuilder hexString = new StringBuilder();

		for (byte b : bytes) {
			String digits = Integer.toString(b & 0xFF, radix);

			for (int i = digits.length(); i < digitsPerByte; i++) {
				hexString.append('0');
			}
			hexString.append(digits);
		}

		return hexString.toString();
	}

	/**
	 * Converts a string made by byteArrayToHexString with the same radix back to the byte array.
	 * @param hexString
	 * @param radix
	 * @return byte[] bytes
	 */
	public static byte[] hexStringToByteArray(String hexString, int radix) {

		int digitsPerByte = Integer.toString(0xFF, radix).length();
		byte[] bytes = new byte[hexString.length() / digitsPerByte];

		for (int i = 0; i < bytes.length; i++) {
			int start = i * digitsPerByte;
			bytes[i] = (byte) Integer.parseInt(hexString.substring(start, start + digitsPerByte), radix);
		}

		return bytes;
	}

}
