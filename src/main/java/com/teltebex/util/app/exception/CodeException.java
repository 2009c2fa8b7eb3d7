package com.teltebex.util.app.exception;

/**
 * 错误码的异常
 */
public class CodeException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private int code;

    public CodeException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public CodeException(int code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    /**
     * No code is given, so getCode returns 0. RequestTask ignores it because it publishes only
     * positive codes.
     */
    public CodeException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public int getCode() {
        return code;
    }

}
