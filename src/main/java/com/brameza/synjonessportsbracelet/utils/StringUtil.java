package com.brameza.synjonessportsbracelet.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * String helper methods.
 */
public class StringUtil {

    private static String trueString = "TRUE";

    /**
     * Whether any of the incoming strings is null or empty/传入的字符串中是否有为空的
     * @param strings
     * @return
     */
    public static boolean isNullOrEmpty(String... strings){
        for(String string:strings){
            // Returns true on the first null, empty or "null" entry; with no arguments the loop
            // never runs and the result is false.
            if(isNullOrEmpty(string))
                return true;
        }
        return false;
    }

    /**
     * Into a character array, a string list/将传入字符串组成字符数组，转换成列表
     * @param strings
     * @return
     */
    public static List<String> arrToList(String... strings){
        // The list is backed by the array, so its size is fixed and add or remove throws.
        return Arrays.asList(strings);
    }


    /**
     * Check is not a number/查看传入的字符串是否为数字
     * @param str
     * @return
     */
    public static boolean isNumeric(String str){
        // The pattern uses \d* and so also matches an empty or all-blank string, which counts as
        // numeric.
        Pattern pattern = Pattern.compile("\\d*");
        if(str != null)
            return pattern.matcher(str.trim()).matches();
        return false;
    }

    /**
     * Process: How to use in the string to remove the specified trailing string/移除传入字符串末尾指定的字符
     * For example:
     * 1) in the string to remove "OK"/移除字符串OK:  StringUtil.remRightStr("helloOKOKOK","OK") -> hello
     * @param str
     * @param excepted
     * @return
     */
    public static String remRightStr(String str,String excepted){
        // Strips every trailing copy, e.g. ("helloOKOK", "OK") gives "hello". An empty excepted
        // always matches, so the loop never ends.
        while (str.endsWith(excepted)){
            str=str.substring(0,str.lastIndexOf(excepted));
        }
        return str;
    }

    /**
     * String bytes CY string A Chinese character, SBC 2 bytes other symbols 1 byte/获得字符串中的所有字节数
     * @param str
     * @return
     */
    public static int length(String str) {
        if(StringUtil.isNullOrEmpty(str)){
            return 0;

        }
        int length = 0;
        for(int i=0; i<str.length(); i++){
            String s = str.substring(i, i+1);
            // Characters in this range count as 2, everything else as 1, e.g. "a中" gives 3.
            if(s.matches("[\u0391-\uFFE5]")){
                length+=2;
            }else{
                length++;
            }
        }
        return length;
    }

    /**
     * Determines whether a string is empty, also treating "null" as empty/判断字符串是否为空
     * @param str
     * @return
     */
    public static boolean isNullOrEmpty(String str)
    {
        // "null" is compared before trimming, so " null" is not empty, and "NULL" is not empty
        // either.
        if (str == null || str.trim().length() == 0 || "null".equals(str))
        {
            return true;
        }
        return false;
    }

    /**
     * Usage example/公用截取字符串方法
     * subString("Encoding : '111' Name: 'default'", "Encoding : '","' Name") -> 111
     * Description: Substring, start is not include, end not include/截取字符串 start不包括 end不包括
     * @param str
     * @param start
     * @param end
     * @return
     */
    public static String subString(String str, String start, String end){
        int sidx=0,eidx=0;
        // If start is absent, indexOf gives -1 and the cut begins at start.length() - 1; substring
        // throws when end is absent or comes before that point.
        sidx=str.indexOf(start)+start.length();
        eidx=str.indexOf(end);
        return str.substring(sidx, eidx);

    }

    /**
     * Describe: String into money, judge minus/将传入的金额（分）转换成字符串元,并判断是否为负
     * @param money
     * @return
     */
    public static String getStrMoney(long money){

        if(money<0){
            // The cast to int overflows for amounts past Integer.MAX_VALUE fen.
            int mon=(int)Math.abs(money);
            String strmon=""+(int)Math.abs(money);

            if(mon>=100){
                // Splits off the last two digits as fen, e.g. -12345 gives "-123.45", -5 gives
                // "-0.05" and -42 gives "-0.42".
                strmon=strmon.substring(0,strmon.length()-2)+"."+strmon.substring(strmon.length()-2,strmon.length());
            }
            else if(mon<10){
                strmon="0.0"+mon;
            }
            else{
                strmon="0."+mon;
            }
            strmon="-"+strmon;
            return strmon;
        }
        String strmon=""+money;

        // For example 100 gives "1.00", 7 gives "0.07" and 0 gives "0.00".
        if(money>=100l){
            strmon=strmon.substring(0,strmon.length()-2)+"."+strmon.substring(strmon.length()-2,strmon.length());
        }else if(money<10){
            strmon="0.0"+money;
        }else{
            strmon="0."+Math.abs(money);
        }
        return strmon;
    }

    /**
     * Divides a string into a list of tokens/将传入的字符串以splitter分割成列表
     *
     * @param splitString the string to split
     * @param splitter delimiter characters, default whitespace delimiters when null
     * @return the tokens, or null when the string is null or has no tokens
     */
    public static List split(String splitString, String splitter) {
        // Return null when the string to split is null
        if (splitString == null)
            return null;

        StringTokenizer tokenizer = null;
        List<String> dest = null;

        if (splitter != null) {
            tokenizer = new StringTokenizer(splitString, splitter);
        } else {
            tokenizer = new StringTokenizer(splitString);
        }


        // No tokens gives null rather than an empty list, so callers must check for null.
        if (tokenizer != null && tokenizer.hasMoreTokens()){
            dest = new ArrayList<String>();
            while (tokenizer.hasMoreTokens())
                dest.add(tokenizer.nextToken());
        }
        return dest;
    }

    /**
     * Output Format: Format string to date
     * Made: string format conversion date/将字符串格式转换成日期格式
     */
    public static Date toDateTime(String strDateTime, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);

        Date date = null;
        try {
            // Returns null on a parse failure. A fresh formatter is made per call because
            // SimpleDateFormat is not thread-safe.
            date = simpleDateFormat.parse(strDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Input Format: yyyy-MM-dd HH:mm:ss.SSS
     * Made: string conversion database java.sql.Date type/将字符串转换成数据库的java.sql.Date类型
     */
    public static java.sql.Date toSqlLiteDate(String strDate) {
        Date date = toDateTime(strDate,"yyyy-MM-dd HH:mm:ss.SSS");
        // Throws NullPointerException when the text does not match yyyy-MM-dd HH:mm:ss.SSS, since
        // toDateTime then gives null.
        return new java.sql.Date(date.getTime());
    }

    /**
     * Description: String to determine if the TRUE (without case)
     * @param con
     * @return true when the string value equals TRUE true
     */
    public static boolean IsTrue(String con){
        if(!StringUtil.isNullOrEmpty(con)){
            // Case-insensitive match, so "true" and "True" both count; null, empty and "null" give
            // false.
            if(con.toUpperCase().equals(trueString))
                return true;
        }
        return false;
    }

    public static int ToInt(String con){
        if(!StringUtil.isNullOrEmpty(con)){
            // Throws NumberFormatException for non-numeric text; null, empty and "null" give 0.
            return Integer.parseInt(con);
        }
        return 0;
    }
}
