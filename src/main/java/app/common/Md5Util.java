package app.common;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {



	public static String md5(String str) {

		try {
			MessageDigest instance = MessageDigest.getInstance("md5");
			// getBytes uses the platform default charset; a null str throws NullPointerException
			// here.
			byte []result = instance.digest(str.getBytes());

			StringBuffer buffer = new StringBuffer();
			for (byte b :result) {
				// Masking maps a signed byte into 0..255, so byte -1 gives "ff", not "ffffffff".
				int number = b & 0xff;
				String str2 = Integer.toHexString(number);
				// Pad single digits so every byte yields two chars, e.g. 0x0a gives "0a"; the
				// result is 32 lowercase hex chars.
				if (str2.length() == 1) {
					buffer.append("0");
				}
				buffer.append(str2);
			}

			return buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// Reached only when the md5 algorithm is unavailable.
		return "";
	}

}
