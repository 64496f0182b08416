package com.telnono.main.baseplatform.config;

public class DatabaseHelper {

}
