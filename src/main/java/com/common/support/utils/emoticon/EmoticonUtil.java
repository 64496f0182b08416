/*
 * Supplies emoticons in two forms: pages for the emoticon panel, and spans that draw known
 * bracketed codes as icons inside text. Both read one map from code to icon, built once from
 * SmileUtils and ordered like expressionTexts. getEmoticonSpannable and buildSpannable are aliases
 * of getEmoticonSpan, and the three other static methods are aliases of parseEmoticon.
 */
package com.common.support.utils.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.common.support.utils.SmileUtils;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：表情面板的分页数据，以及把文字里的 "[微笑]" 这类写法显示成表情图标
 */
public class EmoticonUtil {

    /**
     * 每页的表情数，另加一个删除键（7 列 3 行）
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Matches a bracketed run with no brackets inside, e.g. "[abc]" in "x[abc]y"; in "[[a]" only
     * "[a]" matches.
     */
    private static final Pattern EMOTICON_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    private static EmoticonUtil instance;

    /**
     * 写法 → 图标，按 SmileUtils.expressionTexts 的顺序
     */
    private static Map<String, Integer> emoticonMap;

    public static synchronized EmoticonUtil getInstance() {
        if (instance == null) {
            instance = new EmoticonUtil();
        }
        return instance;
    }

    /**
     * A code is kept only when some key in expressionIcons has a pattern string equal to
     * Pattern.quote of that code, and other codes are left out. The map is built once, under the
     * class lock, by scanning every icon for each code.
     */
    private static synchronized Map<String, Integer> getEmoticonMap() {
        if (emoticonMap == null) {
            emoticonMap = new LinkedHashMap<>();
            for (String text : SmileUtils.expressionTexts) {
                String quoted = Pattern.quote(text);
                for (Map.Entry<Pattern, Integer> entry : SmileUtils.expressionIcons.entrySet()) {
                    if (entry.getKey().pattern().equals(quoted)) {
                        emoticonMap.put(text, entry.getValue());
                        break;
                    }
                }
            }
        }
        return emoticonMap;
    }

    /**
     * 表情面板的分页：每页 20 个表情（最后一页用空格子补齐）再加一个删除键
     */
    public List<List<Emoticon>> getEmoticonPages(Context context) {
        List<Emoticon> all = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : getEmoticonMap().entrySet()) {
            all.add(new Emoticon(entry.getValue(), entry.getKey()));
        }
        List<List<Emoticon>> pages = new ArrayList<>();
        // Example with 45 codes: pages start at 0, 20 and 40, and the last page holds 5 codes plus
        // 15 blank cells. Every page then ends with the delete key, making 21 cells. An empty map
        // yields no pages.
        for (int start = 0; start < all.size(); start += PAGE_SIZE) {
            List<Emoticon> page = new ArrayList<>(all.subList(start, Math.min(start + PAGE_SIZE, all.size())));
            while (page.size() < PAGE_SIZE) {
                // Blank cells have resource 0 and empty text.
                page.add(new Emoticon(0, ""));
            }
            page.add(new Emoticon(R.drawable.face_del_icon, ""));
            pages.add(page);
        }
        return pages;
    }

    /**
     * 一个表情的文字，带按字号缩放的图标
     */
    public SpannableString getEmoticonSpan(Context context, int resId, String text, float textSize) {
        SpannableString spannable = new SpannableString(text);
        // The icon side is 1.3 times the text size, e.g. 40 for a size of 31 (40.3 truncated).
        setEmoticonSpan(context, spannable, resId, 0, text.length(), (int) (textSize * 1.3f));
        return spannable;
    }

    public SpannableString getEmoticonSpannable(Context context, int resId, String text, float textSize) {
        return getEmoticonSpan(context, resId, text, textSize);
    }

    public SpannableString buildSpannable(Context context, int resId, String text, float textSize) {
        return getEmoticonSpan(context, resId, text, textSize);
    }

    private static void setEmoticonSpan(Context context, SpannableString spannable, int resId, int start, int end, int size) {
        // ImageSpan lays out by the drawable's bounds, so they must be set; a square with sides of
        // the given size is used.
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 文字里已知的表情写法显示成图标，其余文字（和原有的样式）不变
     */
    public static SpannableString parseEmoticon(Context context, CharSequence text) {
        if (text == null) {
            return new SpannableString("");
        }
        SpannableString spannable = new SpannableString(text);
        // Icons here are a fixed 20 dp whatever the text size, e.g. 40 px at density 2.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        Matcher matcher = EMOTICON_PATTERN.matcher(text);
        Map<String, Integer> map = getEmoticonMap();
        while (matcher.find()) {
            // Bracketed text that is not a known code stays plain text.
            Integer resId = map.get(matcher.group());
            if (resId != null) {
                setEmoticonSpan(context, spannable, resId, matcher.start(), matcher.end(), size);
            }
        }
        return spannable;
    }

    public static SpannableString parseEmoticons(Context context, CharSequence text) {
        return parseEmoticon(context, text);
    }

    public static SpannableString formatEmoticon(Context context, CharSequence text) {
        return parseEmoticon(context, text);
    }

    public static SpannableString formatEmoticonText(Context context, CharSequence text) {
        return parseEmoticon(context, text);
    }
}
