package com.telnono.main.baseplatform.event.bus;

public class ResponseBus {

}
