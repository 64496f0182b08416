/*
 * Maps a numeric credit grade id from 1 to 6 to a card background drawable and a grade sign
 * drawable. Each constant stores its id with both images, and the bronze and audit grades reuse
 * grade 3's sign image.
 */
package com.kakao.topbroker.control.credit.data;

import com.kakao.topbroker.R;

/**
 * 等级枚举
 */
public enum CreditGrade{
    CROWN_BROKER(1, R.drawable.credit_card_1,R.drawable.credit_grade_1),
    DIAMOND_BROKER(2, R.drawable.credit_card_2,R.drawable.credit_grade_2),
    GOLD_BROKER(3, R.drawable.credit_card_3,R.drawable.credit_grade_3),
    SILVER_BROKER(4, R.drawable.credit_card_4,R.drawable.credit_grade_4),
    BRONZE_BROKER(5, R.drawable.credit_card_5,R.drawable.credit_grade_3),
    AUDIT_BROKER(6, R.drawable.credit_card_6,R.drawable.credit_grade_3);

    public int id;
    public int bgId;
    public int signId;
    CreditGrade(int id, int bgId, int signId) {
        this.id = id;
        this.bgId = bgId;
        this.signId = signId;
    }

    /**
     * Ids 1 to 5 pick the grade with that id; any other id, including 6, 0 or a negative number,
     * falls back to AUDIT_BROKER. For example, 4 gives SILVER_BROKER and 7 gives AUDIT_BROKER.
     */
    public static CreditGrade getCreditGradeById(int id){
        CreditGrade grade = AUDIT_BROKER;
        switch (id){
            case 1:
                grade = CROWN_BROKER;
                break;
            case 2:
                grade = DIAMOND_BROKER;
                break;
            case 3:
                grade = GOLD_BROKER;
                break;
            case 4:
                grade = SILVER_BROKER;
                break;
            case 5:
                grade = BRONZE_BROKER;
                break;
        }
        return grade;
    }
}
