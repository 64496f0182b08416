/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.exception.DbException): what DbUtils throws when SQLite fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends BaseException {
    private static final long serialVersionUID = 1L;

    public DbException() {
    }

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
