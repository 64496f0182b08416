/*
 * Holds a single preview flag as extra context for a message.
 */
package com.kakao.club.vo;

/**
 * 预览的context
 */
public class PreviewMessageExtra {
    public boolean isPreview;
}
