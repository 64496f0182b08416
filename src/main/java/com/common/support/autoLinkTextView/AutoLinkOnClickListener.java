/*
 * Callback that receives the kind and exact text of a tapped link.
 */
package com.common.support.autoLinkTextView;

/**
 * 点击 AutoLinkTextView 中识别出的链接
 */
public interface AutoLinkOnClickListener {

    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
