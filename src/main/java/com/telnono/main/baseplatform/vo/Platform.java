package com.telnono.main.baseplatform.vo;

public class Platform {

}
