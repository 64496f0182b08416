/*
 * Groups two nested enums that map share targets and share sources to fixed integer codes, which
 * getValue returns.
 */
package com.telnono.main.baseplatform.enums;

/**
 * 分享范围
 */
public class ShareType {


    /**
     * 平台
     */
    public enum SharePlatform {
        /**
         * 微信朋友圈
         */
        WXCircle(0),
        /**
        *微信好友、
        */
        WXFriends(1),
        /**
        *微信收藏、
        */
        WXCollect(2),
        /**
        *qq 好友
        */
        QQFriends(3),
        /**
        *qq 空间
        */
        QZone(4),
        /**
        *微博
        */
        SinaWB(5),
        /**
        *区公司
        */
        XGFriends(6),
        /**
        *职员
        */
        XGClub(7);

        /**
         * Codes run from 0 to 7 in declaration order, so getValue equals ordinal() here. This
         * nested SharePlatform is a different type from the top-level SharePlatform enum in the
         * same package.
         */
        private final int value;

        private SharePlatform(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Source codes start at 1, so BuildingDetail is 1 and WebView is 2, each one more than its
     * ordinal().
     */
    public enum ShareFrom{
        BuildingDetail(1),
        WebView(2);

        private final int value;

        private ShareFrom(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
