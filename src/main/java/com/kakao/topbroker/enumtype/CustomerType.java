/*
 * Groups the customer source types; each constant carries its string code.
 */
package com.kakao.topbroker.enumtype;

public class CustomerType {
    /**
     * 客户来源类型
     */
    public enum SourceType {
        First("1"),//一手房
        SFD("2"),//首付贷
        ZXD("3"),//装修贷
        SecondBuy("4");//二手求购

        /**
         * The code is a string, not the ordinal: First gives "1", SecondBuy gives "4".
         */
        private final String value;

        SourceType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
