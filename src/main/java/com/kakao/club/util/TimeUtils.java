/*
 * Treats two time strings as the same day when the text before their first space matches, with
 * null, empty or "null" text never matching. Also formats epoch milliseconds with a given
 * SimpleDateFormat.
 */
package com.kakao.club.util;

import java.text.SimpleDateFormat;

public class TimeUtils {
    public static boolean isSameDay(String firstCreateTime,String secondCreateTime){
        boolean isSame =false;
        if(!(StringUtil.isNullText(firstCreateTime)||StringUtil.isNullText(secondCreateTime))) {
            String[] firstSplits=firstCreateTime.split(" ");
            String[] secondSplits=secondCreateTime.split(" ");
            if(firstSplits[0].equals(secondSplits[0])){
                isSame=true;
            }
        }
        return isSame;
    }
    public static String formatDate(Long timestamp,SimpleDateFormat SDF){
        // The Long is passed as a Number, which DateFormat.format reads as epoch milliseconds.
        return SDF.format(timestamp);
    }
}
