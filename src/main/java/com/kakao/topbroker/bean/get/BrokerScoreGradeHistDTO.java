/*
 * Read-only holder of one grade, kept as a String and null until set.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class BrokerScoreGradeHistDTO implements Serializable {
    private String grade;

    public String getGrade() {
        return grade;
    }
}
