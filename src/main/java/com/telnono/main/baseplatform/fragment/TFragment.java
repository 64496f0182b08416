/*
 * Fragment base that forwards each message its MessageProxy receives to the abstract onReceive;
 * the proxy is bound once the host activity has been created and unbound again in onDestroy.
 */
package com.telnono.main.baseplatform.fragment;

import android.app.Fragment;
import android.os.Bundle;

import com.telnono.main.baseplatform.common.infra.MessageProxy;
import com.telnono.main.baseplatform.response.BaseResponse;

/**
 * 抽象Fragment，通过MessageProxy接收消息
 */
public abstract class TFragment extends Fragment {

  private MessageProxy proxy = new MessageProxy() {

    @Override
    public void onReceive(BaseResponse message) {
      TFragment.this.onReceive(message);
    }
  };

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    proxy.bind(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    proxy.bind(false);
  }

  public abstract void onReceive(BaseResponse message);
}
