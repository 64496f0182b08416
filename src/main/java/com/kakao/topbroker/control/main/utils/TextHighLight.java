/*
 * Returns the source text as a SpannableStringBuilder in which every case-insensitive occurrence
 * of the search string is coloured with a foreground span. Before compiling, the search string is
 * escaped character by character so that it matches literally and is not read as a regular
 * expression.
 */
package com.kakao.topbroker.control.main.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighLight {
    /**
     *
     * @param source 需要处理的字符串
     * @param matchStr 需要匹配的内容
     */
    public static SpannableStringBuilder highlight(String source, String matchStr) {
        // A null source yields an empty builder instead of failing.
        if(null == source){
            source = "";
        }
        final SpannableStringBuilder builder = new SpannableStringBuilder(source);

        //匹配为空 或 数据为空
        if (TextUtils.isEmpty(matchStr) || TextUtils.isEmpty(source)) return builder;

        // 关键词中存在正则关键字，需要进行正则处理
        if (matchStr.contains("\\")) matchStr = matchStr.replace("\\", "\\\\");
        // The backslash replacement above must stay first, because each later replacement adds a
        // backslash that would otherwise be doubled. Example: "a.b" becomes "a\.b" and "(1)"
        // becomes "\(1\)".
        if (matchStr.contains("$")) matchStr = matchStr.replace("$", "\\$");
        if (matchStr.contains("(")) matchStr = matchStr.replace("(", "\\(");
        if (matchStr.contains(")")) matchStr = matchStr.replace(")", "\\)");
        if (matchStr.contains("*")) matchStr = matchStr.replace("*", "\\*");
        if (matchStr.contains("+")) matchStr = matchStr.replace("+", "\\+");
        if (matchStr.contains(".")) matchStr = matchStr.replace(".", "\\.");
        if (matchStr.contains("[")) matchStr = matchStr.replace("[", "\\[");
        if (matchStr.contains("]")) matchStr = matchStr.replace("]", "\\]");
        if (matchStr.contains("?")) matchStr = matchStr.replace("?", "\\?");
        if (matchStr.contains("^")) matchStr = matchStr.replace("^", "\\^");
        if (matchStr.contains("{")) matchStr = matchStr.replace("{", "\\{");
        if (matchStr.contains("}")) matchStr = matchStr.replace("}", "\\}");
        if (matchStr.contains("|")) matchStr = matchStr.replace("|", "\\|");
        // Without UNICODE_CASE, CASE_INSENSITIVE folds only US-ASCII letters, so "ABC" matches
        // "abc".
        final Pattern pattern = Pattern.compile(matchStr, Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(source);
        // find resumes after the previous match, so matches never overlap: "aa" in "aaa" colours
        // only 0 to 2.
        while (matcher.find()){
            // Each match needs its own span object; setting the same object again would move the
            // highlight instead of adding one.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff801a"));//高亮显示
            int start = matcher.start();
            int end = matcher.end();
            // EXCLUSIVE_EXCLUSIVE leaves text that is later inserted at either edge of a match
            // uncoloured.
            builder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

}
