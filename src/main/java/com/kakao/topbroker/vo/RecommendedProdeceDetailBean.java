package com.kakao.topbroker.vo;

import java.io.Serializable;

public class RecommendedProdeceDetailBean implements Serializable {
}
