package com.kakao.club.common;

/**
 * 同 {@link com.kakao.club.util.AmountFormatter}（二手房页面用这个包名）。
 */
public class AmountFormatter extends com.kakao.club.util.AmountFormatter {
}
