package com.telnono.main.baseplatform.scan;

public final class URIResultHandler extends ResultHandler {

}
