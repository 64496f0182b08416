package com.telnono.main.baseplatform.scan;

public final class TelResultHandler extends ResultHandler {

}
