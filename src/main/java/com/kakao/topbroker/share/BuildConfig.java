package com.kakao.topbroker.share;

public final class BuildConfig {
}
