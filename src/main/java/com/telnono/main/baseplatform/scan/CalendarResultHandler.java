package com.telnono.main.baseplatform.scan;

public final class CalendarResultHandler extends ResultHandler {

}
