package com.c1801.spring.dzy.common.exception;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Unchecked; the text lives in field getMessage, which Throwable's getMessage answers.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ShortException extends RuntimeException {
    /**
     * 错误码
     */
    private String retCd;
    /**
     * 错误消息
     */
    private String getMessage;

    @Override
    public String getMessage() {
        return getMessage;
    }
}
