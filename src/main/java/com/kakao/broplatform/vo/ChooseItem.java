package com.kakao.broplatform.vo;

import java.io.Serializable;

/**
 * One option of the house filter lists of ChooseData.
 */
public class ChooseItem implements Serializable {


    public ChooseItem() {
    }

}
