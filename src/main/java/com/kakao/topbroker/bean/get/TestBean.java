/*
 * Declares an empty serializable class with no members.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class TestBean implements Serializable {
}
