package com.telnono.main.baseplatform.response;

public class BaseResponse<T> {

}
