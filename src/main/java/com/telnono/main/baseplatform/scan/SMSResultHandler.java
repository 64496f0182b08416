package com.telnono.main.baseplatform.scan;

public final class SMSResultHandler extends ResultHandler {

}
