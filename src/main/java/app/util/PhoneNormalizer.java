package app.util;

/**
 * A contact's phone number in the plain 11-digit form: spaces, dashes and brackets go, and a
 * leading mainland country code (+86, 0086 or 86 before 11 digits) is dropped. Anything that
 * holds no digits gives "".
 */
public class PhoneNormalizer {

    public static String normalize(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[^0-9+]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("0086")) {
            digits = digits.substring(4);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits.replace("+", "");
    }
}
