package com.kakao.club.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.kakao.club.vo.BrokerIdAndNameVO;

import java.util.List;

/**
 * 文字着色。
 */
public class SpanTextUtils {

    /**
     * 从 start 起、长为 target 的一段用 color 着色（超出文字时不着色）
     */
    public static SpannableString highlight(String text, String target, int color, int start) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (target != null && start >= 0 && start + target.length() <= span.length()) {
            span.setSpan(new ForegroundColorSpan(color), start, start + target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 换表情，并给名单里经纪人的 "@名字" 着色、可点（同 FaceConversionUtil.convertWithAt）
     */
    public static SpannableString buildAtText(Context context, String text, List<BrokerIdAndNameVO> atBrokers) {
        return FaceConversionUtil.convertWithAt(context, text, atBrokers);
    }
}
