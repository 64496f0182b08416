package com.common.inner;

/**
 * 搜索类型
 */
public interface SearchHistoryType {
}
