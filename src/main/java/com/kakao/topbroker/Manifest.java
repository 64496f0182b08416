package com.kakao.topbroker;

public final class Manifest {
    /**
     * Permission names, referenced as Manifest.permission.JPUSH_MESSAGE.
     */
    public static final class permission {
        /** The permission name for receive push message
         *  Otherwise, other application could receive your push message and impersonate.
         */
        public static final String JPUSH_MESSAGE ="com.kakao.topbroker.permission.JPUSH_MESSAGE";
    }
}
