/*
 * An empty serializable class; its instances hold no fields.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class RecommedCustomerResultDetailVO implements Serializable {
}
