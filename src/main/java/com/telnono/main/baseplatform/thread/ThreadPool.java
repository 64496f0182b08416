package com.telnono.main.baseplatform.thread;

public class ThreadPool {

}
