/*
 * Empty interface that declares no constants, methods or nested types.
 */
package com.kakao.club.enums;

public interface PublishTopicState {
}
