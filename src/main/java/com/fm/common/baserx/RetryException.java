/*
 * Checked exception marking an error after which the operation may be tried again.
 */
package com.fm.common.baserx;

/**
 * 需要重试的错误
 */
public class RetryException extends Exception {
    public RetryException(String msg) {
        super(msg);
    }
}
