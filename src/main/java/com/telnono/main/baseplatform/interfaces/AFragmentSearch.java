/*
 * Fragment base for search pages: requests registered through addToHttpHandlers are kept for the
 * fragment's whole life, and onDestroy stops each one that is not already stopped.
 */
package com.telnono.main.baseplatform.interfaces;

import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment搜索基类
 */
public abstract class AFragmentSearch extends FragmentAbsIPullToReView {

  private List<HttpHandler> httpHandlers = new ArrayList<>(); // 取消请求队列

  public void addToHttpHandlers(HttpHandler httpHandler) {
    httpHandlers.add(httpHandler);
  }

  /**
   * 停止所有未完成的网络请求
   */
  public void stopAll() {
    for (int i = 0; i < httpHandlers.size(); i++) {
      HttpHandler httpHandler = httpHandlers.get(i);
      if (!httpHandler.isStopped()) {
        httpHandler.stop();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopAll();
  }
}
