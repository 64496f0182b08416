package com.dorvono.dorvono.component.wordfilter;

/**
 * 当输入内容超过指定的字数会触发该回调
 */
public interface OverLimitWordCount {
    /**超过字数限制回调*/
    void onOverLimit();
}
