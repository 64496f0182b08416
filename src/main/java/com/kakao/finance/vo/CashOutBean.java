package com.kakao.finance.vo;

import java.io.Serializable;

/**
 * 取款记录的一条（FinanceApiImpl.getCashOutList）。现有界面不读它的字段。
 */
public class CashOutBean implements Serializable {
}
