/*
 * Unchecked exception for server response errors, such as the listed 500 and 502 codes.
 */
package com.dorvono.dorvono.component.http.exception;

import com.dorvono.dorvono.R;
import com.dorvono.dorvono.config.BaseLibConfig;

/**
 * 通用的结合ClientApi,实现的请求错误异常封装,主要是服务器端的response错误
 */
public class ServerException extends RuntimeException {
    public static final int EORROR_500 = 500;
    public static final int EORROR_502 = 502;

    public ServerException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }


    public ServerException(int resultCode, String resultMsg) {
        super(getMessage(resultCode, resultMsg));
    }

    public static String getMessage(int resultCode, String resultMsg) {
        // The text is the localized server-error string, a colon and the code, e.g. code 502 gives
        // "<string>:502".
        String massge = BaseLibConfig.getString(R.string.rx_error_server) + ":" + resultCode;
        return massge;
    }
}
