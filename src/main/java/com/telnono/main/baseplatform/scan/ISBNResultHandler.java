package com.telnono.main.baseplatform.scan;

public final class ISBNResultHandler extends ResultHandler {

}
