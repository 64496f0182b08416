/*
 * Read-only dictionary entry pairing an integer key with a String value, 0 and null when unset.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class BrokerDictionaryBean implements Serializable {
    private String dictionaryValue;
    private int dictionaryKey;

    public String getDictionaryValue() {
        return dictionaryValue;
    }

    public int getDictionaryKey() {
        return dictionaryKey;
    }
}
