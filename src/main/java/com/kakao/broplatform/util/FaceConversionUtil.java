package com.kakao.broplatform.util;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.BrokerDetailActivity;
import com.kakao.broplatform.vo.Comment;
import com.kakao.second.vo.AtBrokerInfo;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Texts of posts and comments as shown: faces as pictures, "@name" of the brokers a post names
 * and the authors' names as links to the broker's page, "#topic#" in the link colour, search
 * words highlighted.
 */
public class FaceConversionUtil {

    private static final Pattern TOPIC_PATTERN = Pattern.compile("#[^#]+#");

    private static int linkColor(Context context) {
        return context.getResources().getColor(R.color.club_link_color);
    }

    /**
     * A name that opens the broker's page.
     */
    private static class BrokerSpan extends ClickableSpan {
        private final Context context;
        private final String brokerId;
        private final int color;

        BrokerSpan(Context context, String brokerId) {
            this.context = context;
            this.brokerId = brokerId;
            this.color = linkColor(context);
        }

        @Override
        public void onClick(View widget) {
            if (StringUtil.isNull(brokerId)) {
                return;
            }
            Intent intent = new Intent(context, BrokerDetailActivity.class);
            intent.putExtra("brokerId", brokerId);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }

    private static void linkName(Context context, SpannableString spannable, String name, String brokerId, int from) {
        if (StringUtil.isNullOrEmpty(name)) {
            return;
        }
        int index = spannable.toString().indexOf(name, from);
        if (index >= 0) {
            spannable.setSpan(new BrokerSpan(context, brokerId), index, index + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static void linkAts(Context context, SpannableString spannable, List<AtBrokerInfo> lsAtBroker) {
        if (lsAtBroker == null) {
            return;
        }
        String text = spannable.toString();
        for (AtBrokerInfo info : lsAtBroker) {
            if (info == null || StringUtil.isNullOrEmpty(info.getBrokerName())) {
                continue;
            }
            String at = "@" + info.getBrokerName();
            int index = text.indexOf(at);
            while (index >= 0) {
                spannable.setSpan(new BrokerSpan(context, info.getBrokerId()), index, index + at.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(at, index + at.length());
            }
        }
    }

    private static void colorTopics(Context context, SpannableString spannable) {
        Matcher matcher = TOPIC_PATTERN.matcher(spannable);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(linkColor(context)), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static SpannableString of(String text) {
        return new SpannableString(text == null ? "" : text);
    }

    /**
     * A post's text: faces, and the named brokers ("@name") as links.
     */
    public static SpannableString getCardText(Context context, String text, List<AtBrokerInfo> lsAtBroker) {
        SpannableString spannable = of(text);
        FaceUtilBase.getInstace().dealExpression(context, spannable);
        linkAts(context, spannable, lsAtBroker);
        return spannable;
    }

    /**
     * A topic post's text without named brokers.
     */
    public static SpannableString getCardTopicText(Context context, String text, String talkType, String brokerName,
                                                   String brokerId) {
        return getCardTopicText(context, text, talkType, brokerName, brokerId, null);
    }

    /**
     * A topic post's text: as getCardText, with "#topic#" in the link colour and the author's
     * name (at the start, may be empty) as a link.
     */
    public static SpannableString getCardTopicText(Context context, String text, String talkType, String brokerName,
                                                   String brokerId, List<AtBrokerInfo> lsAtBroker) {
        SpannableString spannable = getCardText(context, text, lsAtBroker);
        colorTopics(context, spannable);
        linkName(context, spannable, brokerName == null ? null : brokerName.trim(), brokerId, 0);
        return spannable;
    }

    /**
     * The text of a reposted post, which starts with its author's name: the name as a link,
     * faces as pictures.
     */
    public static SpannableString getRetweetedText(Context context, String text, String brokerName, String brokerId) {
        return getRetweetedText(context, text, brokerName, brokerId, null);
    }

    /**
     * As getRetweetedText, with the named brokers ("@name") as links too.
     */
    public static SpannableString getRetweetedText(Context context, String text, String brokerName, String brokerId,
                                                   List<AtBrokerInfo> lsAtBroker) {
        SpannableString spannable = getCardText(context, text, lsAtBroker);
        linkName(context, spannable, brokerName == null ? null : brokerName.trim(), brokerId, 0);
        return spannable;
    }

    /**
     * A comment ("回复name：..." for a reply): the replied broker as a link, faces, named brokers.
     */
    public static SpannableString getCommentText(Context context, String text, Comment comment) {
        SpannableString spannable = getCardText(context, text, comment.getLsAtBroker());
        if (!comment.isReplyTopic()) {
            linkName(context, spannable, comment.getTargetBrokerName(), comment.getTargetBrokerId(), 0);
        }
        return spannable;
    }

    /**
     * A comment under a post ("name回复target：..." or "name：..."): both names as links.
     */
    public static SpannableString getCommentMainText(Context context, String text, Comment comment) {
        SpannableString spannable = getCardText(context, text, comment.getLsAtBroker());
        String name = comment.getBrokerName();
        linkName(context, spannable, name, comment.getBrokerId(), 0);
        if (!comment.isReplyTopic()) {
            linkName(context, spannable, comment.getTargetBrokerName(), comment.getTargetBrokerId(),
                    name == null ? 0 : name.length());
        }
        return spannable;
    }

    /**
     * Faces only.
     */
    public static SpannableString getFaceOnlyText(Context context, String text) {
        return FaceUtilBase.getInstace().getExpressionString(context, text);
    }

    /**
     * The first part (found from index start) in the given colour, faces as pictures.
     */
    public static SpannableString getFirstStrChangeColor(Context context, String text, String first, int color, int start) {
        SpannableString spannable = getFaceOnlyText(context, text);
        if (!StringUtil.isNullOrEmpty(first) && text != null) {
            int index = text.indexOf(first, start);
            if (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), index, index + first.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * The text with every occurrence of the search word highlighted.
     */
    public static SpannableString getTextChange(Context context, String text, String keyWord) {
        SpannableString spannable = of(text);
        if (StringUtil.isNullOrEmpty(keyWord) || text == null) {
            return spannable;
        }
        int color = context.getResources().getColor(R.color.club_search_highlight);
        int index = text.indexOf(keyWord);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyWord, index + keyWord.length());
        }
        return spannable;
    }
}
