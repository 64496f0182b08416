package com.kakao.broplatform.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.common.support.utils.SmileUtils;
import com.kakao.broplatform.R;
import com.kakao.broplatform.vo.ChatEmoji;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The faces of the club: their pages for the emoji panel and the turning of face codes ("[微笑]")
 * in a text into pictures. The faces are the app's smileys (SmileUtils).
 */
public class FaceUtilBase {

    /** faces on one page of the panel, the delete key comes after them (7 x 3) */
    private static final int PAGE_SIZE = 20;

    static final Pattern FACE_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** the praise code a praise message starts with */
    private static final String PRAISE_CODE = "[点赞]";

    private static FaceUtilBase instance;

    /** code -> drawable, in the order of the panel */
    private final Map<String, Integer> faceMap = new LinkedHashMap<String, Integer>();

    /** the panel's pages: 20 faces (the last page filled with empty cells) and the delete key */
    public List<List<ChatEmoji>> emojiLists = new ArrayList<List<ChatEmoji>>();

    public static synchronized FaceUtilBase getInstace() {
        if (instance == null) {
            instance = new FaceUtilBase();
        }
        return instance;
    }

    private FaceUtilBase() {
        for (String text : SmileUtils.expressionTexts) {
            String quoted = Pattern.quote(text);
            for (Map.Entry<Pattern, Integer> entry : SmileUtils.expressionIcons.entrySet()) {
                if (entry.getKey().pattern().equals(quoted)) {
                    faceMap.put(text, entry.getValue());
                    break;
                }
            }
        }
        List<ChatEmoji> all = new ArrayList<ChatEmoji>();
        for (Map.Entry<String, Integer> entry : faceMap.entrySet()) {
            all.add(emoji(entry.getValue(), entry.getKey()));
        }
        for (int start = 0; start < all.size(); start += PAGE_SIZE) {
            List<ChatEmoji> page = new ArrayList<ChatEmoji>(all.subList(start, Math.min(start + PAGE_SIZE, all.size())));
            while (page.size() < PAGE_SIZE) {
                page.add(emoji(0, ""));
            }
            page.add(emoji(R.drawable.face_del_icon, ""));
            emojiLists.add(page);
        }
    }

    private static ChatEmoji emoji(int id, String character) {
        ChatEmoji emoji = new ChatEmoji();
        emoji.setId(id);
        emoji.setCharacter(character);
        return emoji;
    }

    /**
     * Drawable of a face code, 0 when the code is no face.
     */
    int getFaceId(String code) {
        Integer id = faceMap.get(code);
        return id == null ? 0 : id;
    }

    /**
     * One face code shown as its picture (to insert into an input).
     */
    public SpannableString addFace(Context context, int imgId, String spannableString) {
        SpannableString spannable = new SpannableString(spannableString);
        setFace(context, spannable, imgId, 0, spannableString.length());
        return spannable;
    }

    /**
     * A text with every face code shown as its picture.
     */
    public SpannableString getExpressionString(Context context, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        dealExpression(context, spannable);
        return spannable;
    }

    /**
     * A praise message: its leading "[点赞]" shows as the praise picture, faces as pictures.
     */
    public SpannableString getPraiseExpStr(Context context, String text) {
        SpannableString spannable = getExpressionString(context, text);
        if (text != null && text.startsWith(PRAISE_CODE)) {
            setFace(context, spannable, R.drawable.btn_great_click, 0, PRAISE_CODE.length());
        }
        return spannable;
    }

    /**
     * Puts the pictures of all face codes into the text.
     */
    void dealExpression(Context context, SpannableString spannable) {
        Matcher matcher = FACE_PATTERN.matcher(spannable);
        while (matcher.find()) {
            int id = getFaceId(matcher.group());
            if (id != 0) {
                setFace(context, spannable, id, matcher.start(), matcher.end());
            }
        }
    }

    private static void setFace(Context context, SpannableString spannable, int resId, int start, int end) {
        Drawable drawable = context.getResources().getDrawable(resId);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
