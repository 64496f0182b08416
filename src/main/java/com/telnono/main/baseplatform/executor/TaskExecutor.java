package com.telnono.main.baseplatform.executor;

public class TaskExecutor {

}
