package com.telnono.main.baseplatform.scan;

public final class TextResultHandler extends ResultHandler {

}
