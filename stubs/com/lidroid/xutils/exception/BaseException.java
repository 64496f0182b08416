/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.exception.BaseException): the common base of its exceptions.
 */
package com.lidroid.xutils.exception;

public class BaseException extends Exception {
    private static final long serialVersionUID = 1L;

    public BaseException() {
    }

    public BaseException(String detailMessage) {
        super(detailMessage);
    }

    public BaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public BaseException(Throwable throwable) {
        super(throwable);
    }
}
