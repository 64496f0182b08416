package com.telnono.main.baseplatform.request;

public class BaseRequest {

}
