package com.telnono.main.baseplatform.scan;

public abstract class ResultHandler {

}
