package com.kakao.second.enums;

/**
 * 交易类型
 */
public interface TradeType {
}
