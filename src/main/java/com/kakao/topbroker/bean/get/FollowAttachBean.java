/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class FollowAttachBean implements Serializable {
}
