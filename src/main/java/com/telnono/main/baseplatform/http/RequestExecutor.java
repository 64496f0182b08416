package com.telnono.main.baseplatform.http;

public class RequestExecutor {

}
