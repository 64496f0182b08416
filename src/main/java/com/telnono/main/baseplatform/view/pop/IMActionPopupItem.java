package com.telnono.main.baseplatform.view.pop;

public class IMActionPopupItem {

}
