package com.c1801.spring.dzy.common.exception;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Unchecked; the text lives in field message, which getMessage answers in place of Throwable's.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CusBookException extends RuntimeException {
    /**
     * 错误码
     */
    private String retCd;
    /**
     * 错误消息
     */
    private String message;

    @Override
    public String getMessage() {
        return message;
    }
}
