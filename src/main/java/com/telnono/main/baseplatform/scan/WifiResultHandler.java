package com.telnono.main.baseplatform.scan;

public final class WifiResultHandler extends ResultHandler {

}
