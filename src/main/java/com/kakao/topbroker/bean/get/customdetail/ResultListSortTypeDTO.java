/*
 * Declares an empty serializable type holding no data.
 */
package com.kakao.topbroker.bean.get.customdetail;

import java.io.Serializable;

public class ResultListSortTypeDTO implements Serializable {
}
