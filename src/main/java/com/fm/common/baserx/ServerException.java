/*
 * Checked exception that carries the server's error code alongside the message and the underlying
 * cause.
 */
package com.fm.common.baserx;

/**
 * 服务器返回的错误
 */
public class ServerException extends Exception {
    private String code;

    public ServerException(String msg, String code, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
