package app.floating;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtils {

    /**
     * Every method clears this one shared buffer first, then returns a String copy of it.
     */
    public static StringBuffer pinyinBuffer = new StringBuffer();

    // 普通字符转换成拼音
    public static String toPinyin(String text) {
        pinyinBuffer.setLength(0);
        char[] charArray = text.toCharArray();
        // 拼音的格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < charArray.length; i++) {
            int c = charArray[i];
            // Only chars above 0x80 are looked up. ASCII and 0x80 itself are copied unchanged.
            if (c > 0x80) {
                // 是中文
                try {
                    // Only the first reading of a character is used, in lowercase and without
                    // tone.
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(
                            charArray[i], defaultFormat);
                    pinyinBuffer.append(strings != null ? strings[0] : String.valueOf(charArray[i]));
                } catch (Exception e) {
                    // If the lookup throws, the character is left out of the result instead of
                    // being copied.
                    e.printStackTrace();
                }
            } else {
                // 非中文
                pinyinBuffer.append(charArray[i]);
            }
        }
        return pinyinBuffer.toString();
    }

    // 取字符串第一个字的拼音首字母
    public static String toFirstPinyinLetter(String text) {
        pinyinBuffer.setLength(0);
        // Only the first char is used. An empty string throws StringIndexOutOfBoundsException.
        char firstChar = text.charAt(0);

        // If there is no reading, the character itself is returned unchanged.
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(firstChar);
        // 如果有结果
        if (pinyinArray != null) {
            pinyinBuffer.append(pinyinArray[0].charAt(0));
        } else {
            pinyinBuffer.append(firstChar);
        }

        return pinyinBuffer.toString();
    }

    // 普通字符串转换成每个字的拼音首字母
    public static String toPinyinInitials(String text) {
        pinyinBuffer.setLength(0);
        char[] charArray = text.toCharArray();
        // 拼音的格式
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < charArray.length; i++) {
            int c = charArray[i];
            if (c > 0x80) {
                // 是中文
                try {
                    String[] strings = PinyinHelper.toHanyuPinyinStringArray(
                            charArray[i], defaultFormat);
                    // Keeps only the initial letter, e.g. "北京ab" gives "bjab".
                    pinyinBuffer.append(strings != null ? strings[0].charAt(0) : charArray[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 非中文
                pinyinBuffer.append(charArray[i]);
            }

        }
        return pinyinBuffer.toString();
    }
}
