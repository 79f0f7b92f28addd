/*
 * Computes the MD5 digest of a string as lowercase hex, or returns an empty string if MD5 is
 * unavailable.
 */
package app.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {



	public static String md5(String text) {

		try {
			MessageDigest instance = MessageDigest.getInstance("md5");
			// getBytes uses the platform default charset; a null text throws NullPointerException
			// here.
			byte []result = instance.digest(text.getBytes());

			StringBuffer buffer = new StringBuffer();
			for (byte b :result) {
				// Masking turns a negative byte such as -1 into 255, and single-digit values get a
				// leading zero, so 10 becomes "0a" and a digest is always 32 characters.
				int number = b & 0xff;
				String hex = Integer.toHexString(number);
				if (hex.length() == 1) {
					buffer.append("0");
				}
				buffer.append(hex);
			}

			return buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return "";
	}

}
