package com.telnono.main.baseplatform.event.core;

public class EventDispatcher {

}
