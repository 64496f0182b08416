/*
 * Runtime exception carrying a server result code and a message chosen by getApiExceptionMessage.
 * Building one for code MAINTAIN or 4002 also sends a BaseResponse to TViewWatcher watchers as a
 * side effect of construction.
 */
package com.dorvono.dorvono.component.http.exception;

import android.text.TextUtils;

import com.dorvono.dorvono.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;

public class ApiException  extends RuntimeException {

    public static final int USER_NOT_EXIST=100;
    public static final int WRONG_PASSWORD=101;
    /**
     * 维护
     */
    public static final int MAINTAIN=5;

    public static final int NO_DATA=10121002;
    private int resultCode;

    public ApiException(int resultCode, String message) {
        // The message is computed statically before super runs; resultCode is set afterwards and
        // stays 0 when the single-argument constructor is used.
        this(getApiExceptionMessage(message, resultCode));
        this.resultCode = resultCode;
    }


    public int getResultCode() {
        return resultCode;
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 根据错误码得到错误信息，服务端传来的信息非空时优先使用
     */
    private static String getApiExceptionMessage(String msg, int resultCode) {
        String message="";
        // A non-empty msg overrides the text picked here, e.g. code 100 with "bad user" yields
        // "bad user".
        switch (resultCode) {
            case USER_NOT_EXIST:
                message= BaseLibConfig.getString(R.string.rx_user_not_exist);
                break;
            case WRONG_PASSWORD:
                message= BaseLibConfig.getString(R.string.rx_error_password);
                break;
            // Only notifies watchers; message stays empty, so the result is msg or an empty
            // string.
            case MAINTAIN:
                BaseResponse baseResponse5=new BaseResponse();
                baseResponse5.setType(4);
                baseResponse5.setCode(4);
                baseResponse5.setStatus(4);
                TViewWatcher.getInstance().notifyWatchers(baseResponse5);
                break;
            // Returns "" at once, ignoring msg, after notifying watchers with status 5.
            case 4002:
                BaseResponse baseResponse= new BaseResponse();
                baseResponse.setStatus(5);
                TViewWatcher.getInstance().notifyWatchers(baseResponse);
                return "";
            default:
                message= BaseLibConfig.getString(R.string.rx_error_unknown);
                break;
        }
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        return message;
    }
}
