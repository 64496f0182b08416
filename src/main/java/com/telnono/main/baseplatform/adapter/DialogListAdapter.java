package com.telnono.main.baseplatform.adapter;

public class DialogListAdapter {

}
