package app.util;

/**
 * 通讯录里的号码统一成纯数字的国内号码：去掉空格、横线、括号和 +86 / 0086 前缀
 */
public class PhoneNormalizer {

    public static String normalize(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("[\\s\\-()]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("0086")) {
            digits = digits.substring(4);
        }
        return digits;
    }
}
