package com.telnono.main.baseplatform.net;

public class RequestExecutor {

}
