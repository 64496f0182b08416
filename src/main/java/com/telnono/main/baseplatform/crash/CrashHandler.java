package com.telnono.main.baseplatform.crash;

public class CrashHandler {

}
