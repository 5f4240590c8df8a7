/*
 * Generic envelope the converter fills from every server reply: a string code, a message and a
 * typed payload.
 */
package com.fm.common.basebean;

import java.io.Serializable;

/**
 * 服务器返回的统一结构，code "0" 为成功
 */
public class BaseRespose<T> implements Serializable {
    public String code;
    public String msg;
    public T data;

    public boolean success() {
        // Compares as text, so a null code or a numeric-looking "00" counts as failure.
        return "0".equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
