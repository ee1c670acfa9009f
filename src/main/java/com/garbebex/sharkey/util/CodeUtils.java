/*
 * Converts between hex strings, decimal strings, cent amounts and calendar dates, and pulls single
 * values out of hex-encoded TLV data. Dates arrive as eight hex digits counting seconds from the
 * start of 1995; decodeDateFields splits them into fields, which formatDateTime and
 * formatTimestampDigits join with padToTwoDigits. Amounts are integer cents: formatAmount and
 * formatAmountDigits put the decimal point two digits from the right, and encodeAmountHex scales
 * whole units by 100. composeIdentifier chains hexToDecimalString and normalizeToEightDigits.
 */
package com.garbebex.sharkey.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

import com.payneteasy.tlv.BerTlv;

/**
 * 编码工具
 * 
 * 
 */
public class CodeUtils {
    private static final int ZERO = 0;
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;
    private static final int FIVE = 5;

    /**
     * 编码金额（HEX）
     * 
     * @param amount
     *            原始金额
     * @return HexString
     */
    public static String encodeAmountHex(int amount) {
        // Whole units are scaled to cents before hex conversion, e.g. 5 becomes 500, hex "1f4",
        // padded to "000001f4"; Integer.toHexString gives lowercase digits.
        String encodeHexString = String.valueOf(Integer.toHexString(amount * 100));
        String encode = "";
        if (encodeHexString.length() < 8) {
            for (int i = 0; i < 8 - encodeHexString.length(); i++) {
                encode += "0";
            }
            encode += encodeHexString;
        }
        return encode;
    }

    /**
     * Hex转10进制
     * 
     * @param hexString
     *            Hex
     * @return 十进制
     */
    public static String hexToDecimalString(String hexString) {
        // Long.valueOf with radix 16 throws NumberFormatException on empty or non-hex input; "FF"
        // gives "255".
        return String.valueOf(Long.valueOf(hexString, 16));
    }

    /**
     * Hex转10进制
     * 
     * @param hexString
     *            Hex
     * @return 十进制数字
     */
    public static long hexToLong(String hexString) {
        // Parses only while the value fits a signed long, so "FFFFFFFFFFFFFFFF" throws
        // NumberFormatException.
        long decimal = Long.valueOf(hexString, 16);
        return decimal;
    }

    /**
     * 数字转小数
     * 
     * @param amount
     *            字符串
     * @return 消费金额
     */
    public static String formatAmountDigits(String amount) {
        String fragment1 = null;
        String fragment2 = null;
        String strDot = ".";
        // The input is a digit string in cents and must not be null: "5" gives "0.05", "12" gives
        // "0.12", "12345" gives "123.45".
        if (amount.length() == ZERO) {
            return "0.00";
        } else if (amount.length() == ONE) {
            return "0.0" + amount;
        } else if (amount.length() == TWO) {
            return "0." + amount;
        } else {
            fragment1 = amount.substring(0, amount.length() - 2);
            fragment2 = amount.substring(amount.length() - 2);
        }
        return fragment1 + strDot + fragment2;
    }

    /**
     * 数字转小数
     * 
     * @param amount
     *            金额
     * @return 小数字符串
     */
    public static String formatAmount(long amount) {
        String fragment1 = null;
        String fragment2 = null;
        String strDot = ".";

        String amountStr = String.valueOf(amount);

        // For non-negative values, 7 gives "0.07", 42 gives "0.42", 12345 gives "123.45";
        // String.valueOf of a long is never empty, so the zero-length branch does not fire.
        if (amount >= 0) {
            if (amountStr.length() == 0) {
                return "0.00";
            } else if (amountStr.length() == 1) {
                return "0.0" + amount;
            } else if (amountStr.length() == 2) {
                return "0." + amount;
            } else {
                fragment1 = amountStr.substring(0, amountStr.length() - 2);
                fragment2 = amountStr.substring(amountStr.length() - 2);
            }
            return fragment1 + strDot + fragment2;
        } else {
            // Negative strings carry a minus sign, so each length is one higher: -5 gives "-0.05",
            // -50 gives "-0.50", and -12345 splits into "-123" and "45".
            if (amountStr.length() == 2) {
                return "-0.0" + (amount * (-1));
            } else if (amountStr.length() == 3) {
                return "-0." + (amount * (-1));
            } else {
                fragment1 = amountStr.substring(0, amountStr.length() - 2);
                fragment2 = amountStr.substring(amountStr.length() - 2);
            }
            return fragment1 + strDot + fragment2;
        }
    }

    /**
     * 分拆字符串
     * 
     * @param src
     *            被拆字符串
     * @param fragmentLength
     *            拆分长度
     * @return 分拆的结果集
     */
    public static List<String> splitIntoChunks(String src, int fragmentLength) {
        List<String> ret = new ArrayList<String>();
        int j = ZERO;
        // Only whole chunks are taken, so a shorter tail is dropped: "abcdefg" with 3 gives
        // ["abc", "def"]. A fragmentLength of 0 throws ArithmeticException.
        for (int i = ZERO; i < src.length() / fragmentLength; i++) {
            ret.add(src.substring(j, j + fragmentLength));
            j += fragmentLength;
        }
        return ret;
    }

    /**
     * 数字转2位字符串
     * 
     * @param src
     *            待转换的数字
     * @return 2位数字
     */
    public static String padToTwoDigits(int src) {
        String srcStr = String.valueOf(src);
        // Only a one-digit value is padded: 7 gives "07", while 12 and -5 pass through as they
        // are.
        if(null == srcStr || srcStr.length() == ZERO){
            srcStr = "00";
        }else if (srcStr.length() == ONE) {
            srcStr = "0" + srcStr;
        }
        return srcStr;
    }

    /**
     * 16777216 减去16进制值，结果为10进制字符串
     * 
     * @param decimal
     *            16进制字符串
     * @return 10进制字符串
     */
    public static String toNegatedDecimal(String decimal) {
        // Example: "FFFFFF" is 16777215, giving "1"; "000001" gives "16777215". Inputs above
        // 16777216 give a negative result.
        long tmp = 16777216L;
        long amounttmp = tmp - Long.valueOf(decimal, 16);
        return String.valueOf(amounttmp);
    }

    /**
     * hexString 转日期 <br>
     * 只取到分
     * 
     * @param hexString
     *            hexString
     * @return 日期字符串
     */
    public static String formatDateTime(String hexString) {
        String result = "";
        // Any input other than exactly eight characters gives an empty string; seconds are
        // dropped, e.g. "00015180" (86400 seconds) gives "1995.01.02 00:00".
        if (null != hexString && hexString.length() == 8) {
            int[] date = decodeDateFields(hexString);
            result = date[0] + "." + padToTwoDigits(date[1]) + "." + padToTwoDigits(date[2]) + " "
                    + padToTwoDigits(date[3]) + ":" + padToTwoDigits(date[4]);
        }
        return result;
    }

    /**
     * hexString 转日期 <br>
     * 精确到秒
     * 
     * @param hexString
     *            hexString
     * @return 日期字符串
     */
    public static String formatTimestampDigits(String hexString) {
        String result = "";
        String strTime = "";
        if (null != hexString && hexString.length() == 8) {
            int[] date = decodeDateFields(hexString);
            // Builds a fourteen-digit yyyyMMddHHmmss string, e.g. "00015180" gives
            // "19950102000000"; the year needs no padding because decodeDateFields yields years
            // from 1995 on.
            strTime = date[0] + padToTwoDigits(date[1]) + padToTwoDigits(date[2]) + padToTwoDigits(date[3])
                    + padToTwoDigits(date[4]) + padToTwoDigits(date[5]);
            System.out.println("strTime:" + strTime);
            result = strTime;
        }
        return result;
    }

    /**
     * 
     * hexString（自1995年起的秒数）解码为日期字段 <br>
     * 年、月、日、时、分、秒
     * 
     * @param hexDate
     *            HexString
     * @return 日期字段数组
     */
    public static int[] decodeDateFields(String hexDate) {
        // Seven slots start at -1 but only the first six are set, so index 6 stays -1.
        int[] result = new int[]{-1, -1, -1, -1, -1, -1, -1};
        // 日期天数
        int tmpDays = Integer.parseInt(hexDate.trim(), 16) / 3600 / 24;
        // 日期时
        result[3] = Integer.parseInt(hexDate.trim(), 16) / 3600 % 24;
        // 日期分
        result[4] = Integer.parseInt(hexDate.trim(), 16) / 60 % 60;
        // 日期秒
        result[5] = Integer.parseInt(hexDate.trim(), 16) % 60;

        // Converting tmpDays to hex and back leaves it unchanged; the +1 makes tmpDate a one-based
        // day number, so 0 seconds is day 1, 1 January.
        int tmpDate = Integer.parseInt(Integer.toHexString(tmpDays), 16) + 1;
        int[] tmpDays30 = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int tmpYear = 1995;
        
        while(true){
            // Whole years are removed until tmpDate fits the current year, treating every year
            // divisible by 4 as leap; between 1995 and 2063 that matches the Gregorian calendar,
            // since 2000 is a leap year. Example: day 366 in 1995 exceeds 365 and becomes day 1 of
            // 1996.
            if (tmpDate > 365 && tmpYear % 4 != 0 || tmpDate > 366 && tmpYear % 4 == 0){
            }else{
                break;
            }
            if (tmpYear % 4 != 0)
                tmpDate -= 365;
            else
                tmpDate -= 366;
            tmpYear++;
        }
        result[0] = tmpYear;// 年
        int tmpMonth = 1;

        int monthIdx = ZERO;
        
        // Months are removed the same way, with February given 29 days in a leap year, until
        // tmpDate is the day of the month. Example: day 60 of 1996 minus 31 for January leaves 29,
        // which fits February, giving 29 February.
        while (monthIdx < 12) {
            // 闰年
            if (tmpYear % 4 == 0) {
                if (monthIdx != 1) {
                    if (tmpDate <= tmpDays30[monthIdx]) {
                        break;
                    } else {
                        tmpDate -= tmpDays30[monthIdx];
                    }
                } else {
                    if (tmpDate <= 29) {
                        break;
                    } else {
                        tmpDate -= 29;
                    }
                }
            } else {
                if (tmpDate <= tmpDays30[monthIdx]) {
                    break;
                } else {
                    tmpDate -= tmpDays30[monthIdx];
                }
            }
            tmpMonth++;
            monthIdx++;
        }

        result[1] = tmpMonth;// 月
        result[2] = tmpDate;// 日
        return result;
    }

    /**
     * parse TLV
     * <p>
     * 超出AID 的范围 和 特殊的TLV 无法解析<br>
     * 只解析5A卡号<br>
     * 
     * @param responseHex
     *            TLV
     * @return 解析后字符串
     */
    public static String parseTlvValue(String responseHex) {
        int rapduLen;
        int aidlen = 0;

        int lenDistance = 0;
        int cardAcctLen;
        String trancount = "";
        // Only input longer than four characters is scanned, and only a leading 70 sets aidlen;
        // for any other first byte aidlen stays 0, s2 is empty and the result is "".
        if (responseHex.length() > 4) {
            if ("70".equals(responseHex.substring(0, 2))) {
                aidlen = Integer.valueOf(responseHex.substring(2, 4), 16);
            }
            rapduLen = responseHex.length();
            // The second byte gives the template length in bytes, so s2 is that many byte pairs
            // after the four-character header; a string shorter than the stated length is not
            // parsed.
            if (rapduLen >= 4 + aidlen * 2) {
                String s2 = responseHex.substring(4, 4 + aidlen * 2);
                // Every even offset is checked for 5A instead of walking tag-length pairs, the
                // loop stops before the last two bytes, and the break keeps only the first match.
                // Example: "700A5A081234567890123456" has 5A at offset 0 with length 08 and yields
                // "1234567890123456".
                for (int i = 0; i < s2.length() - 4; i += 2) {
                    if ("5A".equalsIgnoreCase(s2.substring(i, i + 2))) {
                        lenDistance = i + 4;
                        cardAcctLen = Integer.valueOf(s2.substring(i + 2, lenDistance), 16);
                        if (cardAcctLen > 0) {
                            if (s2.length() > lenDistance + cardAcctLen) {
                                trancount = s2.substring(lenDistance, lenDistance + cardAcctLen * 2);
                                // A trailing F pad nibble, such as the one after an odd-length
                                // card number, is dropped.
                                if (trancount.toUpperCase().endsWith("F")) {
                                    trancount = trancount.substring(0, trancount.length() - 1);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
        return trancount;
    }

    /**
     * 用千位分隔符<br>
     * 格式化<br>
     * 金额显示<br>
     * 
     * @param amount
     *            不加","的字符串
     * @return 2,342,342,343,342,432
     */
    public static String formatThousandsSeparator(String amount) {
        // StringUtils.isNumeric rejects null, empty strings, signs and decimal points, so such
        // input comes back unchanged; digits are grouped from the right, e.g. "1234567" gives
        // "1,234,567".
        if (StringUtils.isNumeric(amount)) {
            String s = "";
            while (amount.length() > 3) {
                s = "," + amount.substring(amount.length() - 3) + s;
                amount = amount.substring(0, amount.length() - 3);
            }
            amount += s;
        }
        return amount;
    }

    /**
     * 数字字符串加一
     * 
     * @param str
     *            数字字符串
     * @return 加一后的字符串
     */
    public static String incrementNumericString(String str) {
        // Leading zeros are lost, e.g. "0099" gives "100"; a value beyond int range throws
        // NumberFormatException, and non-numeric strings come back unchanged.
        if (StringUtils.isNumeric(str)) {
            int strInt = Integer.parseInt(str);
            strInt++;
            str = String.valueOf(strInt);
        }
        return str;
    }

    /**
     * 查找TLV 节点
     * 
     * @param tlvStr
     *            TLV字符串
     * @param tag
     *            tag
     * @return tagValue
     */
    public static String findTlvValue(String tlvStr, String tag) {
        // Null, empty and odd-length strings give null before any parsing, since hex needs two
        // characters per byte.
        if (null == tlvStr || tlvStr.length() == ZERO) {
            return null;
        }
        // 判别是Hex
        if (tlvStr.length() % 2 != ZERO) {
            return null;
        }
        // 解析TLV
        List<BerTlv> nodeList = TagSearcher.findNodes(tlvStr, tag);
        String tagValue = null;

        if (null == nodeList) {
            return null;
        }
        // 循环遍历比较Tag
        for (int i = 0; i < nodeList.size(); i++) {
            // 读取TAG
            String currentTag = HexUtils.bytesToHex(nodeList.get(i).getTag().bytes);
            // 读取VALUE
            String currentValue = HexUtils.bytesToHex(nodeList.get(i).getBytesValue());

            // 比较currentTag
            if (tag.equalsIgnoreCase(currentTag)) {
                tagValue = currentValue;
            }
        }
        return tagValue;
    }

    /**
     * HEXString 加数
     * 
     * @param src
     *            HEXString
     * @param addnum
     *            加数
     * @return 相加后的字符
     */
    public static String addToHexByte(String src, int addnum) {
        if (null == src || src.length() != 2) {
            return null;
        }
        // The two characters are read as one byte, e.g. "0A" plus 5 gives "0f" in lowercase. A sum
        // above ff, or a negative sum, has more than two hex digits and gives null.
        int res = Integer.valueOf(src, 16);
        res = res + addnum;
        String result = String.valueOf(Integer.toHexString(res));
        if (null != result && result.length() <= TWO) {
            if (result.length() == ONE) {
                result = "0" + result;
            }
        } else {
            return null;
        }
        return result;
    }

    /**
     * 填充：长度 + hexString
     * 
     * @param hexString
     *            原始串
     * @return "字符串长度" + hexString
     */
    public static String prefixLengthHex(String hexString) {
        if (null == hexString || hexString.length() == 0) {
            return null;
        }
        if (hexString.length() % 2 != 0) {
            return null;
        }
        // The prefix counts bytes, not characters: "A1B2" gives "02A1B2". Past 255 bytes the
        // length takes three or more hex digits and is not cut short.
        String lengthToHex = String.valueOf(Integer.toHexString(hexString.length() / 2));
        String lengthHex = "";
        if (lengthToHex.length() < TWO) {
            for (int i = 0; i < 2 - lengthToHex.length(); i++) {
                lengthHex += "0";
            }
        }
        lengthHex += lengthToHex;
        lengthHex += hexString;
        return lengthHex;
    }

    /**
     * 按HEX长度值生成全0字符串
     * 
     * @param lengthHex
     *            HEX表示的字节长度
     * @return 长度值组成的字符串
     */
    public static String zeroPaddingOfHexLength(String lengthHex) {
        // The hex value counts bytes, so each byte adds two zero characters: "03" gives "000000".
        int dataLen = Integer.valueOf(lengthHex, 16);
        String data = "";
        for (int i = 0; i < dataLen * 2; i++) {
            data += "0";
        }
        return data;
    }

    /**
     * 生成8位的随机数
     * 
     * @return 八位随机数
     */
    public static String generateRandomDigits() {
        Random random = new Random();
        String randomcm = "";
        for (int i = 0; i < 8; i++) {
            // Digits are joined as text, so leading zeros survive and the result is always eight
            // characters; a new Random is made on each call.
            randomcm += random.nextInt(9);
        }
        return randomcm;
    }

    /**
     * 银行卡显示 <br>
     * 前方**** <br>
     * 只显示后四位
     * 
     * @param cardno
     *            卡号
     * @return **** cardno
     */
    public static String maskCardNumber(String cardno) {
        int cardLen = FOUR;
        if (cardno != null && cardno.length() > cardLen) {
            String auxiprt = "";
            // All but the last four characters become asterisks, e.g. "1234567890123456" gives
            // twelve asterisks and "3456"; null input, or four characters or fewer, comes back
            // unchanged.
            for (int i = ZERO; i < cardno.length() - cardLen; i++) {
                auxiprt += "*";// 起始位置4前选择*
            }
            auxiprt += cardno.substring(cardno.length() - cardLen);// 四位以后选择显示
            cardno = auxiprt;
        }
        return cardno;
    }

    /**
     * 16位hexString 组成 identifier<br>
     * 前8位保留，后8位十六进制转为8位十进制
     * 
     * @param validationData
     *            16位hexString
     * @return identifier
     */
    public static String composeIdentifier(String validationData) {
        // Anything but 16 characters gives an empty string. Example: "ABCD1234000000FF" keeps
        // "ABCD1234", turns "000000FF" into "255", pads it to "00000255" and gives
        // "ABCD123400000255". Non-hex in the last eight throws NumberFormatException.
        if (null == validationData || validationData.length() != 16) {
            return "";
        }
        String identifier = validationData.substring(0, 8);
        String walletNumberHEX = validationData.substring(8);
        String walletNumberDecimal = hexToDecimalString(walletNumberHEX);
        
        walletNumberDecimal = normalizeToEightDigits(walletNumberDecimal);
        identifier += walletNumberDecimal;

        return identifier;
    }
    
    /**
     * @see <br> 格式化为8位长度（左补0或截取后8位）
     * @param walletNumberDecimal 十进制字符串
     * @return 8位字符串，空输入返回null
     */
    private static String normalizeToEightDigits(String walletNumberDecimal) {
        String convertString = null;
        if (null != walletNumberDecimal && walletNumberDecimal.length() != 0) {
            if (walletNumberDecimal.length() == 8) {
                convertString = walletNumberDecimal;
            } else if (walletNumberDecimal.length() < 8){
                convertString = "";
                for (int i = 0; i < 8 - walletNumberDecimal.length(); i++) {
                    convertString += "0";
                }
                convertString += walletNumberDecimal;
            } else {
                // Example: "FFFFFFFF" is 4294967295, which keeps its last eight digits,
                // "94967295".
                convertString = walletNumberDecimal.substring(walletNumberDecimal.length() - 8);
            }
        }
        return convertString;
    }

    /**
     * @see <br>
     *      去除16进制字符串结尾的00字节后转为字符串
     * @param hex hexString
     * @return 转换后的字符串
     */
    public static String trimTrailingZeroBytes(String hex) {
        if (null == hex || hex.length() == 0) {
            return "";
        }
        int last = hex.length() - TWO;
        // Walks byte pairs backward from the end and cuts after the last pair that is not "00",
        // e.g. "414200" becomes "4142"; if every pair is "00", nothing is cut and the string is
        // kept whole.
        for (int i = last; i >= 0; i = i - TWO) {
            if (!hex.substring(i, i + TWO).equals("00")) {
                hex = hex.substring(0, i + TWO);
                break;
            }
        }
        byte[] bytes = HexUtils.hexToBytes(hex);
        return AppContext.bytesToString(bytes);
    }

}
