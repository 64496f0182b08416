/*
 * Sample action registered under code 100, which uses UIAction's defaults to send requests over
 * HTTP and to pass responses on to the bound views.
 */
package com.telnono.main.baseplatform.common.action;

import com.telnono.main.baseplatform.request.BaseRequest;
import com.telnono.main.baseplatform.response.BaseResponse;

public class TestAction extends UIAction {

    @Override
    public int what() {
        return 100;
    }

    @Override
    public void execute(BaseRequest remote) {
        remote.getCmd(); // 从通讯请求中获取cmd
        super.execute(remote);
    }

    @Override
    public void callback(BaseResponse message) {
        message.getCmd();          // 直接将请求返回并通知界面
        super.callback(message);
    }

}
