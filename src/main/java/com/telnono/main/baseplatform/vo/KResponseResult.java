package com.telnono.main.baseplatform.vo;

public class KResponseResult<T> implements java.io.Serializable {

}
