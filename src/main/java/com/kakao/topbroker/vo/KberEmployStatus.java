/*
 * Declares an empty Serializable class with no fields or methods of its own.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class KberEmployStatus implements Serializable
{
}
