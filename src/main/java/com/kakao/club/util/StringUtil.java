/*
 * Static string and list checks plus a few formatters. isBlank treats whitespace-only text as
 * empty, and isNullText also counts the literal "null" in any case. isEmpty, isEqual and isNull
 * only delegate to those checks. Other helpers take an upper-case first letter through pinyin4j,
 * reject input holding listed symbols with a toast, shorten counts and long text, look up system
 * type labels, and join comma-separated labels with spaces.
 */
package com.kakao.club.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.ToastUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

public final class StringUtil {

    public static boolean isBlank(String str) {
        if (str == null || str.trim().length() < 1) {
            return true;
        }
        return false;
    }

    public static String nullToEmpty(String src) {
        return defaultIfNull(src, "");
    }

    /**
     * 判断两个字符串是不是相同。null表示为空
     */
    public static boolean isSameString(String a, String b) {
        // a == b makes two nulls equal; when only one side is null the result is false.
        return a == b || equalsNonNull(a, b);
    }

    public static boolean equalsNonNull(String a, String b) {
        return a != null && a.equals(b);
    }

    public static boolean isNotEmpty(final List l) {
        return l != null && l.size() > 0;
    }

    /**
     * 判断该字符串是否是null，包括 "null"
     */
    public static boolean isNullText(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        } else {
            // Trimmed and lower-cased, so " NULL " also counts as null text.
            if("null".equals(text.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 功能说明:取首字的大写首字母，汉字取拼音首字母，其他字符返回#
     *
     * @param cn
     * @return 大写首字母，空字符串返回?
     */
    public static String getFirstLetter(String cn) {
        if (isBlank(cn)) {
            return "?";
        }
        int c = (int) cn.charAt(0);
        // pinyin4j returns null for characters that are not Chinese, which sends the code to the
        // letter branch.
        String[] temp = PinyinHelper.toHanyuPinyinStringArray((char) c); //取出该汉字全部拼音
        char letter = 0;
        if(temp==null){
            //如果字母是小写换为大写
            if(c >= 97 && c<= 122){
                // ASCII lower case becomes upper case by subtracting 32, e.g. 'b' (98) becomes 'B'
                // (66).
                c = c-32;
            }
            // Upper-case letters are kept; any other character becomes 35, the '#' character.
            if(c>= 65 && c<=90){ //字母A~Z
                letter = (char) c;
            }else{
                //如果得到的不是汉字也不是字母，就是#
                letter = 35;
            }
        }else{
            // The first pinyin reading is lower case, so subtracting 32 gives its upper-case
            // initial, e.g. "zhong1" gives 'Z'.
            letter = (char) (temp[0].charAt(0)-32); //获得汉字首字母
        }
        String result = String.valueOf(letter);
        if (result == null) {
            return "?";
        }
        return result;
    }

    public static  boolean checkSpecialSymbols(Context context,String input){

        Pattern pattern=Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher matcher=pattern.matcher(input);

        // One matching character anywhere is enough to show the toast and return true.
        if (matcher.find()){
            ToastUtils.show(context,context.getString(R.string.no_special_symbols), Toast.LENGTH_LONG);
            return true;
        }
        return false;

    }

    public static String formatCount(int num) {
        // e.g. 12345 gives j1 = 12 and j2 = 3, so "12.3K"; values below 10000 are printed as they
        // are.
        if (num >= 10000) {
            int j1, j2;
            j1 = num / 1000;
            j2 = num / 100 % 10;
            return j1 + "." + j2 + "K";
        }
        return String.valueOf(num);
    }
    /**
     * The handled codes 6, 20, 11, 8 and 12 are values that PublicUtils.getTypeValue can return.
     */
    public static String getSystemTypeName(Context context,int type){

        String typeName="";
        // Unlisted types return "".
        switch (type){
            case 6:
                typeName=context.getString(R.string.club_system_notice);
                break;
            case 20:
                typeName=context.getString(R.string.club_system_talk);
                break;
            case 11:
                typeName=context.getString(R.string.club_system_hothouse);
                break;
            case 8:
                typeName=context.getString(R.string.club_system_message);
                break;
            case 12:
                typeName=context.getString(R.string.club_system_activity);
                break;
        }
        return typeName;

    }
    public static String abbreviate(String text) {
        // Text longer than 10 characters keeps its first nine and gains "…#", e.g. 12 characters
        // become 11. Text of 10 or fewer characters, and null, come back unchanged.
        return (text != null && text.length() > 10) ?
                new StringBuilder(text.substring(0, 9)).append("…#").toString() :
                text;
    }

    /**
     * Returns the given String, or if the String is null, a default String.
     *
     * @param str        the String to check, may be null
     * @param defaultStr the default String to return
     *                   if the input is {@code null}, may be null
     * @return the passed in String, or the default if it was {@code null}
     */
    public static String defaultIfNull(final String str, final String defaultStr) {
        return str != null ? str : defaultStr;
    }

    /**
     * 同 isBlank
     */
    public static boolean isEmpty(String str) {
        return isBlank(str);
    }

    /**
     * 列表为 null 或没有元素
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 同 isSameString
     */
    public static boolean isEqual(String a, String b) {
        return isSameString(a, b);
    }

    /**
     * 同 isNullText
     */
    public static boolean isNull(String text) {
        return isNullText(text);
    }

    /**
     * 逗号隔开的标签改为空格隔开，空的去掉
     */
    public static String joinLabels(String labels) {
        if (isBlank(labels)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Splits on ASCII or full-width commas; blank pieces are dropped and each piece is
        // trimmed, e.g. "a, ,b，c" gives "a b c".
        for (String label : labels.split("[,，]")) {
            if (!isBlank(label)) {
                if (builder.length() > 0) {
                    builder.append(" ");
                }
                builder.append(label.trim());
            }
        }
        return builder.toString();
    }
}
