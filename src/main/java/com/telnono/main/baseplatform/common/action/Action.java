/*
 * Contract for handlers keyed by what(): execute takes an outgoing request, and callback takes its
 * response along with a partial flag.
 */
package com.telnono.main.baseplatform.common.action;

import com.telnono.main.baseplatform.request.BaseRequest;
import com.telnono.main.baseplatform.response.BaseResponse;

public interface Action {

    public void execute(BaseRequest remote, boolean callback);

    public void callback(BaseResponse message, boolean partial);

    public int what();

}
