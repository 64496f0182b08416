/*
 * Reports three independent yes/no checks as a serializable bean: personal info filled, bank card
 * bound and operator validated. All three start false, so a result that was never filled reads as
 * every check not passed.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class CheckProcessResult implements Serializable {
  /**
   * No combined "all done" flag exists, so callers must test the three values themselves.
   */
  private boolean personInfoFilled;
  private boolean bankCardBound;
  private boolean operatorValidated;

  public boolean isPersonInfoFilled() {
    return personInfoFilled;
  }

  public void setPersonInfoFilled(boolean personInfoFilled) {
    this.personInfoFilled = personInfoFilled;
  }

  public boolean isBankCardBound() {
    return bankCardBound;
  }

  public void setBankCardBound(boolean bankCardBound) {
    this.bankCardBound = bankCardBound;
  }

  public boolean isOperatorValidated() {
    return operatorValidated;
  }

  public void setOperatorValidated(boolean operatorValidated) {
    this.operatorValidated = operatorValidated;
  }
}
