package com.telnono.main.baseplatform.event.center;

public class EventCenter {

}
