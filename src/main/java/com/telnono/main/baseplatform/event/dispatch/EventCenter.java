package com.telnono.main.baseplatform.event.dispatch;

public class EventCenter {

}
