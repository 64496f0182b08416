package com.telnono.main.baseplatform.scan;

import android.os.AsyncTask;

/**
 * 异步请求
 */
public interface AsyncTaskExecInterface {
  /**
   * @param task 被触发的异步任务
   * @param args 异步任务启动所需要的参数
   * @see android.os.AsyncTask#execute(Object[])
   */
  <T> void execute(AsyncTask<T,?,?> task, T... args);
}
