package com.telnono.main.baseplatform.interfaces;

public abstract class CallBack {

}
