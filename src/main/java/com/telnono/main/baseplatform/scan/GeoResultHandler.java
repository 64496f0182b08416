package com.telnono.main.baseplatform.scan;

public final class GeoResultHandler extends ResultHandler {

}
