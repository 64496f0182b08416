/*
 * Recognizes bracketed text emoticons such as "[微笑]" inside chat text. A static block builds one
 * literal regex per emoticon and maps each to its expression_N drawable resource. containsSmile
 * scans a message against these patterns and stops at the first match. expressionTexts lists the
 * same 75 tokens in the same order as the static block, so the token at index i pairs with
 * expression_(i+1).
 */
package com.common.support.utils;

import android.text.Spannable;

import com.kakao.topbroker.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理表情的工具类
 */

public class SmileUtils {
	/**
	 * Keyed by compiled Pattern objects, so lookups work by iterating the entries rather than by
	 * key equality; HashMap iteration order is unspecified, so no emoticon is checked before
	 * another.
	 */
	public static final Map<Pattern, Integer> expressionIcons = new HashMap<Pattern, Integer>();

	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

	/**
	 * 文字表情
	 */
	public static String[] expressionTexts = {"[微笑]","[撇嘴]","[色]","[发呆]","[得意]","[流泪]",
			"[害羞]","[闭嘴]","[睡]","[发怒]","[调皮]","[呲牙]","[惊讶]","[抓狂]","[偷笑]",
			"[可爱]","[白眼]","[饥饿]","[惊恐]","[奋斗]","[疑问]","[嘘]","[晕]","[衰]","[敲打]",
			"[再见]","[流汗]","[抠鼻]","[坏笑]","[鄙视]","[委屈]","[阴险]","[亲亲]","[吓]","[可怜]",
			"[傲慢]","[啤酒]","[饭]","[玫瑰]","[心碎]","[爱心]","[便便]","[抱抱]","[赞]",
			"[握手]","[胜利]","[抱拳]","[勾引]","[顶]","[OK]","[菜刀]","[蛋糕]","[猪头]",
			"[笑哭]","[恐怖]","[贱笑]","[耍酷]","[奸笑]","[卖萌]","[捂脸]","[不开森]","[迷之微笑]","[吻我去感受]",
			"[打我呀]","[老脸一红]","[来呀]","[我笑了]","[好委屈]","[斜视你]","[萌你一脸]","[我又笑了]",
			"[看不见]","[灵光一现]","[我三笑了]","[无视你]"};

	static {
		// The tokens here must stay in the same order as expressionTexts, so that the token at
		// array index 0 maps to expression_1 and the one at index 74 maps to expression_75.
		addPattern(expressionIcons, "[微笑]", R.drawable.expression_1);
		addPattern(expressionIcons, "[撇嘴]", R.drawable.expression_2);
		addPattern(expressionIcons, "[色]", R.drawable.expression_3);
		addPattern(expressionIcons, "[发呆]", R.drawable.expression_4);
		addPattern(expressionIcons, "[得意]", R.drawable.expression_5);
		addPattern(expressionIcons, "[流泪]", R.drawable.expression_6);
		addPattern(expressionIcons, "[害羞]", R.drawable.expression_7);
		addPattern(expressionIcons, "[闭嘴]", R.drawable.expression_8);
		addPattern(expressionIcons, "[睡]", R.drawable.expression_9);
		addPattern(expressionIcons, "[发怒]", R.drawable.expression_10);
		addPattern(expressionIcons, "[调皮]", R.drawable.expression_11);
		addPattern(expressionIcons, "[呲牙]", R.drawable.expression_12);
		addPattern(expressionIcons, "[惊讶]", R.drawable.expression_13);
		addPattern(expressionIcons, "[抓狂]", R.drawable.expression_14);
		addPattern(expressionIcons, "[偷笑]", R.drawable.expression_15);
		addPattern(expressionIcons, "[可爱]", R.drawable.expression_16);
		addPattern(expressionIcons, "[白眼]", R.drawable.expression_17);
		addPattern(expressionIcons, "[饥饿]", R.drawable.expression_18);
		addPattern(expressionIcons, "[惊恐]", R.drawable.expression_19);
		addPattern(expressionIcons, "[奋斗]", R.drawable.expression_20);
		addPattern(expressionIcons, "[疑问]", R.drawable.expression_21);
		addPattern(expressionIcons, "[嘘]", R.drawable.expression_22);
		addPattern(expressionIcons, "[晕]", R.drawable.expression_23);
		addPattern(expressionIcons, "[衰]", R.drawable.expression_24);
		addPattern(expressionIcons, "[敲打]", R.drawable.expression_25);
		addPattern(expressionIcons, "[再见]", R.drawable.expression_26);
		addPattern(expressionIcons, "[流汗]", R.drawable.expression_27);
		addPattern(expressionIcons, "[抠鼻]", R.drawable.expression_28);
		addPattern(expressionIcons, "[坏笑]", R.drawable.expression_29);
		addPattern(expressionIcons, "[鄙视]", R.drawable.expression_30);
		addPattern(expressionIcons, "[委屈]", R.drawable.expression_31);
		addPattern(expressionIcons, "[阴险]", R.drawable.expression_32);
		addPattern(expressionIcons, "[亲亲]", R.drawable.expression_33);
		addPattern(expressionIcons, "[吓]", R.drawable.expression_34);
		addPattern(expressionIcons, "[可怜]", R.drawable.expression_35);
		addPattern(expressionIcons, "[傲慢]", R.drawable.expression_36);
		addPattern(expressionIcons, "[啤酒]", R.drawable.expression_37);
		addPattern(expressionIcons, "[饭]", R.drawable.expression_38);
		addPattern(expressionIcons, "[玫瑰]", R.drawable.expression_39);
		addPattern(expressionIcons, "[心碎]", R.drawable.expression_40);
		addPattern(expressionIcons, "[爱心]", R.drawable.expression_41);
		addPattern(expressionIcons, "[便便]", R.drawable.expression_42);
		addPattern(expressionIcons, "[抱抱]", R.drawable.expression_43);
		addPattern(expressionIcons, "[赞]", R.drawable.expression_44);
		addPattern(expressionIcons, "[握手]", R.drawable.expression_45);
		addPattern(expressionIcons, "[胜利]", R.drawable.expression_46);
		addPattern(expressionIcons, "[抱拳]", R.drawable.expression_47);
		addPattern(expressionIcons, "[勾引]", R.drawable.expression_48);
		addPattern(expressionIcons, "[顶]", R.drawable.expression_49);
		// Matching is case-sensitive, so "[ok]" in a message does not match this entry.
		addPattern(expressionIcons, "[OK]", R.drawable.expression_50);
		addPattern(expressionIcons, "[菜刀]", R.drawable.expression_51);
		addPattern(expressionIcons, "[蛋糕]", R.drawable.expression_52);
		addPattern(expressionIcons, "[猪头]", R.drawable.expression_53);
		addPattern(expressionIcons, "[笑哭]", R.drawable.expression_54);
		addPattern(expressionIcons, "[恐怖]", R.drawable.expression_55);
		addPattern(expressionIcons, "[贱笑]", R.drawable.expression_56);
		addPattern(expressionIcons, "[耍酷]", R.drawable.expression_57);
		addPattern(expressionIcons, "[奸笑]", R.drawable.expression_58);
		addPattern(expressionIcons, "[卖萌]", R.drawable.expression_59);
		addPattern(expressionIcons, "[捂脸]", R.drawable.expression_60);
		addPattern(expressionIcons, "[不开森]", R.drawable.expression_61);
		addPattern(expressionIcons, "[迷之微笑]", R.drawable.expression_62);
		addPattern(expressionIcons, "[吻我去感受]", R.drawable.expression_63);
		addPattern(expressionIcons, "[打我呀]", R.drawable.expression_64);
		addPattern(expressionIcons, "[老脸一红]", R.drawable.expression_65);
		addPattern(expressionIcons, "[来呀]", R.drawable.expression_66);
		addPattern(expressionIcons, "[我笑了]", R.drawable.expression_67);
		addPattern(expressionIcons, "[好委屈]", R.drawable.expression_68);
		addPattern(expressionIcons, "[斜视你]", R.drawable.expression_69);
		addPattern(expressionIcons, "[萌你一脸]", R.drawable.expression_70);
		addPattern(expressionIcons, "[我又笑了]", R.drawable.expression_71);
		addPattern(expressionIcons, "[看不见]", R.drawable.expression_72);
		addPattern(expressionIcons, "[灵光一现]", R.drawable.expression_73);
		addPattern(expressionIcons, "[我三笑了]", R.drawable.expression_74);
		addPattern(expressionIcons, "[无视你]", R.drawable.expression_75);

	}

	/**
	 * Adds one emoticon: the token is compiled as a literal pattern and mapped to its drawable id.
	 */
	private static void addPattern(Map<Pattern, Integer> map, String smile, int resource) {
		// Pattern.quote is needed because square brackets would otherwise form a regex character
		// class; without it, "[色]" would match any lone 色 instead of the three-character token.
		map.put(Pattern.compile(Pattern.quote(smile)), resource);
	}

	/**
	 * 判断是否存在表情
	 *
	 */
	public static boolean containsSmile(String message) {

		// The message must not be null, because Pattern.matcher throws a NullPointerException on
		// null input; an empty string returns false.
		boolean isContain = false;
		for (Map.Entry<Pattern, Integer> entry : expressionIcons.entrySet()) {
			Matcher matcher = entry.getKey().matcher(message);
			// find looks anywhere in the text, so "你好[赞]!" returns true, while a partial "[赞" does
			// not match.
			if (matcher.find()) {
				isContain = true;
				break;
			}
		}
		// True as soon as any one emoticon pattern is found; the remaining patterns are not
		// checked.
		return isContain;
	}

}
