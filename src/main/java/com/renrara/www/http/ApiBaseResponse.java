/*
 * Wraps a parsed reply as a numeric code, a message and a typed payload. The fields are public and
 * are also exposed through getters and setters.
 */
package com.renrara.www.http;

/**
 * 接口统一返回结构：{code, msg, data}。
 */
public class ApiBaseResponse<T> {

    public int code;
    public String msg;
    public T data;

    public ApiBaseResponse(int code, String msg) {
        // The payload is null for replies built from only a code and a message.
        this(code, msg, null);
    }

    public ApiBaseResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    @Override
    public String toString() {
        // data is printed through its own toString().
        return "ApiBaseResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
