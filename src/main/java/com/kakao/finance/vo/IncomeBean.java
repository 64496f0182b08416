package com.kakao.finance.vo;

import java.io.Serializable;

/**
 * 收入明细的一条（FinanceApiImpl.getIncomeList）。现有界面不读它的字段。
 */
public class IncomeBean implements Serializable {
}
