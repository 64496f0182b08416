package com.telnono.main.baseplatform.handler;

public class MainThreadPoster {

}
