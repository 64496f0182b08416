/*
 * Serializable destination id and name, kept in public fields.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class SojournDestinationResponse implements Serializable{
    public int destinationId;
    public String destinationName;
}
