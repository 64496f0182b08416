/*
 * Turns chat text into spannable text in which bracketed emoticon keys are drawn as image spans,
 * and trims emoticon-bearing text to a length limit. Both converters look each key up through the
 * FaceCoverUtil singleton and fetch its drawable by icon URI. Each converter sizes the drawable to
 * the line height of a font at the given text size. They then report whether a match was drawn
 * through the returned EmotionSpannableStringBuilder. The trimming method counts each known
 * emoticon as one character when measuring length.
 */
package com.easemob.imui.control.emotion.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.easemob.imui.control.emotion.bean.EmoticonBean;
import com.easemob.imui.control.emotion.edit.VerticalImageSpan;
import com.easemob.imui.control.emotion.resource.FaceCoverUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换帮助类
 *
 */
public class ExpressionHelper {

    /**
     * Sentinel sizes compared with the computed target height; -1 keeps the drawable's intrinsic
     * size, -2 uses the font height.
     */
    public static final int WRAP_DRAWABLE = -1;// 图片原始大小
    public static final int WRAP_FONT = -2;// 字体高度

    /**
     * Matches '[' then one or more ASCII letters, digits, hyphens, spaces, CJK ideographs or
     * Thai-block characters, then ']'; brackets are outside the class, so "[a][b]" yields two
     * separate matches and "[]" yields none.
     */
    private static final Pattern EMOTION_URL = Pattern.compile("\\[[a-zA-Z0-9- \\u4e00-\\u9fa5\\u0e00-\\u0e7f]+\\]");

    /**
     * Line height from font top to font bottom for the given size, rounded up; it becomes both the
     * width and height of each emoticon.
     */
    private static int getFontHeight(float targetTextSize) {
        Paint paint = new Paint();
        paint.setTextSize(targetTextSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * 刷新TextView表情
     */
    public static EmotionSpannableStringBuilder convertNormalStringToSpannableString(Context context, String name,
                                                                                     float targetTextSize) {
        if (name == null) {
            name = "";
        }
        String content = name;

        // A string that both starts with '[' and ends with ']' gets a trailing space, so the
        // builder holds one more character than name; oldTextLength keeps the unpadded length for
        // the span arithmetic below.
        if (content.startsWith("[") && content.endsWith("]")) {
            content = content + " ";
        }
        int oldTextLength = name.length();
        EmotionSpannableStringBuilder spannableBuilder = new EmotionSpannableStringBuilder(content);
        Matcher matcher = EMOTION_URL.matcher(content);
        // Computed once per call and reused for every match.
        int targetHeight = getFontHeight(targetTextSize);
        while (matcher.find()) {
            String key = matcher.group(0);
            int imageStart = matcher.start();
            int imageEnd = matcher.end();
            boolean isEmotion = false;
            // An unknown key returns null; that match then gets no span and isEmotion stays false.
            EmoticonBean emoticonBean = FaceCoverUtil.getInstance().queryEmotionBeanFromDBByContent(key);
            if (emoticonBean != null) {
                Drawable drawable = FaceCoverUtil.getInstance().getFaceDrawable(context, emoticonBean.getIconUri());
                // When the first fetch succeeds, the else branch uses the drawable as returned
                // without setting bounds here; only a drawable obtained by the second fetch is
                // resized.
                if (drawable == null) {
                    drawable = FaceCoverUtil.getInstance().getFaceDrawable(context, emoticonBean.getIconUri());
                    if (drawable != null) {
                        isEmotion = true;
                        int h = drawable.getIntrinsicHeight();
                        if (targetHeight == WRAP_DRAWABLE) {
                            h = drawable.getIntrinsicHeight();
                        } else if (targetHeight == WRAP_FONT) {
                            h = targetHeight;
                        } else {
                            h = targetHeight;
                        }

                        int w = drawable.getIntrinsicWidth();
                        if (targetHeight == WRAP_DRAWABLE) {
                            w = drawable.getIntrinsicWidth();
                        } else if (targetHeight == WRAP_FONT) {
                            w = targetHeight;
                        } else {
                            w = targetHeight;
                        }
                        // Bounds are left, top, right, bottom; with h and w both equal to the
                        // target height the image is a square, for example (0, 0, 49, 49) for a
                        // height of 49.
                        drawable.setBounds(0, 0, h, w);
                        // The span covers the match [imageStart, imageEnd), so the bracketed key
                        // text is drawn as the image.
                        spannableBuilder.setSpan(new VerticalImageSpan(drawable), imageStart, imageEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    isEmotion = true;
                    spannableBuilder.setSpan(new VerticalImageSpan(drawable), imageStart, imageEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Reached when the key is known but no drawable was found: each ImageSpan
                // overlapping the match is moved to start at imageEnd and end at its old end plus
                // oldTextLength minus one, and is rebuilt with baseline alignment.
                if (isEmotion == false) {// 解析不出,且已经转换过,则需要转换回来
                    ImageSpan myImageSpan[] = spannableBuilder.getSpans(imageStart, imageEnd, ImageSpan.class);
                    if (myImageSpan != null) {
                        for (int j = 0; j < myImageSpan.length; j++) {
                            int end = spannableBuilder.getSpanEnd(myImageSpan[j]) + oldTextLength - 1;
                            if (imageEnd >= 0 && end > imageEnd) {// 有替换过
                                ImageSpan image = new ImageSpan(myImageSpan[j].getDrawable(), ImageSpan.ALIGN_BASELINE);
                                spannableBuilder.removeSpan(myImageSpan[j]);
                                spannableBuilder.setSpan(image, imageEnd, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                        }

                    }
                }
            }
            // Called once per match with that match's result, including false ones; what the
            // builder keeps across calls is decided by EmotionSpannableStringBuilder.
            spannableBuilder.setMatchEmotionIfTrue(isEmotion);
        }

        return spannableBuilder;
    }

    /**
     * 处理单个表情
     */
    public static EmotionSpannableStringBuilder convertNormalStringToSpannableStringSingle(Context context, String name,
                                                                                           float targetTextSize) {
        if (name == null) {
            name = "";
        }
        String content = name;
        int targetHeight = getFontHeight(targetTextSize);
        EmotionSpannableStringBuilder spannableBuilder = new EmotionSpannableStringBuilder(content);
        // The whole string is the lookup key, so text with anything beyond one emoticon key finds
        // no bean.
        EmoticonBean emoticonBean = FaceCoverUtil.getInstance().queryEmotionBeanFromDBByContent(name);
        if (emoticonBean != null) {
            // The bean's content must equal name exactly; otherwise the builder is returned as
            // plain text and the match flag is never set.
            if (!TextUtils.isEmpty(emoticonBean.getContent()) && emoticonBean.getContent().equals(name)) {
                boolean isEmotion = false;
                Drawable drawable = FaceCoverUtil.getInstance().getFaceDrawable(context, emoticonBean.getIconUri());
                if (drawable != null) {
                    isEmotion = true;
                    int h = drawable.getIntrinsicHeight();
                    if (targetHeight == WRAP_DRAWABLE) {
                        h = drawable.getIntrinsicHeight();
                    } else if (targetHeight == WRAP_FONT) {
                        h = targetHeight;
                    } else {
                        h = targetHeight;
                    }

                    int w = drawable.getIntrinsicWidth();
                    if (targetHeight == WRAP_DRAWABLE) {
                        w = drawable.getIntrinsicWidth();
                    } else if (targetHeight == WRAP_FONT) {
                        w = targetHeight;
                    } else {
                        w = targetHeight;
                    }
                    drawable.setBounds(0, 0, h, w);
                    // No padding is added here, so the span covers the entire unchanged string.
                    spannableBuilder.setSpan(new VerticalImageSpan(drawable), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    isEmotion = true;
                    spannableBuilder.setMatchEmotionIfTrue(isEmotion);
                }
            }
        }
        return spannableBuilder;
    }

    /**
     * 按长度限制截取带表情的字符串，截断时以"..."结尾
     *
     * @param text
     * @param limit
     * @return 截取后的字符串
     */
    public static String subStringEmotionByLimit(String text, int limit) {
        // text must not be null, since length() is called before the try block; text shorter than
        // limit is returned unchanged.
        int len = text.length();
        if (len < limit) {
            return text;
        }
        int imageEnd = 0, length = 0, emotionTotalLength = 0, emotionCount = 0;
        try {
            String content = text;
            if (content.startsWith("[") && content.endsWith("]")) {
                content = content + " ";
            }
            Matcher matcher = EMOTION_URL.matcher(content);
            while (matcher.find()) {
                String key = matcher.group(0);
                int imageStart = matcher.start();
                imageEnd = matcher.end();
                EmoticonBean emoticonBean = FaceCoverUtil.getInstance().queryEmotionBeanFromDBByContent(key);
                if (emoticonBean != null) {
                    // Text before a known emoticon is measured with earlier emoticons collapsed;
                    // for "hello[smile]world" with limit 3, the match starts at 5, which is
                    // greater than 3, so "hello..." is returned.
                    if (imageStart - emotionTotalLength > limit) {
                        text = text.substring(0, imageStart) + "...";
                        return text;
                    }

                    emotionTotalLength += (key.length());
                    emotionCount++;
                    // Position after this match with each known emoticon counted as one;
                    // "ab[smile]" gives 9 - 7 + 1 = 3.
                    length = imageEnd - emotionTotalLength + emotionCount;
                } else {
                    // An unknown bracketed key adds its full length to the running count, not
                    // counting the text between matches.
                    length = key.length() + length;
                }

                if (length >= limit) {
                    text = text.substring(0, imageEnd) + "...";
                    return text;
                }
            }
            // Zero here means no bracketed key matched, so the text is cut at exactly limit
            // characters.
            if (length == 0) {
                text = text.substring(0, limit) + "...";
            } else if (text.length() > imageEnd) {
                text = text.substring(0, imageEnd) + "...";
            } else {
                if (imageEnd != text.length()) {
                    text = text + "...";
                }
            }
        } catch (Exception e) {
        }
        // An exception leaves text as it was when thrown, and that value is returned.
        return text;
    }
}
