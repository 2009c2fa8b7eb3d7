/*
 * Carries an integer error code as a background result; RequestTask substitutes one when it has
 * recorded an error.
 */
package com.teltebex.util.task;

/**
 * 错误的返回结果
 */
public class ErrorResult {
    private int code = -1;

    public ErrorResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
