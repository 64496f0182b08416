package com.telnono.main.baseplatform.view;

public class DataDealTextWatcher {

}
