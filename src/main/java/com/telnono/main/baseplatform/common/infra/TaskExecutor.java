package com.telnono.main.baseplatform.common.infra;

public class TaskExecutor {
    public static class Config {}
}
