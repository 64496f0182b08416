/*
 * Serializable pair of a contract id and its integer state, read-only.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class ContractState implements Serializable {
    private int state;
    private int contractId;

    public int getState() {
        return state;
    }

    public int getContractId() {
        return contractId;
    }
}
