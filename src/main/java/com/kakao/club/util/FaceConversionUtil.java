/*
 * Turns club text into SpannableStrings. Every public builder first runs convertFaceText, then
 * layers BrokerLink, TopicLink or plain color spans over the result by searching the span's own
 * text. The owner, topic and reply steps each return the position where they stopped, and that
 * offset is passed to the next step, so @-mentions are searched only after it. setLink pairs each
 * clickable span with a color span over the same range, and both link classes open their screens
 * through startActivity. The alias section only forwards calls to the builders, and no state is
 * kept between calls.
 */
package com.kakao.club.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.common.support.utils.emoticon.EmoticonUtil;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.BrokerDetailActivity;
import com.kakao.club.vo.BrokerIdAndNameVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.comment.CommentRecordVO;
import com.kakao.topbroker.R;

import java.util.List;
import java.util.Locale;

/**
 * 俱乐部里文字的显示：表情写法（如 "[微笑]"）换成表情图，再给文字里的人名、话题、关键词着色。
 * 人名（被 @ 的经纪人、转发时原作者、评论人、点赞人）点击进经纪人主页，话题（"#话题#"）点击进话题详情。
 * 显示这些文字的 TextView 要设 LinkMovementMethod 点击才生效。
 * 同一种做法在不同页面里叫法不同，都保留为别名。
 */
public class FaceConversionUtil {

    // ---------------------------------------------------------------- 基本做法

    /**
     * 只换表情
     */
    public static SpannableString convertFaceText(Context context, String text) {
        // A null text becomes "", so builders never pass null on to EmoticonUtil.
        return EmoticonUtil.parseEmoticon(context, text == null ? "" : text);
    }

    /**
     * 换表情，并把文字里的 "@名字"（名单里的经纪人）着色、可点
     */
    public static SpannableString convertWithAt(Context context, String text, List<BrokerIdAndNameVO> atBrokers) {
        SpannableString span = convertFaceText(context, text);
        // Offset 0 means mentions are searched across the whole text.
        linkAtBrokers(context, span, atBrokers, 0);
        return span;
    }

    /**
     * 转发的原文：开头的原作者名字（ownerName，可为空）着色并点进 ownerId 的主页，其余同 convertWithAt
     */
    public static SpannableString convertWithOwner(Context context, String text, String ownerName, String ownerId,
                                                   List<BrokerIdAndNameVO> atBrokers) {
        SpannableString span = convertFaceText(context, text);
        // The owner name's end becomes the search start for mentions. If the text does not start
        // with the owner name, from is 0 and the whole text is searched.
        int from = linkOwner(context, span, ownerName, ownerId);
        linkAtBrokers(context, span, atBrokers, from);
        return span;
    }

    /**
     * 带话题的文字：开头可有原作者名字（同 convertWithOwner），其后第一个 "#话题#" 着色并点进 topicId 的话题详情，
     * 其余同 convertWithAt
     */
    public static SpannableString convertWithTopic(Context context, String text, String topicId, String ownerName,
                                                   String ownerId, List<BrokerIdAndNameVO> atBrokers) {
        SpannableString span = convertFaceText(context, text);
        int from = linkOwner(context, span, ownerName, ownerId);
        // Positions found in this String copy are positions in the span itself, since the copy is
        // the span's own text.
        String str = span.toString();
        // Example: for text "张三#买房#好" with ownerName "张三", from is 2, start is 2 and end is 5. So
        // "#买房#" (positions 2 to 6) is linked, and mentions are searched from 6.
        int start = str.indexOf('#', from);
        int end = start >= 0 ? str.indexOf('#', start + 1) : -1;
        // The topic is linked only when both '#' marks are found and topicId is not blank.
        // Otherwise from stays where the owner step left it, and a single stray '#' stays plain
        // text.
        if (start >= 0 && end > start && !StringUtil.isBlank(topicId)) {
            setLink(context, span, start, end + 1, new TopicLink(topicId));
            from = end + 1;
        }
        linkAtBrokers(context, span, atBrokers, from);
        return span;
    }

    /**
     * 拆出开头的话题：返回 {话题名（不带 #），其余文字}；开头不是 "#话题#" 时话题名为空串
     */
    public static String[] splitTopic(Context context, String title) {
        // Example: "#买房#好房" gives {"买房", "好房"}. In "##好" the second '#' is at 1, which fails end >
        // 1, so it comes back whole as {"", "##好"}. The context is not used.
        String text = title == null ? "" : title;
        if (text.startsWith("#")) {
            int end = text.indexOf('#', 1);
            if (end > 1) {
                return new String[]{text.substring(1, end), text.substring(end + 1)};
            }
        }
        return new String[]{"", text};
    }

    /**
     * 点赞人名单：名字在文字里的位置取自各人的 startIndex、endIndex
     */
    public static SpannableString buildPraiseSpan(Context context, String text, List<SimpleBrokerInfoVO> praisers) {
        SpannableString span = convertFaceText(context, text);
        if (praisers != null) {
            for (SimpleBrokerInfoVO praiser : praisers) {
                // Entries with negative, empty or out-of-range positions are skipped, because
                // setSpan throws for a range outside the text. With a text length of 10, an entry
                // from 8 to 12 is dropped.
                if (praiser != null && praiser.startIndex >= 0 && praiser.endIndex > praiser.startIndex
                        && praiser.endIndex <= span.length()) {
                    setLink(context, span, praiser.startIndex, praiser.endIndex, new BrokerLink(praiser.brokerId));
                }
            }
        }
        return span;
    }

    /**
     * 一条评论："评论人：内容" 或 "评论人回复被回复人：内容"（评论人名字可不在开头）。评论人、被回复人、被 @ 的人着色可点
     */
    public static SpannableString getCommentSpannable(Context context, String text, CommentRecordVO comment) {
        SpannableString span = convertFaceText(context, text);
        if (comment == null) {
            return span;
        }
        // Both names are found by plain text search, so the commenter's link goes on the first
        // place that name appears, and the replied name is looked for only after it.
        String str = span.toString();
        int from = 0;
        String name = comment.getShowName();
        // A blank name gives -1, which skips the link, and from then stays 0.
        int nameStart = StringUtil.isBlank(name) ? -1 : str.indexOf(name);
        if (nameStart >= 0) {
            setLink(context, span, nameStart, nameStart + name.length(), new BrokerLink(comment.brokerId));
            from = nameStart + name.length();
        }
        if (comment.repliedInfo != null) {
            String replied = comment.repliedInfo.getShowName();
            // Searching from the end of the commenter's name stops a replied name equal to the
            // commenter's from matching the commenter again. For example, "A回复A：hi" links the A at
            // 0 and the A at 3 separately.
            int start = StringUtil.isBlank(replied) ? -1 : str.indexOf(replied, from);
            if (start >= 0) {
                setLink(context, span, start, start + replied.length(), new BrokerLink(comment.repliedInfo.brokerId));
                from = start + replied.length();
            }
        }
        // Mentions are linked only after the last name found, so an '@' in the prefix is not
        // linked.
        linkAtBrokers(context, span, comment.atBrokerList, from);
        return span;
    }

    /**
     * 名单里每个经纪人的名字（有 "@名字" 时着色 "@名字"，否则着色名字本身）第一次出现处着色可点
     */
    public static SpannableString getSpannableWithBrokers(Context context, String text, List<BrokerIdAndNameVO> brokers) {
        SpannableString span = convertFaceText(context, text);
        if (brokers != null) {
            String str = span.toString();
            for (BrokerIdAndNameVO broker : brokers) {
                if (broker == null || StringUtil.isBlank(broker.brokerName)) {
                    continue;
                }
                // Unlike linkAtBrokers, only the first match is linked and the bare name is used
                // as a fallback. Each search starts at 0, not after an earlier link.
                String target = "@" + broker.brokerName;
                int start = str.indexOf(target);
                if (start < 0) {
                    target = broker.brokerName;
                    start = str.indexOf(target);
                }
                if (start >= 0) {
                    setLink(context, span, start, start + target.length(), new BrokerLink(broker.brokerId));
                }
            }
        }
        return span;
    }

    /**
     * 从 start 起的 tag 一段文字用 colorRes 着色
     */
    public static SpannableString getSpannableWithTag(Context context, String text, String tag, int colorRes, int start) {
        SpannableString span = convertFaceText(context, text);
        // The color is set only if the whole tag fits from start; with a text length of 10, start
        // 7 and a 4-character tag are skipped. Only the tag's length is used, and the text at
        // start is not compared with the tag.
        if (!StringUtil.isBlank(tag) && start >= 0 && start + tag.length() <= span.length()) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start,
                    start + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 搜索结果：关键词（不分大小写）每一处着色
     */
    public static SpannableString highlightKeyword(Context context, String text, String keyword) {
        SpannableString span = convertFaceText(context, text);
        if (StringUtil.isBlank(keyword)) {
            return span;
        }
        // Both sides are lowercased with the default locale so the match ignores case. Positions
        // found in the lowercased copy are then applied to the original span.
        String str = span.toString().toLowerCase(Locale.getDefault());
        String key = keyword.toLowerCase(Locale.getDefault());
        int color = context.getResources().getColor(R.color.club_highlight_cl);
        int start = str.indexOf(key);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Jumping past the whole match keeps hits from overlapping: the keyword "aa" in "aaa"
            // colors only positions 0 to 2.
            start = str.indexOf(key, start + key.length());
        }
        return span;
    }

    // ---------------------------------------------------------------- 别名

    public static SpannableString parseFaces(Context context, String text) {
        // Each alias below forwards its arguments unchanged to one builder above.
        return convertFaceText(context, text);
    }

    public static SpannableString convertToFaceText(Context context, String text) {
        return convertFaceText(context, text);
    }

    public static SpannableString getExpressionString(Context context, String text) {
        return convertFaceText(context, text);
    }

    /**
     * The convertToSpannable overloads are told apart only by their parameter lists. Passing a
     * bare null as the third argument does not compile, since both the List and the
     * CommentRecordVO overloads would fit.
     */
    public static SpannableString convertToSpannable(Context context, String text, List<BrokerIdAndNameVO> atBrokers) {
        return convertWithAt(context, text, atBrokers);
    }

    public static SpannableString convertAtText(Context context, String text, List<BrokerIdAndNameVO> atBrokers) {
        return convertWithAt(context, text, atBrokers);
    }

    public static SpannableString toFaceSpannable(Context context, String text, List<BrokerIdAndNameVO> atBrokers) {
        return convertWithAt(context, text, atBrokers);
    }

    public static SpannableString parseContent(Context context, String text, List<BrokerIdAndNameVO> atBrokers) {
        return convertWithAt(context, text, atBrokers);
    }

    public static SpannableString buildRemarkSpan(Context context, String text, List<BrokerIdAndNameVO> atBrokers) {
        return convertWithAt(context, text, atBrokers);
    }

    public static SpannableString getAtSpannable(Context context, String text, List<BrokerIdAndNameVO> atBrokers) {
        return convertWithAt(context, text, atBrokers);
    }

    public static SpannableString convertToSpannable(Context context, String text, String ownerName, String ownerId,
                                                     List<BrokerIdAndNameVO> atBrokers) {
        return convertWithOwner(context, text, ownerName, ownerId, atBrokers);
    }

    public static SpannableString convertRemark(Context context, String text, String ownerName, String ownerId,
                                                List<BrokerIdAndNameVO> atBrokers) {
        return convertWithOwner(context, text, ownerName, ownerId, atBrokers);
    }

    public static SpannableString buildForwardRemark(Context context, String text, String ownerName, String ownerId,
                                                     List<BrokerIdAndNameVO> atBrokers) {
        return convertWithOwner(context, text, ownerName, ownerId, atBrokers);
    }

    public static SpannableString getForwardSpannable(Context context, String text, String ownerName, String ownerId,
                                                      List<BrokerIdAndNameVO> atBrokers) {
        return convertWithOwner(context, text, ownerName, ownerId, atBrokers);
    }

    public static SpannableString convertToSpannable(Context context, String text, String topicId, String ownerName,
                                                     String ownerId, List<BrokerIdAndNameVO> atBrokers) {
        return convertWithTopic(context, text, topicId, ownerName, ownerId, atBrokers);
    }

    public static SpannableString convertTopicRemark(Context context, String text, String topicId, String ownerName,
                                                     String ownerId, List<BrokerIdAndNameVO> atBrokers) {
        return convertWithTopic(context, text, topicId, ownerName, ownerId, atBrokers);
    }

    public static SpannableString buildForwardRemarkWithTopic(Context context, String text, String topicId,
                                                              String ownerName, String ownerId,
                                                              List<BrokerIdAndNameVO> atBrokers) {
        return convertWithTopic(context, text, topicId, ownerName, ownerId, atBrokers);
    }

    public static SpannableString getSpannableWithTopic(Context context, String text, String topicId, String ownerName,
                                                        String ownerId, List<BrokerIdAndNameVO> atBrokers) {
        return convertWithTopic(context, text, topicId, ownerName, ownerId, atBrokers);
    }

    public static SpannableString getForwardTopicSpannable(Context context, String text, String topicId,
                                                           String ownerName, String ownerId,
                                                           List<BrokerIdAndNameVO> atBrokers) {
        return convertWithTopic(context, text, topicId, ownerName, ownerId, atBrokers);
    }

    public static String[] splitTopicTitle(Context context, String title) {
        // The context is passed along, but splitTopic never reads it.
        return splitTopic(context, title);
    }

    public static SpannableString getPraiseSpannable(Context context, String text, List<SimpleBrokerInfoVO> praisers) {
        return buildPraiseSpan(context, text, praisers);
    }

    public static SpannableString convertToSpannable(Context context, String text, CommentRecordVO comment) {
        return getCommentSpannable(context, text, comment);
    }

    public static SpannableString convertToHighlightedFaceText(Context context, String text, String keyword) {
        return highlightKeyword(context, text, keyword);
    }

    public static SpannableString getHighlightText(Context context, String text, String keyword) {
        return highlightKeyword(context, text, keyword);
    }

    // ---------------------------------------------------------------- 内部

    /**
     * 开头的原作者名字着色；返回名字之后的位置（没有名字时为 0）
     */
    private static int linkOwner(Context context, SpannableString span, String ownerName, String ownerId) {
        // ownerName is trimmed before the comparison, so " 张三 " matches a text starting with "张三"
        // and links 2 characters. The returned end also counts the trimmed length.
        if (StringUtil.isBlank(ownerName) || !span.toString().startsWith(ownerName.trim())) {
            return 0;
        }
        int end = ownerName.trim().length();
        // ownerId may be blank. The link is still drawn, but BrokerLink ignores the click.
        setLink(context, span, 0, end, new BrokerLink(ownerId));
        return end;
    }

    private static void linkAtBrokers(Context context, SpannableString span, List<BrokerIdAndNameVO> atBrokers, int from) {
        if (atBrokers == null) {
            return;
        }
        String str = span.toString();
        for (BrokerIdAndNameVO broker : atBrokers) {
            if (broker == null || StringUtil.isBlank(broker.brokerName)) {
                continue;
            }
            String target = "@" + broker.brokerName;
            // Every occurrence after from is linked, not only the first, and each search resumes
            // after the previous match.
            int start = str.indexOf(target, from);
            while (start >= 0) {
                setLink(context, span, start, start + target.length(), new BrokerLink(broker.brokerId));
                start = str.indexOf(target, start + target.length());
            }
        }
    }

    private static void setLink(Context context, SpannableString span, int start, int end, ClickableSpan link) {
        // The click span and the color span share the same range and flags.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        span.setSpan(link, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.club_link_cl)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void startActivity(View widget, Intent intent) {
        Context context = widget.getContext();
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context behind the TextView.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 点名字进经纪人主页（没有下划线）
     */
    private static class BrokerLink extends ClickableSpan {
        private final String brokerId;

        BrokerLink(String brokerId) {
            this.brokerId = brokerId;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // A blank id makes the click do nothing, so owner links without an ownerId do not
            // respond.
            if (StringUtil.isBlank(brokerId)) {
                return;
            }
            Intent intent = new Intent(widget.getContext(), BrokerDetailActivity.class);
            // The id travels as the "brokerId" extra.
            intent.putExtra("brokerId", brokerId);
            startActivity(widget, intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // With the underline off, the color span from setLink is the only visible mark of the
            // link.
            ds.setUnderlineText(false);
        }
    }

    /**
     * 点话题进话题详情（没有下划线）
     */
    private static class TopicLink extends ClickableSpan {
        private final String topicId;

        TopicLink(String topicId) {
            this.topicId = topicId;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Unlike BrokerLink, there is no blank check here, but convertWithTopic constructs
            // TopicLink only after checking that topicId is not blank.
            Intent intent = new Intent(widget.getContext(), ActivityTopicDetail.class);
            intent.putExtra("isTopic", true);
            // The topic id is sent under the key "talkType", with isTopic set to true.
            intent.putExtra("talkType", topicId);
            startActivity(widget, intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
