/*
 * An empty serializable class; instances hold no data.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class SortVOsBean implements Serializable {
}
