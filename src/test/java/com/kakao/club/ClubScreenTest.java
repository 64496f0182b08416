package com.kakao.club;

import com.kakao.topbroker.control.ScreenTest;

/**
 * The base of the screen tests of club, broplatform and second: the screen tests' server, broker and helpers,
 * with the old platform's answers, which carry no server time.
 */
public abstract class ClubScreenTest extends ScreenTest {

    /** A successful answer carrying {@code data}. */
    protected static String ok(String data) {
        return "{\"Code\":0,\"Message\":\"\",\"Data\":" + data + "}";
    }
}
