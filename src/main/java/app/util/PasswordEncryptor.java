package app.util;

import app.common.Md5Util;

/**
 * The pay password as the server takes it: never the plain text, but the lower-case hex MD5 of
 * it, which the server compares with the hash it stored when the password was set.
 */
public class PasswordEncryptor {

    public static String encrypt(String password) {
        return Md5Util.md5(password == null ? "" : password);
    }
}
