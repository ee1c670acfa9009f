/*
 * Static helpers for an Android app: checking storage state, throttling clicks, validating and
 * formatting strings such as amounts and phone numbers, searching byte arrays, colouring part of a
 * TextView's text and detecting emoji. The methods are independent of each other except that
 * several call isStrEmpty, and containsEmoji uses isEmojiCharacter. The only mutable state is
 * lastClickTime, which isFastClick both reads and rewrites.
 */
package com.brameza.synjonessportsbracelet.module.util;

import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.lang.Character.UnicodeBlock;
import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

    // 判断 SDCARD 是否存在
    public static boolean hasSdcard() {
        // Only the MEDIA_MOUNTED state returns true; a read-only mount or any other state returns
        // false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static, so one timestamp is shared by every caller in the process; it starts at 0.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;//双击间隔

    /**
     * True when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call. Every call
     * resets the timer, even one that returns false. Example: calls at 5000, 5400 and 6500 ms
     * return true (5000 ms since 0), false (400 ms) and true (1100 ms since 5400).
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentTime;
        return flag;
    }

    public static int getWordLength(String mystring) {
        // Null or whitespace-only input gives 0.
        if (isStrEmpty(mystring)) {
            return 0;
        }
        char[] myStrChar = mystring.toCharArray();

        int wordCount = 0;
        // Counts UTF-16 chars: those accepted by isChinese count 2 and all others count 1, so "ab"
        // plus one CJK ideograph gives 4, and a surrogate pair counts as 2.
        for (int i = 0; i < myStrChar.length; i++) {
            if (isChinese(myStrChar[i])) {
                wordCount += 2;
            } else {
                ++wordCount;
            }
        }
        return wordCount;
    }

    public static boolean isChinese(char a) {
        UnicodeBlock ub = UnicodeBlock.of(a);
        // Besides ideographs, this also accepts general punctuation, CJK symbols and the whole
        // halfwidth/fullwidth forms block, so a fullwidth Latin letter also returns true.
        if (ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    public static boolean checkAcc(String acc) {
        // Checks only a minimum length of 4; null throws NullPointerException.
        return (acc.length() >= 4);
    }


    public static boolean isNumeric(String str) {
        // The * also matches zero digits, so "" returns true; a sign or a decimal point returns
        // false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    //判断手机号码
    public static boolean isMobile(String number) {
        // Null or blank input returns false before the pattern is run.
        if (isStrEmpty(number)) return false;
        Pattern p = Pattern.compile("^(1[3|4|5|7|8])\\d{9}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    public static String numberFomat(String value, String pattern) {
        try {
            if (value == null) value = "";
            // The pre-check rejects letters, exponents and spaces. Strings made only of digits,
            // dots and minus signs that still do not parse, such as "1.2.3", fail in parseDouble
            // and also land in the catch, so every bad input gives "". Example: "3.14159" with
            // pattern "0.00" gives "3.14".
            String regEx = "^[\\-\\d\\.]+$";
            if (!Pattern.matches(regEx, value)) {
                throw new NumberFormatException();
            }
            DecimalFormat df = new DecimalFormat(pattern);
            return df.format(Double.parseDouble(value));
        } catch (Exception e) {
            return "";
        }
    }

    public static String AllShowNumberFomat(String value, String pattern) {
        // Unlike numberFomat there is no pre-check and no catch: null gives "", but a non-numeric
        // string throws NumberFormatException to the caller.
        if (value == null) return "";

        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(Double.parseDouble(value));
    }


    public static boolean isStrEmpty(String str) {
        return (str == null || str.trim().length() <= 0);
    }

    public static String ruleStr(String str) {
        if (str == null) return "";
        return str.trim();
    }

    public static void delay(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception ex) {
            // nothing
        }
    }

    public static String getGUID() {
        return UUID.randomUUID().toString();
    }

    public static int ArrayIndex(byte[] src, byte[] tag) {
        // Searches the whole array from index 0.
        return ArrayIndex(src, 0, src.length, tag);
    }

    public static int ArrayIndex(byte[] src, int offset, int length, byte[] tag) {
        // Start positions run from offset up to, but not including, the length argument. Later
        // bytes of a match are checked only against src.length, and a match cut off by the end of
        // the array is rejected. Example: src {1,2,3,2,3} with tag {2,3} returns 1.
        for (int i = offset; i < length; ++i) {
            if (src[i] == tag[0]) {
                boolean isMatched = true;
                for (int j = 1; j < tag.length; ++j) {
                    if (i + j >= src.length || src[i + j] != tag[j]) {
                        isMatched = false;
                        break;
                    }
                }

                if (isMatched) {
                    return i;
                }
            }
        }

        return -1;
    }

    //判断金额格式
    public static boolean checkAmount(String money) {
        if (money == null) return false;
        // Accepts an integer without leading zeros, or an integer part followed by one or two
        // decimals: "0", "15", "0.5" and "12.34" pass, while "01", "1." and "1.234" fail.
        String regEx = "^([1-9]\\d*|[0])\\.\\d{1,2}$|^[1-9]\\d*$|^0$";
        return Pattern.matches(regEx, money);
    }

    //判断金额格式
    public static boolean checkAmountDecimalUnlimited(String money) {
        if (money == null) return false;
        // Same as checkAmount but with any number of decimals, including none after the dot, so
        // "1." and "0.123" pass; "01" still fails.
        String regEx = "^([1-9]\\d*|[0])\\.\\d*$|^[1-9]\\d*$|^0$";
        return Pattern.matches(regEx, money);
    }

    //输入标准treemap码，处理成统一的位
    public static String AddHandleTreeMap(String demo) {
        // Left-pads with zeros to five characters, e.g. "42" becomes "00042"; an empty string or
        // one of five or more characters is returned unchanged, and null throws.
        String value = demo;
        int demolength = demo.length();
        if (demolength == 1) {
            value = "0000" + value;
        }
        if (demolength == 2) {
            value = "000" + value;
        }
        if (demolength == 3) {
            value = "00" + value;
        }
        if (demolength == 4) {
            value = "0" + value;
        }
        return value;
    }

    //全角转半角
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space, which becomes an ordinary space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Fullwidth chars 65281–65374 are shifted down by 65248 onto ASCII 33–126, e.g. 65313
            // becomes 65 ('A').
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * @param tv        需要改变显示内容的TextView
     * @param txtValue  原文本
     * @param textSpan  需要改变颜色的文字
     * @param mColor    需要改变的颜色
     */
    public static void setHighlight(TextView tv, String txtValue, String textSpan, int mColor) {

        // If either string is empty, only the plain text is shown, and nothing is set when
        // txtValue is null.
        if (TextUtils.isEmpty(textSpan) || TextUtils.isEmpty(txtValue)) {
            if (txtValue != null) {
                tv.setText(txtValue);
            }
            return;
        }
        int end = 0;
        // Only the first occurrence is coloured; e.g. txtValue "a-b-a" with textSpan "a" colours
        // index 0 up to 1.
        int first = txtValue.indexOf(textSpan);
        if (first != -1) {
            end = first + textSpan.length();
        } else {
            tv.setText(txtValue);
            return;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(
                txtValue);
        style.setSpan(new ForegroundColorSpan(mColor), first, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // A high surrogate is combined with the next char into one code point; e.g. 0xD83D
            // then 0xDE00 gives 0x3D*0x400 + 0x200 + 0x10000 = 0x1F600, which lies inside
            // 0x1D000–0x1F77F, so the result is true. A high surrogate that is the last char is
            // skipped.
            if (0xd800 <= codePoint && codePoint <= 0xdbff) {
                // 高位代理项：与下一个字符组合成补充平面码点
                if (i < source.length() - 1) {
                    int uc = ((codePoint - 0xd800) * 0x400) + (source.charAt(i + 1) - 0xdc00) + 0x10000;
                    if (0x1d000 <= uc && uc <= 0x1f77f) {
                        return true;
                    }
                }
            } else {
                // All other chars, including a low surrogate met on its own, go through the
                // single-char table.
                if (isEmojiCharacter(codePoint)) {
                    return true;
                }
                // 键帽组合符号
                if (source.length() > 1 && i < source.length() - 1 && source.charAt(i + 1) == 0x20e3) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char codePoint) {
        // BMP ranges and single points counted as emoji; 0x263B is left out of the 0x2100–0x27FF
        // range.
        if ((codePoint >= 0x2100 && codePoint <= 0x27ff) && codePoint != 0x263b) {
            return true;
        } else if ((codePoint >= 0x2B05 && codePoint <= 0x2b07)) {
            return true;
        } else if ((codePoint >= 0x2934 && codePoint <= 0x2935)) {
            return true;
        } else if ((codePoint >= 0x3297 && codePoint <= 0x3299)) {
            return true;
        } else if (codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d || codePoint == 0x3030
                || codePoint == 0x2b55 || codePoint == 0x2b1c || codePoint == 0x2b1b
                || codePoint == 0x2b50 || codePoint == 0x231a) {
            return true;
        }
        return false;
    }

    public static String formatPhoneNumberTo344(String number) {
        String phoneNumber = "";
        // Only input of exactly 11 chars is formatted, e.g. "13812345678" becomes "138 1234 5678";
        // null or any other length gives "". The chars are not checked to be digits.
        if (number != null && number.length() == 11) {
            phoneNumber = number.substring(0, 3) + " ";
            phoneNumber += (number.substring(3, 7) + " ");
            phoneNumber += number.substring(7);
        }
        return phoneNumber;
    }

    public static String formatPhoneNumberTohide(String number) {
        String phoneNumber = "";
        // Same 3-4-4 grouping with the middle four replaced, so "13812345678" becomes "138 ****
        // 5678".
        if (number != null && number.length() == 11) {
            phoneNumber = number.substring(0, 3) + " ";
            phoneNumber += "**** ";
            phoneNumber += number.substring(7);
        }
        return phoneNumber;
    }
}
