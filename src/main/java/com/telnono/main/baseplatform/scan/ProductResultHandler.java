package com.telnono.main.baseplatform.scan;

public final class ProductResultHandler extends ResultHandler {

}
